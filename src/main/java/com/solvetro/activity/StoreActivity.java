/*
 * Shows one store's header, a coupon and a paged grid of its products, with a right-side sliding
 * menu of categories. onCreate reads the store id, builds the menu and views, then asks for page
 * 1. Every request goes through getStoreDetail: its callback fills the header and coupon only for
 * page 1, and it appends products to the shared productList for every page. Picking a menu
 * category resets paging to 1 and stores the category. Pulling up the scroll view fetches the next
 * page with that stored category, so page and cateId carry state between these calls.
 */
package com.solvetro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.solmetia.afinal.utils.DateUtil;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingActivity;
import com.solvetro.R;
import com.solvetro.adapter.IndexItemGridViewAdapter;
import com.solvetro.app.AppConfig;
import com.solvetro.bean.Coupon;
import com.solvetro.bean.EcmCoupon;
import com.solvetro.bean.EcmStore;
import com.solvetro.bean.Product;
import com.solvetro.fragment.MenuFragment;
import com.solvetro.listener.OnClickSlidingMenuItemListener;
import com.solvetro.listener.OnReceiveDataListener;
import com.solvetro.model.WEntity;
import com.solvetro.request.StoreDetailRequest;
import com.solvetro.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class StoreActivity extends SlidingActivity implements View.OnClickListener, OnClickSlidingMenuItemListener,PullToRefreshBase.OnRefreshListener2<ScrollView>{
	
	/**
	 * Store whose details are requested; it is set from the intent before the menu and views are
	 * built.
	 */
	private String storeId="";
	/**
	 * Current page number; reset to 1 on a category pick and raised by one on each pull-up.
	 */
	private int page=1;
	private int fetchSize=10;
	/**
	 * Category filter sent with each request; empty until a menu item is picked, then reused by
	 * later pull-ups.
	 */
	private String cateId="";
	private View view_coupon;
	private LinearLayout ll_search;
	private TextView tv_get_now;
	private TextView tv_store_name,tv_level,tv_comment_count,tv_sales_count;
	private TextView tv_coupon_id,tv_value,tv_time,tv_desc,tv_coupon_name;
	private ImageView iv_image;
	private ImageView iv_feature_menu;
	private PullToRefreshScrollView pullToRefreshScrollView;
    private MyGridView gv_product;
    private IndexItemGridViewAdapter mAdapter;
    /**
     * Shared backing list of every page loaded so far; a page-1 response clears it, and every
     * response appends to it.
     */
    private List<Product> productList=new ArrayList<Product>();
	@Override
	public void onCreate(Bundle bundle) {
		// Its fragments are made anew here, so none are restored from a saved state.
		super.onCreate(null);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_store);
		// The store id must be read before initMenu, which hands it to the menu fragment, and the
		// views must be bound before the first request, whose callback writes into them.
		getIntentData();
		initMenu();
		initView();
		getStoreDetail(storeId,page,fetchSize,cateId);
	}
	
	private void getIntentData(){
		Bundle bundle=getIntent().getExtras();
		// Reads the id under the key "stareId", so the caller must put extras with that key in the
		// intent.
		storeId=bundle.getString("stareId");
	}
	
	private void initMenu(){
		setBehindContentView(R.layout.layout_menu);
		FragmentTransaction mFragementTransaction = getSupportFragmentManager().beginTransaction();
		// The menu fragment gets the same store id and reports category picks back through
		// onClickMenu.
		MenuFragment menuFragment=new MenuFragment(storeId);
		menuFragment.setOnClickSlidingMenuItemListener(this);
		mFragementTransaction.replace(R.id.fg_menu, menuFragment);
		mFragementTransaction.commit();

		SlidingMenu sm = getSlidingMenu();
		 // The menu slides in from the right; a behind offset of 200 leaves that many pixels of
		 // the main content visible while it is open, and margin touch mode lets a drag start only
		 // near the screen edge.
		 sm.setMode(SlidingMenu.RIGHT);
		 sm.setShadowWidth(10);
			//设置菜单阴影 划出的时候的过渡框
		 sm.setShadowDrawable(R.drawable.shadow);
		 sm.setBehindOffset(200);
		 //淡入菜单的颜色 
		 sm.setFadeDegree(0.0f);
		 //whether to let the behind view scroll 
		 sm.setBehindScrollScale(0.0f);
		 sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
	}
	
	private void initView(){
		view_coupon=findViewById(R.id.ll_coupon);
		tv_store_name=(TextView)findViewById(R.id.tv_store_name);
		iv_image=(ImageView)findViewById(R.id.iv_image);
		tv_level=(TextView)findViewById(R.id.tv_level);
		tv_comment_count=(TextView)findViewById(R.id.tv_comment_count);
		tv_sales_count=(TextView)findViewById(R.id.tv_sales_count);
		tv_coupon_id=(TextView)findViewById(R.id.tv_id);
		tv_value=(TextView)findViewById(R.id.tv_value);
		tv_desc=(TextView)findViewById(R.id.tv_desc);
		tv_time=(TextView)findViewById(R.id.tv_time);
		tv_coupon_name=(TextView)findViewById(R.id.tv_name);
		findViewById(R.id.iv_back).setOnClickListener(this);
		mAdapter=new IndexItemGridViewAdapter(this);
		mAdapter.setData(productList);
        gv_product=(MyGridView)findViewById(R.id.gv_product);
        gv_product.setOnItemClickListener(gridViewClickListener);
        gv_product.setAdapter(mAdapter);
        pullToRefreshScrollView=(PullToRefreshScrollView)findViewById(R.id.sv_content);
        // Only pull-up is enabled, which drives paging through onPullUpToRefresh.
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        pullToRefreshScrollView.setOnRefreshListener(this);
        ll_search=(LinearLayout)findViewById(R.id.ll_search);
         ll_search.setOnClickListener(this);
         tv_get_now=(TextView)findViewById(R.id.tv_get_now);
         tv_get_now.setVisibility(View.INVISIBLE);
         iv_feature_menu=(ImageView)findViewById(R.id.iv_feature_menu);
         iv_feature_menu.setOnClickListener(this);
   
        // Header texts are blanked until the page-1 response fills them.
        tv_store_name.setText("");
     	tv_level.setText("");
     	tv_comment_count.setText("");
     	tv_sales_count.setText("");
     	showCoupon(null);
	}
	
	 /**
	  * Opens the product detail screen for the tapped cell. It reads mAdapter, which
	  * getStoreDetail replaces on each response, so the lookup uses the adapter currently attached
	  * to the grid.
	  */
	 private AdapterView.OnItemClickListener gridViewClickListener=new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent=new Intent(StoreActivity.this,ProductDetailActivity.class);
			Bundle bundle=new Bundle();
			bundle.putString("productId", String.valueOf(mAdapter.getItem(position).getId()));
			intent.putExtras(bundle);
			StoreActivity.this.startActivity(intent);
		}
	 };
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		 case R.id.iv_back:
			 finish();
			 break;
		 case R.id.iv_feature_menu:
			 getSlidingMenu().toggle();
			 break;
		 case R.id.ll_search:
			 Intent intent=new Intent(this,SearchActivity.class);
			 startActivity(intent);
			 break;
		}
	}
	
	/**
	 * Writes each non-null coupon into the same set of views, so with several coupons the last
	 * non-null one stays shown. A null entry hides the whole coupon block, and a null or empty
	 * list leaves the views untouched; for example [A, null, B] fills in B's fields but with the
	 * block hidden.
	 */
	private void showCoupon(List<Coupon> cList){
		if(cList!=null&&cList.size()>0){
			for(Coupon c:cList){
				if(c!=null){
					tv_coupon_id.setText("编号:"+c.getId());
		         	tv_value.setText("￥:"+c.getValue());
		         	 tv_time.setText(DateUtil.getStringByFormat(c.getEndTime(), DateUtil.dateFormatYMD));
		         	tv_desc.setText(c.getDesc());
		         	tv_coupon_name.setText(c.getName());
				}else{
					view_coupon.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * Posts one store-detail request with a loading dialog. The page checked in the callback is
	 * this parameter, not the field, so a response is treated as page 1 only if it was requested
	 * as page 1.
	 */
	private void getStoreDetail(String storeId,int page,int fetchSize,String cate_id){
	       StoreDetailRequest request=new StoreDetailRequest(StoreActivity.this);
			WEntity entity=new WEntity();
			entity.setStoreId(storeId);
			entity.setPage(page);
			entity.setFetchSize(fetchSize);
			entity.setCateId(cate_id);
			request.setEntity(entity);
			request.initEntity();
			request.setLoadingDialog(true);
			request.setOnReceiveDataListener(new OnReceiveDataListener() {
				
				@Override
				public void onReceive(Object... object) {
					EcmStore data=(EcmStore) object[0];
					List<EcmCoupon> ecmCouponList=data.getEcmCoupon();
				// Page 1 refreshes the header and coupon and empties productList first. The logo
				// is loaded from a fixed host prefix plus the returned logo path; the praise rate
				// goes into tv_level and the grade into tv_comment_count.
				if(page==1){
					AppConfig.getImageLoader(StoreActivity.this).displayImage("http://www.store-host.example/"+data.getStoreLogo(), iv_image);
					tv_store_name.setText(data.getStoreName());
					tv_level.setText("信誉度:"+data.getPraiseRate());
					tv_comment_count.setText("等级:"+data.getSgrade());
					tv_sales_count.setText("");
					productList.clear();
					List<Coupon> coupon=Coupon.convertToCoupon(ecmCouponList);
					showCoupon(coupon);
				}
					// Every page appends its products, e.g. page 1 with 10 items then page 2 with
					// 10 gives 20. A new adapter over the same list is then set on the grid, and
					// the pull-to-refresh state is ended, also after page 1 where no pull was in
					// progress.
					productList.addAll(Product.convertToProduct(data.getEcmSearchList()));
					 mAdapter=new IndexItemGridViewAdapter(StoreActivity.this);
					 mAdapter.setData(productList);
				     gv_product.setAdapter(mAdapter);
				     pullToRefreshScrollView.onRefreshComplete();
				}
			});
			request.post();
	 }

	@Override
	public void onClickMenu(String cateId, String cateName) {
		this.getSlidingMenu().toggle();
		page = 1;
		getStoreDetail(storeId, page, fetchSize, cateId);
		this.cateId=cateId;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ScrollView> refreshView) {
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// page grows here; a category pick starts again at 1.
		page++;
		 getStoreDetail(storeId, page, fetchSize, cateId);
	}
}
