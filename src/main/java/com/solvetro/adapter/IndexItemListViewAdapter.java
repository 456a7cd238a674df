/*
 * Reuses ActivitiesAdapter's picture and title binding with its own row layout, then fills in one
 * extra introduction text per row.
 */
package com.solvetro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvetro.R;

/**
 * 首页推荐系列列表Adapter: picture, title and introduction of each series.
 */
public class IndexItemListViewAdapter extends ActivitiesAdapter {

	public IndexItemListViewAdapter(Context context) {
		super(context, R.layout.template_index_listview_item);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		((TextView) convertView.findViewById(R.id.tv_introduction)).setText(getItem(position).getIntroduction());
		return convertView;
	}
}
