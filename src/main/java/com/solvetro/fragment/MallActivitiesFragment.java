/*
 * Shows group-purchase activities in a list and, below it, the hot-sale products that
 * IndexFragment stores in AppConfig.HotSalesProductList. onCreateView sends the group-purchase
 * request and builds the views, and the request's callback replaces the list data. The hot-sale
 * grid refreshes on each onResume and whenever IndexFragment calls notifyHotSalesProduct. List
 * taps open the activity's web page, and grid taps open product detail.
 */
package com.solvetro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.solmetia.afinal.app.DLog;
import com.solvetro.R;
import com.solvetro.activity.ProductDetailActivity;
import com.solvetro.activity.SearchActivity;
import com.solvetro.activity.WebViewActivity;
import com.solvetro.adapter.ActivitiesAdapter;
import com.solvetro.adapter.IndexItemGridViewAdapter;
import com.solvetro.app.AppConfig;
import com.solvetro.bean.EcmGfgoods;
import com.solvetro.bean.Product;
import com.solvetro.listener.OnReceiveDataListener;
import com.solvetro.request.GroupPurchaseRequest;
import com.solvetro.widget.MyGridView;
import com.solvetro.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

public class MallActivitiesFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener{
	private View contentView;
	private LinearLayout ll_search;
	private LayoutInflater mInflater;
	private MyListView lv_activities;
	private ActivitiesAdapter mAdapter;
	private MyGridView gv_product;
	private LinearLayout ll_product;
	private IndexItemGridViewAdapter productAdapter;
	/**
	 * Replaced wholesale by the request callback. The adapter is given the same list, so
	 * onItemClick positions index the rows shown.
	 */
	private List<Product> activitiestData = new ArrayList<Product>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		contentView = mInflater.inflate(R.layout.fragment_activities, null, false);
		// Sent before initView runs. Its callback uses mAdapter and lv_activities, so it depends
		// on arriving after initView returns.
		getGroupPurchaseData();
		initView();
		return contentView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Re-reads the shared hot-sale list on every resume, picking up anything IndexFragment
		// stored in the meantime.
		notifyHotSalesProduct();
	}
	
	private void initView(){
		ll_product = (LinearLayout) contentView.findViewById(R.id.ll_product);
		ll_search = (LinearLayout) contentView.findViewById(R.id.ll_search);
		ll_search.setOnClickListener(this);
		lv_activities = (MyListView) contentView.findViewById(R.id.lv_activities);
		lv_activities.setOnItemClickListener(this);
		mAdapter = new ActivitiesAdapter(getActivity());
		mAdapter.setData(activitiestData);
		lv_activities.setAdapter(mAdapter);
		// Bound to the still-empty list; rows appear once the group-purchase callback sets new
		// data.
		mAdapter.notifyDataSetChanged();
		
		gv_product = (MyGridView) contentView.findViewById(R.id.gv_product);
		gv_product.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),ProductDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("productId",String.valueOf(productAdapter.getItem(position).getId()));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// Starts empty; notifyHotSalesProduct fills it from the shared list.
		productAdapter = new IndexItemGridViewAdapter(getActivity());
		gv_product.setAdapter(productAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_search:
				Intent intent = new Intent(getActivity(),SearchActivity.class);
				startActivity(intent);
				break;
		}
	}
	
	/**
	 * 通知热卖商品
	 */
	public void notifyHotSalesProduct(){
		// Does nothing while the shared list is empty. It uses ll_product, gv_product and
		// productAdapter, so initView must already have run.
		if(AppConfig.HotSalesProductList.size()!=0){
			ll_product.setVisibility(View.VISIBLE);
			productAdapter.clearData();
			productAdapter.setData(AppConfig.HotSalesProductList);
			gv_product.setAdapter(productAdapter);
			productAdapter.notifyDataSetChanged();
		}
	}
	
	private void getGroupPurchaseData(){
		GroupPurchaseRequest request = new GroupPurchaseRequest(getActivity());
		request.setLoadingDialog(true);
		request.setOnReceiveDataListener(new OnReceiveDataListener() {
			@Override
			public void onReceive(Object... object) {
				List<EcmGfgoods> data = (List<EcmGfgoods>) object[0];
				// Converts the response into products and rebinds the list so it redraws. The
				// converted list is kept so taps index the same data.
				activitiestData = Product.convertToProductList(data);
				mAdapter.setData(activitiestData);
				lv_activities.setAdapter(mAdapter);
				DLog.e(getTag(), "activityData size:"+activitiestData.size());
			}
		});
		request.post();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		bundle.putString("title", "团购详情");
		// The tapped activity's web address is opened in WebViewActivity under a fixed title.
		bundle.putString("webUrl", activitiestData.get(position).getWebUrl());
		Intent intent = new Intent(getActivity(),WebViewActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

}
