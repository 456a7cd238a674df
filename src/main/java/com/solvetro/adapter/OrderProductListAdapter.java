/*
 * Lists the products of a single order, filling each recycled row with the product's image, title,
 * sales count, two spec fields and price. The image path is joined to the shop host with no check
 * for an empty path. The list given to setData is kept as is, so later changes the caller makes to
 * it show up once the list is redrawn.
 */
package com.solvetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmetia.afinal.app.DLog;
import com.solvetro.R;
import com.solvetro.app.AppConfig;
import com.solvetro.bean.Product;

import java.util.ArrayList;
import java.util.List;

public class OrderProductListAdapter extends BaseAdapter{
	
	private List<Product> data = new ArrayList<Product>();
	private LayoutInflater mInflater;
	private Context mContext;
	
	public OrderProductListAdapter(Context context) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}
	
	public void setData(List<Product> data) {
		// Replaces the list reference. Passing null makes getCount throw on the next layout.
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		DLog.e("xxxxxxxxxxxx", "getView");
		// The holder stored in the row tag saves the findViewById calls when a row is reused.
		ViewHolder holder;
		if(view == null){
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.template_order_product_list_item, null);
			holder.iv_image = (ImageView)view.findViewById(R.id.iv_image);
			holder.tv_name = (TextView)view.findViewById(R.id.tv_name);
			holder.tv_sales_count = (TextView)view.findViewById(R.id.tv_sales_count);
			holder.tv_spec1 = (TextView)view.findViewById(R.id.tv_spec1);
			holder.tv_spec2 = (TextView)view.findViewById(R.id.tv_spec2);
			holder.tv_price = (TextView)view.findViewById(R.id.tv_price);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		
		AppConfig.getImageLoader(mContext).displayImage(("http://www.shop.example/" + data.get(position).getProductImageUrl()), holder.iv_image);
		holder.tv_name.setText(data.get(position).getTitle());
		// The number is appended to a fixed label, so the row reads as the label followed by the
		// sales count.
		holder.tv_sales_count.setText("销量:" + data.get(position).getSaleCount());
		holder.tv_spec1.setText(data.get(position).getSpec1());
		holder.tv_spec2.setText(data.get(position).getSpec2());
		holder.tv_price.setText(data.get(position).getPrice());
		return view;
	}
	
	private class ViewHolder{
		ImageView iv_image;
		TextView tv_name;
		TextView tv_sales_count;
		TextView tv_spec1;
		TextView tv_spec2;
		TextView tv_price;
	}

}
