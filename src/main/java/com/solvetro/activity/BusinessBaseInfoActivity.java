/*
 * Shows the store's name, phone and location fields, read from the shared AppConfig.store. The
 * views are filled in every onResume. updateStoreData checks that each of its four inputs is
 * non-empty and posts them with the store id. Only when the reply arrives does it write the values
 * back into AppConfig.store.
 */
package com.solvetro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solmetia.afinal.app.BaseActivity;
import com.solmetia.afinal.utils.StrUtil;
import com.solmetia.afinal.utils.ToastUtil;
import com.solvetro.R;
import com.solvetro.app.AppConfig;
import com.solvetro.listener.OnReceiveDataListener;
import com.solvetro.model.WEntity;
import com.solvetro.request.UpdateStoreDataRequest;

/**
 * 商家基本资料
 */
public class BusinessBaseInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These views are filled only from AppConfig.store in setDataToView.
     */
    private TextView tv_area, tv_address, tv_store_name, tv_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_base_info);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, not only in onCreate, picks up any change made to AppConfig.store while
        // another screen was in front.
        setDataToView();
    }

    /**
     * 初始化布局
     */
    private void initView() {

        findViewById(R.id.iv_back).setOnClickListener(this);
        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_store_name = (TextView) findViewById(R.id.tv_store_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);

        findViewById(R.id.tv_update).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.tv_update://编辑
                // A null second argument means no extras go with the launch.
                gotoActivity(UpdateBusinessBaseInfoActivity.class,null);
                break;
        }
    }

    private void setDataToView(){
        // When no store is loaded, the views keep whatever text the layout gives them.
        if(AppConfig.store!=null){
            tv_store_name.setText(AppConfig.store.getStoreName());
            tv_area.setText(AppConfig.store.getAddress());
            tv_phone.setText(AppConfig.store.getTel());
            tv_address.setText(AppConfig.store.getRegionName());
        }
    }

    /**
     * 修改店铺资料
     */
    private void updateStoreData(final String storeName,final String regionName,final String phone,final String address){

        // The checks run in order and stop at the first empty value, so only one toast shows; for
        // example, an empty name and an empty phone report only the name.
        if(StrUtil.isEmpty(storeName)){
            ToastUtil.showShort(getActivity(),"店铺名称不能为空...");
            return;
        }
        if(StrUtil.isEmpty(regionName)){
            ToastUtil.showShort(getActivity(),"所在区域不能为空...");
            return;
        }
        if(StrUtil.isEmpty(phone)){
            ToastUtil.showShort(getActivity(),"联系电话不能为空...");
            return;
        }
        if(StrUtil.isEmpty(address)){
            ToastUtil.showShort(getActivity(),"详细地址不能为空...");
            return;
        }
        UpdateStoreDataRequest request = new UpdateStoreDataRequest(getActivity());
        WEntity entity = new WEntity();
        // The numeric store id is sent as a string.
        entity.setStoreId(String.valueOf(AppConfig.store.getStoreId()));
        entity.setStoreName(storeName);
        entity.setRegion(regionName);
        entity.setPhone(phone);
        entity.setAddress(address);
        request.setEntity(entity);
        request.initEntity();
        request.setLoadingDialog(true);
        // Until this listener runs, AppConfig.store keeps the old values, so anything reading it
        // before the reply sees unchanged data.
        request.setOnReceiveDataListener(new OnReceiveDataListener() {
            @Override
            public void onReceive(Object... data) {
                //修改成功保存数据
                AppConfig.store.setStoreName(storeName);
                AppConfig.store.setAddress(address);
                AppConfig.store.setTel(phone);
                AppConfig.store.setRegionName(regionName);
            }
        });
        request.post();
    }
}
