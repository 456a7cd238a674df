/*
 * Shows a fixed grid of five sample products, built locally with no request, and closes on the
 * back button. onCreate fills gridViewData first and then initView hands that list to the grid
 * adapter, so the data exists before the adapter is set.
 */
package com.solvetro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.solmetia.afinal.app.BaseActivity;
import com.solvetro.R;
import com.solvetro.adapter.IndexItemGridViewAdapter;
import com.solvetro.bean.Product;

import java.util.ArrayList;
import java.util.List;

public class StoreProductActivity extends BaseActivity implements View.OnClickListener{
	private GridView gv_product;
	private IndexItemGridViewAdapter indexItemGridViewAdapter;
	private List<Product> gridViewData=new ArrayList<Product>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_product);
		initTestData();
		initView();
	}
	
	private void initTestData(){
		
		// Clearing first means repeated calls keep exactly these five entries, all sharing one
		// image URL and title and differing only in sale count and price.
		gridViewData.clear();
		String url="http://b.hiphotos.baidu.com/image/w%3D310/sign=4d73b518e8f81a4c2632eac8e72b6029/caef76094b36acaf6f9d91907fd98d1001e99c58.jpg";
		Product p1=new Product();
		p1.setTitle("客厅系列");
		p1.setIntroduction("xxxxxxxxxxxxxxxxxxxx");
		p1.setProductImageUrl(url);
		p1.setSaleCount(111);
		p1.setPrice("200");
		
		Product p2=new Product();
		p2.setTitle("客厅系列");
		p2.setIntroduction("xxxxxxxxxxxxxxxxxxxx");
		p2.setProductImageUrl(url);
		p2.setSaleCount(222);
		p2.setPrice("200");
		
		Product p4=new Product();
		p4.setTitle("客厅系列");
		p4.setIntroduction("xxxxxxxxxxxxxxxxxxxx");
		p4.setProductImageUrl(url);
		p4.setSaleCount(333);
		p4.setPrice("300");
		
		Product p3=new Product();
		p3.setTitle("客厅系列");
		p3.setIntroduction("xxxxxxxxxxxxxxxxxxxx");
		p3.setProductImageUrl(url);
		p3.setSaleCount(333);
		p3.setPrice("300");
		
		Product p5=new Product();
		p5.setTitle("客厅系列");
		p5.setIntroduction("xxxxxxxxxxxxxxxxxxxx");
		p5.setProductImageUrl(url);
		p5.setSaleCount(333);
		p5.setPrice("300");
		
	
		
		// They are added in the order p1, p2, p3, p4, p5, which is the order the grid shows them.
		gridViewData.add(p1);
		gridViewData.add(p2);
		gridViewData.add(p3);
		gridViewData.add(p4);
		gridViewData.add(p5);
	}
	
	private void initView(){
		findViewById(R.id.iv_back).setOnClickListener(this);
		gv_product=(GridView)findViewById(R.id.gv_product);
		// The adapter holds the list filled by initTestData, so initView must run after it.
		indexItemGridViewAdapter=new IndexItemGridViewAdapter(getActivity());
		indexItemGridViewAdapter.setData(gridViewData);
		gv_product.setAdapter(indexItemGridViewAdapter);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		 case R.id.iv_back:
			 finish();
			 break;
		}
	}
}
