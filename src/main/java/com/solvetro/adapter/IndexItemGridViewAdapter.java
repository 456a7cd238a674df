/*
 * Feeds a home-page grid of products. Each cell shows the product image, title, price and sales
 * count, with the text wrapped by string resources. setData appends until clearData empties the
 * list. Each bind also sets the image height from the screen width, so every cell's image gets the
 * same height.
 */
package com.solvetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmetia.afinal.app.Configure;
import com.solvetro.R;
import com.solvetro.app.AppConfig;
import com.solvetro.bean.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 首页截取一部分作为选择项显示！
 */
public class IndexItemGridViewAdapter extends BaseAdapter {
	/**
	 * Grows through setData and is emptied by clearData; neither call refreshes the grid.
	 */
	private List<Product> data = new ArrayList<Product>();
	private LayoutInflater mInflater;
	private Context mContext;

	public IndexItemGridViewAdapter(Context context) {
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
		// Every cell reports id 0.
		return 0;
	}

	private class ViewHolder {
		private ImageView iv_image;
		private TextView tv_introduction;
		private TextView tv_price;
		private TextView tv_sale_count;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.template_index_gridview_item, null);
			viewHolder.iv_image = (ImageView) convertView
					.findViewById(R.id.iv_image);
			viewHolder.tv_introduction = (TextView) convertView
					.findViewById(R.id.tv_introduction);
			viewHolder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_price);
			viewHolder.tv_sale_count = (TextView) convertView
					.findViewById(R.id.tv_sale_count);
			// The holder is stored in the tag so recycled cells reuse their looked-up views.
			convertView.setTag(viewHolder);
		} else {
			new ViewHolder();
			viewHolder = (ViewHolder) convertView.getTag();
		}
		AppConfig.getImageLoader(mContext).displayImage(
				"http://www.shop.example/" + this.data.get(position).getProductImageUrl(), viewHolder.iv_image);
		viewHolder.tv_introduction.setText(this.data.get(position).getTitle());
		// The price is prefixed by string resource text7.
		viewHolder.tv_price.setText(mContext.getString(R.string.text7)
				+ this.data.get(position).getPrice());
		// The sales count sits between string resources text8 and text9.
		viewHolder.tv_sale_count.setText(mContext.getString(R.string.text8)
				+ this.data.get(position).getSaleCount()
				+ mContext.getString(R.string.text9));
		
		// This cast needs the image's parent to be a LinearLayout; any other parent throws
		// ClassCastException.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.iv_image
				.getLayoutParams();
		// The height is 0.9 of the screen width split across two columns: a width of 1080 gives
		// (int)(972 / 2) = 486.
		lp.height = (int) (Configure.screenWidth*0.9 / 2);
		viewHolder.iv_image.setLayoutParams(lp);
		return convertView;
	}
}
