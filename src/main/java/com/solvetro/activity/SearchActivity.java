/*
 * Runs a keyword search over products or stores and shows the outcome in one of four fragments
 * stacked in one container: hot words at start, a product grid, a store list or a no-result panel.
 * The category label and its popup set isSearchProduct, which picks search type "1" for products
 * or "2" for stores. The search button resets page to 1, while pulling up on either result
 * fragment raises page and searches again with the saved keyword. Each response is handled in the
 * callback inside search, which switches the visible fragment and ends the refresh state on both
 * result fragments.
 */
package com.solvetro.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solmetia.afinal.app.BaseActivity;
import com.solmetia.afinal.utils.StrUtil;
import com.solmetia.afinal.utils.ToastUtil;
import com.solvetro.R;
import com.solvetro.bean.EcmSearch;
import com.solvetro.bean.Product;
import com.solvetro.bean.Store;
import com.solvetro.fragment.SearchHotWordFragment;
import com.solvetro.fragment.SearchNoResultFragment;
import com.solvetro.fragment.SearchProductResultFragment;
import com.solvetro.fragment.SearchStoreResultFragment;
import com.solvetro.listener.OnReceiveDataListener;
import com.solvetro.model.WEntity;
import com.solvetro.popupwindow.SearchCategoryWindow;
import com.solvetro.request.SearchRequest;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener,
		SearchCategoryWindow.OnSelectSearchCategoryListener {

	private EditText ed_content;
	private TextView tv_search;
	private ImageView iv_clear;
	private TextView tv_search_category;

	private SearchCategoryWindow searchCategoryWindow;

	// 是否搜索商品
	private boolean isSearchProduct = true;
	/**
	 * Page last requested: 1 after a search-button press or a category change, then raised by one
	 * on each pull-up, so the third pull-up after a search asks for page 4.
	 */
	private int page = 1;
	private int fetchSize = 10;

	/**
	 * Keyword of the last search-button press; paging reuses it rather than the edit box's current
	 * text, so edits made after searching don't change later pages.
	 */
	private String keyword = "";
	/**
	 * Flags for enterTargetFragment; getTargetFragment maps any other value to the hot-word
	 * fragment.
	 */
	private static final int FLAG_NOT_RESULT = 0;
	private static final int FLAG_SEARCH_STORE = 1;
	private static final int FLAG_SEARCH_PRODUCT = 2;

	private SearchHotWordFragment fg_hotword;
	private SearchProductResultFragment fg_product;
	private SearchStoreResultFragment fg_store;
	private SearchNoResultFragment fg_no_result;

	/**
	 * Paging for the store list, given to fg_store in initFragment; pull-down does nothing,
	 * pull-up requests the next page of the current category.
	 */
	private PullToRefreshBase.OnRefreshListener2<ListView> listViewOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Raised before the request is built, so the first pull-up after a search asks for
			// page 2.
			page++;
			String searchType = "1";
			if (isSearchProduct) {
				searchType = "1";
			} else {
				searchType = "2";
			}
			search(searchType, page, fetchSize, keyword);
		}
	};

	/**
	 * The same paging as the list listener, typed for the product grid given to fg_product.
	 */
	private PullToRefreshBase.OnRefreshListener2<GridView> gridViewOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<GridView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {

		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
			page++;
			String searchType = "1";
			if (isSearchProduct) {
				searchType = "1";
			} else {
				searchType = "2";
			}
			search(searchType, page, fetchSize, keyword);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Its fragments are made anew here, so none are restored from a saved state.
		super.onCreate(null);
		setContentView(R.layout.activity_search);
		initView();
		initFragment();
	}

	/**
	 * All four fragments are added once, only the hot words shown. Switching later only hides and
	 * shows them, so each one keeps its view and data.
	 */
	private void initFragment() {
		fg_hotword = new SearchHotWordFragment();
		fg_no_result = new SearchNoResultFragment();
		fg_product = new SearchProductResultFragment();
		fg_store = new SearchStoreResultFragment();
		fg_store.setOnRefreshListener(listViewOnRefreshListener);
		fg_product.setOnRefreshListener(gridViewOnRefreshListener);

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.fl_content, fg_hotword);
		ft.add(R.id.fl_content, fg_no_result);
		ft.add(R.id.fl_content, fg_product);
		ft.add(R.id.fl_content, fg_store);
		ft.hide(fg_no_result);
		ft.hide(fg_product);
		ft.hide(fg_store);
		ft.commit();
	}

	/**
	 * Hides all four fragments in one transaction and then shows the one picked by flag, so
	 * exactly one is visible after the commit.
	 */
	private void enterTargetFragment(int flag) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.hide(fg_hotword);
		ft.hide(fg_no_result);
		ft.hide(fg_product);
		ft.hide(fg_store);
		ft.show(getTargetFragment(flag));
		ft.commit();
	}

	private Fragment getTargetFragment(int flag) {
		Fragment fragment = null;
		switch (flag) {
		case FLAG_SEARCH_PRODUCT:
			fragment = fg_product;
			break;
		case FLAG_SEARCH_STORE:
			fragment = fg_store;
			break;
		case FLAG_NOT_RESULT:
			fragment = fg_no_result;
			break;
		default:
			fragment = fg_hotword;
			break;
		}
		return fragment;
	}

	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(this);

		iv_clear = (ImageView) findViewById(R.id.iv_clear);
		iv_clear.setOnClickListener(this);

		tv_search_category = (TextView) findViewById(R.id.tv_search_category);
		tv_search_category.setOnClickListener(this);

		searchCategoryWindow = new SearchCategoryWindow(getActivity());
		searchCategoryWindow.setOnSelectSearchCategoryListener(this);

		tv_search = (TextView) findViewById(R.id.tv_search);
		tv_search.setOnClickListener(this);

		ed_content = (EditText) findViewById(R.id.ed_content);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_search_category:
			// The popup opens with 1 or 2 depending on which of the two category labels is showing
			// now; any other label text opens nothing.
			if (tv_search_category.getText().equals(getString(R.string.text11))) {
				searchCategoryWindow.showAsDownList(v, 1);
			} else if (tv_search_category.getText().equals(getString(R.string.text12))) {
				searchCategoryWindow.showAsDownList(v, 2);
			}
			break;
		case R.id.iv_clear:
			ed_content.setText("");
			break;
		case R.id.tv_search:
			// Kept in the field so pull-up paging can repeat this keyword.
			keyword = ed_content.getText().toString();
			String searchType = "1";
			if (isSearchProduct) {
				searchType = "1";
			} else {
				searchType = "2";
			}
			// A button press always restarts at page 1, which makes the callback clear the old
			// results first.
			page = 1;
			search(searchType, page, fetchSize, keyword);
			break;
		}
	}

	@Override
	public void onSelectSearchCategory(int searchCategory) {
		// 1 selects product search and 2 selects store search; any other value leaves the label
		// and flag as they were but still resets the page.
		if (searchCategory == 1) {
			tv_search_category.setText(getString(R.string.text11));
			isSearchProduct = true;
		} else if (searchCategory == 2) {
			tv_search_category.setText(getString(R.string.text12));
			isSearchProduct = false;
		}
		page = 1;
	}

	/**
	 * The parameters shadow the fields of the same names; searchType and page are final so the
	 * callback below judges the response by the values this request was sent with, even if the
	 * fields change before it returns.
	 */
	private void search(final String searchType, final int page, int fetchSize, String keyword) {
		// An empty keyword sends nothing; both result fragments end their refresh state so a
		// pull-up spinner does not keep running.
		if (StrUtil.isEmpty(keyword)) {
			ToastUtil.showShort(getActivity(), getActivity().getString(R.string.toast_1));
			fg_product.onRefreshComplete();
			fg_store.onRefreshComplete();
		} else {
			// The entity is attached and initEntity is called before the listener is set and post
			// sends the request.
			SearchRequest request = new SearchRequest(getActivity());
			WEntity entity = new WEntity();
			entity.setFetchSize(fetchSize);
			entity.setKeyWord(keyword);
			entity.setSearchType(searchType);
			entity.setPage(page);
			request.setEntity(entity);
			request.initEntity();
			request.setOnReceiveDataListener(new OnReceiveDataListener() {
				@Override
				public void onReceive(Object... object) {
					// The listener passes the result list first and the fetched count second.
					List<EcmSearch> data = (List<EcmSearch>) object[0];
					int fetchCount = (Integer) object[1];

					// Results on any page: only page 1 clears the previous data before the new
					// data is set. The search type is the one this request was sent with.
					if (fetchCount != 0) {
						if ("1".equals(searchType)) {
							if (page == 1) {
								fg_product.clearAllData();
							}
							enterTargetFragment(FLAG_SEARCH_PRODUCT);
							fg_product.setProductData(Product.convertToProduct(data));
						} else {
							if (page == 1) {
								fg_store.clearAllData();
							}
							enterTargetFragment(FLAG_SEARCH_STORE);
							fg_store.setStoreData(Store.convertToStore(data));
						}
					} else if (fetchCount == 0 && page == 1) {
						if ("1".equals(searchType)) {
							enterTargetFragment(FLAG_SEARCH_PRODUCT);
							List<Product> pList = new ArrayList<Product>();
							fg_product.clearAllData();
							fg_product.setProductData(pList);
						} else {
							enterTargetFragment(FLAG_SEARCH_STORE);
							List<Store> sList = new ArrayList<Store>();
							fg_store.clearAllData();
							fg_store.setStoreData(sList);
						}
						enterTargetFragment(FLAG_NOT_RESULT);
					} else {
						// Nothing more on a later page: the current results stay as they are and
						// only a toast is shown.
						ToastUtil.showShort(getActivity(), "已经没有更多数据了...");
					}
					// 结束刷新状态
					fg_product.onRefreshComplete();
					fg_store.onRefreshComplete();
				}
			});
			request.post();
		}
	}

}
