/*
 * Binds messages to rows of title, content and sending date, reusing row views through a
 * ViewHolder kept as the row's tag.
 */
package com.solvetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmetia.afinal.utils.DateUtil;
import com.solvetro.R;
import com.solvetro.bean.EcmMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息列表Adapter
 */
public class MsgAdapter extends BaseAdapter {
	/**
	 * Empty at first, so the list shows no rows until setData gives it the caller's list.
	 */
	private List<EcmMessage> data = new ArrayList<EcmMessage>();
	private LayoutInflater mInflater;
	private Context mContext;

	public MsgAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Replaces the messages with the caller's list itself. The caller refreshes the list.
	 */
	public void setData(List<EcmMessage> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public EcmMessage getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private class ViewHolder {
		TextView tv_title;
		TextView tv_content;
		TextView tv_time;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.template_msg_item, null);
			viewHolder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			viewHolder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			viewHolder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Each bind reads the message again from the list by position. All three texts are set
		// every time, so a recycled row shows nothing of its earlier message.
		viewHolder.tv_title.setText(this.data.get(position).getTitle());
		viewHolder.tv_content.setText(this.data.get(position).getContent());
		viewHolder.tv_time.setText(DateUtil.getStringByFormat(
				this.data.get(position).getAddTime(), DateUtil.dateFormatYMD));
		return convertView;
	}
}
