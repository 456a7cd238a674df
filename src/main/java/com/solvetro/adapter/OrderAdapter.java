/*
 * Renders a list of orders, one row per order, with a button panel chosen by the order's state
 * code and a summary of the order's first product plus totals over all its products. Every row
 * button uses this adapter as its click listener. onClick dispatches on the view id and reads the
 * row position back from the button's tag to find the order. Each button either starts another
 * activity, launches an Alipay payment through the shared ExternalPartner, or posts a status
 * change. The reply to a status change is only passed on to the OnOrderChangeListener; the adapter
 * does not update its own list.
 */
package com.solvetro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.activity.CommentActivity;
import com.solvetro.activity.LogisticsInfoActivity;
import com.solvetro.alipay.AliPayCallBack;
import com.solvetro.alipay.ExternalPartner;
import com.solvetro.app.AppConfig;
import com.solvetro.bean.Order;
import com.solvetro.bean.Product;
import com.solvetro.listener.OnOrderChangeListener;
import com.solvetro.listener.OnReceiveDataListener;
import com.solvetro.model.WEntity;
import com.solvetro.request.UpdateOrderStatusRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单Adapter
 */
public class OrderAdapter extends BaseAdapter implements View.OnClickListener {
	
	/**
	 * Orders in display order. Positions stored in button tags index into this list, so it must
	 * not change between rendering and a click unless the list is redrawn.
	 */
	private List<Order> data = new ArrayList<Order>();
	private LayoutInflater mInflater;
	/**
	 * Kept as an Activity rather than a plain Context because clicks start activities from it and
	 * the payment helper is built from it.
	 */
	private Activity mContext;
	private ExternalPartner alipay;
	private AliPayCallBack aliPayCallBack;
	private OnOrderChangeListener onOrderChangeListener;

	
	/**
	 * Leaves the inflater and payment helper unset, so getView and the pay button need the
	 * Activity constructor.
	 */
	public OrderAdapter() {
		
	}
	
	public OrderAdapter(Activity context){
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		alipay = new ExternalPartner(context);
	}
	
	/**
	 * Until this callback is set, a tap on the pay button does nothing.
	 */
	public void setAliPayCallBack(AliPayCallBack aliPayCallBack){
		this.aliPayCallBack = aliPayCallBack;
	}
	
	/**
	 * Notified after every status reply, so it can refetch orders.
	 */
	public void setOnOrderChangeListener(OnOrderChangeListener onOrderChangeListener) {
		this.onOrderChangeListener = onOrderChangeListener;
	}
	
	public void clearData(){
		data.clear();
	}
	
	/**
	 * Appends rather than replaces, so call clearData first to show a fresh list. Call
	 * notifyDataSetChanged afterwards, since neither method does.
	 */
	public void setData(List<Order> list){
		data.addAll(list);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Order getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled: the holder caches each child view once per inflated row and lives in
		// the row's tag.
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.template_order_item,null);
			
			viewHolder.ll_wait_pay = (LinearLayout)convertView.findViewById(R.id.ll_wait_pay);
			viewHolder.ll_wait_sure = (LinearLayout)convertView.findViewById(R.id.ll_sure_order);
			viewHolder.ll_wait_comment = (LinearLayout)convertView.findViewById(R.id.ll_wait_comment);
			viewHolder.ll_cancel_comment = (LinearLayout)convertView.findViewById(R.id.ll_cancel_comment);
			
			viewHolder.btn_check_logistics = (Button)convertView.findViewById(R.id.btn_check_logistics_info);
			viewHolder.btn_comment = (Button)convertView.findViewById(R.id.btn_comment);
			viewHolder.btn_pay = (Button)convertView.findViewById(R.id.btn_pay);
			viewHolder.btn_sure_accept = (Button)convertView.findViewById(R.id.btn_sure_accept);
			viewHolder.btn_del_order = (Button) convertView.findViewById(R.id.btn_del_order);
			viewHolder.btn_cancel_order = (Button) convertView.findViewById(R.id.btn_cancel_order);
			viewHolder.btn_cancel_order2 = (Button) convertView.findViewById(R.id.btn_cancel_order2);
			
			viewHolder.iv_image = (ImageView)convertView.findViewById(R.id.iv_image);
			viewHolder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
			viewHolder.tv_price = (TextView)convertView.findViewById(R.id.tv_price);
			viewHolder.tv_count = (TextView)convertView.findViewById(R.id.tv_count);

			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		//订单状态
		switch (data.get(position).getOrderState()) {
		// Every branch sets all four panels because a recycled row may still show the panel of the
		// order it held before. For example, a row reused for a state-30 order hides the pay panel
		// and shows only the confirm panel. Codes other than 11, 30 and 40 fall to the last panel.
		case 11:
			//待付款
			viewHolder.ll_wait_pay.setVisibility(View.VISIBLE);
			viewHolder.ll_wait_sure.setVisibility(View.GONE);
			viewHolder.ll_wait_comment.setVisibility(View.GONE);
			viewHolder.ll_cancel_comment.setVisibility(View.GONE);
			
			//设置监听
			viewHolder.btn_pay.setTag(position);
			// The position is stored on the button itself because onClick receives only the view.
			viewHolder.btn_pay.setOnClickListener(this);
			
			//设置监听
			viewHolder.btn_cancel_order.setTag(position);
			viewHolder.btn_cancel_order.setOnClickListener(this);
			break;
		case 30:
			//待收货
			viewHolder.ll_wait_pay.setVisibility(View.GONE);
			viewHolder.ll_wait_sure.setVisibility(View.VISIBLE);
			viewHolder.ll_wait_comment.setVisibility(View.GONE);
			viewHolder.ll_cancel_comment.setVisibility(View.GONE);
			
			
			//设置监听
			viewHolder.btn_check_logistics.setTag(position);
			viewHolder.btn_check_logistics.setOnClickListener(this);
			
			//设置监听
			viewHolder.btn_sure_accept.setTag(position);
			viewHolder.btn_sure_accept.setOnClickListener(this);
			break;
		
		case 40:
			//待评价
			viewHolder.ll_wait_pay.setVisibility(View.GONE);
			viewHolder.ll_wait_sure.setVisibility(View.GONE);
			viewHolder.ll_wait_comment.setVisibility(View.VISIBLE);
			viewHolder.ll_cancel_comment.setVisibility(View.GONE);
			
			
			//设置监听
			viewHolder.btn_comment.setTag(position);
			viewHolder.btn_comment.setOnClickListener(this);
			
			//设置监听
			viewHolder.btn_del_order.setTag(position);
			viewHolder.btn_del_order.setOnClickListener(this);
			
			break;
		default:
			//已取消
			viewHolder.ll_wait_pay.setVisibility(View.GONE);
			viewHolder.ll_wait_sure.setVisibility(View.GONE);
			viewHolder.ll_wait_comment.setVisibility(View.GONE);
			viewHolder.ll_cancel_comment.setVisibility(View.VISIBLE);
			
			//设置监听
			viewHolder.btn_cancel_order2.setTag(position);
			viewHolder.btn_cancel_order2.setOnClickListener(this);
			break;
		}
		
		
		//判断是图片Url是否为空
		if(data.get(position).getProductList().size()>0){
			// The stored path is relative and is joined to the shop host. An empty path clears
			// the image (and any load still pending for a recycled row).
			if(!data.get(position).getProductList().get(0).getProductImageUrl().equals(""))AppConfig.getImageLoader(mContext).displayImage(("http://www.shop.example/" + data.get(position).getProductList().get(0).getProductImageUrl()), viewHolder.iv_image);
			else AppConfig.getImageLoader(mContext).displayImage(null, viewHolder.iv_image);
			
			// Image and name come from the first product only. An order with no products skips
			// this whole block and leaves these views untouched.
			viewHolder.tv_name.setText(data.get(position).getProductList().get(0).getTitle());
			
			// Price and count are totals over the order's whole product list.
			viewHolder.tv_price.setText(Product.getTotalPrice(data.get(position).getProductList()));
			
			viewHolder.tv_count.setText(String.valueOf(Product.getTotalCount(data.get(position).getProductList())));
		}
		
		return convertView;
	}
	
	private class ViewHolder{
		private LinearLayout ll_wait_pay;
		private LinearLayout ll_wait_sure;
		private LinearLayout ll_wait_comment;
		private LinearLayout ll_cancel_comment;
		
		private Button btn_pay;
		private Button btn_sure_accept;
		private Button btn_check_logistics;
		private Button btn_comment;
		private Button btn_del_order;
		private Button btn_cancel_order;
		private Button btn_cancel_order2;
		private ImageView iv_image;
		private TextView tv_name;
		private TextView tv_price;
		private TextView tv_count;
	}

	@Override
	public void onClick(View v) {
		// One listener serves all buttons, so the view id picks the action and getTag supplies the
		// row position set in getView.
		switch (v.getId()) {
		case R.id.btn_pay:
			//申请支出宝付款
			int postion1;
			postion1 = (Integer)v.getTag();
			// The order serial number serves as the payment body, subject and out trade number.
			// The price is the total over the order's products.
			if(aliPayCallBack != null){
				alipay.setCallBack(aliPayCallBack);
				alipay.setBody(data.get(postion1).getOrderSn());
				alipay.setPrice(Product.getTotalPrice(data.get(postion1).getProductList()));
				alipay.setOutTradeNo(data.get(postion1).getOrderSn());
				alipay.setSubject(data.get(postion1).getOrderSn());
				alipay.pay();
			}
			
			break;
		case R.id.btn_cancel_order:
			//取消订单
			String orderId;
			int position2;
			position2 = (Integer)v.getTag();
			orderId = data.get(position2).getOrderId();
			// Both cancel buttons and the delete button post mode "0" for the order, so all three
			// send the same request.
			UpdateOrderStatus(orderId,String.valueOf(0));
			break;
		case R.id.btn_cancel_order2:
			//取消订单
			String orderId1;
			int position1;
			position1 = (Integer)v.getTag();
			orderId1 = data.get(position1).getOrderId();
			UpdateOrderStatus(orderId1,String.valueOf(0));
			break;
		case R.id.btn_del_order:
			//取消订单
			String orderId2;
			int position;
			position = (Integer)v.getTag();
			orderId2 = data.get(position).getOrderId();
			UpdateOrderStatus(orderId2,String.valueOf(0));
			break;
		case R.id.btn_check_logistics_info:
			//查看物流信息
			Intent intent = new Intent(mContext,LogisticsInfoActivity.class);
			// No order data is passed; the logistics screen receives an intent without extras.
			mContext.startActivity(intent);
			break;
		case R.id.btn_sure_accept:
			//确认收货
			String orderId3;
			int postion;
			postion = (Integer)v.getTag();
			orderId3 = data.get(postion).getOrderId();
			// Confirming receipt posts mode "40", the same code that getView renders with the
			// comment panel once the list is reloaded.
			UpdateOrderStatus(orderId3,String.valueOf(40));
			break;
		case R.id.btn_comment:
			//进行评价
			String orderId4;
			int postion4;
			
			postion4 = (Integer)v.getTag();
			orderId4 = data.get(postion4).getOrderId();
			
			Intent intent1 = new Intent(mContext,CommentActivity.class);
			
			Bundle bundle = new Bundle();
			// The comment screen receives the order id under the key "orderId".
			bundle.putString("orderId", orderId4);
			
			intent1.putExtras(bundle);
			
			mContext.startActivity(intent1);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Posts a status change for one order. The order id and target mode go into a WEntity, which
	 * is attached before initEntity is called, and a loading dialog is requested for the request.
	 */
	private void UpdateOrderStatus(String orderId,String state){
		UpdateOrderStatusRequest request = new UpdateOrderStatusRequest(mContext);
		WEntity entity = new WEntity();
		entity.setOrderId(orderId);
		entity.setMode(state);
		request.setEntity(entity);
		request.initEntity();
		request.setLoadingDialog(true);
		request.setOnReceiveDataListener(new OnReceiveDataListener(){

			@Override
			public void onReceive(Object... object) {
				// The reply's content is ignored; only the change listener, when set, is notified.
				if(onOrderChangeListener != null) onOrderChangeListener.onOrderStateChange();
			}
			
		});
		request.post();
	}
	

}
