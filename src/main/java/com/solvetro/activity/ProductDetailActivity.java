/*
 * Shows one product's detail screen. It reads a product id from the launching intent and then
 * sends four asynchronous requests (collect state, ads, product detail, cart count), whose
 * callbacks fill in the views. The product-detail callback is the main data path: it keeps the
 * returned goods and copies its store, price, images, first comments, coupons, specs and
 * description HTML into fields that later click handlers pass to other screens. Buying, adding to
 * cart and collecting need a non-empty session ID and otherwise show a login prompt. The isCollect
 * flag, set by the state check and by collect/delCollect, picks which request the collect button
 * sends.
 */
package com.solvetro.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmetia.afinal.app.AppManager;
import com.solmetia.afinal.app.BaseActivity;
import com.solmetia.afinal.utils.StrUtil;
import com.solmetia.afinal.utils.ToastUtil;
import com.solmetia.widget.focuspicture.FocusPictureLayout;
import com.solvetro.R;
import com.solvetro.adapter.ProductCommentAdapter;
import com.solvetro.app.AppConfig;
import com.solvetro.bean.Ads;
import com.solvetro.bean.Comment;
import com.solvetro.bean.Coupon;
import com.solvetro.bean.EcmCoupon;
import com.solvetro.bean.EcmGoods;
import com.solvetro.bean.EcmGoodsImage;
import com.solvetro.bean.EcmGoodsSpec;
import com.solvetro.bean.EcmGoodsStatistics;
import com.solvetro.bean.EcmOrderGoods;
import com.solvetro.bean.EcmStore;
import com.solvetro.listener.OnReceiveDataListener;
import com.solvetro.model.WEntity;
import com.solvetro.model.WResult;
import com.solvetro.request.AdsRequest;
import com.solvetro.request.CartCountRequest;
import com.solvetro.request.CheckCollectStateRequest;
import com.solvetro.request.CollectRequest;
import com.solvetro.request.DelCollectRequest;
import com.solvetro.request.ProductDetailRequest;
import com.solvetro.widget.ImageText;
import com.solvetro.widget.MyListView;
import com.solvetro.widget.MyScrollView;
import com.solvetro.widget.NotifyDialog;
import com.solvetro.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class ProductDetailActivity extends BaseActivity implements View.OnClickListener{
	private TextView tv_product_name;
	private TextView tv_price;
	private TextView tv_old_price;
	private TextView tv_discount;
	private TextView tv_sales_count;
	private TextView tv_can_use_coupon;
	private TextView tv_shoppingcart_count;
	private ImageView iv_store_logo;
	private ImageView iv_ads;
	private TextView tv_store_name;
	private TextView tv_store_level;
	private TextView tv_coupon;
	private MyScrollView sv_content;
	private FocusPictureLayout fpl_focusPicture;
	private LinearLayout ll_store;
	private LinearLayout ll_coupon;
	private RelativeLayout ll_shoppingcart;
	private LinearLayout ll_product_detail;
	private LinearLayout ll_comment_list;
	private MyListView lv_comment;
	private ProductCommentAdapter mAdapter;
	private ImageView iv_call;
	private ImageText it_share;
	private ImageText it_collect;
	private Button btn_buy;
	/**
	 * Filled from the store in showProductToView; while still empty, showCallDialog shows a toast
	 * instead of a dialog.
	 */
	private String phone = "";
	private String detailUrl = "";
	/**
	 * Empty until the detail response arrives; sent to other screens under the key "stareId".
	 */
	private String storeId = "";

	/**
	 * Set from the intent first, then replaced by the server's goods id when the detail response
	 * arrives.
	 */
	private String productId = "";
	private String productName = "";
	private String productUrl = "";
	private String productPrice = "";
	/**
	 * Stays empty when the statistics list is empty, so the sales line then shows no number.
	 */
	private String producrSales = "";
	
	/**
	 * Chooses between delCollect and collect on the collect button; it stays false until a check
	 * or collect call reports code 9001.
	 */
	private boolean isCollect = false;
	/**
	 * Index 0 is the not-collected icon and index 1 the collected icon.
	 */
	private int[] collectStateArr = {R.drawable.ic_collect, R.drawable.ic_collected};
	
	private Ads ImageAds;
	/**
	 * Replaced as a whole by the detail response; before that, the coupon screen receives this
	 * empty list.
	 */
	private List<Coupon> couponList = new ArrayList<Coupon>();
	/**
	 * Replaced by the detail response's list; the buy and cart buttons pass whatever list is
	 * current.
	 */
	private List<EcmGoodsSpec> specList = new ArrayList<EcmGoodsSpec>();
	
	/**
	 * Created once, on first use, and reused for every later prompt.
	 */
	private NotifyDialog noLoginDialog;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        
        initView();
        getIntentData();
        // getIntentData must run before checkCollectState and getProductDetail, which both send productId.
        // initView must run before any request because every callback writes to the views.
        checkCollectState(productId);
        getAds();
        getProductDetail();
        getCartCount();
    }
    
    /**
     * Without extras productId keeps its empty default; with extras but no "productId" key,
     * Bundle.getString returns null.
     */
    private void getIntentData(){
		Intent intent=getIntent();
		Bundle bundle=intent.getExtras();
		if(bundle!=null&&!"".equals(bundle)){
			productId = bundle.getString("productId");
		}
	}
    /**
     * Re-reads the shared static cart count on every return to this screen, so changes made
     * elsewhere show up; a count of zero hides the badge.
     */
    @Override
    protected void onResume() {
    	super.onResume();
    	if(AppConfig.shoppingCartPoductCount == 0){
    		tv_shoppingcart_count.setVisibility(View.GONE);
    	} else {
    		tv_shoppingcart_count.setText(String.valueOf(AppConfig.shoppingCartPoductCount));
    		tv_shoppingcart_count.setVisibility(View.VISIBLE);
    	}
    }

    @SuppressLint({ "InlinedApi", "NewApi" })
	private void initView(){
    	iv_ads = (ImageView) findViewById(R.id.iv_ads);
    	// Hidden until getAds receives at least one ad.
    	iv_ads.setVisibility(View.GONE);
    	
    	tv_product_name = (TextView)findViewById(R.id.tv_product_name);
    	tv_price = (TextView)findViewById(R.id.tv_price);
    	tv_old_price = (TextView)findViewById(R.id.tv_old_price);
    	tv_discount = (TextView)findViewById(R.id.tv_discount);
    	tv_sales_count = (TextView)findViewById(R.id.tv_sales_count);
    	tv_can_use_coupon = (TextView)findViewById(R.id.tv_can_use_coupon);
    	tv_shoppingcart_count = (TextView)findViewById(R.id.tv_shoppingcart_count);
    	
    	iv_store_logo = (ImageView) findViewById(R.id.iv_store_logo);
    	tv_store_name = (TextView) findViewById(R.id.tv_store_name);
    	tv_store_level = (TextView) findViewById(R.id.tv_store_level);
    	
    	tv_coupon = (TextView) findViewById(R.id.tv_coupon);
    	ll_coupon = (LinearLayout) findViewById(R.id.ll_coupon);
    	ll_coupon.setOnClickListener(this);
    	
    	ll_shoppingcart = (RelativeLayout) findViewById(R.id.ll_shoppingcart);
    	ll_shoppingcart.setOnClickListener(this);
    	
    	findViewById(R.id.iv_back).setOnClickListener(this);
    	
    	sv_content = (MyScrollView) findViewById(R.id.sv_content);
    	// INVISIBLE keeps the layout space but hides half-filled content until showProductToView
    	// reveals it.
    	sv_content.setVisibility(View.INVISIBLE);
    	iv_call = (ImageView) findViewById(R.id.iv_call);
    	iv_call.setOnClickListener(this);
    	it_share = (ImageText) findViewById(R.id.it_share);
    	it_share.setOnClickListener(this);
    	it_collect = (ImageText) findViewById(R.id.it_collect);
    	it_collect.setOnClickListener(this);
    	
    	ll_store = (LinearLayout) findViewById(R.id.ll_store);
    	ll_store.setOnClickListener(this);
    	
    	btn_buy = (Button) findViewById(R.id.btn_buy);
    	btn_buy.setOnClickListener(this);
    	findViewById(R.id.btn_add_shopping_cart).setOnClickListener(this);
    	
    	fpl_focusPicture = (FocusPictureLayout)findViewById(R.id.fpl_focusPicture);
    	fpl_focusPicture.setPointState(R.drawable
        		.ic_point_selected, R.drawable.ic_point_cancel);
        // ARGB value: alpha 0x66 over black, a translucent dark strip behind the page points.
        fpl_focusPicture.setPointLayoutBgByColor(0x66000000);
        
        ll_product_detail = (LinearLayout) findViewById(R.id.ll_product_detail);
        ll_comment_list = (LinearLayout) findViewById(R.id.ll_comment_list);
        ll_comment_list.setOnClickListener(this);
        ll_product_detail.setOnClickListener(this);
        
        lv_comment = (MyListView) findViewById(R.id.lv_comment);
        // Starts empty; showProductToView supplies at most two comments.
        mAdapter = new ProductCommentAdapter(getActivity());
        lv_comment.setAdapter(mAdapter);
        findViewById(R.id.ll_search).setOnClickListener(this);
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.ll_shoppingcart:
			// 跳转到购物车界面
			MainActivity.CurrentFragmentIndex = MainActivity.FG_SHOPPING_CART;
			AppManager.getAppManager().returnToActivity(MainActivity.class);
			break;
		case R.id.btn_add_shopping_cart:
			// 跳转到确定支付界面
			if(StrUtil.isEmpty(AppConfig.getSessionID())){
				showNoLoginDialog();
			}else{
				// Same bundle as the buy branch except isBuy, which is false here and true there.
				Bundle bundle = new Bundle();
				bundle.putString("productId", productId);
				bundle.putString("productName", productName);
				bundle.putString("productUrl", productUrl);
				// Before the detail response this is the initial empty list.
				bundle.putParcelableArrayList("spec", (ArrayList<? extends Parcelable>) specList);
				bundle.putBoolean("isBuy", false);
				bundle.putString("price", productPrice);
				bundle.putString("stareId", storeId);
				gotoActivity(BuyActivity.class, bundle);
			}
			
			break;
		case R.id.btn_buy:
			// 跳转到确定支付界面
			if(StrUtil.isEmpty(AppConfig.getSessionID())){
				showNoLoginDialog();
			}else{
				Bundle bundle = new Bundle();
				bundle.putString("productId", productId);
				bundle.putString("productName", productName);
				bundle.putString("productUrl", productUrl);
				bundle.putBoolean("isBuy", true);
				bundle.putString("price", productPrice);
				bundle.putParcelableArrayList("spec", (ArrayList<? extends Parcelable>) specList);
				
				bundle.putString("stareId", storeId);
				gotoActivity(BuyActivity.class, bundle);
			}
			
			break;
		case R.id.ll_search:
			gotoActivity(SearchActivity.class, null);
			break;
		case R.id.iv_call:
			showCallDialog(phone);
			break;
		case R.id.it_collect:
			if(StrUtil.isEmpty(AppConfig.getSessionID())){
				showNoLoginDialog();
			}else{
				// If getUser returns null, no request is sent and no message is shown. Mode "1"
				// matches the one used by checkCollectState.
				if(isCollect){
					if(AppConfig.getUser(getActivity()) != null){
						delCollect(productId, "1",AppConfig.getUser(getActivity()).getId());
					}
				} else {
					if(AppConfig.getUser(getActivity()) != null){
						collect(productId, "1",AppConfig.getUser(getActivity()).getId());
					}
					
				}
			}
			break;
		case R.id.it_share:
			// The product name serves as both title and text; the link is built from productId.
			ShareDialog.create(getActivity(), productName, "http://www.shop.example/item-"+ productId +".html", productName, "http://www.shop.example:8080/StoreApp/uploadImg/fx_logo.png").show();
			break;
		case R.id.ll_coupon:
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList("coupon", (ArrayList<? extends Parcelable>) couponList);
			gotoActivity(CouponActivity.class, bundle);
			break;
		case R.id.ll_store:
			bundle = new Bundle();
			bundle.putString("stareId", storeId);
			gotoActivity(StoreActivity.class, bundle);
			break;
		case R.id.ll_product_detail:
			bundle = new Bundle();
			// Empty string until the detail response stores the description.
			bundle.putString("htmlCode", productDetailHtml);
			gotoActivity(ProductDetailLocalHtmlActivity.class, bundle);
			break;
		case R.id.ll_comment_list:
			bundle = new Bundle();
			bundle.putString("productId", productId);
			// Passes the full comment list, while the inline preview shows only the first two.
			bundle.putParcelableArrayList("commentList", (ArrayList<? extends Parcelable>) Comment.convertToCommentList(goods.getEcmOrderGoodsList()));
			gotoActivity(CommentListActivity.class, bundle);
			break;
		default:
			break;
		}
	}
	/**
	 * Null until getProductDetail's callback stores the response.
	 */
	private EcmGoods goods;
	private String productDetailHtml = "";
	/**
	 * Runs once per detail response and copies its data into fields and views. Fields updated here
	 * are what onClick later forwards, so buttons pressed before this runs send empty or initial
	 * values.
	 */
	private void showProductToView(EcmGoods goods) {
		List<EcmGoodsStatistics> ecmGoodsStatisticList = goods.getEcmGoodsStatisticList();
		// Sales come from the first statistics entry only.
		if(ecmGoodsStatisticList.size() != 0){
			producrSales = ecmGoodsStatisticList.get(0).getSales();
		}
		
		EcmStore store = goods.getEcmStore();
		// With no store, storeId, phone and the store views keep their earlier values.
		if(store != null){
			storeId = String.valueOf(store.getStoreId());
			tv_store_name.setText(store.getStoreName());
			// Grade number followed by the level suffix, e.g. grade 3 gives "3级".
			tv_store_level.setText(store.getSgrade() + "级");
			AppConfig.getImageLoader(getActivity()).displayImage("http://www.shop.example/" + store.getStoreLogo(), iv_store_logo);
			phone = store.getTel();
		}
		specList = goods.getEcmGoodsSpecList();
		sv_content.setVisibility(View.VISIBLE);
		// Replacing productId here means later collect, buy and comment actions use the server's
		// id.
		productId = goods.getGoodsId();
		productName = goods.getGoodsName();
		productPrice = goods.getPrice();
		
		productUrl = goods.getDefaultImage();
		
		tv_product_name.setText(productName);
		// Price string is shown with a yuan-sign prefix and is not parsed or formatted.
		tv_price.setText("￥:" + productPrice);
		tv_sales_count.setText("月销量:" + producrSales + "件");
		List<String> picUrl = new ArrayList<String>();
		// Each relative image path is prefixed with the shop host; the carousel gets the full list
		// and then starts playing.
		for(EcmGoodsImage ecmGoodsImage: goods.getEcmGoodsImageList()){
			picUrl.add("http://www.shop.example/" + ecmGoodsImage.getImageUrl());
		}
		fpl_focusPicture.setPic(picUrl);
		fpl_focusPicture.play();
		
		List<EcmOrderGoods> commentList = goods.getEcmOrderGoodsList();
		List<EcmOrderGoods> tempCommentList=  new ArrayList<EcmOrderGoods>();
		// Copies at most two comments: a list of 5 gives 2, a list of 1 gives 1, an empty list
		// gives none.
		for(int i = 0; i < 2; i++){
			if(commentList.size() > i){
				tempCommentList.add(commentList.get(i));
			}
		}
		mAdapter.setData(Comment.convertToCommentList(tempCommentList));
		mAdapter.notifyDataSetChanged();
		
		List<EcmCoupon> ecmCouponList = goods.getEcmCouponList();
		couponList = Coupon.convertToCoupon(ecmCouponList);
		// The coupon line is only set when at least one coupon exists and shows the first coupon's
		// name; otherwise the layout text stays.
		if(couponList.size() != 0){
			tv_coupon.setText("优惠券:" + (couponList.get(0).getName()));
		}
		
		productDetailHtml = goods.getDescription();
	}
	
	/**
	 * Posts productId with a loading dialog; the callback treats object[0] as EcmGoods and hands
	 * it to showProductToView.
	 */
	private void getProductDetail() {
		ProductDetailRequest request=new ProductDetailRequest(getActivity());
        WEntity entity=new WEntity();
        entity.setProductId(productId);
        request.setEntity(entity);
        request.setLoadingDialog(true);
        request.initEntity();
        request.setOnReceiveDataListener(new OnReceiveDataListener() {
            
            @Override
            public void onReceive(Object... object) {
                goods = (EcmGoods) object[0];
                showProductToView(goods);
            }
        });
        request.post();
	}
	
	/**
	 * The callback ignores its arguments and reads the shared static count, using the same
	 * show/hide rule as onResume.
	 */
	private void getCartCount() {
		CartCountRequest request=new CartCountRequest(getActivity());
        WEntity entity=new WEntity();
        request.setEntity(entity);
        request.setLoadingDialog(true);
        request.initEntity();
        request.setOnReceiveDataListener(new OnReceiveDataListener() {
            
            @Override
            public void onReceive(Object... object) {
            	if(AppConfig.shoppingCartPoductCount == 0){
            		tv_shoppingcart_count.setVisibility(View.GONE);
            	} else {
            		tv_shoppingcart_count.setText(String.valueOf(AppConfig.shoppingCartPoductCount));
            		tv_shoppingcart_count.setVisibility(View.VISIBLE);
            	}
            }
        });
        request.post();
	}
	
	/**
	 * Confirming opens LoginActivity; the dialog itself does not check whether login succeeded.
	 */
	private void showNoLoginDialog() {
		if (noLoginDialog == null) {
			noLoginDialog = NotifyDialog.create(getActivity(),
					new NotifyDialog.NotifyDialogAciton() {

						@Override
						public void onCLickOK() {
							Intent intent = new Intent(getActivity(),
									LoginActivity.class);
							startActivity(intent);
						}
					}, "没登录不能使用购物车功能哦~~", "取消", "去登录");
		}
		noLoginDialog.show();
	}
	/**
	 * A new dialog is built on each call; ACTION_DIAL opens the dialer with the number filled in
	 * rather than placing the call.
	 */
	private void showCallDialog(final String phone) {
		final NotifyDialog dialog;
		if(StrUtil.isEmpty(phone)){
			ToastUtil.showShort(getActivity(), "该产品商家并没有提供联系电话...");
		}else{
			dialog = NotifyDialog.create(getActivity(),
					new NotifyDialog.NotifyDialogAciton() {

						@Override
						public void onCLickOK() {
							Uri uri = Uri.parse("tel:" + phone);
							Intent it = new Intent(Intent.ACTION_DIAL, uri);
							startActivity(it);
						}
					}, "咨询电话:" + phone, "", "确定拨打");
			dialog.show();
		}
	}
	
	/**
	 * Unlike the other requests, no loading dialog is enabled here. Only the first ad of position
	 * "3" is shown.
	 */
	private void getAds() {
		AdsRequest request = new AdsRequest(getActivity());
		WEntity entity = new WEntity();
		entity.setPosition("3");
		request.setEntity(entity);
		request.initEntity();
		request.setOnReceiveDataListener(new OnReceiveDataListener() {

			@Override
			public void onReceive(Object... object) {
				List<Ads> list = (List<Ads>) object[0];
				if (list.size() != 0) {
					ImageAds = list.get(0);
					AppConfig.getImageLoader(getActivity()).displayImage(
							"http://www.shop.example/" + ImageAds.getUrl(), iv_ads);
					iv_ads.setVisibility(View.VISIBLE);
				}
			}
		});
		request.post();
	}
	
	/**
	 * On code 9001 the returned status sets isCollect and the icon. Any other code leaves
	 * isCollect false and the icon unchanged.
	 */
	private void checkCollectState(String proId) {
		CheckCollectStateRequest request = new CheckCollectStateRequest(getActivity());
		WEntity entity = new WEntity();
		entity.setMode("1");
		entity.setItemId(proId);
		request.setEntity(entity);
		request.initEntity();
		request.setLoadingDialog(true);
		request.setOnReceiveDataListener(new OnReceiveDataListener() {

			@Override
			public void onReceive(Object... object) {
				WResult result = (WResult) object[0];
				if(result.getCode() == 9001){
					isCollect = result.getStatus();
					if(isCollect){
						it_collect.setImageResource(collectStateArr[1]);
					} else {
						it_collect.setImageResource(collectStateArr[0]);
					}
				} 
			}
		});
		request.post();
	}

	/**
	 * Keyword "1" is sent only here, not in delCollect.
	 */
	private void collect(String itemId, String mode, String userId) {
		CollectRequest request = new CollectRequest(getActivity());
		WEntity entity = new WEntity();
		entity.setMode(mode);
		entity.setItemId(itemId);
		entity.setUserId(userId);
		entity.setKeyWord("1");
		request.setEntity(entity);
		request.initEntity();
		request.setLoadingDialog(true);
		request.setOnReceiveDataListener(new OnReceiveDataListener() {

			@Override
			public void onReceive(Object... object) {
				WResult result = (WResult) object[0];
				// Only code 9001 marks the item collected; any other code shows a short failure
				// toast and leaves the state unchanged.
				if(result.getCode() == 9001){
					it_collect.setImageResource(collectStateArr[1]);
					isCollect = true;
				} else {
					ToastUtil.showShort(getActivity(), "收藏失败...");
				}
			}
		});
		request.post();
	}
	/**
	 * Mirror of collect: code 9001 clears the flag and restores the plain icon; any other code
	 * shows a failure toast and changes nothing.
	 */
	private void delCollect(String itemId, String mode, String userId) {
		DelCollectRequest request = new DelCollectRequest(getActivity());
		WEntity entity = new WEntity();
		entity.setMode(mode);
		entity.setItemId(itemId);
		entity.setUserId(userId);
		request.setEntity(entity);
		request.initEntity();
		request.setLoadingDialog(true);
		request.setOnReceiveDataListener(new OnReceiveDataListener() {

			@Override
			public void onReceive(Object... object) {
				WResult result = (WResult) object[0];
				if(result.getCode() == 9001){
					it_collect.setImageResource(collectStateArr[0]);
					isCollect = false;
				} else {
					ToastUtil.showShort(getActivity(), "取消收藏失败...");
				}
			}
		});
		request.post();
	}
}
