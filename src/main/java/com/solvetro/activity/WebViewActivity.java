/*
 * Displays one page given by address. getIntentData copies the title and address from the extras,
 * and then initView shows the title and starts loading. The order matters because initView reads
 * both fields.
 */
package com.solvetro.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.solmetia.afinal.app.BaseActivity;
import com.solvetro.R;

/**
 * Shows one web page: the extra "title" goes into the title bar, the extra "webUrl" is loaded in
 * the WebView. Used for help, about, the user agreement and group-buy details.
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_title;
	private WebView wb_content;
	private String title = "";
	private String webUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		getIntentData();
		initView();
	}

	private void getIntentData() {
		Bundle bundle = getIntent().getExtras();
		// getString gives null for a missing key, which replaces the empty default.
		title = bundle.getString("title");
		webUrl = bundle.getString("webUrl");
	}

	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(title);
		wb_content = (WebView) findViewById(R.id.wb_content);
		// Links open in this view instead of an outside browser.
		wb_content.setWebViewClient(new WebViewClient());
		// Loading starts only after the client is set, so redirects during this first load also
		// stay inside the view.
		wb_content.loadUrl(webUrl);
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
