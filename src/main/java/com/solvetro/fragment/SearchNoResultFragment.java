/*
 * Shows a grid of two Product entries built in code through IndexItemGridViewAdapter. onCreateView
 * fills the list with initTestData before initView hands that list to the adapter.
 */
package com.solvetro.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.solvetro.R;
import com.solvetro.adapter.IndexItemGridViewAdapter;
import com.solvetro.bean.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索无结果
 * 
 */
public class SearchNoResultFragment extends Fragment{
	private LayoutInflater mInflater;
	private View contentView;
	private GridView gv_product;
	private IndexItemGridViewAdapter indexItemGridViewAdapter;
	private List<Product> gridViewData = new ArrayList<Product>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		contentView = mInflater.inflate(R.layout.fragment_search_no_result, null);
		initTestData();
		initView();
		return contentView;
	}

	private void initView() {
		gv_product = (GridView)contentView.findViewById(R.id.gv_product);
		indexItemGridViewAdapter = new IndexItemGridViewAdapter(getActivity());
		indexItemGridViewAdapter.setData(gridViewData);
		gv_product.setAdapter(indexItemGridViewAdapter);
	}
	
	// 测试数据
	private void initTestData(){
		// Clearing first means a second onCreateView on the same fragment still yields two items
		// rather than four.
		gridViewData.clear();
		String url = "http://b.hiphotos.baidu.com/image/w%3D310/sign=4d73b518e8f81a4c2632eac8e72b6029/caef76094b36acaf6f9d91907fd98d1001e99c58.jpg";
		// Both products share the one image address held in url and the same title and price. Only
		// the sale count, 111 here and 222 for the second, tells them apart.
		Product p1 = new Product();
		p1.setTitle("客厅系列");
		p1.setIntroduction("xxxxxxxxxxxxxxxxxxxx");
		p1.setProductImageUrl(url);
		p1.setSaleCount(111);
		p1.setPrice("200");
		
		Product p2 = new Product();
		p2.setTitle("客厅系列");
		p2.setIntroduction("xxxxxxxxxxxxxxxxxxxx");
		p2.setProductImageUrl(url);
		p2.setSaleCount(222);
		p2.setPrice("200");
		
		gridViewData.add(p1);
		gridViewData.add(p2);
	}
}
