/*
 * Shows the current user's coupons in a pull-to-refresh list, lets the user pick one by tapping a
 * row, and sends the picked coupon's id in a use request when the use button is tapped. onCreate
 * builds the views before the first fetch, and both pull directions run the same fetch again. The
 * chosen id lives in couponSn: onItemClick writes it and onClick reads it. The list callback swaps
 * the adapter's data and hides or shows the empty-state text.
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
 * @ClassName: GetCouponActivity
 * @Description:获取优惠劵
 */
public class GetCouponActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private ImageView iv_back;
	private TextView tv_no_data;
	private TextView tv_use;
	private PullToRefreshListView lv_coupon;
	private CouponAdapter mAdapter;
	/**
	 * The adapter is given this list at start; the fetch callback later replaces the reference and
	 * hands the new list to the adapter, so the two stay the same object.
	 */
	private List<Coupon> couponList = new ArrayList<Coupon>();
	private int page = 1;
	private int fetchSize = 10;
	/**
	 * Starts empty, so tapping use before choosing a row only shows a toast.
	 */
	private String couponSn = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_coupon);
		getIntentData();
		initView();
		// The views must exist first, because the fetch callback writes to the adapter, the list
		// and the empty-state text.
		getMyCouponList();
	}

	private void getIntentData() {
	}

	private void initView() {
		tv_no_data = (TextView) findViewById(R.id.tv_no_data);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_use = (TextView) findViewById(R.id.tv_use);
		tv_use.setOnClickListener(this);
		lv_coupon = (PullToRefreshListView) findViewById(R.id.lv_coupon);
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The click position is shifted down by one to index the adapter's data: tapping the first
		// coupon row arrives as position 1 and selects item 0.
		mAdapter.setChooseItem(position - 1);
		// Stores the coupon's id, and useCoupon sends it as the coupon's serial number.
		couponSn = mAdapter.getItem(position - 1).getId();

	}

	private void getMyCouponList() {
		MyCouponListRequest request = new MyCouponListRequest(getActivity());
		WEntity entity = new WEntity();
		entity.setUserId(AppConfig.getUser(getActivity()).getId());
		request.setEntity(entity);

		request.setLoadingDialog(true);
		request.initEntity();

		request.setOnReceiveDataListener(new OnReceiveDataListener() {

			@Override
			public void onReceive(Object... object) {
				// The first callback argument is taken to be the raw coupon list; it is converted
				// to Coupon rows before display.
				List<EcmCoupon> data = (List<EcmCoupon>) object[0];
				if (data.size() != 0) {
					couponList = Coupon.convertToCoupon(data);
					mAdapter.setData(couponList);
					// Setting the adapter again makes the list rebind to the new data.
					lv_coupon.setAdapter(mAdapter);
					tv_no_data.setVisibility(View.GONE);
				} else {
					ToastUtil.showShort(getActivity(), "您现在还没有优惠劵!");
					tv_no_data.setVisibility(View.VISIBLE);
					// Clears the list the adapter currently holds, so rows from an earlier fetch
					// disappear when the server returns none.
					couponList.clear();
					mAdapter.notifyDataSetChanged();
				}
				// Runs in both branches, so the refresh indicator stops whether or not coupons
				// came back.
				lv_coupon.onRefreshComplete();
			}
		});
		request.post();
	}

	private void useCoupon(String couponSn) {
		// An empty id means no row has been chosen yet, and no request is sent.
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
					// The server's message is shown whatever the result, and the list is not
					// refetched afterwards.
					ToastUtil.showShort(getActivity(), result.getMessage());
				}
			});
			request.post();
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pulling down resets page to 0 before fetching.
		page = 0;
		getMyCouponList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pulling up increments page, so for example page 1 becomes 2 before the fetch.
		page++;
		getMyCouponList();
	}

}
