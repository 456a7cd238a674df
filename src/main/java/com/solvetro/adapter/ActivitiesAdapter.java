/*
 * Binds a list of products to rows that show a picture and a title. The public constructor picks
 * the default row layout. Subclasses such as IndexItemListViewAdapter pass their own layout, which
 * must hold the same two view ids.
 */
package com.solvetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.app.AppConfig;
import com.solvetro.bean.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城活动(团购)列表Adapter
 */
public class ActivitiesAdapter extends BaseAdapter {
	/**
	 * Starts empty, so getCount returns 0 until setData is called. setData must not be given null,
	 * because getCount would then fail.
	 */
	private List<Product> data = new ArrayList<Product>();
	private LayoutInflater mInflater;
	private Context mContext;
	private int mLayout;

	public ActivitiesAdapter(Context context) {
		this(context, R.layout.template_activities_item);
	}

	/**
	 * Rows of the given layout, which has the views iv_image and tv_title.
	 */
	protected ActivitiesAdapter(Context context, int layout) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mLayout = layout;
	}

	/**
	 * Replaces the items with the caller's list itself (the cached list first, then the fresh
	 * one). The caller refreshes the list.
	 */
	public void setData(List<Product> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Product getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Holds a row's views so that a recycled row skips the findViewById lookups; it is kept as the
	 * row's tag.
	 */
	private class ViewHolder {
		ImageView iv_image;
		TextView tv_title;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(mLayout, null);
			viewHolder.iv_image = (ImageView) convertView
					.findViewById(R.id.iv_image);
			viewHolder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The product's picture path is appended to the shop's base address. The loader is asked
		// on every bind, so a recycled row gets the current product's picture instead of the last
		// one it showed.
		AppConfig.getImageLoader(mContext).displayImage(
				"http://www.shop.example/" + this.data.get(position).getProductImageUrl(),
				viewHolder.iv_image);
		viewHolder.tv_title.setText(this.data.get(position).getTitle());
		return convertView;
	}
}
