package com.solvetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.bean.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑菜单分类列表Adapter
 */
public class MenuAdapter extends BaseAdapter {
	private List<Category> data = new ArrayList<Category>();
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Category icons, used in turn from the first row on.
	 */
	private int[] cateImages = new int[] { R.drawable.ic_menu01,
			R.drawable.ic_menu02, R.drawable.ic_menu03, R.drawable.ic_menu04,
			R.drawable.ic_menu05, R.drawable.ic_menu06, R.drawable.ic_menu07,
			R.drawable.ic_menu08, R.drawable.ic_menu09, R.drawable.ic_menu10 };

	public MenuAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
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
		ImageView iv_cateImage;
		TextView tv_cateName;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.template_menu_item, null);
			viewHolder.iv_cateImage = (ImageView) convertView
					.findViewById(R.id.iv_cateImage);
			viewHolder.tv_cateName = (TextView) convertView
					.findViewById(R.id.tv_cateName);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.iv_cateImage.setImageResource(cateImages[position % cateImages.length]);
		viewHolder.tv_cateName.setText(this.data.get(position).getCateName());
		return convertView;
	}
}
