/*
 * Exercises the seller's side of the app: the hub reached from the personal centre, the order tabs
 * with send and cancel, editing the store with the area picker, and the finance and traffic
 * figures. Order tabs are read through OrdersTest.count, list and row, which find each tab's
 * fragment by its pager tag and give -1 while it has no view. Edits are checked twice: on screen
 * after a resume, and for the store in AppConfig.store after a fresh login.
 */
package com.solvetro.activity;

import static com.solvetro.TestSupport.await;
import static com.solvetro.TestSupport.click;
import static com.solvetro.TestSupport.next;
import static com.solvetro.TestSupport.start;
import static com.solvetro.TestSupport.toast;
import static com.solvetro.activity.AccountTest.personal;
import static com.solvetro.activity.AccountTest.tap;
import static com.solvetro.activity.AccountTest.type;
import static com.solvetro.activity.OrdersTest.count;
import static com.solvetro.activity.OrdersTest.list;
import static com.solvetro.activity.OrdersTest.row;
import static com.solvetro.activity.OrdersTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.TestSupport;
import com.solvetro.app.AppConfig;
import com.solvetro.fragment.BusinessOrderFragment;
import com.solvetro.fragment.PersonalCenterFragment;

/** J34-J37: the store owner's hub, his orders, his store's details and its figures, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MerchantTest {

	@Before
	public void setUp() {
		TestSupport.server();
		OrdersTest.login("seller");
		// Sets the personal centre's static login flag directly, alongside the user saved by the
		// login above.
		PersonalCenterFragment.isLogined = true;
	}

	/**
	 * Reads a TextView's current text. The cast fails if the id names another kind of view.
	 */
	static String shown(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void theHubOpensFromThePersonalCentreAndEachEntryItsScreen() {
		ActivityController<MainActivity> main = personal();
		tap(R.id.ll_im_business);
		ImBusinessActivity hub = next(main.get());
		// entries and screens are parallel arrays: the i-th entry must start the i-th screen, so
		// both change together.
		int[] entries = { R.id.ll_business_info, R.id.ll_order_info, R.id.ll_finance, R.id.ll_network_traffic, R.id.ll_store_product };
		Class<?>[] screens = { BusinessBaseInfoActivity.class, BusinessOrderActivity.class, FinanceCheckActivity.class,
				NetworkTrafficActivity.class, StoreProductActivity.class };
		for (int i = 0; i < entries.length; i++) {
			click(hub, entries[i]);
			// getNextStartedActivity takes each started intent off the shadow's queue, so every
			// click is matched with its own start.
			assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		}
		click(hub, R.id.iv_back);
		assertTrue(hub.isFinishing());
	}

	@Test
	public void merchantOrdersByTabSendCancelAndOpen() throws Exception {
		BusinessOrderActivity a = start(BusinessOrderActivity.class);
		// Tab 0 holds the paid order waiting to be sent, and tab 1 the sent ones. Both load at
		// start because the pager keeps the neighbouring tab alive.
		await(() -> count(a, 0) == 1 && count(a, 1) == 1);
		View row = row(a, 0, 0); // paid, to send
		assertEquals("无线蓝牙耳机", text(row, R.id.tv_name));
		assertEquals("2", text(row, R.id.tv_count));
		assertEquals(View.VISIBLE, row.findViewById(R.id.ll_wait_send).getVisibility());
		// Sending removes the order from tab 0 after its reload. Tab 1 does not change until it is
		// pulled down.
		row.findViewById(R.id.btn_send).performClick();
		assertEquals("订单已发货", toast());
		await(() -> count(a, 0) == 0);

		click(a, R.id.tv_wait_sure);
		// The tag is the form FragmentPagerAdapter gives its fragments: the pager id, then the tab
		// position.
		BusinessOrderFragment sent = (BusinessOrderFragment) a.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.vp_order + ":1");
		sent.onPullDownToRefresh(null); // loaded before the sending: the owner pulls it down
		await(() -> count(a, 1) == 2);
		// Row 1 is the older of the two sent orders. Its btn_complete cancels it, as the toast
		// shows, leaving one.
		row = row(a, 1, 1); // the older one, sent yesterday
		assertEquals(View.VISIBLE, row.findViewById(R.id.ll_sended).getVisibility());
		row.findViewById(R.id.btn_complete).performClick();
		assertEquals("订单已取消", toast());
		await(() -> count(a, 1) == 1);

		click(a, R.id.tv_wait_comment);
		await(() -> count(a, 2) == 2);
		// Page 2 of tab 2 brings nothing more. settle lets that empty answer be handled before the
		// tabs are switched.
		assertEquals(View.VISIBLE, row(a, 2, 0).findViewById(R.id.ll_complete).getVisibility());
		((BusinessOrderFragment) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_order + ":2"))
				.onPullUpToRefresh(null); // page 2 is empty
		TestSupport.settle();
		click(a, R.id.tv_wait_pay); // the pager lets the last tab's view go
		click(a, R.id.tv_wait_comment);
		await(() -> count(a, 2) == 2); // and makes it again from page 1
		ListView done = list(a, 2);
		// Position 1 is the first order after the header. Its id "4" must reach
		// OrderDetailActivity as orderId.
		done.performItemClick(null, 1, 0);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("4", detail.getStringExtra("orderId"));
		// Starting the detail with the captured intent makes it load order 4 for the seller.
		OrderDetailActivity d = start(OrderDetailActivity.class, detail);
		await(() -> shown(d, R.id.tv_payType).equals("支付宝")); // the owner may see his store's order
	}

	@Test
	public void storeInfoShowsAndEditsCheckingEveryField() {
		// The controller is kept so that the details screen can be paused and resumed after the
		// edit, which refreshes what it shows.
		ActivityController<BusinessBaseInfoActivity> c = Robolectric.buildActivity(BusinessBaseInfoActivity.class).setup();
		BusinessBaseInfoActivity info = c.get();
		assertEquals("数码小铺", shown(info, R.id.tv_store_name));
		assertEquals("广东省 深圳市 南山区", shown(info, R.id.tv_address));
		assertEquals("科技园路 1 号", shown(info, R.id.tv_area));
		assertEquals("0755-86000001", shown(info, R.id.tv_phone));
		click(info, R.id.tv_update);
		UpdateBusinessBaseInfoActivity edit = next(info);
		assertEquals("数码小铺", shown(edit, R.id.ed_store_name));
		// With the phone cleared, save is refused with a toast.
		click(edit, R.id.iv_clear_phone);
		click(edit, R.id.tv_save);
		assertEquals("联系电话不能为空...", toast());
		type(edit, R.id.ed_phone, "020-88000009");
		type(edit, R.id.ed_store_name, "数码小铺旗舰店");

		click(edit, R.id.tv_address);
		// The editor started the picker for a result. The recorded intent builds the picker and
		// later routes its answer back.
		IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
		SelectAreaActivity area = start(SelectAreaActivity.class, pick.intent);
		ViewGroup pages = (ViewGroup) area.findViewById(R.id.fl_layout); // region, province, city
		((ListView) pages.getChildAt(1).findViewById(R.id.lv_area)).performItemClick(null, 1, 0); // 广东省
		((ListView) pages.getChildAt(2).findViewById(R.id.lv_area)).performItemClick(null, 0, 0); // 广州市
		((ListView) pages.getChildAt(0).findViewById(R.id.lv_area)).performItemClick(null, 2, 0); // 天河区
		assertTrue(area.isFinishing());
		// The result is not delivered on its own: the picker's code and intent are handed to the
		// editor explicitly.
		shadowOf(edit).receiveResult(pick.intent, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
		assertEquals("广东省广州市天河区", shown(edit, R.id.tv_address));
		click(edit, R.id.tv_save);
		assertEquals("店铺信息已修改", toast());
		assertTrue(edit.isFinishing());

		c.pause().resume(); // back on the details
		assertEquals("数码小铺旗舰店", shown(info, R.id.tv_store_name));
		assertEquals("广东省广州市天河区", shown(info, R.id.tv_address));
		assertEquals("020-88000009", shown(info, R.id.tv_phone));
		TestSupport.login(info, "seller", "123456"); // the server kept them
		// The name and region come back changed, while the street address, never edited, stays as
		// seeded.
		assertEquals("数码小铺旗舰店", AppConfig.store.getStoreName());
		assertEquals("广东省广州市天河区", AppConfig.store.getRegionName());
		assertEquals("科技园路 1 号", AppConfig.store.getAddress());
	}

	@Test
	public void financeAndTrafficShowTheStoresFigures() {
		FinanceCheckActivity f = start(FinanceCheckActivity.class);
		await(() -> shown(f, R.id.tv_today_money).contains(".")); // the layout shows 0 until the figures come
		// today orders 1 and 2, yesterday 3, then 6 (2 days), 4 (5 days), 5 (10 days); cancelled ones never count
		String[] money = { "1397.00", "259.00", "4113.00", "5112.00" }, orders = { "2", "1", "5", "6" };
		int[] moneyIds = { R.id.tv_today_money, R.id.tv_yesterday_money, R.id.tv_recent7day_money, R.id.tv_recent30day_money };
		int[] orderIds = { R.id.tv_today_order_count, R.id.tv_yesterday_order_count, R.id.tv_recent7day_order_count,
				R.id.tv_recent30day_order_count };
		for (int i = 0; i < 4; i++) {
			assertEquals(money[i], shown(f, moneyIds[i]));
			assertEquals(orders[i], shown(f, orderIds[i]));
		}
		NetworkTrafficActivity t = start(NetworkTrafficActivity.class);
		await(() -> shown(t, R.id.tv_today_count).contains("."));
		int[] countIds = { R.id.tv_today_count, R.id.tv_yesterday_count, R.id.tv_recent7day_count, R.id.tv_recent30day_count };
		// The traffic screen shows the same four money totals in its count fields, so the money
		// array is reused.
		for (int i = 0; i < 4; i++)
			assertEquals(money[i], shown(t, countIds[i]));
		click(t, R.id.iv_back);
		assertTrue(t.isFinishing());
	}
}
