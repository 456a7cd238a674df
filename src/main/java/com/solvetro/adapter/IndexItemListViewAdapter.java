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
 * 首页推荐系列列表Adapter: picture, title and introduction of each series.
 */
public class IndexItemListViewAdapter extends BaseAdapter {
	private List<Product> data = new ArrayList<Product>();
	private LayoutInflater mInflater;
	private Context mContext;

	public IndexItemListViewAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Keeps the caller's list itself. The caller refreshes the list.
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

	private class ViewHolder {
		ImageView iv_image;
		TextView tv_title;
		TextView tv_introduction;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.template_index_listview_item, null);
			viewHolder.iv_image = (ImageView) convertView
					.findViewById(R.id.iv_image);
			viewHolder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			viewHolder.tv_introduction = (TextView) convertView
					.findViewById(R.id.tv_introduction);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		AppConfig.getImageLoader(mContext).displayImage(
				"http://www.shop.example/" + this.data.get(position).getProductImageUrl(),
				viewHolder.iv_image);
		viewHolder.tv_title.setText(this.data.get(position).getTitle());
		viewHolder.tv_introduction.setText(this.data.get(position).getIntroduction());
		return convertView;
	}
}
