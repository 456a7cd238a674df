package com.solvetro.activity;

import static com.solvetro.TestSupport.await;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvetro.R;
import com.solvetro.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

	@Before
	public void setUp() {
		TestSupport.server();
		TestSupport.login(Robolectric.buildActivity(Activity.class).create().get(), "buyer", "123456");
	}

	static ListAdapter rows(android.support.v4.app.FragmentActivity a, int tab) {
		Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_order + ":" + tab);
		if (f == null || f.getView() == null) return null;
		PullToRefreshListView lv = (PullToRefreshListView) f.getView().findViewById(R.id.lv_order);
		return ((HeaderViewListAdapter) lv.getRefreshableView().getAdapter()).getWrappedAdapter();
	}

	@Test
	public void explore() {
		MyOrderActivity a = TestSupport.start(MyOrderActivity.class, new Intent().putExtra("orderIndex", Integer.getInteger("idx", 2)));
		await(() -> rows(a, Integer.getInteger("idx", 2)) != null && rows(a, Integer.getInteger("idx", 2)).getCount() > 0);
		for (int t = 0; t < 4; t++) {
			ListAdapter r = rows(a, t);
			System.out.println("tab " + t + " " + (r == null ? "none" : r.getCount()));
			System.out.println(" color " + Integer.toHexString(((TextView) a.findViewById(new int[]{R.id.tv_all_order, R.id.tv_wait_pay, R.id.tv_wait_sure, R.id.tv_wait_comment}[t])).getCurrentTextColor()));
		}
	}
}
