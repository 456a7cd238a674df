/*
 * Builds the demo screen: onCreate inflates activity_c, then initView wires two widgets from it.
 * The focus picture layout gets a point size, seven image URLs and play, and toasts the clicked
 * index. The hot word view gets seven strings and toasts the clicked word.
 */
package com.solmetia;

import android.os.Bundle;
import android.view.Menu;

import com.solmetia.afinal.app.BaseActivity;
import com.solmetia.afinal.utils.ToastUtil;
import com.solmetia.afinal.utils.UnitUtil;
import com.solmetia.widget.focuspicture.FocusPictureLayout;
import com.solmetia.widget.focuspicture.listener.OnClickPicListener;
import com.solmetia.widget.hotwordview.HotWordView;
import com.solmetia.widget.hotwordview.OnClickHotWordListener;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

	/**
	 * Filled in initView from the inflated layout; stays null until onCreate has run
	 * setContentView and initView.
	 */
	private FocusPictureLayout fpl_focusPic;
	private HotWordView mHotWordView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, since every lookup there searches this content
		// view.
		setContentView(R.layout.activity_c);
		initView();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true lets Android show the menu inflated above; false would hide it.
		return true;
	}
	private void initView() {
		// findViewById returns null if activity_c has no view with this id, and the calls below
		// would then fail on null; the same holds at hotWordView1.
		fpl_focusPic = (FocusPictureLayout) this.findViewById(com.solvetro.R.id.fpl_focusPicture);
		List<String> imageUrl = new ArrayList<String>();
		imageUrl.add("http://img2.pconline.com.cn/pconline/1102/23/2345644_android-1.jpg");
		imageUrl.add("http://img2.pconline.com.cn/pconline/1102/23/2345644_android-1.jpg");
		imageUrl.add("http://img2.pconline.com.cn/pconline/1102/23/2345644_android-1.jpg");
		imageUrl.add("http://img2.pconline.com.cn/pconline/1102/23/2345644_android-1.jpg");
		imageUrl.add("http://img2.pconline.com.cn/pconline/1102/23/2345644_android-1.jpg");
		imageUrl.add("http://img2.pconline.com.cn/pconline/1102/23/2345644_android-1.jpg");
		imageUrl.add("http://img2.pconline.com.cn/pconline/1102/23/2345644_android-1.jpg");
		fpl_focusPic.setPointSize(UnitUtil.dp2px(this, 10.0f));
		fpl_focusPic.setPic(imageUrl);
		// play is called after setPic, so the layout already holds its seven URLs when it starts.
		fpl_focusPic.play();
		fpl_focusPic.setOnClickPicListener(new OnClickPicListener() {

			@Override
			public void onClickPic(int what) {
				// The index is shown as given, so what = 3 toasts "you click 3".
				ToastUtil.showShort(getApplicationContext(), "you click "+what);
			}
		});
		mHotWordView = (HotWordView) this.findViewById(R.id.hotWordView1);
		List<String> hotword = new ArrayList<String>();
		hotword.add("12");
		hotword.add("123232");
		hotword.add("145646");
		hotword.add("123问哦金融等方面顺路快递就爱上了飞机上来看房价大快死了232");
		hotword.add("123232");
		hotword.add("123232");
		hotword.add("145646345646534323452");
		// The list holds duplicates, such as "123232" three times, and each is passed on as given.
		mHotWordView.setHotWord(hotword);
		mHotWordView.setOnClickHotWordListener(new OnClickHotWordListener() {
			
			@Override
			public void onClickHotWord(String word) {
				ToastUtil.showShort(getActivity(), word);
			}
		});
	}
}
