/*
 * Shows one status-filtered list of orders, loaded page by page into a pull-to-refresh list.
 * Pulling down, a successful payment and an order change reported by the adapter all reset the
 * page to 1 and fetch again, while pulling up fetches the next page. The page field is shared by
 * the gestures and the response callback. The callback reads it to decide whether to clear the
 * adapter before handing it the converted orders. Tapping a row opens the detail screen for that
 * order id.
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
import com.solvetro.adapter.OrderAdapter;
import com.solvetro.alipay.AliPayCallBack;
import com.solvetro.bean.EcmOrderList;
import com.solvetro.bean.Order;
import com.solvetro.listener.OnOrderChangeListener;
import com.solvetro.listener.OnReceiveDataListener;
import com.solvetro.model.WEntity;
import com.solvetro.request.OrderListRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * This silences the lint check that a fragment keeps a public no-argument constructor; the only
 * constructor here takes the status.
 */
@SuppressLint("ValidFragment")
public class OrderFragment extends Fragment 
implements PullToRefreshBase.OnRefreshListener2<ListView>,
 AdapterView.OnItemClickListener,AliPayCallBack,OnOrderChangeListener{

	private PullToRefreshListView lv_order;
	private OrderAdapter mAdapter;
	private List<Order> orderList=new ArrayList<Order>();
	
	/**
	 * The server filters the list by this status. Only the constructor sets it.
	 */
	private int status=0;
	
	/**
	 * Pages start at 1, and page 1 also tells the response handler to clear the old rows first.
	 */
	private int page=1;//请求第几页数据
	private int fetchSize=10;//每页的数据大小
	
	private LayoutInflater mInflater;
	private View contentView;
	
	public OrderFragment(int status){
		super();
		this.status=status;
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater=inflater;
		contentView=mInflater.inflate(R.layout.fragment_order, null);
		
		initView();
		
		return contentView;
	}
	
	private void initView(){
		lv_order=(PullToRefreshListView)contentView.findViewById(R.id.lv_order);
		// BOTH mode lets either pull direction fire: pulling down calls onPullDownToRefresh and
		// pulling up calls onPullUpToRefresh.
		lv_order.setMode(PullToRefreshBase.Mode.BOTH);//支持上拉和下拉
		lv_order.setOnRefreshListener(this);
		lv_order.setOnItemClickListener(this);
		mAdapter=new OrderAdapter(getActivity());
		
		lv_order.setAdapter(mAdapter);
		
		// The page is reset before the first load so the response replaces rather than follows any
		// earlier rows.
		page=1;
		getOrderList();
		
	
	}
	/**
	 * 获取订单列表
	 */
	public void getOrderList(){
		// The request entity comes from the current status, page and fetch size, with store id "0"
		// and evaluation status 0 fixed. The reply arrives later in onReceive.
		OrderListRequest request=new OrderListRequest(getActivity());
		WEntity entity=new WEntity();
		entity.setStatus(this.status);
		entity.setPage(page);
		entity.setFetchSize(fetchSize);
		entity.setStoreId("0");
		entity.setEvaluationStatus(0);
		request.setEntity(entity);
		request.initEntity();
		request.setOnReceiveDataListener(new OnReceiveDataListener() {
			
			@SuppressWarnings("unchecked")
			@Override
			public void onReceive(Object... data) {
				// The first value is cast without a check to a list of EcmOrderList.
				List<EcmOrderList> list=(List<EcmOrderList>)data[0];
				// Page 1 covers the first load, a pull-down and the resets after payment or an
				// order change, and for it the adapter is cleared. For page 2 and later it is not
				// cleared.
				if(page==1){
					//下拉刷新的话，重设数据
					mAdapter.clearData();
				}
				orderList=Order.convertToOrderList(list);
				// Both listeners are set again on every reply, so pay and order-change callbacks
				// from adapter rows come back to this fragment.
				mAdapter.setAliPayCallBack(OrderFragment.this);
				mAdapter.setOnOrderChangeListener(OrderFragment.this);
				mAdapter.setData(orderList);
				mAdapter.notifyDataSetChanged();
				// This stops the indicator started by a pull gesture or by setRefreshing(true).
				lv_order.onRefreshComplete();
			}
		});
		request.post();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page=1;
		getOrderList();
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// For example, after page 1 is shown a pull-up asks for page 2, still with fetchSize 10.
		page++;
		getOrderList();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle=new Bundle();
		// The click position is reduced by one before the adapter lookup, so row position 1 reads
		// adapter item 0.
		bundle.putString("orderId", mAdapter.getItem(position-1).getOrderId());
		Intent intent=new Intent(getActivity(),OrderDetailActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
		
	}


	@Override
	public void onPaySuccess() {
		// 支付成功
		ToastUtil.showShort(getActivity(), "支付成功...");
		page=1;
		getOrderList();
		// This shows the refresh indicator while the reload runs; the response callback clears it
		// with onRefreshComplete.
		lv_order.setRefreshing(true);
	}


	@Override
	public void onPayFail() {
		
		ToastUtil.showShort(getActivity(), "支付失败");
	}


	@Override
	public void onOrderStateChange() {
		// This reloads from page 1 so the changed order shows its new state.
		page=1;
		getOrderList();
		lv_order.setRefreshing(true);
	}
	
	
}
