/*
 * Shows the logged-in user's shopping cart as a pull-to-refresh list with a footer ad, a
 * select-all box, a running price and two bottom bars that switch between checkout and edit
 * (delete, collect) actions. Cart data flows from GetShoppingCartRequest into productList and then
 * into ShoppingCartListAdapter, which holds the check state of each item. The fragment reads the
 * checked items back from the adapter for every action. The adapter calls onProductCheckChange
 * whenever a check changes, so the price label follows the selection. isEditMode is the shared
 * flag that enterEditMode renders and item clicks consult, and onResume resets it and reloads the
 * cart each time the fragment comes back.
 */
package com.solvetro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solmetia.afinal.utils.StrUtil;
import com.solmetia.afinal.utils.ToastUtil;
import com.solvetro.R;
import com.solvetro.activity.LoginActivity;
import com.solvetro.activity.MainActivity;
import com.solvetro.activity.ProductDetailActivity;
import com.solvetro.activity.SearchActivity;
import com.solvetro.activity.SureOrderActivity;
import com.solvetro.adapter.ShoppingCartListAdapter;
import com.solvetro.app.AppConfig;
import com.solvetro.app.WSF;
import com.solvetro.bean.Ads;
import com.solvetro.bean.EcmCart;
import com.solvetro.bean.Product;
import com.solvetro.listener.OnReceiveDataListener;
import com.solvetro.model.WEntity;
import com.solvetro.model.WResult;
import com.solvetro.request.AdsRequest;
import com.solvetro.request.CollectRequest;
import com.solvetro.request.DelShoppingCartProRequest;
import com.solvetro.request.GetShoppingCartRequest;
import com.solvetro.request.LoginRequest;
import com.solvetro.widget.NotifyDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own listener for clicks, list item clicks, the select-all box, pull refresh
 * and adapter check changes, so all UI events land in this one class.
 */
public class ShoppingCartFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener ,
CompoundButton.OnCheckedChangeListener,PullToRefreshBase.OnRefreshListener2<ListView>,ShoppingCartListAdapter.onProductCheckStateChangeListener{

	private View contentView;
	private ShoppingCartListAdapter mAdapter;
	private Button btn_submit, btn_del, btn_add_collect;
	private ImageView iv_ads;
	private LinearLayout ll_edit,ll_content, ll_submit, ll_search;
	private TextView tv_edit, tv_price;
	private CheckBox cb_all_check;
	private LayoutInflater mInflater;
	private View footerAds;
	private PullToRefreshListView lv_shopping_cart;
	/**
	 * Holds the first ad from the ads response and is set only when that list is non-empty.
	 */
	private Ads ImageAds;
	// 購物車中的商品
	private List<Product> productList = new ArrayList<Product>();
	private boolean isEditMode = false;// 是否是编辑模式
	private NotifyDialog editNotifyDialog;// 编辑模式下跳转的提示
	private Intent editTargetIntent;// 编辑模式下点击的商品要跳转的页面
	private NotifyDialog noLoginDialog;// 没有登录的提示。

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		contentView = mInflater.inflate(R.layout.fragment_shopping_cart, null);
		// The cart request is sent before initView, yet its callback uses mAdapter,
		// lv_shopping_cart and tv_price, which initView assigns right after.
		getShoppingCartList(WSF.getUser(getActivity()).getId());
		getAds();
		initView();
		return contentView;
	}

	

	private void initView() {
		ll_content = (LinearLayout) contentView.findViewById(R.id.ll_content);
		
		lv_shopping_cart = (PullToRefreshListView) contentView
				.findViewById(R.id.lv_shopping_cart);
		// Only pull-down is enabled, which is why onPullUpToRefresh is empty.
		lv_shopping_cart.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		lv_shopping_cart.setOnRefreshListener(this);
		lv_shopping_cart.setOnItemClickListener(this);
		mAdapter = new ShoppingCartListAdapter(getActivity());
		// The adapter starts on the empty list; each cart response replaces productList with a new
		// list and hands that list to the adapter.
		mAdapter.setData(productList);
		mAdapter.setOnCheckStateChangeListener(this);
	
		
		tv_price = (TextView) contentView.findViewById(R.id.tv_price);
		 footerAds = mInflater.inflate(R.layout.template_ads, null);
		 iv_ads = (ImageView) footerAds.findViewById(R.id.iv_ads);
		 // The footer is added before setAdapter because older platform ListViews reject footers
		 // that are added after an adapter is set.
		 lv_shopping_cart.getRefreshableView().addFooterView(footerAds);
		lv_shopping_cart.setAdapter(mAdapter);
		cb_all_check = (CheckBox) contentView.findViewById(R.id.cb_all_check);
		// The listener fires only on an actual state change, so unchecking the box in code, as
		// submitOrder does, also clears every item through onCheckedChanged.
		cb_all_check.setOnCheckedChangeListener(this);
		tv_edit = (TextView) contentView.findViewById(R.id.tv_edit);
		tv_edit.setOnClickListener(this);
		ll_edit = (LinearLayout) contentView.findViewById(R.id.ll_edit);
		ll_submit = (LinearLayout) contentView.findViewById(R.id.ll_submit);
		ll_search = (LinearLayout) contentView.findViewById(R.id.ll_search);
		ll_search.setOnClickListener(this);
		btn_submit = (Button) contentView.findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);
		btn_add_collect = (Button) contentView
				.findViewById(R.id.btn_add_collect);
		btn_add_collect.setOnClickListener(this);
		btn_del = (Button) contentView.findViewById(R.id.btn_del);
		btn_del.setOnClickListener(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		// 如果没有登录，是空的
		if(StrUtil.isEmpty(AppConfig.getSessionID()))
		{
			ll_content.setVisibility(View.INVISIBLE);
			if(MainActivity.CurrentFragmentIndex == 2){
				showNoLoginDialog();	
			}
		}else{
			ll_content.setVisibility(View.VISIBLE);
		}
		getShoppingCartList(WSF.getUser(getActivity()).getId());
		// Coming back to the fragment always leaves edit mode, including after the edit dialog's
		// OK handler set isEditMode without updating the views.
		isEditMode = false;
		enterEditMode(isEditMode);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Pushes the select-all state to every item in the adapter; the resulting item changes
		// reach onProductCheckChange through the adapter.
		mAdapter.setAllDataCheckState(isChecked);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_submit:
			submitOrder();
			break;
		case R.id.ll_search:
			startActivity(getSearchIntent());
			break;
		case R.id.tv_edit:
			isEditMode = !isEditMode;
			enterEditMode(isEditMode);
			break;

		case R.id.btn_del:
			// Delete and collect both need at least one checked item; the Product helpers reduce
			// the checked products to a single id string before the request is sent.
			if (mAdapter.getCheckedProductItemSize() > 0) {
				delShoppingCartPro(Product.getShoppingCartId(mAdapter
						.getCheckedProducts()));
			} else {
				ToastUtil.showShort(getActivity(), "你还没有选择商品...");
			}
			break;
		case R.id.btn_add_collect:
			if (mAdapter.getCheckedProductItemSize() > 0) {
				collect(Product.getProductId(mAdapter.getCheckedProducts()), CollectRequest.TYPE_PRODUCT,
						WSF.getUser(getActivity()).getId());
			} else {
				ToastUtil.showShort(getActivity(), "你还没有选择商品...");
			}
			break;
		}

	}

	private void showNoLoginDialog() {
		// The dialog is created on first use and reused on every later show.
		if (noLoginDialog == null) {
			noLoginDialog = NotifyDialog.create(getActivity(), new NotifyDialog.NotifyDialogAciton() {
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
	 * 编辑模式
	 * 
	 * @param isEditMode
	 */
	private void enterEditMode(boolean isEditMode) {
		if (isEditMode) {
			ll_edit.setVisibility(View.VISIBLE);
			ll_submit.setVisibility(View.GONE);
			tv_edit.setText("完成");
		} else {
			ll_submit.setVisibility(View.VISIBLE);
			ll_edit.setVisibility(View.GONE);
			tv_edit.setText("编辑");
		}
	}

	/**
	 * 如果购物车中有被选中的选项，则跳转到确认订单页面，如果没有，则提示没有选择任何商品
	 */
	private void submitOrder() {
		if (mAdapter.getCheckedProductItemSize() > 0) {
			Intent intent = new Intent(getActivity(), SureOrderActivity.class);
			Bundle bundle = new Bundle();
			// Only the checked products are sent, as a parcelable list under "productList"; the
			// ArrayList cast requires getCheckedProducts to return an ArrayList, or it throws
			// ClassCastException.
			bundle.putParcelableArrayList("productList",(ArrayList) mAdapter.getCheckedProducts());
			bundle.putString("stareId", "");
			intent.putExtras(bundle);
			startActivity(intent);
			// Clearing select-all after starting checkout unchecks every item through
			// onCheckedChanged, but only if the box was checked.
			cb_all_check.setChecked(false);
		} else {
			ToastUtil.showShort(getActivity(), getActivity().getString(R.string.toast_2));
		}

	}

	/**
	 * 获取购物车的数据
	 * 
	 * @param userId
	 */
	private void getShoppingCartList(String userId) {
		GetShoppingCartRequest request = new GetShoppingCartRequest(getActivity());
		WEntity entity = new WEntity();
		entity.setUserId(userId);
		request.setEntity(entity);
		request.initEntity();
		request.setOnReceiveDataListener(new OnReceiveDataListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onReceive(Object... object) {
				List<EcmCart> data = (List<EcmCart>) object[0];
				// Each response replaces productList as a whole rather than editing it, then
				// re-binds the adapter and ends any pull refresh in progress.
				productList = Product.convertToShoppingCartList(data);
				// 更新数据
				mAdapter.setData(productList);
				lv_shopping_cart.setAdapter(mAdapter);
				lv_shopping_cart.onRefreshComplete();
				// The price label is reset to 0 on every reload, whatever the check state, until
				// the next onProductCheckChange.
				tv_price.setText("0元");
			}
		});
		request.post();
	}

	/**
	 * 删除购物车商品项
	 * 
	 * @param itemId
	 */
	private void delShoppingCartPro(String itemId) {
		DelShoppingCartProRequest request = new DelShoppingCartProRequest(getActivity());
		WEntity entity = new WEntity();
		entity.setShoppingcartId(itemId);
		request.setEntity(entity);
		request.initEntity();
		request.setLoadingDialog(true);
		request.setOnReceiveDataListener(new OnReceiveDataListener() {
			
			@Override
			public void onReceive(Object... object) {
				// When the delete returns, the stored user name and password are sent through
				// login, whose reply is ignored, and the cart is reloaded so the deleted rows
				// disappear.
				login(WSF.getUser(getActivity()).getUser_name(), WSF.getUser(getActivity()).getPassword());
				getShoppingCartList(WSF.getUser(getActivity()).getId());
			}
		});	
		request.post();	
	}
	
	private void login(String userName, String password){
		LoginRequest request = new LoginRequest(getActivity());
		WEntity entity = new WEntity();
		entity.setUserName(userName);
		entity.setPassword(password);
		request.setEntity(entity);
		request.initEntity();
		// The login callback does nothing; only the request itself is sent.
		request.setOnReceiveDataListener(new OnReceiveDataListener() {
			
			@Override
			public void onReceive(Object... objects) {
				
			}
		});
		request.post();
	}
	
	private void getAds()
	{
		AdsRequest request = new AdsRequest(getActivity());
		WEntity entity = new WEntity();
		entity.setPosition("4");
		request.setEntity(entity);
		request.initEntity();
		request.setOnReceiveDataListener(new OnReceiveDataListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onReceive(Object... object) {
				List<Ads> list = (List<Ads>) object[0];
				// Only the first ad is used, and an empty list leaves the footer image unchanged.
				// The image path is the ad's URL appended to a fixed host prefix.
				if(list.size()!=0)
				{
					ImageAds = list.get(0);
					AppConfig.getImageLoader(getActivity()).displayImage("http://www.shop.example/" + ImageAds.getUrl(), iv_ads);
				}
			}
		});
		request.post();
	}

	/**
	 * 收藏商品
	 * 
	 * @param itemId
	 * @param mode
	 * @param userId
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
				// Only result code 9001 counts as success; any other code shows the failure toast.
				if (result.getCode() == 9001) {
					ToastUtil.showShort(getActivity(), "收藏成功...");
				} else {
					ToastUtil.showShort(getActivity(), "收藏失败...");
				}
			}
		});
		request.post();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// With no stored user the refresh is closed at once, so the pull indicator does not keep
		// spinning.
		if(AppConfig.getUser(getActivity()) != null)
		{
			getShoppingCartList(AppConfig.getUser(getActivity()).getId());
		}else{
			lv_shopping_cart.onRefreshComplete();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}

	@Override
	public void onProductCheckChange() {
		// Recomputes the total over the checked products and appends 元; for example, if
		// getTotalPrice returns 25.5, the label reads "25.5元".
		tv_price.setText(new StringBuilder(String.valueOf(Product.getTotalPrice(mAdapter.getCheckedProducts()))).append("元").toString());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// The click position is shifted down by one before it indexes the adapter; any
			// exception from a position with no matching cart item is caught and printed.
			String productId = mAdapter.getItem(position - 1).getId();
			// In edit mode, opening product details goes through a confirmation dialog instead of
			// starting at once.
			if (isEditMode) {
				showEditNotifyDialog(getProductDetailIntent(productId));
			} else {
				startActivity(getProductDetailIntent(productId));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	private Intent getProductDetailIntent(String productId) {
		Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("productId", productId);
		intent.putExtras(bundle);
		return intent;
	}
	
	private Intent getSearchIntent(){
		Intent intent = new Intent(getActivity(), SearchActivity.class);
		return intent;
	}

	private void showEditNotifyDialog(final Intent intent) {
		// The target is kept in a field because the dialog and its OK handler are built only once;
		// reading the field lets each show open the latest clicked product rather than the first.
		editTargetIntent = intent;
		if (editNotifyDialog == null) {
			editNotifyDialog = NotifyDialog.create(getActivity(),
					new NotifyDialog.NotifyDialogAciton() {
						@Override
						public void onCLickOK() {
							// Clearing the flag here does not redraw the bars; onResume calls
							// enterEditMode(false) when the fragment comes back.
							isEditMode = false;
							startActivity(editTargetIntent);
						}
					}, "您正在编辑模式，确定跳转页面吗", "返回", "确定");
		}
		editNotifyDialog.show();
	}
}
