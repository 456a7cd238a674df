/*
 * Runs a four-page swipe guide. initView inflates the page layouts into pageViews, finds the dot
 * images and hands the pages to GuidePagerAdapter, which puts those same view instances into the
 * ViewPager. Page changes come back through onPageSelected, which lights the matching dot. Both
 * the start button on the last page and Back go through startMainActivity, so either way the flag
 * is written and MainActivity is opened.
 */
package com.solvetro.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solmetia.afinal.app.BaseActivity;
import com.solvetro.R;
import com.solvetro.app.WSF;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导. Shown on the first run only: four pages with one dot each. Leaving it, by the start
 * button on the last page or by Back, marks the first run done and opens MainActivity.
 */
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
		View.OnClickListener {

	private ViewPager guide;
	/** One dot per page; index i belongs to page i. */
	private ImageView[] pagePoints = new ImageView[4];
	/**
	 * Filled once in initView and never changed afterwards. Its size is the page count and should
	 * stay equal to the number of dots in pagePoints, since onPageSelected compares page positions
	 * with dot indexes.
	 */
	private List<View> pageViews = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		initView();
	}

	private void initView() {
		LayoutInflater inflater = getLayoutInflater();
		pageViews.add(inflater.inflate(R.layout.what_new_one, null));
		pageViews.add(inflater.inflate(R.layout.what_new_two, null));
		pageViews.add(inflater.inflate(R.layout.what_new_three, null));
		pageViews.add(inflater.inflate(R.layout.what_new_four, null));
		// Index 3 is the last page. Only that page has the start button, so it is looked up inside
		// the inflated page and not in the activity layout.
		pageViews.get(3).findViewById(R.id.start_solvetro).setOnClickListener(this);

		// The dots, unlike the pages, belong to the activity's own layout.
		pagePoints[0] = (ImageView) findViewById(R.id.page0);
		pagePoints[1] = (ImageView) findViewById(R.id.page1);
		pagePoints[2] = (ImageView) findViewById(R.id.page2);
		pagePoints[3] = (ImageView) findViewById(R.id.page3);

		guide = (ViewPager) findViewById(R.id.guide);
		guide.setAdapter(new GuidePagerAdapter());
		guide.setOnPageChangeListener(this);
		// The pager reports only later page changes to its listener, so the first dot is lit here
		// by hand.
		onPageSelected(0);
	}

	/** Marks the first run done, so WelcomeActivity skips the guide from now on. */
	private void startMainActivity() {
		// The flag is saved before leaving. finish takes the guide off the back stack, so Back in
		// MainActivity does not return to it.
		WSF.setNoFirstIn(getActivity(), true);
		gotoActivity(MainActivity.class, null);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start_solvetro:
			startMainActivity();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// super is not called, so Back does not simply close the guide; it leaves the same way as
		// the start button.
		startMainActivity();
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < pagePoints.length; i++) {
			// Example: position 2 gives the white dot to index 2 and dark dots to indexes 0, 1 and
			// 3.
			pagePoints[i].setImageResource(i == position ? R.drawable.white_dot : R.drawable.dark_dot);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	private class GuidePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The same view object from pageViews is both added and returned as the page key,
			// which is what lets isViewFromObject compare by identity.
			container.addView(pageViews.get(position));
			return pageViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only the container loses the view. pageViews keeps it, so the page can be added
			// again when the user swipes back to it.
			container.removeView((View) object);
		}
	}
}
