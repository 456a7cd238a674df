/*
 * Shows store traffic counts. onCreate finds four labels and posts one GetStoreCountDataRequest
 * with mode 1. The reply fills the today, yesterday, seven-day and thirty-day labels from a
 * StoreSale. There is no refresh, so the figures load once each time the screen is created.
 */
package com.solvetro.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.solmetia.afinal.app.BaseActivity;
import com.solvetro.R;
import com.solvetro.bean.StoreSale;
import com.solvetro.listener.OnReceiveDataListener;
import com.solvetro.model.WEntity;
import com.solvetro.request.GetStoreCountDataRequest;

/**
 * 店铺流量界面
 */

public class NetworkTrafficActivity extends BaseActivity implements OnClickListener  {

	private TextView tv_today_count; 
	private TextView tv_yesterday_count; 
	private TextView tv_recent7day_count; 
	private TextView tv_recent30day_count; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_network_traffic);
		initView();
		GetStoreCountData();
	}
	
	private void initView(){
		findViewById(R.id.iv_back).setOnClickListener(this);
		tv_today_count = (TextView) findViewById(R.id.tv_today_count);
		tv_yesterday_count = (TextView) findViewById(R.id.tv_yesterday_count);
		tv_recent7day_count = (TextView) findViewById(R.id.tv_recent7day_count);
		tv_recent30day_count = (TextView) findViewById(R.id.tv_recent30day_count);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;

		default:
			break;
		}
	}
	
	private void GetStoreCountData(){
		GetStoreCountDataRequest request = new GetStoreCountDataRequest(getActivity());
		WEntity entity = new WEntity();
		//默认为1
		entity.setMode(String.valueOf(1));
		request.setEntity(entity);
		request.initEntity();
		// A loading dialog is shown while the request runs.
		request.setLoadingDialog(true);
		request.setOnReceiveDataListener(new OnReceiveDataListener() {
			@Override
			public void onReceive(Object... object) {
				// The first reply argument is taken as a StoreSale. The seven-day label is filled
				// from getEventSalesCount and the thirty-day label from getDaySalesCount.
				StoreSale storeSale = (StoreSale) object[0]; 
				tv_today_count.setText(storeSale.getTodaySalesCount());
				tv_yesterday_count.setText(storeSale.getYestodaySalesCount());
				tv_recent7day_count.setText(storeSale.getEventSalesCount());
				tv_recent30day_count.setText(storeSale.getDaySalesCount());
			}	
		});
		request.post();
	}

}
