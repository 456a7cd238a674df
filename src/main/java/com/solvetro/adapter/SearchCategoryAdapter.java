/*
 * Binds categories by name into one TextView per row. The constructor chooses both the row layout
 * and the id of that TextView, so MenuAdapter can use its own layout while this class does the
 * binding.
 */
package com.solvetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.bean.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类筛选列表Adapter (the child categories of a store or category)
 */
public class SearchCategoryAdapter extends BaseAdapter {
	private List<Category> data = new ArrayList<Category>();
	private LayoutInflater mInflater;
	private Context mContext;
	private int mLayout;
	/**
	 * mLayout and mNameId must belong together, because the name view is looked up by mNameId
	 * inside the row inflated from mLayout.
	 */
	private int mNameId;

	public SearchCategoryAdapter(Context context) {
		this(context, R.layout.template_search_category_item, R.id.tv_category);
	}

	/**
	 * Rows of the given layout, which shows the category name in the TextView nameId.
	 */
	protected SearchCategoryAdapter(Context context, int layout, int nameId) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mLayout = layout;
		mNameId = nameId;
	}

	/**
	 * Replaces the categories with the caller's list itself. The caller refreshes the list.
	 */
	public void setData(List<Category> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Category getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private class ViewHolder {
		TextView tv_category;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// The lookup runs only for a newly inflated row. Recycled rows reuse the holder, which
			// works because all rows of one adapter share the same layout.
			convertView = mInflater.inflate(mLayout, null);
			viewHolder.tv_category = (TextView) convertView
					.findViewById(mNameId);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Only the name is bound here; subclasses set their own extra views after calling this
		// method.
		viewHolder.tv_category.setText(this.data.get(position).getCateName());
		return convertView;
	}
}
