/*
 * Binds coupons to rows showing value, name, number, description and end date, and keeps one
 * selection as an index. setChooseItem stores the index and redraws the list. getView then shows
 * the check mark only on the row whose position equals that index.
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
import com.solvetro.bean.Coupon;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表Adapter. One coupon at a time can be chosen; the chosen row shows a check mark.
 */
public class CouponAdapter extends BaseAdapter {
	private List<Coupon> data = new ArrayList<Coupon>();
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Index of the chosen coupon, or -1 when none is chosen.
	 */
	private int chooseIndex = -1;

	public CouponAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Replaces the coupons with the caller's list itself. The caller refreshes the list.
	 */
	public void setData(List<Coupon> data) {
		this.data = data;
	}

	/**
	 * Marks the coupon at position as the only chosen one and redraws the list.
	 */
	public void setChooseItem(int position) {
		// There is no bounds check: a position past the end matches no row, so no mark shows.
		// setData does not reset the index, so after new data the same position stays marked.
		chooseIndex = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Coupon getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private class ViewHolder {
		TextView tv_value;
		TextView tv_name;
		TextView tv_id;
		TextView tv_desc;
		TextView tv_time;
		ImageView iv_check;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.template_coupon_item, null);
			viewHolder.tv_value = (TextView) convertView
					.findViewById(R.id.tv_value);
			viewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.tv_id = (TextView) convertView
					.findViewById(R.id.tv_id);
			viewHolder.tv_desc = (TextView) convertView
					.findViewById(R.id.tv_desc);
			viewHolder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_time);
			viewHolder.iv_check = (ImageView) convertView
					.findViewById(R.id.iv_check);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Coupon coupon = this.data.get(position);
		// Example: a value of 10 shows as the currency sign followed by 10, and the number line
		// shows its label followed by the coupon id.
		viewHolder.tv_value.setText("￥" + coupon.getValue());
		viewHolder.tv_name.setText(coupon.getName());
		viewHolder.tv_id.setText("编号:" + coupon.getId());
		viewHolder.tv_desc.setText(coupon.getDesc());
		viewHolder.tv_time.setText("有效期至:"
				+ DateUtil.getStringByFormat(coupon.getEndTime(), DateUtil.dateFormatYMD));
		// Both branches set the visibility, because a recycled row may still carry the mark of the
		// row it held before. INVISIBLE keeps the mark's space, so the row layout does not shift
		// when the selection moves.
		if (position == chooseIndex) {
			viewHolder.iv_check.setVisibility(View.VISIBLE);
		} else {
			viewHolder.iv_check.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
