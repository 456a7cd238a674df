/*
 * Drives the favourites screen as the logged-in buyer. A CollectRequest first adds eleven goods,
 * so there is more than one page. MyCollectActivity is then built, and its list is polled through
 * OrdersTest.rows until the expected counts appear. The steps depend on their order: paging up to
 * 12 rows, a pause and resume that must fall back to 10, a tap that opens the first goods, and a
 * long-press delete checked both locally (9 rows) and after a reload (10 of the 11 left).
 */
package com.solvetro.activity;

import static com.solvetro.TestSupport.await;
import static com.solvetro.activity.OrdersTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvetro.R;
import com.solvetro.TestSupport;
import com.solvetro.app.WSF;
import com.solvetro.bean.Product;
import com.solvetro.model.WEntity;
import com.solvetro.request.CollectRequest;

/** J33: my favourites — pages, coming back, opening one and deleting one with a long press, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {

	@Before
	public void setUp() {
		// The login below sends requests and waits on their answers, so it comes after this call.
		TestSupport.server();
		OrdersTest.login("buyer");
	}

	@Test
	public void favouritesPageReloadOpenAndLongPressDelete() {
		// the buyer keeps goods 2..12 besides the seeded goods 1, as the cart's "move to favourites" sends them
		Activity any = Robolectric.buildActivity(Activity.class).create().get();
		// Any created Activity serves as the request's context. The favourites screen is built
		// only after the added goods are confirmed, so its first load already sees them.
		CollectRequest add = new CollectRequest(any);
		WEntity entity = new WEntity();
		// Mode "1" with a comma-separated id list adds several goods in one request. With the
		// seeded goods 1 that makes 12 favourites, enough for a second page after the first 10.
		entity.setMode("1");
		entity.setItemId("2,3,4,5,6,7,8,9,10,11,12");
		entity.setUserId(WSF.getUser(any).getId());
		add.setEntity(entity);
		add.initEntity();
		// A one-element array lets the lambda set a flag, because locals captured by a lambda must
		// be effectively final. await polls the flag until the answer arrives.
		boolean[] added = new boolean[1];
		add.setOnReceiveDataListener(o -> added[0] = true);
		add.post();
		await(() -> added[0]);

		ActivityController<MyCollectActivity> c = Robolectric.buildActivity(MyCollectActivity.class).setup();
		MyCollectActivity a = c.get();
		PullToRefreshListView pull = (PullToRefreshListView) a.findViewById(R.id.lv_collect);
		ListView list = pull.getRefreshableView();
		// rows unwraps the header adapter, so positions here count goods only. The ListView's own
		// positions, used by the clicks below, are one higher because of the pull-to-refresh
		// header.
		ListAdapter rows = OrdersTest.rows(list);
		// The first page holds 10 of the 12 favourites.
		await(() -> rows.getCount() == 10);
		Product first = (Product) rows.getItem(0);
		assertEquals("￥：" + first.getPrice(), text(rows.getView(0, null, list), R.id.tv_price));
		assertEquals(first.getTitle(), text(rows.getView(0, null, list), R.id.tv_name));
		assertEquals(View.GONE, a.findViewById(R.id.tv_no_data).getVisibility());
		// Calling the listener directly asks for the next page, and its 2 goods are appended to
		// give 12.
		a.onPullUpToRefresh(pull);
		await(() -> rows.getCount() == 12);
		assertEquals("星河 X1 智能手机", text(rows.getView(11, null, list), R.id.tv_name)); // the oldest
		c.pause().resume(); // coming back shows the first page again, once
		await(() -> rows.getCount() == 10);
		// Letting a second of queued work run and counting again shows that nothing else changes
		// the list after the resume's single reload.
		TestSupport.advance(1000);
		assertEquals(10, rows.getCount());

		// List position 1 is the first goods because the header takes position 0. The click must
		// start ProductDetailActivity with that goods' id as productId.
		list.performItemClick(null, 1, 0);
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(first.getId(), open.getStringExtra("productId"));

		// The long-click listener is called directly with the same header-shifted position 1.
		// Confirming the dialog's tv_ok then drops the goods from the adapter at once, 10 to 9,
		// before any reload.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
		assertEquals(9, rows.getCount());
		c.pause().resume();
		// After the reload 11 favourites remain, so the first page is full again at 10, and none
		// of them may be the deleted goods.
		await(() -> rows.getCount() == 10); // 11 left on the server
		for (int i = 0; i < 10; i++)
			assertNotEquals(first.getId(), ((Product) rows.getItem(i)).getId());
		assertNull(ShadowToast.getLatestToast()); // no "取消收藏失败..."
	}
}
