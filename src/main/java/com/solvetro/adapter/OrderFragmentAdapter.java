/*
 * Serves fragments to a pager straight from a list the caller owns: getItem returns the element at
 * the position and getCount returns the list size.
 */
package com.solvetro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 我的订单: pages of the OrderFragment list, in the list's order. The fragments are the list's own
 * instances, so the activity can call them directly. BusinessOrderFragmentAdapter pages the same way.
 */
public class OrderFragmentAdapter extends FragmentPagerAdapter {

	/**
	 * The wildcard type lets both kinds of order fragment list fit. The list is kept as given, not
	 * copied, so the pager follows its current contents.
	 */
	private List<? extends Fragment> fragmentList;

	public OrderFragmentAdapter(FragmentManager fm, List<? extends Fragment> list) {
		super(fm);
		this.fragmentList = list;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter asks for a fragment only when it does not yet hold one for that
		// position, so the list entry is what appears the first time.
		return fragmentList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentList.size();
	}

}
