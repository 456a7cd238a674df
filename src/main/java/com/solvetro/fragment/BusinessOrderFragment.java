/*
 * Shows orders of one status for the current store in a pull-to-refresh list, fetched page by
 * page. initView loads page 1, pulling down resets to page 1 and pulling up asks for the next
 * page. An order change reported by the adapter also reloads page 1. Each response reads the
 * shared page field: a page 1 reply clears the adapter before the converted orders are handed
 * over. The adapter is given this fragment as its payment and order-change callback on every
 * reply.
 */
package com.solvetro.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solmetia.afinal.utils.ToastUtil;
import com.solvetro.R;
import com.solvetro.activity.OrderDetailActivity;
import com.solvetro.adapter.BusinessOrderAdapter;
import com.solvetro.alipay.AliPayCallBack;
import com.solvetro.app.AppConfig;
import com.solvetro.bean.EcmOrderList;
import com.solvetro.bean.Order;
import com.solvetro.listener.OnOrderChangeListener;
import com.solvetro.listener.OnReceiveDataListener;
import com.solvetro.model.WEntity;
import com.solvetro.request.OrderListRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单fragment
 */
@SuppressLint("ValidFragment")
public class BusinessOrderFragment extends Fragment implements
		PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, AliPayCallBack,
		OnOrderChangeListener {

	private View contentView;
	private PullToRefreshListView lv_order;
	private BusinessOrderAdapter mAdapter;
	private LayoutInflater mInflater;
	private List<Order> orderList = new ArrayList<Order>();
	/**
	 * Order status sent with every request, fixed by the constructor.
	 */
	private int status = 0;
	/**
	 * Current page, starting at 1; fetchSize orders are asked for per page.
	 */
	private int page = 1;
	private int fetchSize = 10;

	public BusinessOrderFragment(int status) {
		super();
		this.status = status;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		contentView = mInflater.inflate(R.layout.fragment_order, null);
		initView();

		return contentView;
	}

	private void initView() {
		this.lv_order = (PullToRefreshListView) contentView
				.findViewById(R.id.lv_order);
		// BOTH enables pull down for reloading from page 1 and pull up for the next page.
		this.lv_order.setMode(PullToRefreshBase.Mode.BOTH);
		this.lv_order.setOnRefreshListener(this);
		this.lv_order.setOnItemClickListener(this);

		mAdapter = new BusinessOrderAdapter(this.getActivity());
		lv_order.setAdapter(mAdapter);

		page = 1;
		getOrderList();
	}

	private void getOrderList() {
		OrderListRequest request = new OrderListRequest(getActivity());
		WEntity entity = new WEntity();
		entity.setStatus(status);
		entity.setPage(page);
		entity.setFetchSize(fetchSize);
		entity.setEvaluationStatus(0);
		// Requires AppConfig.store to be set before the first load.
		entity.setStoreId(String.valueOf(AppConfig.store.getStoreId()));

		request.setEntity(entity);
		request.initEntity();

		request.setOnReceiveDataListener(new OnReceiveDataListener() {

			@Override
			public void onReceive(Object... object) {
				List<EcmOrderList> list = (List<EcmOrderList>) object[0];
				// The page value is read when the reply arrives, and only a page 1 reply empties
				// the adapter first.
				if (page == 1)
					mAdapter.clearData();
				orderList = Order.convertToOrderList(list);

				mAdapter.setAliPayCallBack(BusinessOrderFragment.this);
				mAdapter.setOnOrderChangeListener(BusinessOrderFragment.this);
				mAdapter.setData(orderList);
				mAdapter.notifyDataSetChanged();
				// Ends the indicator started by either pull direction or by onOrderStateChange.
				lv_order.onRefreshComplete();
			}
		});
		request.post();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;
		getOrderList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		page++;
		getOrderList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// The click position counts the list's header row, so position 1 maps to adapter item 0.
		bundle.putString("orderId", mAdapter.getItem(position - 1).getOrderId());
		Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onPaySuccess() {
		ToastUtil.showShort(getActivity(), "支付成功...");
	}

	@Override
	public void onPayFail() {
		ToastUtil.showShort(getActivity(), "支付失败");
	}

	@Override
	public void onOrderStateChange() {
		// Reloads from page 1 and shows the refresh indicator until the reply calls
		// onRefreshComplete.
		page = 1;
		getOrderList();
		lv_order.setRefreshing(true);
	}
}
