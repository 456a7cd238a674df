/*
 * Sliding-menu category list for one store. The constructor takes the store id, and onCreateView
 * builds the list and requests that store's categories, hiding the progress bar when they arrive.
 * A tap hands the category id and name to the listener set through
 * setOnClickSlidingMenuItemListener.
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
import android.widget.ProgressBar;

import com.solvetro.R;
import com.solvetro.adapter.MenuAdapter;
import com.solvetro.bean.Category;
import com.solvetro.listener.OnClickSlidingMenuItemListener;
import com.solvetro.listener.OnReceiveDataListener;
import com.solvetro.model.WEntity;
import com.solvetro.request.CategoryListRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint suppression is needed because the fragment's only constructor takes an argument.
 */
@SuppressLint("ValidFragment")
public class MenuFragment extends Fragment implements AdapterView.OnItemClickListener{
	private View contentView;
	private LayoutInflater mInflater;
	private MenuAdapter menuAdapter;
	private List<Category> cateList = new ArrayList<Category>();
	private ListView lv_cate;
	/**
	 * Comes from the constructor and is sent as the store id in the category request.
	 */
	private String storeId="";
	private OnClickSlidingMenuItemListener menuItemListener;
	private ProgressBar pb_loading;
	public MenuFragment(String storeId){
		this.storeId = storeId;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		contentView = mInflater.inflate(R.layout.fragment_menu, null, false);
		// initView must run before the request because the callback uses pb_loading and
		// menuAdapter.
		initView();
		getCategoryList(storeId);
		return contentView;
	}
	
	public void setOnClickSlidingMenuItemListener(OnClickSlidingMenuItemListener l){
		this.menuItemListener = l;
	}
	
	private void initView(){
		lv_cate = (ListView) contentView.findViewById(R.id.lv_cate);
		menuAdapter = new MenuAdapter(getActivity());
		menuAdapter.setData(cateList);
		lv_cate.setAdapter(menuAdapter);
		lv_cate.setOnItemClickListener(this);
		pb_loading = (ProgressBar) contentView.findViewById(R.id.pb_loading);
	}
	
	private void getCategoryList(String storeId){
		CategoryListRequest request = new CategoryListRequest(getActivity());
		WEntity entity = new WEntity();
		entity.setStoreId(storeId);
		request.setEntity(entity);
		request.initEntity();
		// No loading dialog is shown; pb_loading acts as the indicator and is hidden in the
		// callback.
		request.setLoadingDialog(false);
		request.setOnReceiveDataListener(new OnReceiveDataListener() {
			@Override
			public void onReceive(Object... object) {
				pb_loading.setVisibility(View.GONE);
				// Replaces the list with the response, then refreshes the adapter so the menu
				// redraws.
				cateList = (List<Category>) object[0];
				menuAdapter.setData(cateList);
				menuAdapter.notifyDataSetChanged();
			}
		});
		request.post();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Without a listener, taps are ignored; otherwise the tapped category's id and name are
		// forwarded.
		if(menuItemListener!=null)
			menuItemListener.onClickMenu(menuAdapter.getItem(position).getCateId(),menuAdapter.getItem(position).getCateName());
	}

}
