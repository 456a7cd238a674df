/*
 * Lists the user's delivery addresses, loading them from the server when the screen is created and
 * again whenever a screen returns result code 202. Tapping a row marks it chosen in the adapter
 * and at once posts that address as the default. When the user leaves through the back key or the
 * back icon, a chosen address goes back to the caller under result code 201. The addressList field
 * is replaced on each load, so the adapter is handed the new list every time.
 */
package com.solvetro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solmetia.afinal.app.BaseActivity;
import com.solvetro.R;
import com.solvetro.adapter.AddressManagementAdapter;
import com.solvetro.bean.Address;
import com.solvetro.bean.EcmAddress;
import com.solvetro.listener.OnReceiveDataListener;
import com.solvetro.model.WEntity;
import com.solvetro.request.AddressRequest;
import com.solvetro.request.UpdateAddressRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址管理
 */
public class AddressManagementActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView lv_address;
    private AddressManagementAdapter managementAdapter;//地址列表适配器
    private List<Address> addressList = new ArrayList<Address>();//地址列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_management);
        initView();
        getAddressLis();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        lv_address = (ListView) findViewById(R.id.lv_address);
        lv_address.setOnItemClickListener(this);
        findViewById(R.id.tv_create_address).setOnClickListener(this);
        // The adapter is bound to the empty list first, so the ListView is usable before the
        // request returns.
        managementAdapter = new AddressManagementAdapter(getActivity());
        managementAdapter.setData(addressList);
        lv_address.setAdapter(managementAdapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                closeThisActivity();
                break;
            case R.id.tv_create_address:
                // The isCreateAddress flag set to true tells the next screen to create an address,
                // not edit one.
                Intent intent = new Intent(getActivity(),
                        CreateNewAddressActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isCreateAddress", true);
                intent.putExtras(bundle);
                startActivityForResult(intent,
                        104);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the result code is checked, so any returning screen that sends 202 triggers a
        // reload, whatever the request code.
        if (resultCode == 202) {//新建地址返回刷新地址列表
            getAddressLis();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {//选择地址
        // The row is marked chosen in the adapter first, so closeThisActivity can return it
        // whatever the update request does.
        managementAdapter.chooseAddress(position);
        setDefualtAddress(managementAdapter.getItem(position));
    }

    /**
     * 获取地址列表
     */
    private void getAddressLis() {
        AddressRequest request = new AddressRequest(getActivity());
        request.setLoadingDialog(true);
        request.setOnReceiveDataListener(new OnReceiveDataListener() {
            @Override
            public void onReceive(Object... data) {
                // data[0] is cast unchecked to a list of EcmAddress, and convertToAddressList
                // turns it into the Address beans the adapter shows.
                List<EcmAddress> list = (List<EcmAddress>) data[0];
                addressList = Address.convertToAddressList(list);
                managementAdapter.setData(addressList);
                // Setting the adapter again makes the ListView rebuild its rows from the new list.
                lv_address.setAdapter(managementAdapter);
            }
        });
        request.post();
    }

    @Override
    public void onBackPressed() {

        closeThisActivity();
    }


    /**
     * 退出
     */
    private void closeThisActivity() {

        // With no chosen address, no result is set, so the caller gets the default canceled
        // result.
        if (managementAdapter.isChooseAddress()) {
            Intent intent = new Intent(getActivity(), SureOrderActivity.class);
            Bundle bundle = new Bundle();
            // The address travels as a Serializable extra under the key "address".
            bundle.putSerializable("address", managementAdapter.getChooseAddress());
            intent.putExtras(bundle);
            setResult(201, intent);
        }
        finish();
    }

    /**
     * 设置默认地址
     */
    private void setDefualtAddress(Address address) {
        UpdateAddressRequest request = new UpdateAddressRequest(getActivity());
        WEntity entity = new WEntity();
        entity.setAddressId(address.getAddressId());
        entity.setRealName(address.getAcceptName());
        entity.setPhone(address.getPhone());
        entity.setRegion(address.getRegion());
        entity.setAddress(address.getAddress());
        //1 默认地址
        entity.setStatus(1);
        request.setEntity(entity);
        request.initEntity();
        request.setLoadingDialog(true);
        // The listener is empty, so the list is not reloaded after the update and the screen does
        // not change.
        request.setOnReceiveDataListener(new OnReceiveDataListener() {
            @Override
            public void onReceive(Object... data) {
            }
        });
        request.post();
    }

}
