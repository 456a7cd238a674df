/*
 * Covers placing an order as the buyer: checking out the cart, the address book, adding and
 * editing addresses through the area picker, and paying. Screens started for a result are linked
 * by hand: result() carries the finished child's code and intent to the parent and runs the main
 * looper, so a parent sees a choice only after that call. Helpers unwrap header adapters, find the
 * visible picker page and drive the cart tab to SureOrderActivity. Each test starts from a book of
 * two addresses.
 */
package com.solvetro.activity;

import static com.solvetro.TestSupport.await;
import static com.solvetro.TestSupport.click;
import static com.solvetro.TestSupport.next;
import static com.solvetro.TestSupport.start;
import static com.solvetro.TestSupport.toast;
import static com.solvetro.activity.BuyTest.addToCart;
import static com.solvetro.activity.BuyTest.loginAs;
import static com.solvetro.activity.BuyTest.text;
import static com.solvetro.activity.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvetro.R;
import com.solvetro.TestSupport;
import com.solvetro.adapter.AddressManagementAdapter;
import com.solvetro.adapter.OrderAdapter;
import com.solvetro.adapter.OrderFragmentAdapter;
import com.solvetro.bean.Address;
import com.solvetro.fragment.OrderFragment;

/** J24 confirm order, J25 addresses, J26 new address and the area picker, J28 paying, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderingTest {

	@Before
	public void setUp() {
		TestSupport.server();
		loginAs("buyer");
	}

	/** Hands what `from` finished with to `to`, which started it for a result. */
	static void result(Activity from, Activity to) {
		// Fails early if the child has not finished, since its result is only final then.
		assertTrue(from.isFinishing());
		// The child's own starting intent is passed as the request, the one the parent started it
		// with.
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
		// Runs posted work, so that whatever the parent queues while handling the result is done
		// before the asserts.
		ShadowLooper.idleMainLooper();
	}

	static ListAdapter adapter(ListView list) {
		ListAdapter a = list.getAdapter();
		// Lists with a header wrap the app's adapter, so this returns the app's adapter either
		// way, and its positions exclude the header.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** The page of the area picker that shows. */
	static View shown(SelectAreaActivity picker) {
		ViewGroup pages = (ViewGroup) picker.findViewById(R.id.fl_layout);
		// The loop has no bound: it assumes one page of fl_layout is always visible.
		for (int i = 0;; i++)
			if (pages.getChildAt(i).getVisibility() == View.VISIBLE)
				return pages.getChildAt(i);
	}

	static List<String> areas(SelectAreaActivity picker) {
		List<String> names = new ArrayList<String>();
		ListAdapter a = adapter((ListView) shown(picker).findViewById(R.id.lv_area));
		for (int i = 0; i < a.getCount(); i++)
			names.add((String) a.getItem(i));
		return names;
	}

	static void tapArea(SelectAreaActivity picker, int i) {
		((ListView) shown(picker).findViewById(R.id.lv_area)).performItemClick(null, i, 0);
		ShadowLooper.idleMainLooper();
	}

	/** Picks province, city and district on the address screen's area picker. */
	static void area(CreateNewAddressActivity create, int... path) {
		click(create, R.id.ll_select_area);
		SelectAreaActivity picker = next(create);
		for (int i : path)
			tapArea(picker, i);
		result(picker, create);
	}

	/** The address book, loaded. */
	static AddressManagementActivity addresses(int rows) {
		AddressManagementActivity book = start(AddressManagementActivity.class);
		await(() -> book(book).getCount() == rows);
		return book;
	}

	static AddressManagementAdapter book(AddressManagementActivity book) {
		return (AddressManagementAdapter) adapter((ListView) book.findViewById(R.id.lv_address));
	}

	/**
	 * The row leaves the adapter as soon as the dialog's tv_ok is pressed and the success toast
	 * shows, so the count is checked right after.
	 */
	static void delete(AddressManagementActivity book, int row) {
		int rows = book(book).getCount();
		book(book).getView(row, null, null).findViewById(R.id.ll_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
		assertEquals("地址已删除", toast());
		assertEquals(rows - 1, book(book).getCount());
	}

	/** Ticks the whole cart on the cart tab and settles. */
	static SureOrderActivity settle(int lines) {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.iv_bottom_shoppingcart);
		View cart = MainActivity.fg_shopping_cart.getView();
		await(() -> adapter(((PullToRefreshListView) cart.findViewById(R.id.lv_shopping_cart)).getRefreshableView()).getCount() == lines);
		cart.findViewById(R.id.cb_all_check).performClick();
		cart.findViewById(R.id.btn_submit).performClick();
		return next(main);
	}

	@Test
	public void confirmOrderWantsAnAddressThenSubmitsToTheChosenOne() {
		AddressManagementActivity book = addresses(2);
		// Deleting row 0 twice empties the book, so the order screen starts with no address.
		delete(book, 0);
		delete(book, 0);
		addToCart("9", 0, 0); // 明前龙井 168.00, beside the seeded 2 x 59.00
		SureOrderActivity sure = settle(2);
		// Traced: 168.00 + 2 × 59.00 = 286.0.
		assertEquals("￥:286.0", text(sure, R.id.tv_total_price));
		click(sure, R.id.btn_submit_order);
		// Without an address the submit is refused with a toast.
		assertEquals("您还没有选择默认地址...", toast());

		click(sure, R.id.ll_address);
		book = next(sure);
		click(book, R.id.tv_create_address);
		CreateNewAddressActivity create = next(book);
		type(create, R.id.ed_name, "王五");
		type(create, R.id.ed_phone, "13900000000");
		type(create, R.id.ed_address, "科苑路 8 号");
		area(create, 1, 1, 2);
		click(create, R.id.btn_submit);
		assertEquals("地址已保存", toast());
		// The new address returns to the book, which reloads to one row. Choosing it and pressing
		// back hands it to the order screen by the same result path.
		result(create, book);
		AddressManagementActivity b = book;
		await(() -> book(b).getCount() == 1);
		((ListView) book.findViewById(R.id.lv_address)).performItemClick(null, 0, 0);
		book.onBackPressed();
		result(book, sure);
		assertEquals("王五", text(sure, R.id.tv_acceptName));
		assertEquals("广东省深圳市南山区科苑路 8 号", text(sure, R.id.tv_address));

		// ll_unpay switches the pay type to the one shown as 银联支付.
		click(sure, R.id.ll_unpay);
		assertEquals("银联支付", text(sure, R.id.tv_payType));
		click(sure, R.id.ll_order_info);
		assertEquals(View.VISIBLE, sure.findViewById(R.id.ll_order_content).getVisibility());
		type(sure, R.id.editText1, "周末送货");
		click(sure, R.id.btn_submit_order);
		assertEquals("订单提交成功...", toast());
		assertTrue(sure.isFinishing());
	}

	@Test
	public void addressBookChoosesTheDefaultEditsDeletesAndReturnsTheChoice() {
		AddressManagementActivity book = addresses(2);
		// The first address starts as the default. Tapping the second moves the tick at once, and
		// a fresh book shows row 1 as the default once the choice is sent.
		assertTrue(book(book).getItem(0).isChoose());
		((ListView) book.findViewById(R.id.lv_address)).performItemClick(null, 1, 0);
		assertFalse(book(book).getItem(0).isChoose());
		await(() -> !ShadowDialog.getLatestDialog().isShowing()); // sent as the default
		assertTrue(book(addresses(2)).getItem(1).isChoose());

		// Editing opens CreateNewAddressActivity prefilled, under the title 修改收货地址.
		book(book).getView(0, null, null).findViewById(R.id.ll_edit).performClick();
		CreateNewAddressActivity edit = next(book);
		assertEquals("修改收货地址", text(edit, R.id.tv_title));
		assertEquals("深南大道 100 号 8 栋 801", text(edit, R.id.ed_address));
		click(edit, R.id.iv_clear_address);
		type(edit, R.id.ed_address, "深南大道 200 号");
		click(edit, R.id.btn_submit);
		assertEquals("地址已修改", toast());
		result(edit, book);
		await(() -> book(book).getItem(0).getAddress().equals("深南大道 200 号"));
		assertTrue(book(book).getItem(1).isChoose()); // editing keeps the default

		delete(book, 0);
		book.onBackPressed();
		// Back returns code 201 with the chosen Address as the serializable extra "address". After
		// row 0 is deleted, that is the default at 天河路 50 号.
		assertEquals(201, shadowOf(book).getResultCode());
		assertEquals("天河路 50 号", ((Address) shadowOf(book).getResultIntent().getSerializableExtra("address")).getAddress());
	}

	@Test
	public void newAddressNamesEachEmptyFieldThenSaves() {
		AddressManagementActivity book = addresses(2);
		click(book, R.id.tv_create_address);
		CreateNewAddressActivity create = next(book);
		type(create, R.id.ed_name, "王五");
		// Clearing the name leaves all four fields empty. Each submit then names the first empty
		// one, in the order name, phone, area, address, and each pass fills that field so the next
		// submit gives the next message.
		click(create, R.id.iv_clear_name);
		String[] empty = { "收件人姓名不能为空...", "手机号码不能为空...", "收货地区不能为空...", "详细地址不能为空..." };
		for (int field = 0; field < 4; field++) {
			click(create, R.id.btn_submit);
			assertEquals(empty[field], toast());
			if (field == 0)
				type(create, R.id.ed_name, "王五");
			else if (field == 1)
				type(create, R.id.ed_phone, "13900000000");
			else if (field == 2)
				area(create, 2, 0, 1);
		}
		assertEquals("浙江省杭州市西湖区", text(create, R.id.tv_area));
		type(create, R.id.ed_address, "文一路 9 号");
		click(create, R.id.btn_submit);
		assertEquals("地址已保存", toast());
		result(create, book);
		await(() -> book(book).getCount() == 3);
		assertEquals("浙江省杭州市西湖区", book(book).getItem(2).getRegion());
		assertFalse(book(book).getItem(2).isChoose()); // not the first address, so not the default
	}

	@Test
	public void areaPickerGoesProvinceCityDistrictFromChinaAreaXml() {
		// isCreateAddress true opens the screen in create mode without going through the book.
		CreateNewAddressActivity create = start(CreateNewAddressActivity.class, new Intent().putExtra("isCreateAddress", true));
		click(create, R.id.ll_select_area);
		SelectAreaActivity picker = next(create);
		assertEquals(Arrays.asList("北京市", "广东省", "浙江省", "四川省"), areas(picker));
		tapArea(picker, 1);
		assertEquals("广东省", ((TextView) shown(picker).findViewById(R.id.tv_area)).getText().toString());
		assertEquals(Arrays.asList("广州市", "深圳市", "佛山市"), areas(picker));
		shown(picker).findViewById(R.id.tv_area).performClick(); // back to the provinces
		ShadowLooper.idleMainLooper();
		tapArea(picker, 0);
		// Below 北京市 the picker lists 市辖区 and 县.
		assertEquals(Arrays.asList("市辖区", "县"), areas(picker));
		tapArea(picker, 0);
		assertEquals(Arrays.asList("东城区", "西城区", "朝阳区"), areas(picker));
		tapArea(picker, 2);
		// Picking the district finishes with code 100 and areaId holding the three chosen ids
		// joined by commas. The middle one is -1 here.
		assertEquals(100, shadowOf(picker).getResultCode());
		assertEquals("110000,-1,110105", shadowOf(picker).getResultIntent().getStringExtra("areaId"));
		result(picker, create);
		assertEquals("北京市朝阳区", text(create, R.id.tv_area)); // "市辖区" is left out
	}

	@Test
	public void payingAnOrderAnswersUnpaidAndTheOrderStaysAwaitingPayment() {
		// Only the seeded cart line is settled. The wait lets the default address load, or
		// submitting would be refused.
		SureOrderActivity sure = settle(1);
		await(() -> !text(sure, R.id.tv_acceptName).isEmpty());
		click(sure, R.id.btn_submit_order);
		assertEquals("订单提交成功...", toast());

		// Two visits: the first pays and is answered 支付失败; the second opens the screen afresh and
		// must still list the order as awaiting payment, state 11.
		for (int visit = 0; visit < 2; visit++) {
			MyOrderActivity orders = start(MyOrderActivity.class, new Intent().putExtra("orderIndex", 1));
			// The awaiting-payment fragment is taken from the pager's adapter at tab 1, matching
			// orderIndex 1.
			OrderFragment awaiting = (OrderFragment) ((OrderFragmentAdapter) ((ViewPager) orders.findViewById(R.id.vp_order)).getAdapter()).getItem(1);
			OrderAdapter rows = (OrderAdapter) adapter(((PullToRefreshListView) awaiting.getView().findViewById(R.id.lv_order)).getRefreshableView());
			// Two orders await payment, with the one just submitted first.
			await(() -> rows.getCount() == 2);
			assertEquals(11, rows.getItem(0).getOrderState());
			assertEquals("纯棉短袖T恤", rows.getItem(0).getProductList().get(0).getTitle());
			View row = rows.getView(0, null, null);
			assertEquals(View.VISIBLE, row.findViewById(R.id.ll_wait_pay).getVisibility());
			if (visit == 0) {
				row.findViewById(R.id.btn_pay).performClick();
				assertEquals("支付失败", toast());
			}
		}
	}
}
