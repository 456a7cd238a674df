/*
 * Shows an HTML fragment handed over in the intent. getIntentData has to run before initView,
 * because initView loads whatever htmlCode holds at that moment.
 */
package com.solvetro.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.solmetia.afinal.app.BaseActivity;
import com.solvetro.R;

/**
 * 商品详情: the product's HTML description, passed by ProductDetailActivity as the extra
 * "htmlCode". Relative picture paths in it resolve against the shop's site.
 */
public class ProductDetailLocalHtmlActivity extends BaseActivity implements View.OnClickListener {
	private WebView wb_content;
	private String htmlCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_detail_web);
		getIntentData();
		initView();
	}

	private void getIntentData() {
		htmlCode = getIntent().getExtras().getString("htmlCode");
	}

	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		wb_content = (WebView) findViewById(R.id.wb_content);
		// The fragment is loaded as text/html in UTF-8, with a base address for resolving its
		// relative paths and no history URL.
		wb_content.loadDataWithBaseURL("http://www.shop.example/", htmlCode, "text/html", "UTF-8", null);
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
