/*
 * Shows the user's favourite products, each with an image from the shop host, a title, a price, a
 * sales count and a struck-through old price. The host fills the list with setData, which appends,
 * and shrinks it with remove or clearAll. None of these refresh the view, so the host must call
 * notifyDataSetChanged after them.
 */
package com.solvetro.adapter;

import android.content.Context;
import android.graphics.Paint;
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
 * @Description: 我的收藏adapter
 */
public class CollectAdapter extends BaseAdapter {
	private List<Product> data = new ArrayList<Product>();
	private LayoutInflater mInflater;
	private Context mContext;

	public CollectAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Empties the list without a refresh.
	 */
	public void clearAll() {
		data.clear();
	}

	/**
	 * Takes an index into the current list and throws if it is out of range. The row stays on
	 * screen until notifyDataSetChanged.
	 */
	public void remove(int position) {
		data.remove(position);
	}

	/**
	 * Appends to the existing favourites rather than replacing them.
	 */
	public void setData(List<Product> data) {
		this.data.addAll(data);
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
		// Every row reports id 0.
		return 0;
	}

	private class ViewHolder {
		ImageView iv_image;
		TextView tv_name;
		TextView tv_sales_count;
		TextView tv_price;
		TextView tv_old_price;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.template_collect_item, null);
			viewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.tv_sales_count = (TextView) convertView
					.findViewById(R.id.tv_sales_count);
			viewHolder.tv_old_price = (TextView) convertView
					.findViewById(R.id.tv_old_price);
			viewHolder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_price);
			viewHolder.iv_image = (ImageView) convertView
					.findViewById(R.id.iv_image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The product's relative image path is appended to the fixed shop host.
		AppConfig.getImageLoader(mContext).displayImage(
				"http://www.shop.example/" + this.data.get(position).getProductImageUrl(), viewHolder.iv_image);
		viewHolder.tv_name.setText(this.data.get(position).getTitle());
		// A price of "25" displays as "￥：25".
		viewHolder.tv_price
				.setText("￥：" + this.data.get(position).getPrice());
		viewHolder.tv_sales_count.setText("销量:"
				+ this.data.get(position).getSaleCount());
		// Reapplied on every bind; setFlags replaces any other paint flags with strike-through
		// alone.
		viewHolder.tv_old_price.getPaint()
				.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		viewHolder.tv_old_price.setText(this.data.get(position).getOldPrice());
		return convertView;
	}
}
