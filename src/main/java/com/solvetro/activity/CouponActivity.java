/*
 * Lets the user pick one coupon from a list passed in by the caller and apply it. Tapping a row
 * marks it chosen in the CouponAdapter and stores its id in couponSn. Pressing the use button
 * sends that id in a UseCouponRequest and toasts the server message. couponSn is the state shared
 * between the item click and the button. It starts empty, so the button only warns until a row is
 * picked.
 */
package com.solvetro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solmetia.afinal.app.BaseActivity;
import com.solmetia.afinal.utils.StrUtil;
import com.solmetia.afinal.utils.ToastUtil;
import com.solvetro.R;
import com.solvetro.adapter.CouponAdapter;
import com.solvetro.bean.Coupon;
import com.solvetro.listener.OnReceiveDataListener;
import com.solvetro.model.WEntity;
import com.solvetro.model.WResult;
import com.solvetro.request.UseCouponRequest;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>{
	private ImageView iv_back;
	private TextView tv_use;
	private PullToRefreshListView lv_coupon;

	private CouponAdapter mAdapter;

	private List<Coupon> couponList = new ArrayList<Coupon>();
	
	private int page = 1;
	private int fetchSize = 10;
	/**
	 * Id of the chosen coupon; empty means nothing has been picked yet, which useCoupon treats as
	 * a missing choice.
	 */
	private String couponSn= "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon);
		getIntentData();
		initView();
	}

	private void getIntentData() {
		// The parcelable list under "coupon" replaces the default. The adapter reads it in
		// initView, so this must run before initView.
		couponList = getIntent().getExtras().getParcelableArrayList("coupon");
	}

	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		
		tv_use = (TextView) findViewById(R.id.tv_use);
		tv_use.setOnClickListener(this);

		lv_coupon = (PullToRefreshListView) findViewById(R.id.lv_coupon);
		// BOTH enables pull-down and pull-up gestures, which drive the page counter below.
		lv_coupon.setMode(PullToRefreshBase.Mode.BOTH);
		lv_coupon.setOnRefreshListener(this);

		mAdapter = new CouponAdapter(getActivity());
		mAdapter.setData(couponList);
		lv_coupon.setAdapter(mAdapter);
		lv_coupon.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_use: 
			useCoupon(couponSn);
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//选中状态
		mAdapter.setChooseItem(position-1);
		couponSn = mAdapter.getItem(position-1).getId();
		
	}

	//使用优惠券
	private void useCoupon(String couponSn) {
		// With no row tapped, only a toast is shown and no request goes out.
		if(StrUtil.isEmpty(couponSn)){
			ToastUtil.showShort(getActivity(), "您还没有选择优惠劵");
		}else{
			UseCouponRequest request = new UseCouponRequest(getActivity());
			WEntity entity = new WEntity();
			entity.setCouponSn(couponSn);
			request.setEntity(entity);
			request.initEntity();
			request.setLoadingDialog(true);
			request.setOnReceiveDataListener(new OnReceiveDataListener() {
				@Override
				public void onReceive(Object... object) {
					// The first callback argument is read as a WResult; its message is toasted and
					// the screen stays open.
					WResult result = (WResult) object[0];
					ToastUtil.showShort(getActivity(), result.getMessage());
				}
			});
			request.post();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down resets the counter to 0 and each pull-up adds one, so three pull-ups after a
		// reset give page 3; the field itself starts at 1.
		page = 0;
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		page ++;
	}
}
