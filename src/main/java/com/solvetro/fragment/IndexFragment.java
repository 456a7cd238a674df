/*
 * Builds the home screen, which has a rotating banner, two single promotional images, a series
 * list, a new-product grid and a hot-sale grid. onCreateView inflates the layout, binds adapters
 * and click handlers, sizes the two promo images from the screen width, and then sends six server
 * requests. Each request's callback fills its own view and makes its section visible only when the
 * response list is non-empty. Taps open product detail, the series list, search or the sliding
 * menu. The hot-sale result is also written to the shared AppConfig.HotSalesProductList and pushed
 * to the mall activities fragment held by MainActivity.
 */
package com.solvetro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solmetia.afinal.app.Configure;
import com.solmetia.afinal.utils.ToastUtil;
import com.solmetia.afinal.utils.UnitUtil;
import com.solmetia.widget.focuspicture.FocusPictureLayout;
import com.solmetia.widget.focuspicture.listener.OnClickPicListener;
import com.slidingmenu.lib.app.SlidingActivity;
import com.solvetro.R;
import com.solvetro.activity.MainActivity;
import com.solvetro.activity.ProductDetailActivity;
import com.solvetro.activity.SearchActivity;
import com.solvetro.activity.SeriesProductListActivity;
import com.solvetro.adapter.IndexItemGridViewAdapter;
import com.solvetro.adapter.IndexItemListViewAdapter;
import com.solvetro.app.AppConfig;
import com.solvetro.bean.Ads;
import com.solvetro.bean.EcmSearch;
import com.solvetro.bean.Product;
import com.solvetro.database.CacheHelper;
import com.solvetro.listener.OnReceiveDataListener;
import com.solvetro.model.WEntity;
import com.solvetro.request.AdsRequest;
import com.solvetro.request.GetNewSalesListRequest;
import com.solvetro.request.GetPopSalesListRequest;
import com.solvetro.widget.MyGridView;
import com.solvetro.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

public class IndexFragment extends Fragment implements View.OnClickListener,OnClickPicListener{
	/**热卖商品*/
	private LinearLayout ll_hot_product;
	/**新品上市*/
	private LinearLayout ll_new_product;
	/**系列商品*/
	private LinearLayout ll_series_product;
	private LinearLayout ll_search;
	private FocusPictureLayout fpl_focusPicture;
	private MyListView lv_index;
	private MyGridView gv_index;
	private MyGridView gv_new_product;
	private ImageView iv_feature_menu;
	private View contentView;
	private ImageView iv_item5;
	private ImageView iv_item6;
	private LayoutInflater mInflater;
	/**
	 * Backing list for lv_index. getSeriesProductList clears and refills this same instance rather
	 * than replacing it.
	 */
	private List<Product> listViewData = new ArrayList<Product>();
	/**
	 * Initial backing list for the hot-sale grid. The hot-sale callback gives the adapter
	 * AppConfig.HotSalesProductList instead.
	 */
	private List<Product> gridViewData = new ArrayList<Product>();
	/**
	 * Backing list for the new-product grid, cleared and refilled in place by getNewProductList.
	 */
	private List<Product> newProductgridViewData = new ArrayList<Product>();
	private IndexItemListViewAdapter indexItemListViewAdapter;
	private IndexItemGridViewAdapter indexItemGridViewAdapter;
	private IndexItemGridViewAdapter newProductAdapter;
	/**
	 * First ad returned for position "2", shown in iv_item5.
	 */
	private Ads ImageAds1;
	/**
	 * First ad returned for position "6", shown in iv_item6.
	 */
	private Ads ImageAds2;
	private CacheHelper cacheHelper;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		cacheHelper = new CacheHelper(getActivity());
		mInflater = inflater;
		// Inflated without a parent; it becomes the fragment's root view and is what initView
		// searches.
		contentView = mInflater.inflate(R.layout.fragment_index, null, false);
		// The order matters. init creates the adapters that initView attaches, initView looks up
		// iv_item5 and iv_item6 that setFiveItemWH resizes, and the requests go last because their
		// callbacks write into those views and adapters.
		init();
		initView();
		setFiveItemWH();
		// Each callback touches only its own section, so it does not matter which request answers
		// first.
		getAds();
		getAds2();
		getAds3();
		getSeriesProductList();
		getNewProductList();
		getHotSaleProductList();
		return contentView;
	}

	/**
	 * Adapters are bound to the empty field lists before any data arrives, so the views start
	 * empty until a callback fills them.
	 */
	private void init() {
		indexItemListViewAdapter = new IndexItemListViewAdapter(getActivity());
		indexItemGridViewAdapter = new IndexItemGridViewAdapter(getActivity());
		newProductAdapter = new IndexItemGridViewAdapter(getActivity());
		indexItemListViewAdapter.setData(listViewData);
		indexItemGridViewAdapter.setData(gridViewData);
		newProductAdapter.setData(newProductgridViewData);
	}
	
	/**
	 * Both promo images get the full screen width, a height of screen width / 2.8 and a 4dp margin
	 * on every side. For example, a 1080px screen gives w = (int)385.71 = 385, so each view is
	 * laid out at 1080x385 before margins.
	 */
	private void setFiveItemWH(){
		int w=(int)(Configure.screenWidth/2.8);
		int item5W = w;
		int item6W = (int)(w*1.5);
		//item5
		LinearLayout.LayoutParams lp5=new LinearLayout.LayoutParams(Configure.screenWidth, item5W);
		lp5.bottomMargin = UnitUtil.dp2px(getActivity(), 4);
		lp5.topMargin = UnitUtil.dp2px(getActivity(), 4);
		lp5.leftMargin = UnitUtil.dp2px(getActivity(), 4);
		lp5.rightMargin = UnitUtil.dp2px(getActivity(), 4);
		iv_item5.setLayoutParams(lp5);
		//item6
		LinearLayout.LayoutParams lp6=new LinearLayout.LayoutParams(Configure.screenWidth, item5W);
		lp6.bottomMargin = UnitUtil.dp2px(getActivity(), 4);
		lp6.topMargin = UnitUtil.dp2px(getActivity(), 4);
		lp6.leftMargin = UnitUtil.dp2px(getActivity(), 4);
		lp6.rightMargin = UnitUtil.dp2px(getActivity(), 4);
		// iv_item6 is given lp5, so it gets exactly the same size and margins as iv_item5.
		iv_item6.setLayoutParams(lp5);
	}
	
	private void initView(){
		ll_hot_product = (LinearLayout) contentView.findViewById(R.id.ll_hot_product);
		ll_new_product = (LinearLayout) contentView.findViewById(R.id.ll_new_product);
		ll_series_product = (LinearLayout) contentView.findViewById(R.id.ll_series_product);
		ll_search = (LinearLayout) contentView.findViewById(R.id.ll_search);
		ll_search.setOnClickListener(this);
		fpl_focusPicture = (FocusPictureLayout) contentView.findViewById(R.id.fpl_focusPicture);
		fpl_focusPicture.setPointState(R.drawable.ic_point_selected, R.drawable.ic_point_cancel);
		// ARGB 0x66000000 is black at alpha 0x66 (about 40%), drawn behind the indicator dots.
		fpl_focusPicture.setPointLayoutBgByColor(0x66000000);
		//点击入口
		contentView.findViewById(R.id.it_item1).setOnClickListener(this);
		contentView.findViewById(R.id.it_item2).setOnClickListener(this);
		contentView.findViewById(R.id.it_item3).setOnClickListener(this);
		contentView.findViewById(R.id.it_item4).setOnClickListener(this);
		lv_index = (MyListView) contentView.findViewById(R.id.lv_index);
		lv_index.setOnItemClickListener(listViewClickListener);
		gv_index = (MyGridView) contentView.findViewById(R.id.gv_index);
		gv_index.setOnItemClickListener(gridViewClickListener);
		gv_new_product = (MyGridView) contentView.findViewById(R.id.gv_new_product);
		gv_new_product.setOnItemClickListener(newProductGridViewClickListener);
		// Attached after the click listeners. The listeners read the adapter fields at tap time,
		// so they follow any adapter a callback swaps in later.
		lv_index.setAdapter(indexItemListViewAdapter);
		gv_index.setAdapter(indexItemGridViewAdapter);
		gv_new_product.setAdapter(newProductAdapter);
		
		iv_item5 = (ImageView) contentView.findViewById(R.id.iv_item5);
		iv_item6 = (ImageView) contentView.findViewById(R.id.iv_item6);
		iv_feature_menu = (ImageView) contentView.findViewById(R.id.iv_feature_menu);
		iv_feature_menu.setOnClickListener(this);
		contentView.findViewById(R.id.iv_scan).setOnClickListener(this);
	}

	/**
	 * A hot-sale grid tap opens ProductDetailActivity with the tapped product's id, as a string,
	 * under "productId".
	 */
	private AdapterView.OnItemClickListener gridViewClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Intent intent = new Intent(getActivity(),ProductDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("productId",String.valueOf(indexItemGridViewAdapter.getItem(position).getId()));
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};
	
	/**
	 * Same as the hot-sale handler, but reads newProductAdapter, which getNewProductList replaces
	 * with a fresh instance.
	 */
	private AdapterView.OnItemClickListener newProductGridViewClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Intent intent = new Intent(getActivity(),ProductDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("productId",String.valueOf(newProductAdapter.getItem(position).getId()));
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};
	
	/**
	 * A series tap opens SeriesProductListActivity with "Id" set to the recomId copied from the ad
	 * in getSeriesProductList, plus the item title.
	 */
	private AdapterView.OnItemClickListener listViewClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(getActivity(),SeriesProductListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("Id",String.valueOf(indexItemListViewAdapter.getItem(position).getRecomId()));
			bundle.putString("title",indexItemListViewAdapter.getItem(position).getTitle());
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_feature_menu:
				((SlidingActivity) getActivity()).getSlidingMenu().showMenu(true);
				break;
			case R.id.ll_search:
				Intent intent = new Intent(getActivity(),SearchActivity.class);
				startActivity(intent);
				break;
			case R.id.iv_scan:
				// Scanning currently only shows a short toast.
				ToastUtil.showShort(getActivity(), "二维码扫描暂未开放...");
				break;
		}
	}

	
	/**
	 * 获取热卖商品列表
	 */
	private void getHotSaleProductList(){
		GetPopSalesListRequest request = new GetPopSalesListRequest(getActivity());
		request.setOnReceiveDataListener(new OnReceiveDataListener() {
			@Override
			public void onReceive(Object... object) {
				// The first callback argument is the result list. An empty list leaves the section
				// and the shared list untouched.
				List<EcmSearch> data = (List<EcmSearch>) object[0];
				if(data.size()!=0){
					ll_hot_product.setVisibility(View.VISIBLE);
					// Stored in shared AppConfig so MallActivitiesFragment can show the same
					// products on its own resume.
					AppConfig.HotSalesProductList = Product.convertToProduct(data);
					indexItemGridViewAdapter.clearData();
					indexItemGridViewAdapter.setData(AppConfig.HotSalesProductList);
					// Re-setting the adapter makes the grid redraw with the new data.
					gv_index.setAdapter(indexItemGridViewAdapter);
					MainActivity.getInstance();
					// Pushes the list to the mall fragment at once. This needs MainActivity's
					// static fg_mall_activities to be set, with its view created, before this
					// callback runs.
					MainActivity.fg_mall_activities.notifyHotSalesProduct();
				}
			}
		});
		request.post();
	}
	
	/**
	 * 获取新品商品列表
	 */
	private void getNewProductList(){
		GetNewSalesListRequest request = new GetNewSalesListRequest(getActivity());
		request.setOnReceiveDataListener(new OnReceiveDataListener() {
			@Override
			public void onReceive(Object... object) {
				List<EcmSearch> data = (List<EcmSearch>) object[0];
				if(data.size()!=0){
					ll_new_product.setVisibility(View.VISIBLE);
					// Refills the list bound in init, then wraps it in a new adapter that the
					// click listener reads through the field.
					newProductgridViewData.clear();
					newProductgridViewData.addAll(Product.convertToProduct(data));
					newProductAdapter = new IndexItemGridViewAdapter(getActivity());
					newProductAdapter.setData(newProductgridViewData);
					gv_new_product.setAdapter(newProductAdapter);
				}
			}
		});
		request.post();
	}
	
	/**
	 * 获取轮播图
	 */
	private void getAds(){
		AdsRequest request = new AdsRequest(getActivity());
		WEntity entity = new WEntity();
		// The position value picks which ad set the server returns; this one feeds the banner.
		entity.setPosition("1");
		request.setEntity(entity);
		request.initEntity();
		request.setOnReceiveDataListener(new OnReceiveDataListener() {
			@Override
			public void onReceive(Object... object) {
				// Kept in the adsList field so onClickPic can map a banner index back to its ad.
				// The URLs below are built in the same order, so picture i is ad i.
				adsList = (List<Ads>) object[0];
				List<String> url = new ArrayList<String>();
				for (int i = 0; i < adsList.size(); i++) {
					// Each image URL is the ad's relative path appended to the fixed shop host.
					url.add("http://www.shop.example/"+adsList.get(i).getUrl());
				}
				// Pictures are set before the click listener and play, so the banner starts with
				// the full list.
				fpl_focusPicture.setPic(url);
				fpl_focusPicture.setOnClickPicListener(IndexFragment.this);
				fpl_focusPicture.play();
			}
		});
		request.post();
	}
	
	private void getAds2(){
		AdsRequest request = new AdsRequest(getActivity());
		WEntity entity = new WEntity();
		entity.setPosition("2");
		request.setEntity(entity);
		request.initEntity();
		request.setOnReceiveDataListener(new OnReceiveDataListener() {
			
			@Override
			public void onReceive(Object... object) {
				List<Ads> data = (List<Ads>) object[0];
				if(data.size()!=0){
					// Only the first ad of the response is used; any others are ignored.
					ImageAds1 = data.get(0);
					iv_item5.setVisibility(View.VISIBLE);
					AppConfig.getImageLoader(getActivity()).displayImage("http://www.shop.example/"+ImageAds1.getUrl(), iv_item5);
				}
			}
		});
		request.post();
	}
	
	private void getAds3(){
		AdsRequest request = new AdsRequest(getActivity());
		WEntity entity = new WEntity();
		entity.setPosition("6");
		request.setEntity(entity);
		request.initEntity();
		request.setOnReceiveDataListener(new OnReceiveDataListener() {
			
			@Override
			public void onReceive(Object... object) {
				List<Ads> data = (List<Ads>) object[0];
				if(data.size()!=0){
					// Same handling as getAds2, but for iv_item6.
					ImageAds2 = data.get(0);
					iv_item6.setVisibility(View.VISIBLE);
					AppConfig.getImageLoader(getActivity()).displayImage("http://www.shop.example/"+ImageAds2.getUrl(), iv_item6);
				}
			}
		});
		request.post();
	}
	
	/**
	 * 获取系列商品列表
	 */
	private void getSeriesProductList(){
		AdsRequest request = new AdsRequest(getActivity());
		WEntity entity = new WEntity();
		// Series entries come from ad position "5", and each ad is copied into a Product.
		entity.setPosition("5");
		request.setEntity(entity);
		request.initEntity();
		request.setOnReceiveDataListener(new OnReceiveDataListener() {
			
			@Override
			public void onReceive(Object... object) {
				List<Ads> data = (List<Ads>) object[0];
				if(data.size()!=0){
					ll_series_product.setVisibility(View.VISIBLE);
					listViewData.clear();
					for (Ads ads : data) {
						Product product = new Product();
						// The ad's description becomes the introduction, and recomId is kept for
						// listViewClickListener.
						product.setProductImageUrl(ads.getUrl());
						product.setTitle(ads.getTitle());
						product.setIntroduction(ads.getDescription());
						product.setRecomId(ads.getRecomId());
						listViewData.add(product);
					}
					indexItemListViewAdapter = new IndexItemListViewAdapter(getActivity());
					indexItemListViewAdapter.setData(listViewData);
					lv_index.setAdapter(indexItemListViewAdapter);
				}
			}
		});
		request.post();
	}
	
	/**
	 * Latest banner ads, empty until getAds answers.
	 */
	private List<Ads> adsList = new ArrayList<Ads>();
	@Override
	public void onClickPic(int index) {
		Intent intent = new Intent(getActivity(),ProductDetailActivity.class);
		Bundle bundle = new Bundle();
		// The index must line up with adsList as ordered in getAds. The ad's id is passed as the
		// product id.
		bundle.putString("productId",adsList.get(index).getId());
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
}
