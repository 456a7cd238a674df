/*
 * Supplies a two-page pager for a product: page 0 shows the product detail from its URL, and page
 * 1 shows the product's comments. Each fragment is created on first request and kept in a field,
 * so later calls for the same page return the same instance.
 */
package com.solvetro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solvetro.bean.Comment;
import com.solvetro.fragment.ProductCommentFragment;
import com.solvetro.fragment.ProductDetailFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情Fragment Adapter
 */
public class ProductFragmentAdapter extends FragmentPagerAdapter {
	
	private String productDetailUrl = "";
	private List<Comment> commentList = new ArrayList<Comment>();
	
	private ProductDetailFragment productDetailFragment;
	private ProductCommentFragment productCommentFragment;
	
	public ProductFragmentAdapter(FragmentManager fm,String url,List<Comment> list) {
		super(fm);
		this.productDetailUrl = url;
		// The comment list is kept by reference and handed to the comment page when that page is
		// first built.
		this.commentList = list;
	}
	
	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		if(position == 0){
			if(productDetailFragment == null)
				productDetailFragment = new ProductDetailFragment(productDetailUrl);
			fragment = productDetailFragment;
		}else if(position == 1){
			if(productCommentFragment == null)
				productCommentFragment = new ProductCommentFragment(commentList);
			fragment = productCommentFragment;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		// Fixed at two, so getItem is only asked for positions 0 and 1; any other position would
		// yield null.
		return 2;
	}

}
