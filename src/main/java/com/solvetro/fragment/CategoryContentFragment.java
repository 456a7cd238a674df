/*
 * Lists the products of one category, sorted by one chosen field and direction, in either a list
 * or a grid that share the same data. Both views page forward only by pulling up, which increments
 * page and runs getCategoryContent; onRefreshAllData and setSortMode restart from page 1.
 * getCategoryContent builds a search request from cateId, sortCategory, sortMode and page, and its
 * reply feeds both adapters at once. Because of that, switching views with changeShowCategory
 * needs no new request. initView must run before any public method, since each one uses the
 * adapters or views it creates.
 */
package com.solvetro.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solmetia.afinal.app.DLog;
import com.solvetro.R;
import com.solvetro.activity.ProductDetailActivity;
import com.solvetro.adapter.CategoryProductListAdapter;
import com.solvetro.adapter.IndexItemGridViewAdapter;
import com.solvetro.bean.EcmSearch;
import com.solvetro.bean.Product;
import com.solvetro.listener.OnReceiveDataListener;
import com.solvetro.model.WEntity;
import com.solvetro.request.SearchRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类数据
 */
@SuppressLint("ValidFragment")
public class CategoryContentFragment extends Fragment {
	/**
	 * Sort direction values are passed as they are to the request's sort field; descending is the
	 * default.
	 */
	public static final int SORT_MODE_ASEC = 1;
	public static final int SORT_MODE_DES = 2;
	private View contentView;
	private CategoryProductListAdapter mListViewAdapter;
	private IndexItemGridViewAdapter mGridViewAdapter;
	private LayoutInflater mInflater;
	private PullToRefreshListView lv_listView;
	private PullToRefreshGridView gv_gridView;
	private int sortMode = SORT_MODE_DES;
	private List<Product> data = new ArrayList<Product>();
	private String cateId = "";
	private int page = 1;
	private int fetchSize = 10;
	/**
	 * One of byTime, byComment, byPrice or bySales selects which request field carries sortMode;
	 * it must not be null because getCategoryContent calls equals on it.
	 */
	private String sortCategory = "";

	public CategoryContentFragment(String cateId, String sortCategory) {
		super();
		this.cateId = cateId;
		this.sortCategory = sortCategory;
	}

	private AdapterView.OnItemClickListener onlistItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(getActivity(),
					ProductDetailActivity.class);

			Bundle bundle = new Bundle();
			// Subtracts 1 because the list's header row takes position 0.
			bundle.putString("productId",
					mListViewAdapter.getItem(position - 1).getId());
			intent.putExtras(bundle);
			startActivity(intent);
		}

	};

	private AdapterView.OnItemClickListener onGridItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(getActivity(),
					ProductDetailActivity.class);

			Bundle bundle = new Bundle();
			// The grid uses the position directly, with no header offset as in the list.
			bundle.putString("productId",
					mGridViewAdapter.getItem(position).getId());
			intent.putExtras(bundle);
			startActivity(intent);
		}

	};
	private PullToRefreshBase.OnRefreshListener2<GridView> gridViewListener = new PullToRefreshBase.OnRefreshListener2<GridView>() {

		// Pull down is left empty; with PULL_FROM_END set in initView it is not offered.
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {

		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
			page++;
			getCategoryContent(cateId);
		}
	};
	private PullToRefreshBase.OnRefreshListener2<ListView> listViewListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			page++;
			getCategoryContent(cateId);

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		contentView = mInflater.inflate(R.layout.fragment_category_content,
				null);
		initView();
		getCategoryContent(cateId);
		return contentView;
	}

	/**
	 * Resets paging and sort, clears both adapters and the local data, then loads page 1; requires
	 * onCreateView to have run.
	 */
	public void onRefreshAllData(String cateId, String sortCategory, int sortMode) {
		this.sortMode = sortMode;
		this.page = 1;
		this.cateId = cateId;
		this.sortCategory = sortCategory;
		data.clear();
		mListViewAdapter.clearData();
		mGridViewAdapter.clearData();
		getCategoryContent(cateId);
	}

	public int getSortMode() {
		return sortMode;
	}

	public void setSortMode(int sortMode) {
		this.sortMode = sortMode;
		// Only the page is reset here; the adapters are cleared when the page 1 reply arrives.
		page = 1;
		getCategoryContent(cateId);
	}

	private void showListView() {
		lv_listView.setVisibility(View.VISIBLE);
		gv_gridView.setVisibility(View.GONE);
		mListViewAdapter.notifyDataSetChanged();
	}

	private void showGridView() {
		gv_gridView.setVisibility(View.VISIBLE);
		lv_listView.setVisibility(View.GONE);
		// Sets the grid adapter again before showing it; the list keeps the adapter set in
		// initView.
		gv_gridView.setAdapter(mGridViewAdapter);
		mGridViewAdapter.notifyDataSetChanged();
	}

	public void changeShowCategory() {
		// The grid starts hidden, so the first call shows the grid and the next one shows the list
		// again.
		if (gv_gridView.getVisibility() == View.GONE) {
			showGridView();

		} else {
			showListView();
		}
	}

	private void initView() {
		this.lv_listView = (PullToRefreshListView) this.contentView
				.findViewById(R.id.listView1);
		this.gv_gridView = (PullToRefreshGridView) this.contentView
				.findViewById(R.id.gridView1);

		// Both views load more only from the end; neither pulls from the start.
		this.gv_gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		this.lv_listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		this.gv_gridView.setVisibility(View.GONE);
		this.lv_listView.setOnRefreshListener(listViewListener);
		this.lv_listView.setOnItemClickListener(onlistItemClickListener);
		this.gv_gridView.setOnRefreshListener(gridViewListener);
		this.gv_gridView.setOnItemClickListener(onGridItemClickListener);

		mListViewAdapter = new CategoryProductListAdapter(this.getActivity());
		mGridViewAdapter = new IndexItemGridViewAdapter(this.getActivity());
		lv_listView.setAdapter(mListViewAdapter);
		gv_gridView.setAdapter(mGridViewAdapter);
	}

	private void getCategoryContent(String category) {
		SearchRequest request = new SearchRequest(getActivity());

		WEntity entity = new WEntity();
		entity.setFetchSize(fetchSize);
		entity.setCateId(cateId);

		// For example, sortCategory byPrice with sortMode 2 sets only the price field to 2; any
		// other category sets no sort field.
		if (sortCategory.equals("byTime")) {

			entity.setByTime(sortMode);
		} else if (sortCategory.equals("byComment")) {

			entity.setByComment(sortMode);
		} else if (sortCategory.equals("byPrice")) {

			entity.setByPrice(sortMode);
		} else if (sortCategory.equals("bySales")) {

			entity.setBySales(sortMode);
		}

		entity.setSearchType(SearchRequest.SEARCH_PRODUCT);
		entity.setPage(page);

		request.setEntity(entity);
		// Shows a loading dialog while the request runs.
		request.setLoadingDialog(true);
		request.initEntity();

		request.setOnReceiveDataListener(new OnReceiveDataListener() {

			@Override
			public void onReceive(Object... object) {
				List<EcmSearch> list = (List<EcmSearch>) object[0];
				// Both indicators are stopped before the empty check, so an empty reply still ends
				// the pull and leaves the adapters as they were.
				gv_gridView.onRefreshComplete();
				lv_listView.onRefreshComplete();
				if (list.size() == 0) {
					return;
				}

				// A page 1 reply empties both adapters and data before the new products are set.
				if (page == 1) {
					mListViewAdapter.clearData();
					mGridViewAdapter.clearData();
					data.clear();
				}

				data = Product.convertToProduct(list);
				mListViewAdapter.setData(data);
				mGridViewAdapter.setData(data);
				mListViewAdapter.notifyDataSetChanged();
				mGridViewAdapter.notifyDataSetChanged();
			}
		});
		request.post();

	}

	@Override
	public void onDetach() {
		DLog.e("xxxxxxxxxxxxx", "onDetach()");
		super.onDetach();
	}
}
