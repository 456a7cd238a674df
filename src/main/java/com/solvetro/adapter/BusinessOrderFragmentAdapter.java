/*
 * Pages business order fragments by passing their list straight to OrderFragmentAdapter, which
 * serves them by position. This class adds no behaviour of its own.
 */
package com.solvetro.adapter;

import android.support.v4.app.FragmentManager;

import com.solvetro.fragment.BusinessOrderFragment;

import java.util.List;

/**
 * 商家订单: pages of the BusinessOrderFragment list, in the list's order, as OrderFragmentAdapter does.
 */
public class BusinessOrderFragmentAdapter extends OrderFragmentAdapter {

	public BusinessOrderFragmentAdapter(FragmentManager fm, List<BusinessOrderFragment> list) {
		super(fm, list);
	}

}
