/*
 * Shows store search results, one recycled row per store with its image, name, sales count and
 * comment count. The image path is joined to the shop host. Results accumulate: setData appends to
 * the held list and clearData empties it, so replacing the results needs clearData first, while a
 * plain setData adds rows after the existing ones.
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
import com.solvetro.bean.Store;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索店铺Adapter
 *
 */
public class SearchStoreAdapter extends BaseAdapter{
	
	private List<Store> data = new ArrayList<Store>();
	private LayoutInflater mInflater;
	private Context mContext;
	
	public SearchStoreAdapter(Context context){
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
	}
	
	public void setData(List<Store> data){
		// Items are copied into the adapter's own list, so the caller's list can change
		// afterwards. The view is not refreshed until notifyDataSetChanged is called.
		this.data.addAll(data);
	}
	
	public void clearData(){
		data.clear();
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Store getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder cached in the row tag avoids repeated lookups when a row is reused.
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.template_search_store_item,null);
			
			viewHolder.iv_img = (ImageView)convertView.findViewById(R.id.iv_store);
			viewHolder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
			viewHolder.tv_salesCount = (TextView)convertView.findViewById(R.id.tv_salesCount);
			viewHolder.tv_commentCount = (TextView)convertView.findViewById(R.id.tv_commentCount);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		//加载图片
		AppConfig.getImageLoader(mContext).displayImage(("http://www.shop.example/" + data.get(position).getStoreImageUrl()), viewHolder.iv_img);
		viewHolder.tv_name.setText(data.get(position).getName());
		// Each count follows a fixed label, and its value is concatenated exactly as the store
		// returns it.
		viewHolder.tv_salesCount.setText("销量数:"+data.get(position).getSalesCount());
		viewHolder.tv_commentCount.setText("评论数:" + data.get(position).getCommentCount());
		
		return convertView;
	}
	
	private class ViewHolder{
		private ImageView iv_img;
		private TextView tv_name;
		private TextView tv_salesCount;
		private TextView tv_commentCount;
	}

}
