/*
 * Lists the signed-in user's coupons and lets one be picked by tapping a row. Pressing the use
 * button sends the picked coupon's id with UseCouponRequest. The list is fetched once in onCreate
 * and again on each pull down or pull up, and every fetch asks for the list by user id alone. Row
 * taps store the chosen id in couponSn, which the use button reads.
 */
package com.solvetro.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solmetia.afinal.app.BaseActivity;
import com.solmetia.afinal.utils.StrUtil;
import com.solmetia.afinal.utils.ToastUtil;
import com.solvetro.R;
import com.solvetro.adapter.CouponAdapter;
import com.solvetro.app.AppConfig;
import com.solvetro.bean.Coupon;
import com.solvetro.bean.EcmCoupon;
import com.solvetro.listener.OnReceiveDataListener;
import com.solvetro.model.WEntity;
import com.solvetro.model.WResult;
import com.solvetro.request.MyCouponListRequest;
import com.solvetro.request.UseCouponRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 我的优惠券列表
 */

public class MyCouponListActivity extends BaseActivity implements OnClickListener, OnItemClickListener, OnRefreshListener2<ListView>  {

	private ImageView iv_back;
	private TextView tv_use;
	private PullToRefreshListView lv_coupon; 
	private CouponAdapter mAdapter;
	private TextView tv_no_data;
	/**
	 * Replaced by a newly converted list on each non-empty reply.
	 */
	private List<Coupon> couponList = new ArrayList<Coupon>();
	private int page = 1;
	private int fetchSize = 10;
	/**
	 * Holds the chosen coupon id. It stays empty until a row is tapped, and useCoupon sends
	 * nothing while it is empty.
	 */
	private String couponSn = "";
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon);
		getIntentData();
		initView(); 
		// Loads at once, after initView has created the adapter and the empty label that the reply
		// writes to.
		getMyCouponList();
	}
	
	private void getIntentData(){
	}
	
	private void initView(){
		tv_no_data = (TextView) findViewById(R.id.tv_no_data);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_use = (TextView) findViewById(R.id.tv_use);
		tv_use.setOnClickListener(this);
		lv_coupon = (PullToRefreshListView) findViewById(R.id.lv_coupon);
		// BOTH allows pulling from either end; both directions reload the same list.
		lv_coupon.setMode(Mode.BOTH);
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
		// The list header takes position 0, so one is subtracted to get the adapter row. Both the
		// highlighted row and couponSn come from that row.
		mAdapter.setChooseItem(position-1);
		couponSn = mAdapter.getItem(position-1).getId();
	}
	
	private void getMyCouponList(){
		MyCouponListRequest request = new MyCouponListRequest(getActivity());
		WEntity entity = new WEntity();
		// Reads the stored user with no null check, so this screen expects a user to be stored.
		entity.setUserId(AppConfig.getUser(getActivity()).getId());
		request.setEntity(entity);
		request.setLoadingDialog(true);
		request.initEntity();
		request.setOnReceiveDataListener(new OnReceiveDataListener() {
			@Override
			public void onReceive(Object... object) {
				List<EcmCoupon> data = (List<EcmCoupon>) object[0];
				// A non-empty reply replaces the list and sets the adapter on the view again so it
				// redraws.
				if(data.size() != 0){
					couponList = Coupon.convertToCoupon(data);
					mAdapter.setData(couponList);
					lv_coupon.setAdapter(mAdapter);
					tv_no_data.setVisibility(View.GONE);
				}
				else{
					// An empty reply shows a toast and the empty label, then clears the current
					// list.
					ToastUtil.showShort(getActivity(), "您现在还没有优惠劵!");
					tv_no_data.setVisibility(View.VISIBLE);
					couponList.clear();
					mAdapter.notifyDataSetChanged();
				}
				// Ends the pull animation in both branches, including the first load, which did
				// not come from a pull.
				lv_coupon.onRefreshComplete();
			}
		});
		request.post();
	}
	
	private void useCoupon(String couponSn){
		// Nothing is sent until a row has been chosen; until then the button only shows a toast.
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
					WResult result = (WResult) object[0];
					// The server's message is shown whatever the outcome, and the list is not
					// reloaded.
					ToastUtil.showShort(getActivity(), result.getMessage());
				}
			});
			request.post();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 0;
		getMyCouponList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		page ++;
		getMyCouponList();
	} 
	
	
}
