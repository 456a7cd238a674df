/*
 * Walks the catalogue screens against the ShopServer stub: a category's goods under four sort
 * tabs, with paging, list and grid, and child categories; keyword search for goods or stores; a
 * series from the home list; a store's page with its coupon, paging and category filter; and the
 * merchant's goods grid. The helpers read what a screen shows through its adapter: items unwraps
 * pull-to-refresh views and header adapters, ids turns the items into a comma-separated string,
 * and awaitIds polls until that string matches. pullUp and tap act the way a user would, and field
 * and shown reach private fragments and popups by reflection.
 */
package com.solvetro.activity;

import static com.solvetro.TestSupport.await;
import static com.solvetro.TestSupport.click;
import static com.solvetro.TestSupport.next;
import static com.solvetro.TestSupport.start;
import static com.solvetro.TestSupport.toast;
import static com.solvetro.activity.AccountTest.type;
import static com.solvetro.activity.BuyTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solvetro.R;
import com.solvetro.TestSupport;
import com.solvetro.app.AppConfig;
import com.solvetro.bean.Category;
import com.solvetro.bean.Product;
import com.solvetro.bean.Store;

/** J15 category products, J16 search, J17 series, J18 store page, J21 the merchant's store products, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
	// the food category (and the food store) holds goods 9, 10, 11 and 13-21; the store also sells 22
	static final String FOOD_BY_TIME = "10,11,9,13,14,15,16,17,18,19", FOOD_BY_PRICE = "9,10,11,18,20,17,14,15,21,13";

	@Before
	public void setUp() {
		TestSupport.server();
		// The cart count is static and lives on between tests, so it is zeroed before each one.
		AppConfig.shoppingCartPoductCount = 0;
	}

	/** The items of a list or grid (a pull-to-refresh one or plain), without the list's header. */
	static List<Object> items(View view) {
		// A PullToRefreshBase wraps the real AdapterView, so it is unwrapped first; plain lists
		// and grids pass straight through.
		AdapterView<?> list = (AdapterView<?>) (view instanceof PullToRefreshBase ? ((PullToRefreshBase<?>) view).getRefreshableView() : view);
		Adapter a = list.getAdapter();
		// A list with a header has a HeaderViewListAdapter whose positions include the header; the
		// wrapped adapter counts only the data, so index 0 is the first item.
		if (a instanceof HeaderViewListAdapter)
			a = ((HeaderViewListAdapter) a).getWrappedAdapter();
		List<Object> items = new ArrayList<Object>();
		// A view with no adapter yet gives an empty list instead of failing, so awaitIds can keep
		// polling.
		for (int i = 0; a != null && i < a.getCount(); i++)
			items.add(a.getItem(i));
		return items;
	}

	/** The ids of the products (titles when they have none, names of stores / categories) a list shows, comma separated. */
	static String ids(View view) {
		List<String> ids = new ArrayList<String>();
		for (Object o : items(view))
			ids.add(o instanceof Product ? (((Product) o).getId().isEmpty() ? ((Product) o).getTitle() : ((Product) o).getId())
					: o instanceof Store ? ((Store) o).getName() : ((Category) o).getCateName());
		return String.join(",", ids);
	}

	static void awaitIds(View view, String expected) {
		try {
			// On a timeout, await's AssertionError is replaced by an assertEquals failure that
			// shows both the expected and the actual ids.
			await(() -> ids(view).equals(expected));
		} catch (AssertionError e) {
			assertEquals(expected, ids(view));
		}
	}

	/** A user's pull from the end: the view goes refreshing and its listener asks for the next page. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	static void pullUp(PullToRefreshBase<?> view) throws Exception {
		// Puts the view into the refreshing state as a pull would; the tests then check whether
		// the screen takes it out again.
		view.setRefreshing(false);
		// The OnRefreshListener2 sits in a private field, so it is read by reflection and called
		// with onPullUpToRefresh, the call a pull from the end makes.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener2) f.get(view)).onPullUpToRefresh(view);
	}

	/** Taps row `position` of the data (a list adds its header row first). */
	static void tap(View view, int position) {
		AdapterView<?> list = (AdapterView<?>) (view instanceof PullToRefreshBase ? ((PullToRefreshBase<?>) view).getRefreshableView() : view);
		// Behind a header adapter, data row n sits at n + 1, so tap(list, 1) clicks adapter
		// position 2, the second item.
		int at = list.getAdapter() instanceof HeaderViewListAdapter ? position + 1 : position;
		list.performItemClick(null, at, 0);
		// advance(0) runs what the click posted without moving the clock on.
		TestSupport.advance(0);
	}

	static String opened(Activity from, String key) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The package is stripped, giving for example ProductDetailActivity:11; a missing extra
		// reads as null.
		return intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + ":" + intent.getStringExtra(key);
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object o, String name) {
		try {
			// getDeclaredField looks only at the object's own class, so the field must be declared
			// there and not inherited.
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** The view of the activity's fragment kept in the given field, null while the fragment is hidden. */
	static View shown(Activity a, String name) {
		Fragment f = field(a, name);
		// A hidden fragment still has a view, so its visibility decides which sort or result
		// fragment is on screen.
		return f.isVisible() ? f.getView() : null;
	}

	static int arrow(Activity a, int id) {
		// An arrow's state is read as the resource id its drawable was created from.
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void categoryFromTheMenuSortsPagesSwitchesToGridPicksAChildAndGoesToTheCart() throws Exception {
		MainActivity main = start(MainActivity.class);
		TestSupport.login(main, "buyer", "123456"); // whose cart holds 2 pieces
		click(main, R.id.iv_feature_menu);
		View menu = main.findViewById(R.id.lv_cate);
		// The menu's categories arrive from the server, so they are polled for; tap(menu, 3) opens
		// the fourth one.
		awaitIds(menu, "手机数码,服装鞋包,家居生活,食品饮料");
		tap(menu, 3);
		CategoryContentActivity c = next(main);
		assertEquals("食品饮料", text(c, R.id.tv_title));
		// The cart badge shows the buyer's two seeded pieces.
		assertEquals("2", text(c, R.id.tv_shoppingcart_count));
		View timeList = shown(c, "fg_category_time").findViewById(R.id.listView1);
		awaitIds(timeList, FOOD_BY_TIME);

		// pull up: page 2 is added; a third, empty page leaves the list and stops the spinner
		pullUp((PullToRefreshBase<?>) timeList);
		// Page one holds ten goods, so page two brings the remaining two of the category's twelve.
		awaitIds(timeList, FOOD_BY_TIME + ",20,21");
		pullUp((PullToRefreshBase<?>) timeList);
		// An empty third page changes no items, so only the spinner stopping shows that the answer
		// came.
		await(() -> !((PullToRefreshBase<?>) timeList).isRefreshing());
		assertEquals(FOOD_BY_TIME + ",20,21", ids(timeList));
		// Row 1 is the second item, goods 11.
		tap(timeList, 1);
		assertEquals("ProductDetailActivity:11", opened(c, "productId"));

		// another tab shows its own sort, newest/most first; tapping it again turns the order round
		click(c, R.id.ll_price);
		View priceList = shown(c, "fg_category_price").findViewById(R.id.listView1);
		awaitIds(priceList, FOOD_BY_PRICE);
		// The arrows' drawables and the price label's colour show which tab is picked and which
		// way it sorts.
		assertEquals(R.drawable.ic_arrow_down2, arrow(c, R.id.iv_arrow2));
		assertEquals(R.drawable.ic_arrow_down1, arrow(c, R.id.iv_arrow1));
		assertEquals(0xff87a045, ((TextView) c.findViewById(R.id.tv_price)).getCurrentTextColor());
		click(c, R.id.ll_price);
		// The reversed order is not the first list read backwards, because only ten of the twelve
		// goods fit on page one: the two cheapest, 9 and 10, fall onto page two.
		awaitIds(priceList, "19,16,13,21,15,14,17,20,18,11");
		assertEquals(R.drawable.ic_arrow_up2, arrow(c, R.id.iv_arrow2));
		click(c, R.id.ll_sale);
		awaitIds(shown(c, "fg_category_sale").findViewById(R.id.listView1), "10,9,11,19,13,16,20,15,17,14");
		click(c, R.id.ll_comment);
		View byComment = shown(c, "fg_category_comment").findViewById(R.id.listView1);
		// Only the first goods is checked for the comment sort.
		await(() -> ids(byComment).startsWith("9,"));

		// the grid shows the same goods, and its first cell is the first goods (a grid has no header)
		click(c, R.id.tv_change);
		View grid = shown(c, "fg_category_comment").findViewById(R.id.gridView1);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(ids(byComment), ids(grid));
		// The grid's adapter is not a header adapter, so tap(grid, 0) adds no offset.
		tap(grid, 0);
		assertEquals("ProductDetailActivity:9", opened(c, "productId"));

		// the child categories on the right; a pick shows its goods under its name, Back the parent again
		click(c, R.id.iv_feature_menu);
		View children = c.findViewById(R.id.lv_search_category);
		awaitIds(children, "茶叶,休闲零食");
		tap(children, 0);
		// Picking a child closes the sliding menu and reloads the time tab with only that child's
		// goods.
		assertFalse(c.getSlidingMenu().isMenuShowing());
		assertEquals("茶叶", text(c, R.id.tv_title));
		awaitIds(shown(c, "fg_category_time").findViewById(R.id.listView1), "9");
		// Back from a child category returns to the parent instead of finishing the screen.
		click(c, R.id.iv_back);
		assertFalse(c.isFinishing());
		assertEquals("食品饮料", text(c, R.id.tv_title));
		click(c, R.id.ll_sale);
		awaitIds(shown(c, "fg_category_sale").findViewById(R.id.listView1), "10,9,11,19,13,16,20,15,17,14");

		// The cart button sets MainActivity's static tab index to 2 and finishes this screen.
		click(c, R.id.ll_shoppingcart);
		assertEquals(2, MainActivity.CurrentFragmentIndex);
		assertTrue(c.isFinishing());
	}

	@Test
	public void searchShowsHotWordsFindsProductsPageByPageOrStoresAndSaysWhenNothingIsFound() throws Exception {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.ll_search);
		SearchActivity s = next(main);
		ViewGroup hot = (ViewGroup) shown(s, "fg_hotword").findViewById(R.id.hotWordView1);
		// The hot-word view holds six words, and tapping one shows it in a toast.
		assertEquals(6, hot.getChildCount());
		hot.getChildAt(5).performClick();
		assertEquals("热词6", toast());
		click(s, R.id.tv_search);
		// An empty keyword is refused with a toast.
		assertEquals("请输入搜索关键字", toast());

		// products by keyword (here the category's name), ten a page; a tap after page 2 opens what was tapped
		type(s, R.id.ed_content, "零食");
		click(s, R.id.tv_search);
		View grid = ((Fragment) field(s, "fg_product")).getView().findViewById(R.id.gv_product);
		awaitIds(grid, "10,11,13,14,15,16,17,18,19,20");
		// A search with results shows the product fragment and hides the hot words.
		assertTrue(shown(s, "fg_product") != null && shown(s, "fg_hotword") == null);
		pullUp((PullToRefreshBase<?>) grid);
		awaitIds(grid, "10,11,13,14,15,16,17,18,19,20,21");
		tap(grid, 1);
		assertEquals("ProductDetailActivity:11", opened(s, "productId"));
		// Page two brought only one goods; a further pull toasts that there is no more, stops the
		// spinner and keeps the eleven items.
		pullUp((PullToRefreshBase<?>) grid);
		assertEquals("已经没有更多数据了...", toast());
		assertFalse(((PullToRefreshBase<?>) grid).isRefreshing());
		assertEquals(11, items(grid).size());

		// the popup switches to stores; a found store opens its page
		click(s, R.id.tv_search_category);
		// The popup is private, so it is read through field; picking stores closes it and relabels
		// the search kind.
		PopupWindow kinds = field(s, "searchCategoryWindow");
		assertTrue(kinds.isShowing());
		kinds.getContentView().findViewById(R.id.tv_category_shop).performClick();
		assertFalse(kinds.isShowing());
		assertEquals("店铺", text(s, R.id.tv_search_category));
		type(s, R.id.ed_content, "时光");
		click(s, R.id.tv_search);
		// Polls until the store fragment is shown and its list holds the single matching store.
		await(() -> shown(s, "fg_store") != null && ids(s.findViewById(R.id.lv_store)).equals("衣橱时光"));
		tap(s.findViewById(R.id.lv_store), 0);
		// The store id travels under the key stareId, the same key the store test below starts
		// StoreActivity with.
		assertEquals("StoreActivity:2", opened(s, "stareId"));

		// nothing found: the no-result screen
		type(s, R.id.ed_content, "没有这家店");
		click(s, R.id.tv_search);
		// A keyword that matches nothing swaps in the no-result fragment and hides the store list.
		await(() -> shown(s, "fg_no_result") != null);
		assertTrue(shown(s, "fg_store") == null);
	}

	@Test
	public void seriesFromTheHomeListShowsItsProductsInOrder() {
		MainActivity main = start(MainActivity.class);
		View series = main.findViewById(R.id.lv_index);
		// The home list shows two series, and the first one's goods come in the series' own order,
		// not by id.
		awaitIds(series, "数码精选,居家好物");
		tap(series, 0);
		SeriesProductListActivity s = next(main);
		assertEquals("数码精选", text(s, R.id.tv_title));
		View grid = s.findViewById(R.id.gv_product);
		awaitIds(grid, "1,3,4,2");
		// Grid position 2 is the third goods, which is 4.
		tap(grid, 2);
		assertEquals("ProductDetailActivity:4", opened(s, "productId"));
	}

	@Test
	public void storePageShowsItsInfoCouponAndGoodsPagesFiltersByCategoryAndSearches() throws Exception {
		// Store 3 sells the food category's goods and also goods 22.
		StoreActivity s = start(StoreActivity.class, new Intent().putExtra("stareId", "3"));
		View grid = s.findViewById(R.id.gv_product);
		awaitIds(grid, "9,10,11,13,14,15,16,17,18,19");
		assertEquals("好味道食品", text(s, R.id.tv_store_name));
		assertEquals("信誉度:99.1%", text(s, R.id.tv_level));
		assertEquals("等级:1", text(s, R.id.tv_comment_count));
		assertEquals("好味道 5 元券", text(s, R.id.tv_name));
		assertEquals("编号:3002", text(s, R.id.tv_id));
		assertEquals("￥:5.00", text(s, R.id.tv_value));
		// Paging on this screen hangs off the scroll view, not the grid, so the pulls are made on
		// sv_content.
		PullToRefreshBase<?> scroll = (PullToRefreshBase<?>) s.findViewById(R.id.sv_content);
		pullUp(scroll);
		// Page two adds 20, 21 and 22, thirteen goods in all, so tap(grid, 12) opens the
		// thirteenth.
		awaitIds(grid, "9,10,11,13,14,15,16,17,18,19,20,21,22");
		assertFalse(scroll.isRefreshing());
		tap(grid, 12);
		assertEquals("ProductDetailActivity:22", opened(s, "productId"));

		// a category from the right menu starts again at its first page, later pages stay in it
		click(s, R.id.iv_feature_menu);
		View menu = s.findViewById(R.id.lv_cate);
		awaitIds(menu, "家居生活,食品饮料");
		// Row 1 of the store's menu is the food category: picking it starts again at page one, and
		// the next pull stays within the category, so 22 no longer appears.
		tap(menu, 1);
		assertFalse(s.getSlidingMenu().isMenuShowing());
		awaitIds(grid, "9,10,11,13,14,15,16,17,18,19");
		pullUp(scroll);
		awaitIds(grid, "9,10,11,13,14,15,16,17,18,19,20,21");

		click(s, R.id.ll_search);
		// Search is opened with no extras, so any key reads as null.
		assertEquals("SearchActivity:null", opened(s, "x"));
	}

	@Test
	public void merchantHubOpensTheStoreProductGrid() {
		ImBusinessActivity hub = start(ImBusinessActivity.class);
		click(hub, R.id.ll_store_product);
		StoreProductActivity p = next(hub);
		// No await is used, so the five items must already be in the grid's adapter once next()
		// returns.
		List<Object> goods = items(p.findViewById(R.id.gv_product));
		assertEquals(5, goods.size());
		assertEquals("客厅系列", ((Product) goods.get(4)).getTitle());
	}
}
