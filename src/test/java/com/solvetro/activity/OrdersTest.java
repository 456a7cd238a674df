/*
 * Checks the buyer's order screens and provides helpers that other tests import. login stores the
 * full user the way the app expects. list, rows, count and row read a MyOrderActivity tab through
 * its pager fragment tag; count gives -1 until the tab has a view, so awaits can poll without
 * failing. The tests rely on the seeded orders' states: confirming, cancelling and commenting move
 * orders between tabs, and the detail, comment and logistics screens are checked on particular
 * order ids.
 */
package com.solvetro.activity;

import static com.solvetro.TestSupport.await;
import static com.solvetro.TestSupport.click;
import static com.solvetro.TestSupport.next;
import static com.solvetro.TestSupport.start;
import static com.solvetro.TestSupport.toast;
import static com.solvetro.activity.CatalogueTest.items;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvetro.R;
import com.solvetro.TestSupport;
import com.solvetro.app.WSF;
import com.solvetro.bean.Comment;
import com.solvetro.bean.Order;
import com.solvetro.bean.User;
import com.solvetro.fragment.OrderFragment;
import com.solvetro.request.GetUserInfoRequest;

/** J29-J32: my orders by tab, an order's detail, commenting and logistics, as the buyer against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
	/**
	 * The tab titles' text colours when selected and when not, compared with getCurrentTextColor.
	 */
	static final int SELECTED = 0xff87aa54, UNSELECTED = 0xff7c6856;

	@Before
	public void setUp() {
		TestSupport.server();
		login("buyer");
	}

	/** Logs in and keeps the user's details as LoginActivity.checkUserInfo does (id and store). */
	static void login(String name) {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		TestSupport.login(activity, name, "123456");
		GetUserInfoRequest request = new GetUserInfoRequest(activity);
		User[] user = new User[1];
		// The first element of the answer is taken as the User.
		request.setOnReceiveDataListener(objects -> user[0] = (User) objects[0]);
		request.post();
		await(() -> user[0] != null);
		// The fetched user is given the login password before WSF.saveUser stores it.
		user[0].setPassword("123456");
		WSF.saveUser(user[0], activity);
	}

	/** The list inside a tab's fragment (null until the pager made it). */
	static ListView list(FragmentActivity a, int tab) {
		// The tag is FragmentPagerAdapter's form: the pager id, then the tab position.
		Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_order + ":" + tab);
		// Null both before the pager makes the fragment and after it lets the fragment's view go.
		return f == null || f.getView() == null ? null : ((PullToRefreshListView) f.getView().findViewById(R.id.lv_order)).getRefreshableView();
	}

	static ListAdapter rows(ListView list) {
		// The cast throws for a list without the pull-to-refresh header.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	static int count(FragmentActivity a, int tab) {
		ListView list = list(a, tab);
		// -1 marks a tab with no list, distinct from an empty one, so a wait such as count(a, 1)
		// == 0 passes only after a real load.
		return list == null ? -1 : rows(list).getCount();
	}

	static View row(FragmentActivity a, int tab, int i) {
		// i is an adapter index, so it has no header offset.
		return rows(list(a, tab)).getView(i, null, list(a, tab));
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static ActivityController<MyOrderActivity> orders(int index) {
		Bundle bundle = new Bundle();
		// orderIndex picks the starting tab: tv_all_order, tv_wait_pay, tv_wait_sure and
		// tv_wait_comment are tabs 0 to 3 in the tests below.
		bundle.putInt("orderIndex", index);
		return Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtras(bundle)).setup();
	}

	@Test
	public void myOrdersListByTabConfirmCancelAndComment() throws Exception {
		ActivityController<MyOrderActivity> c = orders(2);
		MyOrderActivity a = c.get();
		// Starting at index 2 highlights tv_wait_sure and leaves the others in the unselected
		// colour.
		assertEquals(SELECTED, ((TextView) a.findViewById(R.id.tv_wait_sure)).getCurrentTextColor());
		assertEquals(UNSELECTED, ((TextView) a.findViewById(R.id.tv_all_order)).getCurrentTextColor());
		// Tabs 2 and 3 both load at start, the second as the pager's neighbour.
		await(() -> count(a, 2) == 1 && count(a, 3) == 1);
		View row = row(a, 2, 0);
		assertEquals("便携蓝牙音箱", text(row, R.id.tv_name));
		assertEquals("259.0", text(row, R.id.tv_price));
		assertEquals(View.VISIBLE, row.findViewById(R.id.ll_sure_order).getVisibility());
		// Confirming receipt takes the order out of tab 2, and it later joins tab 3, which grows
		// to 2.
		row.findViewById(R.id.btn_sure_accept).performClick();
		assertEquals("订单已确认收货", toast());
		await(() -> count(a, 2) == 0);

		click(a, R.id.tv_wait_pay);
		await(() -> count(a, 1) == 1);
		row = row(a, 1, 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.ll_wait_pay).getVisibility());
		row.findViewById(R.id.btn_cancel_order).performClick();
		assertEquals("订单已取消", toast());
		await(() -> count(a, 1) == 0);

		click(a, R.id.tv_wait_comment);
		await(() -> count(a, 3) == 2); // the received order joined
		row = row(a, 3, 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.ll_wait_comment).getVisibility());
		row.findViewById(R.id.btn_comment).performClick();
		CommentActivity comment = next(a);
		((EditText) comment.findViewById(R.id.ed_comment)).setText("收到了，很满意。");
		click(comment, R.id.tv_submit);
		assertEquals("评论成功...", toast());
		c.pause().resume(); // back on the comment tab, it reloads
		await(() -> count(a, 3) == 1);

		click(a, R.id.tv_all_order);
		Fragment all = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_order + ":0");
		((OrderFragment) all).onPullDownToRefresh(null); // loaded before the cancel: the user pulls it down
		// Waits for all 8 orders and for row 1 to show state 0. The reload may first show the old
		// state.
		await(() -> count(a, 0) == 8 && ((Order) rows(list(a, 0)).getItem(1)).getOrderState() == 0);
		assertEquals(View.VISIBLE, row(a, 0, 1).findViewById(R.id.ll_cancel_comment).getVisibility()); // order 1, cancelled
		// Row 0's order holds 2 of its goods.
		assertEquals("2", text(row(a, 0, 0), R.id.tv_count));
		((OrderFragment) all).onPullUpToRefresh(null); // page 2 is empty
		TestSupport.settle();
		click(a, R.id.tv_wait_comment);
		click(a, R.id.tv_wait_sure); // two tabs away: the pager lets the 全部 tab's view go
		click(a, R.id.tv_all_order);
		await(() -> count(a, 0) == 8); // and makes it again from page 1
	}

	@Test
	public void orderDetailShowsTheOrderOffersCommentAndCancels() {
		MyOrderActivity a = orders(0).get();
		await(() -> count(a, 0) == 8);
		ListView list = list(a, 0);
		// a row bound again to an order whose first goods has no picture shows none, not the last one's
		View recycled = rows(list).getView(0, null, list);
		// The first binding loads its picture asynchronously. The wait makes sure a bitmap is set
		// before the view is reused.
		await(() -> ((ImageView) recycled.findViewById(R.id.iv_image)).getDrawable() instanceof BitmapDrawable);
		((Order) rows(list).getItem(1)).getProductList().get(0).setProductImageUrl("");
		// Binding the next order into the same view, after its first goods' image url is cleared,
		// must leave no drawable.
		rows(list).getView(1, recycled, list);
		assertEquals(null, ((ImageView) recycled.findViewById(R.id.iv_image)).getDrawable());
		list.performItemClick(null, 6, 0); // order 4, two goods, the sixth row after the header
		OrderDetailActivity d = next(a);
		View shown = d.getWindow().getDecorView();
		await(() -> !text(shown, R.id.tv_order_sn).isEmpty());
		// Order 4 is dated five days back, so its number is that day's yyMMdd followed by 000004,
		// and its time is the same day.
		long at = System.currentTimeMillis() - 5 * 24 * 3600 * 1000L;
		assertEquals(new SimpleDateFormat("yyMMdd").format(new Date(at)) + "000004", text(shown, R.id.tv_order_sn));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(at)), text(shown, R.id.tv_time));
		assertEquals("支付宝", text(shown, R.id.tv_payType));
		assertEquals("广东省 广州市 天河区天河路 50 号      13800000001", text(shown, R.id.tv_address));
		ListView goods = (ListView) d.findViewById(R.id.lv_product);
		assertEquals(2, goods.getAdapter().getCount());
		assertEquals("星河 X1 智能手机", text(goods.getAdapter().getView(0, null, goods), R.id.tv_name));

		click(d, R.id.btn_comment_order);
		Intent comment = shadowOf(d).getNextStartedActivity();
		assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
		assertEquals("4", comment.getStringExtra("orderId"));
		// Cancelling from the detail toasts and finishes the screen.
		click(d, R.id.btn_cancel_order);
		assertEquals("订单已取消", toast());
		assertTrue(d.isFinishing());
	}

	@Test
	public void commentNeedsTextAndIsTakenOnce() {
		Bundle bundle = new Bundle();
		bundle.putString("orderId", "5");
		Intent intent = new Intent().putExtras(bundle);
		CommentActivity c = start(CommentActivity.class, intent);
		click(c, R.id.tv_submit);
		// An empty comment is refused with toast_10, and the screen stays open.
		assertEquals(c.getString(R.string.toast_10), toast());
		assertFalse(c.isFinishing());
		((EditText) c.findViewById(R.id.ed_comment)).setText("很好用，发货快。");
		((RatingBar) c.findViewById(R.id.rtb_star)).setRating(4);
		click(c, R.id.tv_submit);
		assertEquals("评论成功...", toast());
		assertTrue(c.isFinishing());
		// the stars chosen come with the comment to the goods' page (order 5 holds goods 2)
		assertEquals(4, ((Comment) items(ProductDetailTest.detail("2").findViewById(R.id.lv_comment)).get(0)).getStar());

		// The same intent again: order 5 already has its comment, so a second one is refused and
		// the screen stays.
		CommentActivity again = start(CommentActivity.class, intent);
		((EditText) again.findViewById(R.id.ed_comment)).setText("再评一次");
		click(again, R.id.tv_submit);
		assertEquals("该订单不能评价", toast());
		assertFalse(again.isFinishing());
	}

	@Test
	public void logisticsOpensFromAnOrderToReceive() {
		MyOrderActivity a = orders(2).get();
		await(() -> count(a, 2) == 1);
		row(a, 2, 0).findViewById(R.id.btn_check_logistics_info).performClick();
		LogisticsInfoActivity l = next(a);
		ListView steps = (ListView) l.findViewById(R.id.lv_info);
		// The logistics list holds 9 steps, and the first uses the ic_logistic1 icon and shows a
		// time.
		assertEquals(9, steps.getAdapter().getCount());
		View first = steps.getAdapter().getView(0, null, steps);
		assertEquals(R.drawable.ic_logistic1, shadowOf(((ImageView) first.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());
		assertFalse(text(first, R.id.tv_time).isEmpty());
		click(l, R.id.iv_back);
		assertTrue(l.isFinishing());
	}
}
