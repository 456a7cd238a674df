/*
 * Checks the coupon screens as buyer and as seller. Helpers find lv_coupon inside its
 * pull-to-refresh view, unwrap the adapter to a CouponAdapter and join coupon ids into a
 * space-separated string. use() selects one coupon, presses tv_use and returns the toast. One test
 * spends a coupon twice, takes a store's coupon from a goods page and rechecks the buyer's list;
 * the other shows the empty notice on both lists, also after a pull down.
 */
package com.solvetro.activity;

import static com.solvetro.TestSupport.await;
import static com.solvetro.TestSupport.click;
import static com.solvetro.TestSupport.next;
import static com.solvetro.TestSupport.start;
import static com.solvetro.TestSupport.toast;
import static com.solvetro.activity.BuyTest.detail;
import static com.solvetro.activity.BuyTest.loginAs;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvetro.R;
import com.solvetro.TestSupport;
import com.solvetro.adapter.CouponAdapter;

/** J27: coupons against the stand-in: my coupons, a store's coupons, choosing and using, an empty list. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

	@Before
	public void setUp() {
		// No login here: each test logs in with the account it needs.
		TestSupport.server();
	}

	private static ListView list(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.lv_coupon)).getRefreshableView();
	}

	private static CouponAdapter coupons(Activity a) {
		return (CouponAdapter) OrderingTest.adapter(list(a));
	}

	/**
	 * Joins ids in list order, for example "1001 3001"; trim drops the space after the last id.
	 */
	private static String ids(Activity a) {
		String ids = "";
		for (int i = 0; i < coupons(a).getCount(); i++)
			ids += coupons(a).getItem(i).getId() + " ";
		return ids.trim();
	}

	/** Taps coupon i (the list's header row comes first), uses it and returns the server's answer. */
	private static String use(Activity a, int i) {
		// The adapter index i is shifted by one because ListView positions include the header. The
		// check mark must then show on the adapter's own row i.
		list(a).performItemClick(null, i + 1, 0);
		assertEquals(View.VISIBLE, coupons(a).getView(i, null, null).findViewById(R.id.iv_check).getVisibility());
		click(a, R.id.tv_use);
		// The toast is read only once the latest dialog has closed, which happens after the answer
		// to the use request.
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
		return toast();
	}

	@Test
	public void takeAStoresCouponAndUseOneOfMine() {
		loginAs("buyer");
		MyCouponListActivity mine = start(MyCouponListActivity.class);
		await(() -> coupons(mine).getCount() == 2);
		assertEquals("1001 3001", ids(mine));
		// Pressing use with nothing selected is refused with a toast.
		click(mine, R.id.tv_use);
		assertEquals("您还没有选择优惠劵", toast());
		// Coupon 3001 at index 1 is used once. A second try on the same row is answered that it
		// was already used, so the row stays listed.
		assertEquals("使用成功", use(mine, 1));
		assertEquals("优惠券已使用", use(mine, 1));

		// Goods 5's page offers its store's coupon 2001 behind ll_coupon.
		ProductDetailActivity clothes = detail("5");
		click(clothes, R.id.ll_coupon);
		CouponActivity offered = next(clothes);
		assertEquals("2001", ids(offered));
		click(offered, R.id.tv_use);
		assertEquals("您还没有选择优惠劵", toast());
		// In CouponActivity the same tv_use button takes the coupon instead of spending it.
		assertEquals("领取成功", use(offered, 0));

		MyCouponListActivity again = start(MyCouponListActivity.class);
		await(() -> coupons(again).getCount() == 2);
		assertEquals("1001 2001", ids(again)); // 3001 used up, 2001 taken
	}

	@SuppressWarnings("unchecked")
	@Test
	public void withNoCouponsBothListsShowTheirNotice() {
		// The seller holds no coupons, so each screen toasts the empty message on its first load
		// and shows tv_no_data.
		loginAs("seller");
		for (Class<? extends Activity> screen : Arrays.asList(MyCouponListActivity.class, GetCouponActivity.class)) {
			Activity a = start(screen);
			assertEquals("您现在还没有优惠劵!", toast());
			assertEquals(View.VISIBLE, a.findViewById(R.id.tv_no_data).getVisibility());
			PullToRefreshListView pull = (PullToRefreshListView) a.findViewById(R.id.lv_coupon);
			pull.setRefreshing(false); // a pull down, as the list's touch handling ends it: spinner on, then the listener
			((PullToRefreshBase.OnRefreshListener2<ListView>) a).onPullDownToRefresh(pull);
			assertEquals("您现在还没有优惠劵!", toast());
			// The refresh must end even when the answer is empty, or the spinner would stay on.
			await(() -> !pull.isRefreshing());
		}
	}
}
