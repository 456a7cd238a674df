/*
 * Drives the product detail screen and the screens it opens through Robolectric, and also the
 * help, about and user agreement web pages. Each test starts a fresh server in setUp and starts
 * activities with TestSupport.start. It then uses await until the server's answers have filled the
 * views, and uses next to follow each click to the activity it started. The static helpers detail,
 * collectIcon, confirm, coupon and page are reused by other tests, so their waiting conditions and
 * return values are part of their contract.
 */
package com.solvetro.activity;

import static com.solvetro.TestSupport.await;
import static com.solvetro.TestSupport.click;
import static com.solvetro.TestSupport.next;
import static com.solvetro.TestSupport.start;
import static com.solvetro.TestSupport.toast;
import static com.solvetro.activity.BuyTest.text;
import static com.solvetro.activity.CatalogueTest.items;
import static com.solvetro.activity.CatalogueTest.opened;
import static com.solvetro.activity.CatalogueTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;

import com.solvetro.R;
import com.solvetro.TestSupport;
import com.solvetro.app.AppConfig;
import com.solvetro.bean.Comment;
import com.solvetro.bean.Coupon;
import com.solvetro.widget.ImageText;

/** J19 the product detail and the screens it opens, J20 the help, about and user agreement pages, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

	@Before
	public void setUp() {
		TestSupport.server();
		// The count is a static field, so a value left by an earlier test would otherwise show in
		// this test's cart badge.
		AppConfig.shoppingCartPoductCount = 0;
	}

	/**
	 * Returns only once the product name has been filled and the latest dialog is no longer
	 * showing, so the detail answer has arrived and its loading dialog has closed. getLatestDialog
	 * is dereferenced directly, so a dialog must have been shown by then.
	 */
	static ProductDetailActivity detail(String goodsId) {
		ProductDetailActivity d = start(ProductDetailActivity.class, new Intent().putExtra("productId", goodsId));
		await(() -> !text(d, R.id.tv_product_name).isEmpty() && !ShadowDialog.getLatestDialog().isShowing());
		return d;
	}

	/**
	 * Reads the drawable resource id that the favourite ImageText currently shows, through the
	 * Robolectric shadow. Callers compare it with R.drawable.ic_collect or ic_collected instead of
	 * comparing Drawable objects.
	 */
	static int collectIcon(Activity d) {
		return shadowOf(((ImageText) d.findViewById(R.id.it_collect)).getImageView().getDrawable()).getCreatedFromResId();
	}

	/** Taps the OK of the dialog on top and gives its message. */
	static String confirm() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The message is read before OK is clicked, because the click can close the dialog.
		String message = ((android.widget.TextView) dialog.findViewById(R.id.tv_message)).getText().toString();
		dialog.findViewById(R.id.tv_ok).performClick();
		return message;
	}

	/**
	 * Opens the coupon list from a detail screen and returns the id of its first row; the
	 * adapter's first item must be a Coupon for the cast to hold.
	 */
	static String coupon(ProductDetailActivity d) {
		click(d, R.id.ll_coupon);
		CouponActivity c = next(d);
		return ((Coupon) items(c.findViewById(R.id.lv_coupon)).get(0)).getId();
	}

	@Test
	public void detailShowsTheGoodsAndLeadsToItsCouponsCommentsDescriptionStoreShareCallFavouriteAndBuy() throws Exception {
		// The login comes first because the cart badge, coupons and favourites checked below need
		// a logged-in user; await on isFinishing waits until the login answer closes the screen.
		LoginActivity login = start(LoginActivity.class);
		AccountTest.type(login, R.id.ed_userName, "buyer");
		AccountTest.type(login, R.id.ed_password, "123456");
		click(login, R.id.btn_login);
		await(login::isFinishing);
		AppConfig.shoppingCartPoductCount = 0; // as counted before the cart was filled elsewhere
		ProductDetailActivity d = detail("9");
		assertEquals("明前龙井 250g", text(d, R.id.tv_product_name));
		assertEquals("￥:168.00", text(d, R.id.tv_price));
		assertEquals("月销量:410件", text(d, R.id.tv_sales_count));
		assertEquals("好味道食品", text(d, R.id.tv_store_name));
		assertEquals("1级", text(d, R.id.tv_store_level));
		assertEquals("优惠券:好味道 5 元券", text(d, R.id.tv_coupon));
		assertEquals(2, ((ViewPager) d.findViewById(R.id.vp_focusPic)).getAdapter().getCount());
		assertEquals("茶香浓郁，包装精美。", ((Comment) items(d.findViewById(R.id.lv_comment)).get(0)).getContent());
		assertEquals(2, items(d.findViewById(R.id.lv_comment)).size());
		// The cart badge appears only after its own count request answers, so it gets a separate
		// await before its text is read.
		await(() -> d.findViewById(R.id.tv_shoppingcart_count).getVisibility() == View.VISIBLE);
		assertEquals("2", text(d, R.id.tv_shoppingcart_count));

		// the store's coupon: choosing none first is refused, a chosen one is taken by the user
		click(d, R.id.ll_coupon);
		CouponActivity coupons = next(d);
		// Clicking use before any row is picked must give the refusal toast and leave the list
		// screen open.
		click(coupons, R.id.tv_use);
		assertEquals("您还没有选择优惠劵", toast());
		tap(coupons.findViewById(R.id.lv_coupon), 0);
		click(coupons, R.id.tv_use);
		// Once the dialog has closed, the request that takes the coupon has answered.
		await(() -> !ShadowDialog.getLatestDialog().isShowing());

		click(d, R.id.ll_comment_list);
		CommentListActivity comments = next(d);
		assertEquals(2, items(comments.findViewById(R.id.lv_comment)).size());
		assertEquals(View.GONE, comments.findViewById(R.id.tv_no_data_tip).getVisibility());
		click(d, R.id.ll_product_detail);
		// The description screen loads HTML with a base URL rather than a plain URL, so the
		// shadow's last loadDataWithBaseURL call supplies both the text and the base.
		ShadowWebView.LoadDataWithBaseURL html = shadowOf((WebView) next(d).findViewById(R.id.wb_content)).getLastLoadDataWithBaseURL();
		assertTrue(html.data.contains("明前采摘，清香回甘。"));
		assertEquals("http://www.shop.example/", html.baseUrl);
		click(d, R.id.ll_store);
		assertEquals("StoreActivity:3", opened(d, "stareId"));

		click(d, R.id.it_share);
		// Share opens a dialog of platforms; tapping its wechat row shares through ShareSDK, and
		// the last ShareParams kept for that platform carry the product title and its page.
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechat).performClick();
		Platform.ShareParams shared = Platform.getLastShared(Wechat.NAME);
		assertEquals("明前龙井 250g", shared.getTitle());
		assertEquals("http://www.shop.example/item-9.html", shared.getUrl());
		click(d, R.id.iv_call);
		assertEquals("咨询电话:028-85000003", confirm());
		// After confirm taps OK on the call dialog, a dial intent for the store's number is
		// started; action and data are joined so one assertion checks both.
		Intent dial = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL + " tel:028-85000003", dial.getAction() + " " + dial.getData());

		// favourite on: a new visit finds it (and the next free coupon); off again
		assertEquals(R.drawable.ic_collect, collectIcon(d));
		click(d, R.id.it_collect);
		await(() -> collectIcon(d) == R.drawable.ic_collected);
		// A freshly started detail screen shows the favourite, so the state comes from the server
		// and not from the first screen's views.
		ProductDetailActivity again = detail("9");
		assertEquals(R.drawable.ic_collected, collectIcon(again));
		assertEquals("3003", coupon(again));
		// The toggle is clicked on the first screen d again, and a third fresh screen confirms
		// that the server now reports it off.
		click(d, R.id.it_collect);
		await(() -> collectIcon(d) == R.drawable.ic_collect);
		assertEquals(R.drawable.ic_collect, collectIcon(detail("9")));

		click(d, R.id.btn_buy);
		Intent buy = shadowOf(d).getNextStartedActivity();
		assertEquals(BuyActivity.class.getName(), buy.getComponent().getClassName());
		// getBooleanExtra defaults to false, so a missing isBuy extra fails this check as well as
		// a false one.
		assertEquals("9 true", buy.getStringExtra("productId") + " " + buy.getBooleanExtra("isBuy", false));
	}

	@Test
	public void loggedOutTheCartBuyAndFavouriteOfferTheLoginAndNoCommentsSaySo() {
		// No login happens in this test, so the cart badge stays hidden.
		ProductDetailActivity d = detail("2");
		assertEquals(View.GONE, d.findViewById(R.id.tv_shoppingcart_count).getVisibility());
		click(d, R.id.it_collect);
		// The favourite's dialog is dismissed without a choice, so confirm next reads the cart's
		// dialog.
		ShadowDialog.getLatestDialog().dismiss();
		click(d, R.id.btn_add_shopping_cart);
		assertEquals("没登录不能使用购物车功能哦~~", confirm());
		assertEquals("LoginActivity:null", opened(d, "x"));
		click(d, R.id.ll_comment_list);
		CommentListActivity comments = next(d);
		// Goods 2 has no comments, so the comment list shows its empty tip.
		assertEquals(View.VISIBLE, comments.findViewById(R.id.tv_no_data_tip).getVisibility());
	}

	/**
	 * Checks a web screen in three ways: its title bar text, the exact URL its WebView last
	 * loaded, and that the page fetched from that URL contains the same title.
	 */
	static void page(Activity web, String title, String page) throws Exception {
		assertEquals(title, text(web, R.id.tv_title));
		String url = shadowOf((WebView) web.findViewById(R.id.wb_content)).getLastLoadedUrl();
		assertEquals("http://www.shop.example/themes/appUrl/" + page, url);
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(title));
		}
	}

	@Test
	public void helpAboutAndTheUserAgreementOpenTheirPagesUnderTheirTitles() throws Exception {
		// Each screen is taken with next from the activity that started it, so help comes from
		// main, about from the settings screen and the agreement from the register screen.
		ActivityController<MainActivity> main = AccountTest.personal();
		AccountTest.tap(R.id.ll_help);
		page(next(main.get()), "帮助手册", "help.html");
		AccountTest.tap(R.id.ll_seting);
		SetingActivity set = next(main.get());
		click(set, R.id.ll_about_us);
		page(next(set), "关于我们", "about.html");
		AccountTest.tap(R.id.btn_login);
		LoginActivity login = next(main.get());
		click(login, R.id.tv_register);
		RegisterActivity register = next(login);
		click(register, R.id.tv_userAgreement);
		// The user agreement loads help.html, the same page as help, but under its own title.
		page(next(register), "用户协议", "help.html");
	}
}
