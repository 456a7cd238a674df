/*
 * Lists the products of a category. Each row shows the image loaded from the shop host, the
 * current price, the title and the sales count. The old price and discount are filled in but
 * always hidden. setData appends, so results accumulate until clearData.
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

public class CategoryProductListAdapter extends BaseAdapter {
	/**
	 * Grows through setData and is emptied only by clearData; neither call refreshes the view.
	 */
	private List<Product> data = new ArrayList<Product>();
	private LayoutInflater mInflater;
	private Context mContext;

	public CategoryProductListAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	public void clearData() {
		data.clear();
	}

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
		TextView tv_old_price;
		ImageView iv_product;
		TextView tv_now_price;
		TextView tv_discount;
		TextView tv_name;
		TextView tv_sale_count;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.template_category_product,
					null);
			viewHolder.tv_old_price = (TextView) convertView
					.findViewById(R.id.tv_old_price);
			viewHolder.iv_product = (ImageView) convertView
					.findViewById(R.id.iv_product);
			viewHolder.tv_now_price = (TextView) convertView
					.findViewById(R.id.tv_now_price);
			viewHolder.tv_discount = (TextView) convertView
					.findViewById(R.id.tv_discount);
			viewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.tv_sale_count = (TextView) convertView
					.findViewById(R.id.tv_sale_count);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// setFlags replaces the whole paint flag set with strike-through, and it is reapplied on
		// every bind.
		viewHolder.tv_old_price.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG);
		viewHolder.tv_old_price.setText(this.data.get(position).getOldPrice());
		viewHolder.tv_old_price.setVisibility(View.INVISIBLE);

		// The product's relative image path is appended to the fixed shop host.
		AppConfig.getImageLoader(mContext).displayImage(
				"http://www.shop.example/"
						+ this.data.get(position)
								.getProductImageUrl(),viewHolder.iv_product);

		// A price of "99" displays as "￥99".
		viewHolder.tv_now_price.setText("￥" + this.data.get(position).getPrice());
		viewHolder.tv_name.setText(this.data.get(position).getTitle());

		// A discount value of "8" becomes "8折".
		viewHolder.tv_discount.setText(this.data.get(position).getDiscount()
				+ "折");
		// Both the discount and the old price end as GONE, so they take no space; the earlier
		// INVISIBLE on the old price is overridden here.
		viewHolder.tv_discount.setVisibility(View.GONE);
		viewHolder.tv_old_price.setVisibility(View.GONE);
		viewHolder.tv_sale_count.setText("销量:"
				+ this.data.get(position).getSaleCount());
		return convertView;
	}
}
