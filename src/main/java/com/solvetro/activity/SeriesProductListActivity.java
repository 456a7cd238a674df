/*
 * Shows the products of one recommended series in a grid, titled from the launching intent.
 * getIntentData must run first, since initView sets the title and the request uses the id it
 * reads. When the list arrives it is converted to Product items and placed in a new adapter, and
 * tapping a cell opens ProductDetailActivity with that product's id as a string.
 */
package com.solvetro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.solmetia.afinal.app.BaseActivity;
import com.solvetro.R;
import com.solvetro.adapter.IndexItemGridViewAdapter;
import com.solvetro.bean.EcmSearch;
import com.solvetro.bean.Product;
import com.solvetro.listener.OnReceiveDataListener;
import com.solvetro.model.WEntity;
import com.solvetro.request.GetSeriesProductListRequest;

import java.util.ArrayList;
import java.util.List;

public class SeriesProductListActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_title;
	private GridView gv_product;

	private List<Product> productList = new ArrayList<Product>();
	private IndexItemGridViewAdapter mAdapter;

	private String recomId = "";
	private String title = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_series_product_list);
		getIntentData();
		initView();
		getSeriesProductList(recomId);
	}

	private void getIntentData() {
		// getExtras is used directly, so the launching intent must carry an extras bundle with
		// "Id" and "title".
		recomId = getIntent().getExtras().getString("Id");
		title = getIntent().getExtras().getString("title");
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(title);
		findViewById(R.id.iv_back).setOnClickListener(this);

		gv_product = (GridView) findViewById(R.id.gv_product);
		gv_product.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
				Bundle bundle = new Bundle();
				// The id is read through mAdapter, which is created only after a non-empty list
				// has been received; before that the grid has no cells to tap.
				bundle.putString("productId", String.valueOf(mAdapter.getItem(position).getId()));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	private void getSeriesProductList(String recomId) {
		GetSeriesProductListRequest request = new GetSeriesProductListRequest(getActivity());
		WEntity entity = new WEntity();
		entity.setRecomId(recomId);
		request.setEntity(entity);
		request.setLoadingDialog(true);
		request.initEntity();
		request.setOnReceiveDataListener(new OnReceiveDataListener() {
			@Override
			public void onReceive(Object... object) {
				List<EcmSearch> data = (List<EcmSearch>) object[0];
				// An empty list leaves the grid without an adapter, so nothing is shown and no
				// error is raised.
				if (data.size() != 0) {
					productList = Product.convertToProduct(data);
					mAdapter = new IndexItemGridViewAdapter(getActivity());
					mAdapter.setData(productList);
					gv_product.setAdapter(mAdapter);
				}
			}
		});
		request.post();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		}
	}
}
