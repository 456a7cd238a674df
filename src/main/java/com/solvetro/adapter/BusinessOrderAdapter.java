/*
 * Lists orders on the seller side. Each row shows the first product's image and title, the price
 * and count totals across all of the order's products, and one action panel chosen by the order
 * state. setData appends, so successive pages accumulate until clearData empties the list. Each
 * action button carries its order id in its tag. onClick turns the tapped button into a status
 * code, and UpdateOrderStatus posts that code. When the request's listener fires, the adapter only
 * notifies onOrderChangeListener; it leaves its own rows as they are.
 */
package com.solvetro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvetro.R;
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

public class BusinessOrderAdapter extends BaseAdapter implements
		View.OnClickListener {
	private List<Order> data = new ArrayList<Order>();
	private LayoutInflater mInflater;
	private Activity mContext;
	private ExternalPartner alipay;
	private OnOrderChangeListener onOrderChangeListener;
	private AliPayCallBack aliPayCallBack;

	/**
	 * Leaves the context, inflater and payment helper unset, so getView and UpdateOrderStatus need
	 * the Activity constructor.
	 */
	public BusinessOrderAdapter() {
	}

	/**
	 * The payment helper is bound to the same activity that hosts the list.
	 */
	public BusinessOrderAdapter(Activity context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		alipay = new ExternalPartner(context);
	}

	public void setAliPayCallBack(AliPayCallBack aliPayCallBack) {
		this.aliPayCallBack = aliPayCallBack;
	}

	public void setOnOrderChangeListener(
			OnOrderChangeListener onOrderChangeListener) {
		this.onOrderChangeListener = onOrderChangeListener;
	}

	/**
	 * Empties the list without refreshing the view; the caller must call notifyDataSetChanged.
	 */
	public void clearData() {
		data.clear();
	}

	/**
	 * Appends instead of replacing: a page of 10 orders followed by another page of 10 gives 20
	 * rows.
	 */
	public void setData(List<Order> data) {
		this.data.addAll(data);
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
		// Every row reports id 0.
		return 0;
	}

	private class ViewHolder {
		private LinearLayout ll_wait_deal;
		private LinearLayout ll_wait_send;
		private LinearLayout ll_sended;
		private LinearLayout ll_complete;

		private Button btn_deal;
		private Button btn_send;
		private Button btn_complete;
		private Button btn_del_order;

		private ImageView iv_image;
		private TextView tv_name;
		private TextView tv_price;
		private TextView tv_count;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.template_business_order_item, null);
			viewHolder.ll_wait_deal = (LinearLayout) convertView
					.findViewById(R.id.ll_wait_deal);
			viewHolder.ll_wait_send = (LinearLayout) convertView
					.findViewById(R.id.ll_wait_send);
			viewHolder.ll_sended = (LinearLayout) convertView
					.findViewById(R.id.ll_sended);
			viewHolder.ll_complete = (LinearLayout) convertView
					.findViewById(R.id.ll_complete);
			viewHolder.btn_deal = (Button) convertView
					.findViewById(R.id.btn_deal);
			viewHolder.btn_send = (Button) convertView
					.findViewById(R.id.btn_send);
			viewHolder.btn_complete = (Button) convertView
					.findViewById(R.id.btn_complete);
			viewHolder.btn_del_order = (Button) convertView
					.findViewById(R.id.btn_del_order);
			viewHolder.iv_image = (ImageView) convertView
					.findViewById(R.id.iv_image);
			viewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_price);
			viewHolder.tv_count = (TextView) convertView
					.findViewById(R.id.tv_count);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Each of the four known states shows exactly one panel and hides the other three. An
		// order in any other state matches no branch, so the row keeps the panel visibility its
		// recycled view last had.
		if (this.data.get(position).getOrderState() == Order.STATE_WAIT_DEAL_BUSINESS) {
			viewHolder.ll_sended.setVisibility(View.GONE);
			viewHolder.ll_wait_deal.setVisibility(View.VISIBLE);
			viewHolder.ll_wait_send.setVisibility(View.GONE);
			viewHolder.ll_complete.setVisibility(View.GONE);
			// The order id stored in the tag is read back as a String in onClick.
			viewHolder.btn_deal.setTag(this.data.get(position).getOrderId());
			viewHolder.btn_deal.setOnClickListener(this);
		} else if (this.data.get(position).getOrderState() == Order.STATE_WAIT_SEND_BUSINESS) {
			viewHolder.ll_sended.setVisibility(View.GONE);
			viewHolder.ll_wait_deal.setVisibility(View.GONE);
			viewHolder.ll_wait_send.setVisibility(View.VISIBLE);
			viewHolder.ll_complete.setVisibility(View.GONE);
			viewHolder.btn_send.setTag(this.data.get(position).getOrderId());
			viewHolder.btn_send.setOnClickListener(this);
		} else if (this.data.get(position).getOrderState() == Order.STATE_SENDED_BUSINESS) {
			viewHolder.ll_sended.setVisibility(View.VISIBLE);
			viewHolder.ll_wait_deal.setVisibility(View.GONE);
			viewHolder.ll_wait_send.setVisibility(View.GONE);
			viewHolder.ll_complete.setVisibility(View.GONE);
			viewHolder.btn_complete.setTag(this.data.get(position).getOrderId());
			viewHolder.btn_complete.setOnClickListener(this);
		} else if (this.data.get(position).getOrderState() == Order.STATE_COMPLETE_BUSINESS) {
			viewHolder.ll_sended.setVisibility(View.GONE);
			viewHolder.ll_wait_deal.setVisibility(View.GONE);
			viewHolder.ll_wait_send.setVisibility(View.GONE);
			viewHolder.ll_complete.setVisibility(View.VISIBLE);
			viewHolder.btn_del_order.setTag(this.data.get(position)
					.getOrderId());
			viewHolder.btn_del_order.setOnClickListener(this);
		}
		// An order with an empty product list skips the image and text, so those views keep
		// whatever the recycled row last showed.
		if (this.data.get(position).getProductList().size() > 0) {
			// An empty image path clears the image (and any load still pending for a recycled
			// row); otherwise the relative path is appended to the fixed shop host.
			if (!this.data.get(position).getProductList().get(0)
					.getProductImageUrl().equals(""))
				AppConfig
						.getImageLoader(mContext)
						.displayImage(
								"http://www.shop.example/"
										+ this.data.get(position)
												.getProductList().get(0)
												.getProductImageUrl(),
								viewHolder.iv_image);
			else
				AppConfig.getImageLoader(mContext).displayImage(null,
						viewHolder.iv_image);

			viewHolder.tv_name.setText(this.data.get(position)
					.getProductList().get(0).getTitle());
			// Price and count are totals over the whole product list, not just the first item. The
			// count is passed through String.valueOf because setText with an int would treat it as
			// a resource id.
			viewHolder.tv_price.setText(Product.getTotalPrice(this.data.get(
					position).getProductList()));
			viewHolder.tv_count.setText(String.valueOf(Product
					.getTotalCount(this.data.get(position).getProductList())));
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// All four buttons carry a String order id in their tag, so this cast holds for each case.
		String orderId = (String) v.getTag();
		switch (v.getId()) {
		case R.id.btn_deal:
			UpdateOrderStatus(orderId,
					String.valueOf(Order.STATE_WAIT_PAY));
			break;
		case R.id.btn_send:
			UpdateOrderStatus(orderId,
					String.valueOf(Order.STATE_SENDED_BUSINESS));
			break;
		case R.id.btn_complete:
			UpdateOrderStatus(orderId,
					String.valueOf(Order.STATE_DEL_ORDER));
			break;
		case R.id.btn_del_order:
			UpdateOrderStatus(orderId, String.valueOf(Order.STATE_DEL_ORDER));
			break;
		default:
			break;
		}
	}

	/**
	 * The status code travels in the entity's mode field, and a loading dialog shows while the
	 * request is in flight.
	 */
	private void UpdateOrderStatus(String orderId, String status) {
		UpdateOrderStatusRequest request = new UpdateOrderStatusRequest(mContext);
		WEntity entity = new WEntity();
		entity.setOrderId(orderId);
		entity.setMode(status);
		request.setEntity(entity);
		request.initEntity();
		request.setLoadingDialog(true);
		request.setOnReceiveDataListener(new OnReceiveDataListener() {
			@Override
			public void onReceive(Object... object) {
				// The null check makes the change listener optional.
				if (onOrderChangeListener != null)
					onOrderChangeListener.onOrderStateChange();
			}
		});
		request.post();
	}

}
