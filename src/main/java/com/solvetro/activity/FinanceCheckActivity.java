/*
 * Shows sales totals and order counts for the current store over four periods. onCreate looks up
 * eight TextViews first and then requests the figures, because the reply callback writes into
 * those views. The reply arrives as a StoreSale whose eight values are copied one-to-one into the
 * labels.
 */
package com.solvetro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solmetia.afinal.app.BaseActivity;
import com.solvetro.R;
import com.solvetro.bean.StoreSale;
import com.solvetro.listener.OnReceiveDataListener;
import com.solvetro.model.WEntity;
import com.solvetro.request.GetStoreCountDataRequest;

public class FinanceCheckActivity extends BaseActivity implements View.OnClickListener{
	private TextView tv_today_money, tv_today_order_count, tv_yesterday_money, tv_yesterday_order_count,
					 tv_recent7day_money, tv_recent7day_order_count, tv_recent30day_money, tv_recent30day_order_count;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finance_check);
		initView();
		// Called after initView so the labels are assigned before any reply can reach them.
		GetStoreCountData();
	}

	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		tv_today_money = (TextView) findViewById(R.id.tv_today_money);
		tv_yesterday_money = (TextView) findViewById(R.id.tv_yesterday_money);
		tv_recent7day_money = (TextView) findViewById(R.id.tv_recent7day_money);
		tv_recent30day_money = (TextView) findViewById(R.id.tv_recent30day_money);
		
		tv_today_order_count = (TextView) findViewById(R.id.tv_today_order_count);
		tv_yesterday_order_count = (TextView) findViewById(R.id.tv_yesterday_order_count);
		tv_recent7day_order_count = (TextView) findViewById(R.id.tv_recent7day_order_count);
		tv_recent30day_order_count = (TextView) findViewById(R.id.tv_recent30day_order_count);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	/**获取当前店铺的财务统计资料*/
	private void GetStoreCountData() {
		GetStoreCountDataRequest request = new GetStoreCountDataRequest(getActivity());
		WEntity entity = new WEntity();
		entity.setMode(String.valueOf(1));
		request.setEntity(entity);
		request.initEntity();
		request.setLoadingDialog(true);
		request.setOnReceiveDataListener(new OnReceiveDataListener() {
			@Override
			public void onReceive(Object... object) {
				// The first callback argument is cast to StoreSale; any other type would throw
				// ClassCastException here.
				StoreSale storeSale = (StoreSale) object[0];
				tv_today_money.setText(storeSale.getTodaySalesCount());
				tv_yesterday_money.setText(storeSale.getYestodaySalesCount());
				// Getter names differ from the labels: the Event values fill the 7-day row and the
				// Day values fill the 30-day row.
				tv_recent7day_money.setText(storeSale.getEventSalesCount());
				tv_recent30day_money.setText(storeSale.getDaySalesCount());
				
				// Order counts use the same period mapping as the money values above.
				tv_today_order_count.setText(storeSale.getTodayOrderCount());
				tv_yesterday_order_count.setText(storeSale.getYestodayOrderCount());
				tv_recent7day_order_count.setText(storeSale.getEventOrderCount());
				tv_recent30day_order_count.setText(storeSale.getDayOrderCount());
			}
		});
		request.post();
	}
}
