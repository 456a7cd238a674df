package com.solvetro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solvetro.fragment.BusinessOrderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家订单: pages of the BusinessOrderFragment list, in the list's order. The fragments are the list's own
 * instances, so the activity can call them directly.
 */
public class BusinessOrderFragmentAdapter extends FragmentPagerAdapter {

	private List<BusinessOrderFragment> fragmentList = new ArrayList<BusinessOrderFragment>();

	public BusinessOrderFragmentAdapter(FragmentManager fm, List<BusinessOrderFragment> list) {
		super(fm);
		this.fragmentList = list;
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentList.size();
	}

}
