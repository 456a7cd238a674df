/*
 * Drives MainActivity's shopping-cart fragment from a logged-out start through a whole cart
 * session. The session covers the login offer, ticking rows and the all-tick box, changing
 * quantities, deleting in edit mode and settling into SureOrderActivity. Rows are read and clicked
 * through the ShoppingCartListAdapter unwrapped from the pull-to-refresh list, binding a fresh row
 * view each time. Totals are read from the tv_price label inside ll_submit. Steps that wait on a
 * server reply use await, while purely local changes are asserted at once.
 */
package com.solvetro.fragment;

import static com.solvetro.TestSupport.await;
import static com.solvetro.TestSupport.click;
import static com.solvetro.TestSupport.next;
import static com.solvetro.TestSupport.toast;
import static com.solvetro.activity.BuyTest.addToCart;
import static com.solvetro.activity.BuyTest.loginAs;
import static com.solvetro.activity.BuyTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import android.os.Parcel;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvetro.R;
import com.solvetro.TestSupport;
import com.solvetro.activity.LoginActivity;
import com.solvetro.activity.MainActivity;
import com.solvetro.activity.SureOrderActivity;
import com.solvetro.adapter.ShoppingCartListAdapter;
import com.solvetro.app.AppConfig;
import com.solvetro.bean.Product;
import com.solvetro.widget.NotifyDialog;

/** J23: the cart tab against the stand-in: login offer, tick, total, count, delete, settle. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartTest {
	private ActivityController<MainActivity> main;

	@Before
	public void setUp() {
		TestSupport.server();
		// setup() runs create, start and resume, so the tabs and their fragments exist before the
		// first click.
		main = Robolectric.buildActivity(MainActivity.class).setup();
	}

	private static View cart(int id) {
		return MainActivity.fg_shopping_cart.getView().findViewById(id);
	}

	private static ShoppingCartListAdapter adapter() {
		ListView list = ((PullToRefreshListView) cart(R.id.lv_shopping_cart)).getRefreshableView();
		// A ListView with header or footer views wraps its adapter in a HeaderViewListAdapter, so
		// the cart adapter has to be unwrapped.
		return (ShoppingCartListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** Taps a view of cart row i (bound as the list binds it). */
	private static void tap(int row, int id) {
		// The row is never attached to the list; the test relies on its bound listeners changing
		// the adapter's items.
		adapter().getView(row, null, null).findViewById(id).performClick();
	}

	private static String total() {
		return ((TextView) cart(R.id.ll_submit).findViewById(R.id.tv_price)).getText().toString();
	}

	@Test
	public void offersLoginThenTicksTotalsCountsDeletesAndSettles() throws Exception {
		click(main.get(), R.id.iv_bottom_shoppingcart);
		NotifyDialog offer = (NotifyDialog) ShadowDialog.getLatestDialog();
		assertTrue(offer.isShowing());
		assertEquals("没登录不能使用购物车功能哦~~", ((TextView) offer.findViewById(R.id.tv_message)).getText().toString());
		// Before login the cart content stays invisible behind the offer.
		assertEquals(View.INVISIBLE, cart(R.id.ll_content).getVisibility());
		offer.findViewById(R.id.tv_ok).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());

		loginAs("buyer");
		addToCart("1", 0, 1); // 星河 X1 32G 白色, 1999.00
		main.pause().resume(); // back on the main screen: the cart tab reloads
		TestSupport.settle(); // both reloads (onResume and the tab's own) have answered
		// Two rows: one buyer's cart already holds, at position 0, and the phone just added.
		await(() -> adapter().getCount() == 2);
		assertEquals(View.VISIBLE, cart(R.id.ll_content).getVisibility());
		assertEquals("纯棉短袖T恤", adapter().getItem(0).getTitle());
		assertEquals("白色", adapter().getItem(1).getSpec2());
		tap(0, R.id.cb_check);
		// Row 0 holds two items at 59 each: 2 × 59 = 118.
		assertEquals("118.0元", total());
		cart(R.id.cb_all_check).performClick();
		// Ticking all adds the phone: 118 + 1999 = 2117.
		assertEquals("2117.0元", total());
		tap(1, R.id.iv_plus);
		// One more phone makes 2117 + 1999 = 4116. The change goes through the server, hence
		// await.
		await(() -> total().equals("4116.0元"));
		tap(0, R.id.iv_subtract);
		// One item fewer in row 0 gives 4116 - 59 = 4057.
		await(() -> total().equals("4057.0元"));
		tap(0, R.id.iv_subtract); // stays at 1
		assertEquals(1, adapter().getItem(0).getSaleCount());

		// Clicking the all-tick box again unticks every row before the edit-mode checks.
		cart(R.id.cb_all_check).performClick();
		click(main.get(), R.id.tv_edit);
		assertEquals(View.VISIBLE, cart(R.id.ll_edit).getVisibility());
		cart(R.id.btn_del).performClick();
		// Deleting with nothing ticked only shows a toast.
		assertEquals("你还没有选择商品...", toast());
		tap(0, R.id.cb_check);
		cart(R.id.btn_del).performClick();
		await(() -> adapter().getCount() == 1);
		// Expected count is 2, the remaining phone's quantity, not the number of rows.
		assertEquals(2, AppConfig.shoppingCartPoductCount);

		click(main.get(), R.id.tv_edit);
		// After leaving edit mode nothing is ticked, since the only ticked row was deleted, so
		// submit must refuse.
		cart(R.id.btn_submit).performClick();
		assertEquals(main.get().getString(R.string.toast_2), toast());
		tap(0, R.id.cb_check);
		cart(R.id.btn_submit).performClick();
		SureOrderActivity sure = next(main.get());
		List<Product> settled = sure.getIntent().getExtras().getParcelableArrayList("productList");
		// The phone's cart row id is expected to be 2.
		assertEquals("2", settled.get(0).getShoppingCartId());
		// the system hands the list on in a Parcel: the store name comes through it
		Parcel parcel = Parcel.obtain();
		settled.get(0).writeToParcel(parcel, 0);
		// Reading starts where writing stopped unless the position is rewound to 0.
		parcel.setDataPosition(0);
		// Reading back through CREATOR shows whether storeName is written and read in matching
		// order.
		assertEquals("数码小铺", Product.CREATOR.createFromParcel(parcel).getStoreName());
		// 3998.0 = 2 × 1999, the phone at quantity 2.
		assertEquals("￥:3998.0", text(sure, R.id.tv_total_price));
	}
}
