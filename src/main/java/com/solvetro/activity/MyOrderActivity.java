/*
 * Shows the user's orders in four tabs. A ViewPager holds four OrderFragment pages, each created
 * with its own order type code, and a row of text tabs with underline images sits above it. The
 * opening tab comes from the launching intent. initFragment must run before initView because the
 * pager adapter is built from the fragment list. onPageScrolled colours the tab and underline
 * matching the page and keeps currentIndex in step, and tapping a tab sets currentIndex and moves
 * the pager.
 */
package com.solvetro.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmetia.afinal.app.BaseActivity;
import com.solvetro.R;
import com.solvetro.adapter.OrderFragmentAdapter;
import com.solvetro.fragment.OrderFragment;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity implements OnClickListener, OnPageChangeListener {
	private ViewPager vp_order;
	private OrderFragmentAdapter fragmentAdapter;
	
	private TextView tv_all_order;
	private TextView tv_wait_pay ;
	private TextView tv_wait_sure ;
	private TextView tv_wait_comment ;
	
	private ImageView iv_line1;
	private ImageView iv_line2;
	private ImageView iv_line3;
	private ImageView iv_line4;
	
	
	private List<OrderFragment> orderFragmentList = new ArrayList<OrderFragment>();
	private OrderFragment fg_all;
	private OrderFragment fg_wait_pay;
	private OrderFragment fg_wait_sure;
	private OrderFragment fg_wait_comment;
	/**
	 * Text colours for the highlighted tab and for the other tabs.
	 */
	private int selectedFontColor = 0xff87aa54;
	private int unSelectedFontColor = 0xff7c6856;
	
	/**
	 * Tabs and underlines share indices with the fragment list: 0 all, 1 awaiting payment, 2
	 * awaiting completion, 3 awaiting comment.
	 */
	private List<TextView> tvList = new ArrayList<TextView>();
	private List<ImageView> lineList = new ArrayList<ImageView>();
	private int currentIndex = 0;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Its fragments are made anew here, so none are restored from a saved state.
		super.onCreate(null);
		setContentView(R.layout.activity_myorder);
		getIntetData();
		initFragment();
		initView();
	}
	
	private void getIntetData(){
		// Requires the launching intent to carry extras. A missing orderIndex key reads as 0,
		// which opens the all-orders tab.
		currentIndex = getIntent().getExtras().getInt("orderIndex");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// On return only the awaiting-comment page is reloaded, and only when it was the page last
		// shown.
		if(currentIndex == 3){
			fg_wait_comment.getOrderList();
		}
	}

	private void initView(){
		
		findViewById(R.id.iv_back).setOnClickListener(this);
		
		vp_order  = (ViewPager) findViewById(R.id.vp_order);
		// The adapter takes the list filled by initFragment, so that call must come first.
		fragmentAdapter = new OrderFragmentAdapter(getSupportFragmentManager(), orderFragmentList);
		vp_order.setAdapter(fragmentAdapter);
		vp_order.setOnPageChangeListener(this);
		vp_order.setCurrentItem(currentIndex);
		
		tv_all_order = (TextView) findViewById(R.id.tv_all_order);
		tv_wait_sure = (TextView) findViewById(R.id.tv_wait_sure);
		tv_wait_pay = (TextView) findViewById(R.id.tv_wait_pay);
		tv_wait_comment = (TextView) findViewById(R.id.tv_wait_comment);
		tv_all_order.setOnClickListener(this);
		tv_wait_sure.setOnClickListener(this);
		tv_wait_pay.setOnClickListener(this);
		tv_wait_comment.setOnClickListener(this);
		
		// Added in the same order as the fragments, so a page position picks the matching tab.
		tvList.add(tv_all_order);
		tvList.add(tv_wait_pay);
		tvList.add(tv_wait_sure);
		tvList.add(tv_wait_comment);
		
		iv_line1 = (ImageView) findViewById(R.id.iv_line1);
		iv_line2 = (ImageView) findViewById(R.id.iv_line2);
		iv_line3 = (ImageView) findViewById(R.id.iv_line3);
		iv_line4 = (ImageView) findViewById(R.id.iv_line4);
		
		lineList.add(iv_line1);
		lineList.add(iv_line2);
		lineList.add(iv_line3);
		lineList.add(iv_line4);
		// The pager does not report a scroll when it opens, so the opening tab is highlighted here.
		onPageScrolled(currentIndex, 0, 0);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		
		case R.id.tv_wait_pay:
			currentIndex = 1;
			vp_order.setCurrentItem(currentIndex);
			break;
		case R.id.tv_wait_sure:
			currentIndex = 2;
			vp_order.setCurrentItem(currentIndex);
			break;
		case R.id.tv_wait_comment:
			currentIndex = 3;
			vp_order.setCurrentItem(currentIndex);
			break;
		case R.id.tv_all_order:
			currentIndex = 0;
			vp_order.setCurrentItem(currentIndex);
			break;
		
		
		default:
			break;
		}
	}
	
	private void initFragment(){
		// order type codes: all, waiting for payment, waiting for completion, waiting for comment
		fg_all = new OrderFragment(99);
		fg_wait_pay = new OrderFragment(11);
		fg_wait_sure = new OrderFragment(30);
		fg_wait_comment = new OrderFragment(40);
		
		orderFragmentList.add(fg_all);
		orderFragmentList.add(fg_wait_pay);
		orderFragmentList.add(fg_wait_sure);
		orderFragmentList.add(fg_wait_comment);
	}


	@Override
	public void onPageScrollStateChanged(int state) {
		
	}


	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// The tab whose index equals position gets the selected colour and the underline image;
		// the rest get the other colour and lose the image. For example, position 2 lights the
		// awaiting-completion tab and clears tabs 0, 1 and 3.
		for (int i = 0; i < tvList.size(); i++) {
			if(i == position){
				tvList.get(i).setTextColor(selectedFontColor);
				lineList.get(i).setImageResource(R.drawable.ic_text_left);
			}else{
				tvList.get(i).setTextColor(unSelectedFontColor);
				lineList.get(i).setImageBitmap(null);
			}
			// currentIndex follows the shown page, and onResume checks it.
			currentIndex = position;
		}
		
	}


	@Override
	public void onPageSelected(int position) {
	}

}
