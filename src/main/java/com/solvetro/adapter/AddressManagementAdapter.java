/*
 * Backs the address-management list, where each row shows one saved delivery address with a chosen
 * marker and edit and delete buttons. chooseAddress leaves exactly one address flagged, and the
 * host reads that choice back through isChooseAddress and getChooseAddress. Row positions are
 * stored in view tags so the shared onClick knows which row was tapped. Edit opens
 * CreateNewAddressActivity for a result. Delete keeps the position in delPosition, shows a
 * confirmation dialog, and only its OK callback posts the delete request and drops the row.
 */
package com.solvetro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmetia.afinal.utils.ToastUtil;
import com.solvetro.R;
import com.solvetro.activity.CreateNewAddressActivity;
import com.solvetro.bean.Address;
import com.solvetro.listener.OnReceiveDataListener;
import com.solvetro.model.WEntity;
import com.solvetro.model.WResult;
import com.solvetro.request.DelAddressRequest;
import com.solvetro.widget.NotifyDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 个人中心-地址管理
 */
public class AddressManagementAdapter extends BaseAdapter implements
		View.OnClickListener,NotifyDialog.NotifyDialogAciton {
	/**
	 * Starts empty, so getCount is 0 until setData supplies a list.
	 */
	private List<Address> data = new ArrayList<Address>();
	private LayoutInflater mInflater;
	private Activity mContext;
	private NotifyDialog notifyDialog;
	/**
	 * Index 0 is the unselected check icon and index 1 the selected one; getView picks by the
	 * address's chosen flag.
	 */
	private int[] chooseState = new int[] {R.drawable.ic_address_choose,
			R.drawable.ic_address_choose2 };
	
	/**
	 * Same index rule as chooseState: 0 for the unselected bottom background, 1 for the selected
	 * one.
	 */
	private int[] chooseBottomState = new int[] {R.drawable.ic_address_item_bottom_bg_unselect,
			R.drawable.ic_address_item_bottom_bg_select };
		
	public AddressManagementAdapter(Activity context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		// The dialog is built once with this adapter as its action, so pressing OK runs onCLickOK.
		notifyDialog = NotifyDialog.create(mContext, this, "您确定要删除此收货地址码?", "", "");
	}

	/**
	 * Clears the flag on every address before setting one, so at most one stays chosen. A position
	 * outside the list throws IndexOutOfBoundsException. The refresh redraws every row's icon.
	 */
	public void chooseAddress(int position){
		for(Address add:data){
			add.setChoose(false);
		}
		data.get(position).setChoose(true);
		
		notifyDataSetChanged();
	}
	
	/**
	 * Stops at the first flagged address; an empty list gives false.
	 */
	public boolean isChooseAddress(){
		boolean isChooseAddress = false;		
		for(Address add:data){
			if(add.isChoose()){
				isChooseAddress = true;	
				break;				
			}
		}
		return isChooseAddress;
	}
	
	/**
	 * Returns the first flagged address, or null when none is flagged or the list is empty.
	 */
	public Address getChooseAddress(){
		Address add = null;				
		for(Address address:data){
			if(address.isChoose()){
				add = address;
				break;
			}
		}
		return add;
	}
	
	/**
	 * Keeps the caller's list object itself, so rows removed in delAddress also disappear from
	 * that list. It does not refresh the view.
	 */
	public void setData(List<Address> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Address getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}
	
	private class ViewHolder {
		LinearLayout ll_address_bottom;
		ImageView iv_check;
		LinearLayout ll_delete;
		TextView tv_user;
		TextView tv_location;
		TextView tv_phone;
		LinearLayout ll_edit;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.template_address_item, null);
			viewHolder.ll_address_bottom = (LinearLayout) convertView
					.findViewById(R.id.ll_address_bottom);
			viewHolder.iv_check = (ImageView) convertView
					.findViewById(R.id.iv_check);
			viewHolder.ll_delete = (LinearLayout) convertView
					.findViewById(R.id.ll_delete);
			viewHolder.tv_user = (TextView) convertView
					.findViewById(R.id.tv_user);
			viewHolder.tv_location = (TextView) convertView
					.findViewById(R.id.tv_location);
			viewHolder.tv_phone = (TextView) convertView
					.findViewById(R.id.tv_phone);
			viewHolder.ll_edit = (LinearLayout) convertView
					.findViewById(R.id.ll_edit);
			// The holder rides in the view's tag so a recycled row skips the findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Both branches set the icon and the background, because a recycled row still shows the
		// state of the row it last displayed.
		if(data.get(position).isChoose()){
			viewHolder.iv_check.setImageResource(chooseState[1]);	
			viewHolder.ll_address_bottom.setBackgroundResource(chooseBottomState[1]);
		}else{
			viewHolder.iv_check.setImageResource(chooseState[0]);	
			viewHolder.ll_address_bottom.setBackgroundResource(chooseBottomState[0]);
		}
		
		// The position tags are reset on every bind, since a recycled view otherwise carries an
		// old row's position into onClick.
		viewHolder.ll_delete.setTag(position);	
		viewHolder.ll_delete.setOnClickListener(this);
		viewHolder.ll_edit.setTag(position);
		viewHolder.ll_edit.setOnClickListener(this);
		
		// Region and street address are joined with no separator between them.
		viewHolder.tv_location.setText(new StringBuilder().append(
				this.data.get(position).getRegion()).append(this.data.get(position).getAddress()).toString());
		viewHolder.tv_phone.setText(this.data.get(position).getPhone());
		viewHolder.tv_user.setText(this.data.get(position).getAcceptName());
		return convertView;
	}
	
	/**
	 * delPosition holds the tapped row between the tap and the dialog's OK. If the list changes in
	 * between, it points at whatever row now sits at that index.
	 */
	int delPosition = 0;
	int editPosition = 0;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_edit:
			editPosition = (Integer)v.getTag();
			Intent intent = new Intent(mContext,CreateNewAddressActivity.class);
	        Bundle bundle = new Bundle();
	        bundle.putBoolean("isCreateAddress", false);
	        bundle.putSerializable("address", this.data.get(editPosition));
	        intent.putExtras(bundle);
	        // Request code 105 lets the host activity's onActivityResult recognise the edit
	        // screen's reply. The bundle flags an edit rather than a new address.
	        mContext.startActivityForResult(intent, 105);
			break;	
		case R.id.ll_delete:
			delPosition = (Integer)v.getTag();
			notifyDialog.show();
			break;	
		default:
			break;
		}
	}
	
	/**
	 * Sends the address id with a loading dialog shown. When the listener fires, it toasts the
	 * server message and removes the row at the position captured when the request was sent.
	 */
	private void delAddress(String addressId, final int position) {
		DelAddressRequest request = new DelAddressRequest(mContext);
		request.setLoadingDialog(true);
		WEntity entity = new WEntity();
		entity.setAddressId(addressId);
		request.setEntity(entity);
		request.initEntity();
		request.setOnReceiveDataListener(new OnReceiveDataListener() {
			@Override
			public void onReceive(Object... object) {
				WResult result = (WResult) object[0];
				ToastUtil.showShort(mContext, result.getMessage());
				data.remove(position);
				notifyDataSetChanged();
			}
		});
		request.post();
	}

	/**
	 * Deletes the address at the position saved by the last delete tap.
	 */
	@Override
	public void onCLickOK() {
		//点击确定删除地址
		delAddress(this.data.get(delPosition).getAddressId(),delPosition);
	}
}
