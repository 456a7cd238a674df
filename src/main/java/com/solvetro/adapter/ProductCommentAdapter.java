/*
 * Binds product comments to rows holding the user name, a star rating bar, the date and the text;
 * rows are reused through a ViewHolder kept in the view's tag.
 */
package com.solvetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solmetia.afinal.utils.DateUtil;
import com.solvetro.R;
import com.solvetro.bean.Comment;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评论列表Adapter: user, stars, time and text of each comment.
 */
public class ProductCommentAdapter extends BaseAdapter {
	/**
	 * Empty until setData, which then keeps the caller's list.
	 */
	private List<Comment> data = new ArrayList<Comment>();
	private LayoutInflater mInflater;
	private Context mContext;

	public ProductCommentAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Replaces the comments with the caller's list itself. The caller refreshes the list.
	 */
	public void setData(List<Comment> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Comment getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private class ViewHolder {
		TextView tv_comment_user_name;
		RatingBar rtb_star;
		TextView tv_comment_time;
		TextView tv_content;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.template_product_comment_item, null);
			viewHolder.tv_comment_user_name = (TextView) convertView
					.findViewById(R.id.tv_comment_user_name);
			viewHolder.rtb_star = (RatingBar) convertView
					.findViewById(R.id.rtb_star);
			viewHolder.tv_comment_time = (TextView) convertView
					.findViewById(R.id.tv_comment_time);
			viewHolder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every field is set again on each call, because a recycled row still holds the values of
		// the previous comment.
		viewHolder.tv_comment_user_name.setText(this.data.get(position).getUserName());
		viewHolder.rtb_star.setRating(this.data.get(position).getStar());
		viewHolder.tv_comment_time.setText(DateUtil.getStringByFormat(
				this.data.get(position).getTime(), DateUtil.dateFormatYMD));
		viewHolder.tv_content.setText(this.data.get(position).getContent());
		return convertView;
	}
}
