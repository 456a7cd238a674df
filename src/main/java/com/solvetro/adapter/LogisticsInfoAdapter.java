/*
 * Binds logistics steps to rows of mark, text and date, in the order the list gives them. Only
 * position 0 gets the first mark, so the caller must put the latest step first.
 */
package com.solvetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmetia.afinal.utils.DateUtil;
import com.solvetro.R;
import com.solvetro.bean.LogisticsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流信息Adapter: one row per logistics step, the first (latest) one marked.
 */
public class LogisticsInfoAdapter extends BaseAdapter {
	/**
	 * Starts empty, so nothing shows until setData. Because the adapter keeps the caller's list,
	 * later changes to that list appear after notifyDataSetChanged.
	 */
	private List<LogisticsInfo> data = new ArrayList<LogisticsInfo>();
	private LayoutInflater mInflater;
	private Context mContext;

	public LogisticsInfoAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Keeps the caller's list itself.
	 */
	public void setData(List<LogisticsInfo> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public LogisticsInfo getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private class ViewHolder {
		ImageView imageView;
		TextView tv_content;
		TextView tv_time;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.template_logistics_info_item, null);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.imageView);
			viewHolder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			viewHolder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The latest step comes first and gets the highlighted mark.
		if (position == 0) {
			// Both images are set explicitly, because a recycled row that was once row 0 would
			// otherwise keep the first mark.
			viewHolder.imageView.setImageResource(R.drawable.ic_logistic1);
		} else {
			viewHolder.imageView.setImageResource(R.drawable.ic_logistic2);
		}
		viewHolder.tv_content.setText(this.data.get(position).getLogistic());
		// The time is set on every bind together with the text, so a reused row never keeps
		// another step's date.
		viewHolder.tv_time.setText(DateUtil.getStringByFormat(
				this.data.get(position).getTime(), DateUtil.dateFormatYMD));
		return convertView;
	}
}
