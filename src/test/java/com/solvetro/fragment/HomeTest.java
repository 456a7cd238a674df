/*
 * Exercises the main screen's category menu, home tab and mall activities tab against the lists
 * the server returns. Each test checks what every list shows and which screen and extras a tap
 * starts. Shared helpers read adapter rows as titles, tap rows, and take the next started intent
 * from the Robolectric shadow while checking its class. NEWEST and HOT hold the expected orders of
 * the new-product and popular lists, and pending requests are settled after each test.
 */
package com.solvetro.fragment;

import static com.solvetro.TestSupport.await;
import static com.solvetro.TestSupport.click;
import static com.solvetro.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.TestSupport;
import com.solvetro.activity.CategoryContentActivity;
import com.solvetro.activity.MainActivity;
import com.solvetro.activity.ProductDetailActivity;
import com.solvetro.activity.SearchActivity;
import com.solvetro.activity.SeriesProductListActivity;
import com.solvetro.activity.StartTest;
import com.solvetro.activity.WebViewActivity;
import com.solvetro.bean.Category;
import com.solvetro.bean.Product;
import com.solvetro.database.CacheHelper;
import com.solvetro.model.WEntity;
import com.solvetro.request.CategoryListRequest;
import com.solvetro.request.GetPopSalesListRequest;

/** J3 the sliding category menu, J4 the home tab, J5 the mall activities tab, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * Order matters: these lists are compared element by element with the adapters' rows.
	 */
	private static final List<String> NEWEST = Arrays.asList("纯棉短袖T恤", "星河 X1 智能手机", "碎花连衣裙", "每日坚果礼盒", "无线蓝牙耳机", "手工牛肉干");
	private static final List<String> HOT = Arrays.asList("纯棉短袖T恤", "每日坚果礼盒", "无线蓝牙耳机", "明前龙井 250g", "手工牛肉干", "星河 Lite 手机");

	@Before
	public void setUp() {
		TestSupport.server();
	}

	@After
	public void finishRequests() throws Exception {
		TestSupport.settle();
	}

	private static AdapterView<?> list(Activity activity, int id) {
		return (AdapterView<?>) activity.findViewById(id);
	}

	/**
	 * Rows are either Category or Product; anything that is not a Category is cast to Product, so
	 * any other item type would throw.
	 */
	private static List<String> titles(AdapterView<?> list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			titles.add(item instanceof Category ? ((Category) item).getCateName() : ((Product) item).getTitle());
		}
		return titles;
	}

	/**
	 * Consumes the next started intent, so consecutive calls check consecutive starts; the
	 * assertion fails on another class, and a missing start throws.
	 */
	private static Intent started(Activity activity, Class<?> cls) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static void tap(AdapterView<?> list, int position) {
		// position is also used as the child index, which matches only while the list shows its
		// first row at the top.
		list.performItemClick(list.getChildAt(position), position, 0);
	}

	private static boolean homeLoaded(Activity main) {
		// Home counts as loaded only when all three lists have rows, because each list is filled
		// by its own request.
		return list(main, R.id.gv_index).getCount() > 0 && list(main, R.id.gv_new_product).getCount() > 0 && list(main, R.id.lv_index).getCount() > 0;
	}

	@Test
	public void menuListsTheServersCategoriesAndAPickOpensItsProducts() {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.iv_feature_menu);
		assertTrue(main.getSlidingMenu().isMenuShowing());
		AdapterView<?> menu = list(main, R.id.lv_cate);
		// The loading bar must be hidden once the four categories are shown.
		await(() -> menu.getCount() == 4);
		assertEquals(View.GONE, ((ProgressBar) main.findViewById(R.id.pb_loading)).getVisibility());
		assertEquals(Arrays.asList("手机数码", "服装鞋包", "家居生活", "食品饮料"), titles(menu));
		// Row 1 is the second category, so its id 2 and its name go to the category screen.
		tap(menu, 1);
		Intent intent = started(main, CategoryContentActivity.class);
		assertEquals("2", intent.getStringExtra("cateId"));
		assertEquals("服装鞋包", intent.getStringExtra("cateName"));
	}

	@Test
	public void loadingDialogShowsOnlyWhenAsked() throws Exception {
		MainActivity main = start(MainActivity.class);
		for (boolean show : new boolean[] { false, true }) {
			TestSupport.settle(); // the main screen's own requests have answered
			// Clearing the recorded dialogs means the check below sees only this request's dialog.
			ShadowDialog.reset();
			CategoryListRequest request = new CategoryListRequest(main);
			request.setEntity(new WEntity());
			request.initEntity();
			request.setLoadingDialog(show);
			request.post();
			// The check runs right after post, before any answer, so only a request asked for a
			// loading dialog shows one.
			assertEquals(show, ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		}
	}

	@Test
	public void homeShowsTheServersListsCachedFirstAndOpensTheirScreens() throws Exception {
		MainActivity main = start(MainActivity.class);
		await(() -> homeLoaded(main));
		assertEquals(NEWEST, titles(list(main, R.id.gv_new_product)));
		assertEquals(HOT, titles(list(main, R.id.gv_index)));
		assertEquals(Arrays.asList("数码精选", "居家好物"), titles(list(main, R.id.lv_index)));
		ViewPager ads = (ViewPager) main.findViewById(R.id.vp_focusPic);
		assertEquals(3, ads.getAdapter().getCount());
		ads.setCurrentItem(1);
		// advance(0) lets the pager settle on page 1 before that child is clicked.
		TestSupport.advance(0);
		ads.getChildAt(1).performClick();
		assertEquals("5", started(main, ProductDetailActivity.class).getStringExtra("productId"));
		tap(list(main, R.id.lv_index), 1);
		assertEquals("2", started(main, SeriesProductListActivity.class).getStringExtra("Id"));
		click(main, R.id.ll_search);
		started(main, SearchActivity.class);

		// a second start shows the cached lists while the server has not answered yet, then the fresh ones, each once
		CacheHelper cache = new CacheHelper(main);
		// The cached entry is keyed by the request's class name; its id is kept so the test can
		// tell when a fresh answer has rewritten it.
		String hotKey = GetPopSalesListRequest.class.getName(), cached = cache.getCache(hotKey).getId();
		MainActivity again;
		// While the server is held only cached data can fill the new screen, so the lists checked
		// inside this block come from the cache.
		synchronized (StartTest.serverLock()) {
			again = start(MainActivity.class);
			assertEquals(NEWEST, titles(list(again, R.id.gv_new_product)));
			assertEquals(HOT, titles(list(again, R.id.gv_index)));
			assertEquals(3, ((ViewPager) again.findViewById(R.id.vp_focusPic)).getAdapter().getCount());
		}
		// A changed id means the fresh answer has been cached; the same titles afterwards show
		// that the fresh rows replaced the cached ones rather than being appended.
		await(() -> !cached.equals(cache.getCache(hotKey).getId()));
		assertEquals(HOT, titles(list(again, R.id.gv_index)));
		assertEquals(NEWEST, titles(list(again, R.id.gv_new_product)));
	}

	@Test
	public void mallTabShowsGroupBuysAndHotSellersAndOpensThem() {
		MainActivity main = start(MainActivity.class);
		await(() -> homeLoaded(main));
		click(main, R.id.iv_bottom_activities);
		AdapterView<?> groupBuys = list(main, R.id.lv_activities);
		// The group-buy list has its own request, so it is awaited after the tab switch.
		await(() -> groupBuys.getCount() == 2);
		assertEquals(Arrays.asList("无线蓝牙耳机 三人团", "手工牛肉干 两袋团购"), titles(groupBuys));
		assertEquals(HOT, titles(list(main, R.id.gv_product)));
		tap(list(main, R.id.gv_product), 2);
		assertEquals("3", started(main, ProductDetailActivity.class).getStringExtra("productId"));
		tap(groupBuys, 1);
		// A group buy opens as a web page whose address ends with its own id.
		assertTrue(started(main, WebViewActivity.class).getStringExtra("webUrl").endsWith("/groupbuy-2.html"));
	}

	/** The home tab's labels keep the size the layout gives in sp: 12sp is 24px on an xhdpi screen. */
	@Test
	@Config(qualifiers = "xhdpi")
	public void labelsKeepTheirSizeOnADenseScreen() {
		MainActivity main = start(MainActivity.class);
		// getTextSize is in pixels, and the 0.01 tolerance only absorbs float rounding.
		assertEquals(24f, ((TextView) main.findViewById(R.id.it_item1).findViewById(R.id.it_text)).getTextSize(), 0.01f);
	}
}
