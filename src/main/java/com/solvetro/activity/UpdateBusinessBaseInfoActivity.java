/*
 * Lets a user edit the current store's name, region, phone and detailed address. The fields are
 * prefilled from the shared AppConfig.store when the screen is created. The region text view is
 * filled only from SelectAreaActivity's result, while the other fields are typed. Saving checks
 * that all four values are non-empty and posts them, with the store id, through
 * UpdateStoreDataRequest. When the request reports back, the values are copied into
 * AppConfig.store before the screen closes, so other screens read the new values without
 * reloading.
 */
package com.solvetro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solmetia.afinal.app.BaseActivity;
import com.solmetia.afinal.utils.StrUtil;
import com.solmetia.afinal.utils.ToastUtil;
import com.solvetro.R;
import com.solvetro.app.AppConfig;
import com.solvetro.listener.OnReceiveDataListener;
import com.solvetro.model.WEntity;
import com.solvetro.request.UpdateStoreDataRequest;

public class UpdateBusinessBaseInfoActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Holds the detailed street address, not the area; tv_address holds the region name.
	 */
	private EditText ed_area;
	private TextView tv_address;
	private EditText ed_store_name;
	private EditText ed_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_business_base_info);
		initView();
		setDataToView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		ed_area = (EditText) findViewById(R.id.ed_area);
		tv_address = (TextView) findViewById(R.id.tv_address);
		ed_store_name = (EditText) findViewById(R.id.ed_store_name);
		ed_phone = (EditText) findViewById(R.id.ed_phone);
		findViewById(R.id.tv_save).setOnClickListener(this);
		findViewById(R.id.tv_address).setOnClickListener(this);
		findViewById(R.id.iv_clear_name).setOnClickListener(this);
		findViewById(R.id.iv_clear_phone).setOnClickListener(this);
		findViewById(R.id.iv_clear_address).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_address:
			// Request code 0 is the only one this screen starts, so onActivityResult does not
			// check it.
			Intent intent = new Intent(getActivity(), SelectAreaActivity.class);
			startActivityForResult(intent, 0);
			break;
		case R.id.iv_clear_name:
			ed_store_name.setText("");
			break;
		case R.id.iv_clear_phone:
			ed_phone.setText("");
			break;
		case R.id.iv_clear_address:
			ed_area.setText("");
			break;
		case R.id.tv_save:
			// The argument order passes tv_address as regionName and ed_area as address, matching
			// how setDataToView fills those views.
			updateStoreData(ed_store_name.getText().toString(),
					tv_address.getText().toString(), ed_phone.getText()
							.toString(), ed_area.getText().toString());
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// No data when the area selection was cancelled
		if (intent == null || intent.getExtras() == null) {
			return;
		}
		// The "area" extra replaces only the region text; ed_area keeps the typed detailed
		// address.
		String area = intent.getExtras().getString("area");
		tv_address.setText(area);
	}

	private void setDataToView() {
		// With no store loaded, every field stays empty.
		if (null != AppConfig.store) {
			ed_store_name.setText(AppConfig.store.getStoreName());
			ed_area.setText(AppConfig.store.getAddress());
			ed_phone.setText(AppConfig.store.getTel());
			tv_address.setText(AppConfig.store.getRegionName());
		}
	}

	private void updateStoreData(final String storeName,
			final String regionName, final String phone, final String address) {
		// Checks run in a fixed order and only the first empty value is reported. For example, an
		// empty name and an empty phone show only the store-name message.
		if (StrUtil.isEmpty(storeName)) {
			ToastUtil.showShort(getActivity(), "店铺名称不能为空...");
		} else if (StrUtil.isEmpty(regionName)) {
			ToastUtil.showShort(getActivity(), "所在区域不能为空...");
		} else if (StrUtil.isEmpty(phone)) {
			ToastUtil.showShort(getActivity(), "联系电话不能为空...");
		} else if (StrUtil.isEmpty(address)) {
			ToastUtil.showShort(getActivity(), "详细地址不能为空...");
		} else {
			final UpdateStoreDataRequest request = new UpdateStoreDataRequest(
					getActivity());
			WEntity entity = new WEntity();
			entity.setStoreId(String.valueOf(AppConfig.store.getStoreId()));
			entity.setStoreName(storeName);
			entity.setRegion(regionName);
			entity.setPhone(phone);
			entity.setAddress(address);
			request.setEntity(entity);
			// initEntity comes after setEntity, once every field of the entity has been set.
			request.initEntity();
			request.setLoadingDialog(true);
			request.setOnReceiveDataListener(new OnReceiveDataListener() {
				@Override
				public void onReceive(Object... object) {
					// Runs only when the request reports back. The local cache takes the submitted
					// values, not values read from the reply.
					AppConfig.store.setStoreName(storeName);
					AppConfig.store.setAddress(address);
					AppConfig.store.setTel(phone);
					AppConfig.store.setRegionName(regionName);
					finish();
				}
			});
			request.post();
		}
	}

}
