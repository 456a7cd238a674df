/*
 * Presents the merchant hub menu. initView registers the activity as the single click listener on
 * the back arrow and five entry rows, and onClick maps each row's id to the screen it opens.
 */
package com.solvetro.activity;

import android.os.Bundle;
import android.view.View;

import com.solmetia.afinal.app.BaseActivity;
import com.solvetro.R;

/**
 * 会员商家: the merchant hub, opened from the personal centre. Each entry opens one of the
 * store owner's screens; none of them takes extras, they work from AppConfig.store.
 */
public class ImBusinessActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_im_business);
		initView();
	}

	private void initView() {
		// Every id registered here needs a case in onClick, because an id without a case falls
		// through the switch and does nothing.
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.ll_business_info).setOnClickListener(this);
		findViewById(R.id.ll_order_info).setOnClickListener(this);
		findViewById(R.id.ll_finance).setOnClickListener(this);
		findViewById(R.id.ll_network_traffic).setOnClickListener(this);
		findViewById(R.id.ll_store_product).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			// Back only closes the hub and opens nothing.
			finish();
			break;
		// 店铺资料
		case R.id.ll_business_info:
			gotoActivity(BusinessBaseInfoActivity.class, null);
			break;
		// 订单管理
		case R.id.ll_order_info:
			gotoActivity(BusinessOrderActivity.class, null);
			break;
		// 财务查询
		case R.id.ll_finance:
			gotoActivity(FinanceCheckActivity.class, null);
			break;
		// 店铺流量
		case R.id.ll_network_traffic:
			gotoActivity(NetworkTrafficActivity.class, null);
			break;
		// 店铺商品
		case R.id.ll_store_product:
			gotoActivity(StoreProductActivity.class, null);
			break;
		}
	}
}
