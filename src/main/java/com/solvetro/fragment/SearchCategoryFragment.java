/*
 * Shows a store's categories under a given parent as a list. onCreateView builds the list with an
 * empty adapter, then posts a CategoryListRequest with the store and parent ids from the
 * constructor. The response callback swaps the adapter's data. A tapped row's category id and name
 * go to the listener set through setOnClickSlidingMenuItemListener, if one is set.
 */
package com.solvetro.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solvetro.R;
import com.solvetro.adapter.SearchCategoryAdapter;
import com.solvetro.bean.Category;
import com.solvetro.listener.OnClickSlidingMenuItemListener;
import com.solvetro.listener.OnReceiveDataListener;
import com.solvetro.model.WEntity;
import com.solvetro.request.CategoryListRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索分类
 * 
 */
@SuppressLint("ValidFragment")
public class SearchCategoryFragment extends Fragment implements AdapterView.OnItemClickListener {

	private LayoutInflater mInflater;
	private View contentView;
	private ListView lv_search_category;
	private SearchCategoryAdapter mAdapter;
	private List<Category> cateList = new ArrayList<Category>();
	private String storeId = "";
	private String parentId = "";
	private OnClickSlidingMenuItemListener onClickSlidingMenuItemListener;
	
	
	public SearchCategoryFragment(String storeId, String parentId) {
		super();
		this.storeId = storeId;
		this.parentId = parentId;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		contentView = mInflater.inflate(R.layout.fragment_search_category, null);
		initView();
		// The request is posted after initView so that mAdapter already exists when the response
		// callback uses it.
		getCategoryList(storeId, parentId);
		return contentView;
	}

	/**
	 * 设置单击事件
	 */
	public void setOnClickSlidingMenuItemListener(OnClickSlidingMenuItemListener onClickSlidingMenuItemListener){
		this.onClickSlidingMenuItemListener = onClickSlidingMenuItemListener;
	}
	
	private void initView() {
		lv_search_category = (ListView) contentView.findViewById(R.id.lv_search_category);
		mAdapter = new SearchCategoryAdapter(getActivity());
		mAdapter.setData(cateList);
		lv_search_category.setAdapter(mAdapter);
		lv_search_category.setOnItemClickListener(this);
	}


	/**
	 * 获取产品分类
	 */
	private void getCategoryList(String storeId,String parentId){
		CategoryListRequest mRequest = new CategoryListRequest(getActivity());
		WEntity entity = new WEntity();
		entity.setStoreId(storeId);
		entity.setParentId(parentId);
		mRequest.setEntity(entity);
		mRequest.initEntity();
		mRequest.setLoadingDialog(false);
		mRequest.setOnReceiveDataListener(new OnReceiveDataListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onReceive(Object... object) {
				// object[0] must be a List of Category. A non-list fails at this cast, while a
				// list of other element types fails later, when the adapter reads items. cateList
				// is replaced, not filled.
				cateList = (List<Category>)object[0];
				mAdapter.setData(cateList);
				mAdapter.notifyDataSetChanged();
			}
		});
		mRequest.post();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With no listener set, taps are ignored. The item is read from the adapter, so it
		// reflects the most recently received list.
		if(onClickSlidingMenuItemListener != null){
			onClickSlidingMenuItemListener.onClickMenu(mAdapter.getItem(position).getCateId(),mAdapter.getItem(position).getCateName());
		}
	}
}
