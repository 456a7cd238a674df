/*
 * Confirmation screen for checking out a list of products passed in by the caller. onCreate reads
 * the products and store id, binds the views with the product list and its total, then fetches the
 * user's default address. The address can also be replaced by picking one in the address screen,
 * which returns it through onActivityResult. Both paths set addressId, which submitOrder requires
 * before it builds and posts the order. The screen closes once the server answers the submission.
 */
package com.solvetro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solmetia.afinal.app.BaseActivity;
import com.solmetia.afinal.utils.StrUtil;
import com.solmetia.afinal.utils.ToastUtil;
import com.solvetro.R;
import com.solvetro.adapter.OrderProductListAdapter;
import com.solvetro.bean.Address;
import com.solvetro.bean.EcmAddress;
import com.solvetro.bean.Product;
import com.solvetro.listener.OnReceiveDataListener;
import com.solvetro.model.WEntity;
import com.solvetro.model.WResult;
import com.solvetro.request.GetDeFualtAddressRequest;
import com.solvetro.request.GetShippingListRequest;
import com.solvetro.request.OrderDetailRequest;
import com.solvetro.request.SubmitOrderRequest;
import com.solvetro.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

public class SureOrderActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout ll_address;
	private LinearLayout ll_order_content;
	private LinearLayout ll_unpay;
	private LinearLayout ll_order_info;
	private LinearLayout ll_alipay;
	private Button btn_submit_order;
	private EditText payMessage;
	private ImageView iv_unpay;
	private ImageView iv_alipay;
	private TextView tv_accept_name;
	private TextView tv_address;
	private TextView tv_phone;
	private TextView tv_payType;
	private TextView tv_shipping;
	private TextView tv_total_price;
	private ScrollView sv_content;
	/**
	 * Stays empty until an address arrives from the default-address request or the picker; while
	 * it is empty, submitting only shows a toast.
	 */
	private String addressId="";
	private String orderId="";
	private MyListView lv_product;
	private OrderProductListAdapter mAdapter;
	private List<Product> productList=new ArrayList<Product>();
	/**
	 * Index 0 is the selected icon and index 1 the unselected one.
	 */
	private int[] selectPayState={R.drawable.ic_shopping_cart_item_selected,R.drawable.ic_shopping_cart_item_unselect};
	private String[] payTypeArr={"支付宝支付","银联支付"};
	private String payType="1";//1-支付宝,2-银联支付
	private String shippingType="";
	private String couponId="";
	private String storeId="";
	/**
	 * Whether the collapsible product list is expanded; flipped on each tap of the order-info row.
	 */
	private boolean isOrderListShow=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sure_order);
		getIntentData();
		initView();
		getDefultAddress();
	}
	
	private void getIntentData(){
		Intent intent=getIntent();
		Bundle bundle=intent.getExtras();
		if(bundle!=null&&!"".equals(bundle)){
			// Without extras, productList stays the empty list created above, so the total and
			// cart ids are built from no products; the store id is read under the key "stareId".
			productList=bundle.getParcelableArrayList("productList");
			storeId=bundle.getString("stareId");
		}
	}
	 
	
	private void initView(){
		 btn_submit_order=(Button)findViewById(R.id.btn_submit_order);
		 btn_submit_order.setOnClickListener(this);
		 findViewById(R.id.iv_back).setOnClickListener(this);
		 ll_address=(LinearLayout)findViewById(R.id.ll_address);
		 ll_address.setOnClickListener(this);
		 ll_unpay=(LinearLayout)findViewById(R.id.ll_unpay);
		 ll_unpay.setOnClickListener(this);
		 ll_order_info=(LinearLayout)findViewById(R.id.ll_order_info);
		 ll_order_info.setOnClickListener(this);
		 ll_order_content=(LinearLayout)findViewById(R.id.ll_order_content);
		 lv_product=(MyListView)findViewById(R.id.lv_product);
		 mAdapter=new OrderProductListAdapter(getActivity());
		 mAdapter.setData(productList);
		 lv_product.setAdapter(mAdapter);
		 mAdapter.notifyDataSetChanged();
		 iv_unpay=(ImageView)findViewById(R.id.iv_unpay);
		 tv_accept_name=(TextView)findViewById(R.id.tv_acceptName);
		 tv_address=(TextView)findViewById(R.id.tv_address);
		 tv_phone=(TextView)findViewById(R.id.tv_phone);
		 sv_content=(ScrollView)findViewById(R.id.sv_content);
		 tv_payType=(TextView)findViewById(R.id.tv_payType);
		 tv_payType.setText(payTypeArr[0]);
		 tv_shipping=(TextView)findViewById(R.id.tv_shipping);
		 payMessage=(EditText)findViewById(R.id.editText1);
		 tv_total_price=(TextView)findViewById(R.id.tv_total_price);
		 // The total is computed once here from the passed products; submitOrder's caller computes
		 // it again for the request.
		 tv_total_price.setText("￥:"+Product.getTotalPrice(productList));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		 case R.id.iv_back:
			  finish();
			  break;
		 case R.id.ll_order_info:
			    // Toggles between showing and hiding the order's product list.
			    isOrderListShow=isOrderListShow?false:true;
			    if(isOrderListShow){
			    	ll_order_content.setVisibility(View.VISIBLE);
			    }else{
			    	ll_order_content.setVisibility(View.GONE);
			    }
			    break;
		 case R.id.ll_address:
			  Intent intent=new Intent(getActivity(),AddressManagementActivity.class);
			  // Request code 102 is sent, but onActivityResult checks only the result code.
			  startActivityForResult(intent, 102);
			  break;
		 case R.id.ll_unpay:
			  	// the Alipay icon is not bound in this layout
			  	if(iv_alipay!=null){
			  		iv_alipay.setImageResource(selectPayState[1]);
			  	}
			    // Marks the second payment option as selected and records type 2.
			    iv_unpay.setImageResource(selectPayState[0]);
			    tv_payType.setText(payTypeArr[1]);
			    payType="2";
				break;
		 case R.id.btn_submit_order:
			   // Payment id "19", shipping id "4" and discount "0" are fixed strings; the computed
			   // total is sent as both the goods amount and the order amount.
			   submitOrder(getShoppingCartId(productList), "19", "4", addressId,couponId,Product.getTotalPrice(productList),"0",Product.getTotalPrice(productList),payMessage.getText().toString());
			   break;
		}
	}
	
	/**
	 * Joins the products' cart ids with commas and no trailing separator, e.g. ids 5, 7 and 9 give
	 * "5,7,9"; an empty list gives an empty string.
	 */
	private String getShoppingCartId(List<Product> list){
		String shoppingCartId="";
		for(int i=0;i<list.size();i++){
			shoppingCartId+=list.get(i).getShoppingCartId();
			if(i<list.size()-1){
				shoppingCartId+=",";
			}
		}
		return shoppingCartId;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	    // Only result code 201 carries an address; any other result, such as leaving the picker
	    // without choosing, keeps the current address and addressId.
	    if(resultCode==201){
	    	Address address=(Address)data.getExtras().getSerializable("address");
	    	showAddress(address);
	    	addressId=address.getAddressId();
	    }
	}
	
	/**
	 * Region and street are joined with no separator between them.
	 */
	private void showAddress(Address a){
		tv_accept_name.setText(a.getAcceptName());
		tv_address.setText(a.getRegion()+a.getAddress());
		tv_phone.setText(a.getPhone());
	}
	
	/**
	 * Posts an order-detail request with no entity and reveals the scroll content once any
	 * response arrives.
	 */
	private void getOrderDetail(){
		OrderDetailRequest request=new OrderDetailRequest(getActivity());
		request.setLoadingDialog(true);
		request.setOnReceiveDataListener(new  OnReceiveDataListener() {
			
			@Override
			public void onReceive(Object... object) {
				sv_content.setVisibility(View.VISIBLE);
			}
		});
		request.post();
	}
	
	/**
	 * Asks for addresses with status 1 and shows the first one returned; an empty list leaves the
	 * fields and addressId unchanged.
	 */
	private void getDefultAddress(){
	   GetDeFualtAddressRequest request=new GetDeFualtAddressRequest(getActivity());
		WEntity entity=new WEntity();
		entity.setStatus(1);
		request.setEntity(entity);
		request.initEntity();
		request.setLoadingDialog(true);
		request.setOnReceiveDataListener(new OnReceiveDataListener() {
			
			@Override
			public void onReceive(Object... object) {
				List<EcmAddress> data=(List<EcmAddress>) object[0];
	            Address address=null;
	            if(data.size()!=0){
	            	 address=Address.convertToAddress(data.get(0));
	            }
	            if(address!=null){
	            	showAddress(address);
	            	addressId=address.getAddressId();
	            }
			}
		});
		request.post();
 }
	
	private void getShipping(String storeId){
	       GetShippingListRequest request=new GetShippingListRequest(getActivity());
			WEntity entity=new WEntity();
			entity.setStoreId(storeId);
			request.setEntity(entity);
			request.setLoadingDialog(true);
			request.initEntity();
			request.setOnReceiveDataListener(new OnReceiveDataListener() {
				
				@Override
				public void onReceive(Object... object) {
					
				}
			});
			request.post();
	 }
	
	/**
	 * Copies the label of a button that becomes checked into the shipping text; unchecking does
	 * nothing.
	 */
	private CompoundButton.OnCheckedChangeListener onCheckedChangeListener=new CompoundButton.OnCheckedChangeListener(){
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if(isChecked){
					tv_shipping.setText(buttonView.getText().toString());
				}

		}
	 };
	
	private void submitOrder(String shoppingcartId,String paymenId,String shippingId,String addrId,String couponId,String goodsAmunt,String discount,String orderAmount,String message){
		// With no address id, only a toast is shown and nothing is posted.
		if(StrUtil.isEmpty(addrId)){
			ToastUtil.showShort(getActivity(), "您还没有选择默认地址...");
		}else{
			   SubmitOrderRequest request=new SubmitOrderRequest(getActivity());
				WEntity entity=new WEntity();
				entity.setShoppingcartId(shoppingcartId);
				entity.setPaymenId(paymenId);
				entity.setShippingId(shippingId);
				entity.setAddrId(addrId);
				entity.setCouponId(couponId);
				entity.setGoodsAmonut(goodsAmunt);
				entity.setDiscount(discount);
				entity.setOrderAmount(orderAmount);
				entity.setContent(message);
				request.setEntity(entity);
				request.initEntity();
				request.setLoadingDialog(true);
				request.setOnReceiveDataListener(new OnReceiveDataListener() {
					@Override
					public void onReceive(Object... object) {
						// The second received object is the status code and the first the result.
						// Status 1 shows a success toast and any other status shows the server's
						// message; both branches close the screen.
						int state=(Integer)object[1];
							WResult result=(WResult)object[0];
							if(state==1){
								  ToastUtil.showShort(getActivity(), "订单提交成功...");
								  finish();
							}else{
								ToastUtil.showShort(getActivity(), result.getMessage());
							        finish();
							}
					}
				});
				request.post();
		}

	 }
}
