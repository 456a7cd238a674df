/*
 * Lists plain area names with one TextView per row, for province, city or district picks. getItem
 * hands back the name string itself.
 */
package com.solvetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvetro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区(省/市/区)列表Adapter
 */
public class AreaAdapter extends BaseAdapter {
	/**
	 * setData keeps the caller's list itself, so the caller can refill it in place and only call
	 * notifyDataSetChanged.
	 */
	private List<String> data = new ArrayList<String>();
	private LayoutInflater mInflater;
	private Context mContext;

	public AreaAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	public void setData(List<String> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public String getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private class ViewHolder {
		TextView tv_name;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.template_area_item, null);
			viewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The text is set on every bind, because a recycled row still shows the name it had
		// before.
		viewHolder.tv_name.setText(this.data.get(position));
		return convertView;
	}
}
