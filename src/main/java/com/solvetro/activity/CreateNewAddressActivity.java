/*
 * Serves both creating and editing a delivery address, switched by the boolean "isCreateAddress"
 * extra. In edit mode the passed Address fills the form and its id is kept, and the button and
 * title text change. The area text comes back from SelectAreaActivity through onActivityResult. On
 * submit, verifyAddressInfo checks the four fields in order. Then either CreateAddressRequest or
 * UpdateAddressRequest is posted, and on reply the screen sets result code 202 and closes.
 */
package com.solvetro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmetia.afinal.app.BaseActivity;
import com.solmetia.afinal.utils.StrUtil;
import com.solmetia.afinal.utils.ToastUtil;
import com.solvetro.R;
import com.solvetro.bean.Address;
import com.solvetro.listener.OnReceiveDataListener;
import com.solvetro.model.WEntity;
import com.solvetro.model.WResult;
import com.solvetro.request.CreateAddressRequest;
import com.solvetro.request.UpdateAddressRequest;

public class CreateNewAddressActivity extends BaseActivity implements View.OnClickListener{
	private EditText ed_name, ed_phone, ed_address;
	private TextView tv_area;
	private Button btn_submit;
	private LinearLayout ll_select_area;
	private TextView tv_title;
	/**
	 * Chooses the submit path and is set from the intent. A missing key yields false from
	 * Bundle.getBoolean, which selects edit mode.
	 */
	private boolean isCreateNewAddress = true;
	/**
	 * Only filled in edit mode; sent as the id of the address being updated.
	 */
	private String  addressId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_new_address);
		// initView must run first, because getIntentData writes into the views it looks up and
		// would otherwise find those fields still null.
		initView();
		getIntentData();
	}

	private void getIntentData() {
		// Requires the launching intent to carry extras; getExtras is dereferenced directly here.
		isCreateNewAddress = getIntent().getExtras().getBoolean("isCreateAddress");
		if(!isCreateNewAddress){//非创建分支，即修改分支
			Bundle bundle = getIntent().getExtras();
			if(bundle != null && !"".equals(bundle)){
				// The address travels as a Serializable under "address". Its id is kept for
				// updateAddress and its fields fill the form through showAddress.
				Address address = (Address) bundle.getSerializable("address");
				addressId = address.getAddressId();
				showAddress(address);
				btn_submit.setText("保存");
				tv_title.setText("修改收货地址");
			}
		}
	}

	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		
		ll_select_area = (LinearLayout) findViewById(R.id.ll_select_area);
		ll_select_area.setOnClickListener(this);
		
		tv_area = (TextView) findViewById(R.id.tv_area);
		ed_address = (EditText) findViewById(R.id.ed_address);
		ed_phone = (EditText) findViewById(R.id.ed_phone);
		
		ed_name = (EditText) findViewById(R.id.ed_name);
		tv_title = (TextView) findViewById(R.id.tv_title);
		
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);
		
		findViewById(R.id.iv_clear_name).setOnClickListener(this);
		findViewById(R.id.iv_clear_phone).setOnClickListener(this);
		findViewById(R.id.iv_clear_address).setOnClickListener(this);
	}

	//显示地址
	private void showAddress(Address address) {
		tv_area.setText(address.getRegion());
		ed_address.setText(address.getAddress());
		ed_name.setText(address.getAcceptName());
		ed_phone.setText(address.getPhone());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
			
		case R.id.iv_clear_name:
			ed_name.setText("");
			break;
			
		case R.id.iv_clear_phone:
			ed_phone.setText("");
			break;
			
		case R.id.ll_select_area:
			Intent intent = new Intent(getActivity(), SelectAreaActivity.class);
			// Request code 0; the reply is handled in onActivityResult, which does not look at the
			// request or result code.
			startActivityForResult(intent, 0);
			break;

		case R.id.iv_clear_address:
			ed_address.setText("");
			break;
			
		case R.id.btn_submit:
			if(isCreateNewAddress){//新建分支
				createNewAddress(ed_name.getText().toString(), ed_phone.getText().toString(),
						tv_area.getText().toString(), ed_address.getText().toString());
			}else{//修改分支
				updateAddress(addressId, ed_name.getText().toString(), ed_phone.getText().toString(), tv_area.getText().toString(), ed_address.getText().toString());
				
			}
			break;

		default:
			break;
		}
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A null intent, as when the picker returns no data, leaves the area text unchanged.
		Bundle bundle = intent != null ? intent.getExtras() : null;
		if(bundle != null && !"".equals(bundle)){
			// The picked area is stored only in the TextView and is read back from it when the
			// user submits.
			tv_area.setText(bundle.getString("area"));
		}
	}

	/**验证地址信息是否为空*/
	private boolean verifyAddressInfo(String name, String phone, String area, String address){
		// Checks the fields in the order name, phone, area, address and toasts only the first
		// empty one. For example, an empty name and an empty phone show just the name message.
		// Returns true only when all four are non-empty.
		boolean flag = false;
		if(StrUtil.isEmpty(name)){
			ToastUtil.showShort(getActivity(), "收件人姓名不能为空...");
		}else if(StrUtil.isEmpty(phone)){
			ToastUtil.showShort(getActivity(), "手机号码不能为空...");
		}else if(StrUtil.isEmpty(area)){
			ToastUtil.showShort(getActivity(), "收货地区不能为空...");
		}else if(StrUtil.isEmpty(address)){
			ToastUtil.showShort(getActivity(), "详细地址不能为空...");
		}else{
			flag = true;
		}
		return flag;
	}

	/**新建地址*/
	private void createNewAddress(String name, String phone, String area, String address) {
		if(verifyAddressInfo(name, phone, area, address)){
			CreateAddressRequest request = new CreateAddressRequest(getActivity());
			WEntity entity = new WEntity();
			entity.setAddress(address);
			entity.setRegion(area);
			entity.setPhone(phone);
			entity.setRealName(name);
			request.setEntity(entity);
			request.setLoadingDialog(true);
			request.initEntity();
			request.setOnReceiveDataListener(new OnReceiveDataListener() {
				@Override
				public void onReceive(Object... object) {
					WResult result = (WResult) object[0];
					ToastUtil.showShort(getActivity(), result.getMessage());
					Intent intent = new Intent(getActivity(), AddressManagementActivity.class);
					// Create and update both finish with result code 202 and an intent without
					// extras, so the caller sees the same result for either path.
					setResult(202, intent);
					finish();
				}
			});
			request.post();
		}
	}

	/**更新地址*/
	private void updateAddress(String addressId, String name, String phone, String area, String address) {
		if(verifyAddressInfo(name, phone, area, address)){
			UpdateAddressRequest request = new UpdateAddressRequest(getActivity());
			WEntity entity = new WEntity();
			// Unlike create, update also sends the kept addressId and a status of 0.
			entity.setAddressId(addressId);
			entity.setRealName(name);
			entity.setPhone(phone);
			entity.setRegion(area);
			entity.setAddress(address);
			entity.setStatus(0);
			request.setEntity(entity);
			request.initEntity();
			request.setLoadingDialog(true);
			request.setOnReceiveDataListener(new OnReceiveDataListener() {
				@Override
				public void onReceive(Object... object) {
					WResult result = (WResult) object[0];
					ToastUtil.showShort(getActivity(), result.getMessage());
					Intent intent = new Intent(getActivity(), AddressManagementActivity.class);
					setResult(202, intent);
					finish();
				}
			});
			request.post();
		}
	}
}
