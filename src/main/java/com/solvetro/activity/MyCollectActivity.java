/*
 * Shows the signed-in user's saved products in a pull-to-refresh list. Items load page by page
 * through CollectListRequest, and a long press plus a confirm dialog deletes one through
 * DelCollectRequest. onCreate makes no request: the first load comes from onResume, which the
 * platform calls after onCreate and again on every return to the screen. Pull down and pull up
 * both go through getCollectList, which reads the stored user each time and stops the refresh
 * spinner in its reply. The page field is shared by onResume and the refresh callbacks, and an
 * empty-list label is toggled after each load or delete.
 */
package com.solvetro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solmetia.afinal.app.BaseActivity;
import com.solmetia.afinal.utils.ToastUtil;
import com.solvetro.R;
import com.solvetro.adapter.CollectAdapter;
import com.solvetro.app.AppConfig;
import com.solvetro.app.WSF;
import com.solvetro.bean.EcmCollect;
import com.solvetro.bean.Product;
import com.solvetro.listener.OnReceiveDataListener;
import com.solvetro.model.WEntity;
import com.solvetro.model.WResult;
import com.solvetro.request.CollectListRequest;
import com.solvetro.request.DelCollectRequest;
import com.solvetro.widget.NotifyDialog;
import com.solvetro.widget.NotifyDialog.NotifyDialogAciton;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class MyCollectActivity extends BaseActivity implements OnClickListener,
		OnRefreshListener2<ListView>, OnItemClickListener, OnItemLongClickListener{
	private PullToRefreshListView lv_collect;
	private CollectAdapter mAdapter;
	/**
	 * Page number sent with the next list request. onResume and pull-down reset it to 1, and each
	 * pull-up raises it by one.
	 */
	private int page = 1;
	/**
	 * Number of items asked for per page.
	 */
	private int fetchSize = 10;
	/**
	 * List handed to the adapter. Each reply replaces this field with a newly converted list.
	 */
	private List<Product>  collectList= new  ArrayList<>();
	private TextView tv_no_data;
	private NotifyDialog delDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycollect);
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (AppConfig.getUser(getActivity()) != null) {
			// This runs every time the screen comes back and reloads from page 1, which clears
			// the list. No request is made while no user is stored.
			page = 1;
			getCollectList(AppConfig.getUser(getActivity()).getId(),page,fetchSize);	
		}
	}
	
	private void initView(){
		findViewById(R.id.iv_back).setOnClickListener(this);
		lv_collect = (PullToRefreshListView) findViewById(R.id.lv_collect);
		// BOTH lets the list be pulled down to reload and pulled up for the next page.
		lv_collect.setMode(Mode.BOTH);
		lv_collect.setOnRefreshListener(this);
		mAdapter = new CollectAdapter(getActivity());
		mAdapter.setData(collectList);
		lv_collect.setAdapter(mAdapter);
		lv_collect.setOnItemClickListener(this);
		// The long-click listener is set on the inner ListView, so its positions include the
		// header row.
		lv_collect.getRefreshableView().setOnItemLongClickListener(this);
		tv_no_data = (TextView) findViewById(R.id.tv_no_data);
		// Stays hidden until a load or delete leaves the adapter with no items.
		tv_no_data.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Builds the entity with user, page and size, then posts it with a loading dialog. The page
	 * parameter is final, so the reply sees the page this request was made for, not what the field
	 * holds when the reply arrives. For example, a pull-up raises the field to 2, and the reply
	 * for page 2 skips the clear; a page-1 reply clears the adapter first.
	 */
	private void getCollectList(String userId ,final int page ,int fetchSize ){
		CollectListRequest request = new CollectListRequest(getActivity());
		WEntity entity = new WEntity();
		entity.setUserId(userId);
		entity.setPage(page);
		entity.setFetchSize(fetchSize);
		request.setEntity(entity);
		request.setLoadingDialog(true);
		request.initEntity();
		request.setOnReceiveDataListener(new OnReceiveDataListener(){

			@Override
			public void onReceive(Object... object) {
				// The first reply argument is taken to be the list of saved entries.
				List<EcmCollect> data = (List<EcmCollect>) object[0];
				if(page == 1){
					mAdapter.clearAll();
				}
				collectList = Product.convertToCollectList(data);
				mAdapter.setData(collectList);
				mAdapter.notifyDataSetChanged();
				// Ends the pull animation whether the request came from a pull or from onResume.
				lv_collect.onRefreshComplete();
				if(mAdapter.getCount() == 0){
					tv_no_data.setVisibility(View.VISIBLE);
				}else{
					tv_no_data.setVisibility(View.GONE);
				}
			}
			
		});
		request.post();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		this.page = 1;
		if (AppConfig.getUser(getActivity()) != null) {
			getCollectList(AppConfig.getUser(getActivity()).getId(),page,fetchSize);
		} else {
			// With no stored user no request is sent, so the spinner is stopped here or it would
			// keep running.
			lv_collect.onRefreshComplete();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is raised before the user check, so a pull-up with no stored user still
		// advances it.
		page++;
		if (AppConfig.getUser(getActivity()) != null) {
			getCollectList(AppConfig.getUser(getActivity()).getId(),page,fetchSize);	
		} else {
			lv_collect.onRefreshComplete();
		}
	}
	
	/**
	 * position is already adjusted for the header row by the caller.
	 */
	private void showDelDialog(final int position) {
		delDialog = NotifyDialog.create(getActivity(), new NotifyDialogAciton() {
			@Override
			public void onCLickOK() {
				// The item id is read before the row is removed, so it belongs to the pressed row.
				// The server delete is sent and the row is dropped at once, without waiting for
				// the reply.
				delCollect(mAdapter.getItem(position).getId(),"1",WSF.getUser(getActivity()).getId());
				mAdapter.remove(position);
				mAdapter.notifyDataSetChanged();
				if(mAdapter.getCount() == 0){
					tv_no_data.setVisibility(View.VISIBLE);
				}else{
					tv_no_data.setVisibility(View.GONE);
				}
				
			}
		}, "您确定要删除这个收藏吗？", "取消", "确定");
		delDialog.show();
	}
	
	@Override
	public boolean onItemLongClick(final AdapterView<?> parent, final View view, int position,
			long id) {
		// the pull-to-refresh header occupies the first list position
		showDelDialog(position-1);
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}
	
	private void delCollect(String itemId , String  mode ,String userId){
		DelCollectRequest request = new DelCollectRequest(getActivity());
		WEntity entity = new WEntity();
		entity.setMode(mode);
		entity.setItemId(itemId);
		entity.setUserId(userId);
		request.setEntity(entity);
		request.initEntity();
		request.setLoadingDialog(true);
		request.setOnReceiveDataListener(new OnReceiveDataListener(){

			@Override
			public void onReceive(Object... object) {
				WResult	 result = (WResult) object[0];
				// Any reply code other than 9001 is reported as a failed removal; the row stays
				// removed from the list either way.
				if(result.getCode() != 9001){
					ToastUtil.showShort(getActivity(), "取消收藏失败...");
				}
			}
		});
		request.post();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent= new Intent(getActivity(),ProductDetailActivity.class);
		Bundle bundle= new Bundle();
		// Subtracts one for the header row, as the long-click handler does, and passes the product
		// id to the detail screen under the key productId.
		bundle.putString("productId", mAdapter.getItem(position-1).getId());
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
