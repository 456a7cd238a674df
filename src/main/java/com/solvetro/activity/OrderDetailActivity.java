/*
 * Shows one order's details and lets the user cancel it or go on to comment on it. onCreate binds
 * the views, reads the "orderId" extra, then posts a detail request. getIntentData must run before
 * getOrderDetail, or the request goes out with the empty default id. The detail callback fills the
 * product list and text views from the returned order. Cancel posts a status update with mode 0
 * and closes the screen once it answers, and the stored order id feeds both requests and the
 * comment screen's bundle.
 */
package com.solvetro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solmetia.afinal.app.BaseActivity;
import com.solmetia.afinal.utils.DateUtil;
import com.solvetro.R;
import com.solvetro.adapter.CollectAdapter;
import com.solvetro.bean.EcmOrder;
import com.solvetro.bean.EcmOrderExtm;
import com.solvetro.bean.EcmOrderGoods;
import com.solvetro.bean.Product;
import com.solvetro.listener.OnReceiveDataListener;
import com.solvetro.model.WEntity;
import com.solvetro.request.OrderDetailRequest;
import com.solvetro.request.UpdateOrderStatusRequest;
import com.solvetro.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

/** 
 * @ClassName: OrderDetailActivity 
 * @Description: 订单详情
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

	private MyListView lv_product;
	private CollectAdapter mAdapter;
	private Button btn_cancel_order;
	private Button btn_comment_order;
	private TextView tv_address, tv_payType, tv_order_sn, tv_time;
	
	private String orderId = "";
	private List<Product> productList = new ArrayList<Product>();
	private String orderSn = "", address = "", paymentName = "", phone = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		initView();
		getIntentData();
		getOrderDetail(orderId);
	}
	
	private void getIntentData(){
		// getExtras() returns null when the starting intent carries no extras, so this line then
		// throws a NullPointerException.
		orderId = this.getIntent().getExtras().getString("orderId");
	}

	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_payType = (TextView) findViewById(R.id.tv_payType);
		tv_order_sn = (TextView) findViewById(R.id.tv_order_sn);
		tv_time = (TextView) findViewById(R.id.tv_time);
		lv_product = (MyListView) findViewById(R.id.lv_product);
		btn_cancel_order = (Button) findViewById(R.id.btn_cancel_order);
		btn_cancel_order.setOnClickListener(this);
		btn_comment_order = (Button) findViewById(R.id.btn_comment_order);
		btn_comment_order.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;
		case R.id.btn_comment_order:
			// Passes the order id under the same "orderId" key that this screen itself reads.
			Bundle bundle = new Bundle();
			bundle.putString("orderId", orderId);
			gotoActivity(CommentActivity.class, bundle);
			break;
		case R.id.btn_cancel_order:
			// mode 0 cancels the order
			UpdateOrderStatus(orderId, String.valueOf(0));
			break;
		default:
			break;
		}
	}
	
	private void getOrderDetail(String orderId) {
		OrderDetailRequest request = new OrderDetailRequest(getActivity());
		WEntity entity = new WEntity();
		entity.setOrderId(orderId);
		request.setEntity(entity);
		request.setLoadingDialog(true);
		request.initEntity();
		request.setOnReceiveDataListener(new OnReceiveDataListener() {
			
			@Override
			public void onReceive(Object... object) {
				// Only the first callback argument is read, cast to EcmOrder.
				EcmOrder order = (EcmOrder) object[0];
				List<EcmOrderGoods> goodsList = order.getEcmOrderGoodsList();
				// Only the first address entry is shown; an empty list makes get(0) throw
				// IndexOutOfBoundsException.
				EcmOrderExtm address = order.getEcmOrderExtmList().get(0);
				// A new adapter is built on every response and replaces any adapter already set on
				// the list.
				mAdapter = new CollectAdapter(getActivity());						
				productList = Product.convertToOrderProductList(goodsList);
				mAdapter.setData(productList);
				lv_product.setAdapter(mAdapter);
				// Region and address are joined with no separator, then six spaces set the phone
				// number apart.
				tv_address.setText(address.getRegionName() + address.getAddress() + "      " + address.getPhoneTel());
				tv_payType.setText(order.getPaymentName());
				// Shows only the date part of the order's add time, in DateUtil's year-month-day
				// format.
				tv_time.setText(DateUtil.getStringByFormat(order.getAddTime(), DateUtil.dateFormatYMD));
				tv_order_sn.setText(order.getOrderSn());
				
			}
		});
		request.post();
	}
	
	private void UpdateOrderStatus(String orderId, String status) {
		UpdateOrderStatusRequest request = new UpdateOrderStatusRequest(getActivity());
		WEntity entity = new WEntity();
		entity.setOrderId(orderId);
		entity.setMode(status);
		request.setEntity(entity);
		request.initEntity();
		request.setLoadingDialog(true);
		request.setOnReceiveDataListener(new OnReceiveDataListener() {
			
			@Override
			public void onReceive(Object... object) {
				// Closes the screen on any response without reloading the detail, so the cancelled
				// state is never displayed here.
				finish();
				
			}
		});
		request.post();
	}

}
