/*
 * Shows a back button and a list of logistics entries built locally from fixed placeholder text
 * and the current time, with no request made. initTestData fills the list before initView hands it
 * to the adapter, so every row is present at the first layout.
 */
package com.solvetro.activity;

import android.os.Bundle;
import android.view.View;

import com.solmetia.afinal.app.BaseActivity;
import com.solvetro.R;
import com.solvetro.adapter.LogisticsInfoAdapter;
import com.solvetro.bean.LogisticsInfo;
import com.solvetro.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: LogisticsInfoActivity
 * @Description:物流信息
 */
public class LogisticsInfoActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	private MyListView lv_logistic;
	private LogisticsInfoAdapter mAdapter;
	/**
	 * Filled once in onCreate and never changed afterwards.
	 */
	private List<LogisticsInfo> logisticInfoList = new ArrayList<LogisticsInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logisticsinfo);
		initTestData();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		lv_logistic = (MyListView) findViewById(R.id.lv_info);
		mAdapter = new LogisticsInfoAdapter(getActivity());
		mAdapter.setData(logisticInfoList);
		lv_logistic.setAdapter(mAdapter);
	}

	/**
	 * All entries get the time at which they were built, so their timestamps are nearly equal.
	 */
	private void initTestData() {
		LogisticsInfo l1 = new LogisticsInfo();
		l1.setLogistic("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
		l1.setTime(System.currentTimeMillis());

		LogisticsInfo l2 = new LogisticsInfo();
		l2.setLogistic("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
		l2.setTime(System.currentTimeMillis());

		LogisticsInfo l3 = new LogisticsInfo();
		l3.setLogistic("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
		l3.setTime(System.currentTimeMillis());

		LogisticsInfo l4 = new LogisticsInfo();
		l4.setLogistic("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
		l4.setTime(System.currentTimeMillis());

		logisticInfoList.add(l1);
		logisticInfoList.add(l2);
		logisticInfoList.add(l3);
		logisticInfoList.add(l4);
		// l4 is added six times in total, so the list holds nine rows and the last six are the
		// same object.
		logisticInfoList.add(l4);
		logisticInfoList.add(l4);
		logisticInfoList.add(l4);
		logisticInfoList.add(l4);
		logisticInfoList.add(l4);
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

}
