/*
 * Shows a product's comments that the caller already loaded. The list and a product id arrive in
 * the intent extras, and initView hands that list to a ProductCommentAdapter. Either the list or a
 * no-data tip is shown, depending on whether the list is empty. Pull-to-refresh is set to
 * DISABLED, so the refresh callbacks are not driven by user gestures here.
 */
package com.solvetro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solmetia.afinal.app.BaseActivity;
import com.solvetro.R;
import com.solvetro.adapter.ProductCommentAdapter;
import com.solvetro.bean.Comment;

import java.util.ArrayList;
import java.util.List;

public class CommentListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>{
	private PullToRefreshListView lv_comment;
	private ProductCommentAdapter mAdapter;
	private TextView tv_no_data_tip;
	
	private int page = 0;
	private int fetchSize = 10;
	private String productId = "";
	private List<Comment> commentList = new ArrayList<Comment>();
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_list);
		getIntentData();
		initView();
	}

	private void getIntentData() {
		productId = getIntent().getExtras().getString("productId");
		// Replaces the default list with the parcelable list passed under "commentList"; initView
		// calls size() on it, so the caller must supply it.
		commentList = getIntent().getExtras().getParcelableArrayList("commentList");
	}

	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		
		lv_comment = (PullToRefreshListView) findViewById(R.id.lv_comment);
		lv_comment.setOnRefreshListener(this);
		// DISABLED turns off both pull gestures, so onPullDownToRefresh and onPullUpToRefresh are
		// not triggered by the user.
		lv_comment.setMode(PullToRefreshBase.Mode.DISABLED);
		
		tv_no_data_tip = (TextView) findViewById(R.id.tv_no_data_tip);
		tv_no_data_tip.setVisibility(View.GONE);

		// An empty list hides the ListView and shows the tip instead; zero comments shows only the
		// tip, one or more shows only the list.
		if(commentList.size() != 0){
			tv_no_data_tip.setVisibility(View.GONE);
			lv_comment.setVisibility(View.VISIBLE);
		}else{
			tv_no_data_tip.setVisibility(View.VISIBLE);
			lv_comment.setVisibility(View.GONE);
		}

		mAdapter = new ProductCommentAdapter(getActivity());
		// Data is set before the adapter is attached, then notifyDataSetChanged asks the list to
		// draw it.
		mAdapter.setData(commentList);
		lv_comment.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 0;
	}
}
