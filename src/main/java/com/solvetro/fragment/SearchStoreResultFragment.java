/*
 * Shows store search results in a pull-to-refresh list that only pulls from the end, in the same
 * way as the product result page. The caller sets the refresh listener before the view exists. It
 * then supplies data with setStoreData, empties it with clearAllData and ends a pull with
 * onRefreshComplete. Tapping a store opens StoreActivity with the store's id in the extras.
 */
package com.solvetro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvetro.R;
import com.solvetro.activity.StoreActivity;
import com.solvetro.adapter.SearchStoreAdapter;
import com.solvetro.bean.Store;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜商结果页
 */
public class SearchStoreResultFragment extends Fragment implements AdapterView.OnItemClickListener {
	
	private LayoutInflater mInflater;
	private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener;
	private View contentView;
	private PullToRefreshListView lv_store;
	private SearchStoreAdapter mAdapter;
	
	private List<Store> listViewData = new ArrayList<Store>();
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		contentView = mInflater.inflate(R.layout.fragment_search_store_result, null);
		initView();
		return contentView;
	}

	private void initView() {
		lv_store = (PullToRefreshListView)contentView.findViewById(R.id.lv_store);
		lv_store.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// onRefreshListener is read once here, so setOnRefreshListener must be called before
		// onCreateView for pulls to reach the caller.
		lv_store.setOnRefreshListener(onRefreshListener);
		mAdapter = new SearchStoreAdapter(getActivity());
		mAdapter.setData(listViewData);
		lv_store.setAdapter(mAdapter);
		lv_store.setOnItemClickListener(this);
	}
	
	/**
	 * 设置商家
	 */
	public void setStoreData(List<Store> d){
		// The caller's list is kept by reference. clearAllData clears that same object, and clears
		// the adapter separately through clearData.
		listViewData = d;
		mAdapter.setData(listViewData);
		mAdapter.notifyDataSetChanged();
		// Ends the pull state once the new data is shown.
		lv_store.onRefreshComplete();
	}

	
	/**
	 * 刷新完成
	 */
	public void onRefreshComplete(){	
		lv_store.onRefreshComplete();
	}
	
	/**
	 * 清空所有数据
	 */
	public void clearAllData(){
		listViewData.clear();
		mAdapter.clearData();
	}
	
	/**
	 * 刷新事件
	 */
	public void setOnRefreshListener(PullToRefreshBase.OnRefreshListener2<ListView> listener){
		onRefreshListener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long l) {
		Intent intent = new Intent(getActivity(),StoreActivity.class);
		Bundle bundle = new Bundle();
		// Tapping the first store row arrives as position 1 and reads adapter item 0.
		bundle.putString("stareId", mAdapter.getItem(position-1).getId());//下拉控件有个header View
		intent.putExtras(bundle);
		startActivity(intent);
	}

}
