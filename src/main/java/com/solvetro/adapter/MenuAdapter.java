/*
 * Reuses SearchCategoryAdapter to show the category name in the menu's own layout, and adds an
 * icon to each row chosen by the row's position.
 */
package com.solvetro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvetro.R;

/**
 * 侧滑菜单分类列表Adapter: the category rows, each with an icon
 */
public class MenuAdapter extends SearchCategoryAdapter {
	/**
	 * Category icons, used in turn from the first row on.
	 */
	private int[] cateImages = new int[] { R.drawable.ic_menu01,
			R.drawable.ic_menu02, R.drawable.ic_menu03, R.drawable.ic_menu04,
			R.drawable.ic_menu05, R.drawable.ic_menu06, R.drawable.ic_menu07,
			R.drawable.ic_menu08, R.drawable.ic_menu09, R.drawable.ic_menu10 };

	public MenuAdapter(Context context) {
		super(context, R.layout.template_menu_item, R.id.tv_cateName);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		((ImageView) convertView.findViewById(R.id.iv_cateImage)).setImageResource(cateImages[position % cateImages.length]);
		return convertView;
	}
}
