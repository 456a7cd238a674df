/*
 * Shows one web page in a WebView. The constructor stores the page address, and onCreateView
 * inflates the layout and has initView load that address, so the page is fetched again each time
 * the view is rebuilt.
 */
package com.solvetro.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solvetro.R;

/**
 * 产品介绍
 */
@SuppressLint("ValidFragment")
public class ProductDetailFragment extends Fragment {

	
	private LayoutInflater mInflater;
	private View contentView;
	private WebView wv_product_detail;
	private String productDetailUrl = "";
	
	public ProductDetailFragment(String productDetailUrl) {
		super();
		this.productDetailUrl = productDetailUrl;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		// Inflating with a null root drops the layout parameters declared on the layout's root
		// element, and the returned view is attached by the fragment manager.
		contentView = mInflater.inflate(R.layout.fragment_product_detail, null);
		initView();
		return contentView;
	}

	public void setProductDetailUrl(String productDetailUrl){
	}
	
	private void initView() {
		wv_product_detail = (WebView)contentView.findViewById(R.id.wv_webView);
		wv_product_detail.loadUrl(productDetailUrl);
	}

}
