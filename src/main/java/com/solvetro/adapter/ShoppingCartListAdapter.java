/*
 * Runs the shopping cart list. Each Product carries its own ticked state and quantity, and the
 * rows only show and change those fields. Ticking one box, ticking all boxes, and a quantity
 * change the server has confirmed each end in notifyCheckStateChange, so the screen can recompute
 * from getCheckedProducts. The quantity buttons do not change the product right away: updateCount
 * sends the new value, and the product changes only in the reply listener.
 */
package com.solvetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.app.AppConfig;
import com.solvetro.bean.Product;
import com.solvetro.listener.OnReceiveDataListener;
import com.solvetro.model.WEntity;
import com.solvetro.request.UpdateShoppingCartProCountRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车列表Adapter: each row can be ticked, and its quantity changed with plus and minus.
 * Ticking and quantity changes are reported through onProductCheckStateChangeListener so the
 * total can be recomputed.
 */
public class ShoppingCartListAdapter extends BaseAdapter {
	private List<Product> data = new ArrayList<Product>();
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * May stay null, in which case notifyCheckStateChange reports nothing.
	 */
	private onProductCheckStateChangeListener onCheckStateChangeListener;

	public ShoppingCartListAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Replaces the cart rows with the caller's list itself. The caller refreshes the list.
	 */
	public void setData(List<Product> data) {
		this.data = data;
	}

	public void setOnCheckStateChangeListener(onProductCheckStateChangeListener l) {
		this.onCheckStateChangeListener = l;
	}

	/**
	 * Ticks or unticks every row, redraws the list and reports the change.
	 */
	public void setAllDataCheckState(boolean isChecked) {
		// The state lives in the Product objects, so one redraw is enough for every row's box to
		// follow. A single report goes out afterwards, not one per row.
		for (Product p : data) {
			p.setChecked(isChecked);
		}
		notifyDataSetChanged();
		notifyCheckStateChange();
	}

	public int getCheckedProductItemSize() {
		// Counts by building the checked list on each call; for an empty cart the result is 0.
		return getCheckedProducts().size();
	}

	/**
	 * The ticked rows, in list order, as a new ArrayList.
	 */
	public List<Product> getCheckedProducts() {
		// A new list is made on each call, so the caller may keep or change it without touching
		// the cart. The Product objects inside it are the cart's own.
		List<Product> checkedList = new ArrayList<Product>();
		for (Product p : data) {
			if (p.isChecked()) {
				checkedList.add(p);
			}
		}
		return checkedList;
	}

	private void notifyCheckStateChange() {
		if (onCheckStateChangeListener != null) {
			onCheckStateChangeListener.onProductCheckChange();
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Product getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private class ViewHolder {
		CheckBox cb_check;
		ImageView iv_image;
		TextView tv_name;
		TextView tv_spec1;
		TextView tv_spec2;
		TextView tv_store;
		TextView tv_price;
		ImageView iv_subtract;
		TextView tv_count;
		ImageView iv_plus;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.template_shopping_cart_item, null);
			viewHolder.cb_check = (CheckBox) convertView
					.findViewById(R.id.cb_check);
			viewHolder.iv_image = (ImageView) convertView
					.findViewById(R.id.iv_image);
			viewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.tv_spec1 = (TextView) convertView
					.findViewById(R.id.tv_spec1);
			viewHolder.tv_spec2 = (TextView) convertView
					.findViewById(R.id.tv_spec2);
			viewHolder.tv_store = (TextView) convertView
					.findViewById(R.id.tv_store);
			viewHolder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_price);
			viewHolder.iv_subtract = (ImageView) convertView
					.findViewById(R.id.iv_subtract);
			viewHolder.tv_count = (TextView) convertView
					.findViewById(R.id.tv_count);
			viewHolder.iv_plus = (ImageView) convertView
					.findViewById(R.id.iv_plus);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final Product product = this.data.get(position);
		viewHolder.cb_check.setChecked(product.isChecked());
		// A click (not a checked-state listener) so that binding a recycled row reports nothing.
		viewHolder.cb_check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The box has already toggled when the click arrives, so its new state is copied
				// into the product, which outlives this recycled row.
				product.setChecked(((CheckBox) v).isChecked());
				notifyCheckStateChange();
			}
		});
		// The picture path is appended to the shop's base address, as in ActivitiesAdapter.
		AppConfig.getImageLoader(mContext).displayImage(
				"http://www.shop.example/" + product.getProductImageUrl(),
				viewHolder.iv_image);
		viewHolder.tv_name.setText(product.getTitle());
		viewHolder.tv_spec1.setText(product.getSpec1());
		viewHolder.tv_spec2.setText(product.getSpec2());
		viewHolder.tv_store.setText(product.getStoreName());
		// Example: a price of 25.5 shows as the currency sign followed by 25.5. It is the unit
		// price and is not multiplied by the quantity.
		viewHolder.tv_price.setText("￥" + product.getPrice());
		viewHolder.tv_count.setText(String.valueOf(product.getSaleCount()));
		// Quantity stays within 1..99, as on the buy page.
		viewHolder.iv_subtract.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: at 1 the minus button does nothing, and at 5 it asks for 4. The check
				// reads the product's stored count, which changes only after the server replies.
				if (product.getSaleCount() > 1) {
					updateCount(product, product.getSaleCount() - 1);
				}
			}
		});
		viewHolder.iv_plus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: at 99 the plus button does nothing, and at 98 it asks for 99.
				if (product.getSaleCount() < 99) {
					updateCount(product, product.getSaleCount() + 1);
				}
			}
		});
		return convertView;
	}

	/**
	 * Sends the new quantity of a cart row (quantityType "mod": the quantity replaces the old
	 * one). The row shows it once the server has accepted it, and the total is recomputed.
	 */
	private void updateCount(final Product product, final int count) {
		// A new request is made per tap. The reply listener below captures this product and count.
		UpdateShoppingCartProCountRequest request = new UpdateShoppingCartProCountRequest(mContext);
		WEntity entity = new WEntity();
		entity.setMode(UpdateShoppingCartProCountRequest.TYPE_MOD);
		entity.setQuantity(count);
		entity.setShoppingcartId(product.getShoppingCartId());
		// The product's own id is sent as the parent id, while the cart row is named by its
		// shopping cart id.
		entity.setParentId(product.getId());
		request.setEntity(entity);
		// The entity is filled and attached before initEntity runs, so all four values are in
		// place when the request is prepared.
		request.initEntity();
		request.setLoadingDialog(true);
		request.setOnReceiveDataListener(new OnReceiveDataListener() {
			@Override
			public void onReceive(Object... object) {
				// The new count is stored only here, so without a reply the row keeps its old
				// count. The redraw shows the new number, and the report lets the total follow it.
				product.setSaleCount(count);
				notifyDataSetChanged();
				notifyCheckStateChange();
			}
		});
		request.post();
	}

	/**
	 * Told when a row is ticked or unticked, all rows are, or a row's quantity changes.
	 */
	public interface onProductCheckStateChangeListener {
		/**
		 * Passes nothing, so a listener needs the adapter's getCheckedProducts or
		 * getCheckedProductItemSize to see the new state.
		 */
		void onProductCheckChange();
	}
}
