/*
 * Shows product search results in a pull-to-refresh grid that only pulls from the end, passing
 * pulls to a listener the caller supplies. The caller must call setOnRefreshListener before the
 * view is created. It calls setProductData, clearAllData or onRefreshComplete only afterwards,
 * since those use the view and adapter made in initView. Tapping a product opens
 * ProductDetailActivity with its id.
 */
package com.solvetro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.solvetro.R;
import com.solvetro.activity.ProductDetailActivity;
import com.solvetro.adapter.IndexItemGridViewAdapter;
import com.solvetro.bean.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索产品结果
 * 
 */
public class SearchProductResultFragment extends Fragment implements AdapterView.OnItemClickListener {
	private LayoutInflater mInflater;
	private View contentView;
	private PullToRefreshGridView gv_product;
	private IndexItemGridViewAdapter indexItemGridViewAdapter;
	private List<Product> gridViewData = new ArrayList<Product>();
	private PullToRefreshBase.OnRefreshListener2<GridView> onRefreshListener = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		contentView = mInflater.inflate(R.layout.fragment_search_product_result, null);
		initView();
		return contentView;
	}

	private void initView() {
		gv_product = (PullToRefreshGridView)contentView.findViewById(R.id.gv_product);
		gv_product.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// The listener field is read once here, so a listener given to setOnRefreshListener after
		// the view exists is not attached to this grid.
		gv_product.setOnRefreshListener(onRefreshListener);
		indexItemGridViewAdapter = new IndexItemGridViewAdapter(getActivity());
		indexItemGridViewAdapter.setData(gridViewData);
		gv_product.setAdapter(indexItemGridViewAdapter);
		gv_product.setOnItemClickListener(this);
	}
	
	/**
	 * 显示产品数据
	 */
	public void setProductData(List<Product> d){
		// The caller's list is kept by reference, so a later clearAllData empties that same list
		// object.
		gridViewData = d;
		indexItemGridViewAdapter.setData(gridViewData);
		indexItemGridViewAdapter.notifyDataSetChanged();
		gv_product.onRefreshComplete();
	}
	
	/**
	 * 刷新完成
	 */
	public void onRefreshComplete(){
		gv_product.onRefreshComplete();
	}
	
	/**
	 * 清空所有数据
	 */
	public void clearAllData(){
		gridViewData.clear();
		indexItemGridViewAdapter.clearData();
	}
	
	/**
	 * 刷新事件
	 */
	public void setOnRefreshListener(PullToRefreshBase.OnRefreshListener2<GridView> listener){
		onRefreshListener = listener;
	}

	/**
	 * 单击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// The position indexes the adapter directly, with no header offset subtracted.
		bundle.putString("productId", indexItemGridViewAdapter.getItem(position).getId());
		Intent intent = new Intent(getActivity(),ProductDetailActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
