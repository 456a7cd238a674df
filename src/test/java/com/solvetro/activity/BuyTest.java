/*
 * Exercises the buy screen reached from a goods' detail page: the model must be picked before the
 * colour, the quantity stays between 1 and 99, and the same screen either adds to the cart or goes
 * on to order confirmation. setUp logs in as the seeded buyer through the real login screen, so
 * the saved user also carries its id. detail waits for the page's data, labels and pick reach the
 * option labels inside each SingleSelectLayout, and addToCart chains them for the other tests.
 */
package com.solvetro.activity;

import static com.solvetro.TestSupport.await;
import static com.solvetro.TestSupport.click;
import static com.solvetro.TestSupport.next;
import static com.solvetro.TestSupport.start;
import static com.solvetro.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.TestSupport;
import com.solvetro.app.AppConfig;
import com.solvetro.bean.Product;

/** J22: pick model and colour, the quantity, add to the cart or buy now, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BuyTest {

	@Before
	public void setUp() {
		TestSupport.server();
		loginAs("buyer");
	}

	/** Logs in through the login screen, which also keeps the user's id (TestSupport.login keeps no id). */
	public static void loginAs(String name) {
		// The login screen is used instead of TestSupport.login so that the app itself saves the
		// user together with its id.
		LoginActivity login = start(LoginActivity.class);
		((EditText) login.findViewById(R.id.ed_userName)).setText(name);
		((EditText) login.findViewById(R.id.ed_password)).setText("123456");
		click(login, R.id.btn_login);
		// Waits until LoginActivity is finishing, which the successful login brings about.
		await(login::isFinishing);
		shadowOf(login).clearNextStartedActivities(); // MainActivity, which the tests don't follow
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** A goods' detail page, once the stand-in has answered. */
	public static ProductDetailActivity detail(String goodsId) {
		ProductDetailActivity d = start(ProductDetailActivity.class, new Intent().putExtra("productId", goodsId));
		// The name field is empty until the detail answer fills it, so a non-empty name marks the
		// page as loaded.
		await(() -> !text(d, R.id.tv_product_name).isEmpty());
		return d;
	}

	/** The labels of a SingleSelectLayout, row by row. */
	static List<TextView> labels(Activity a, int id) {
		List<TextView> labels = new ArrayList<TextView>();
		ViewGroup layout = (ViewGroup) a.findViewById(id);
		// Each child of the layout is a row and each row's children are its labels, so pick's
		// index counts across the rows; with rows of 3 and 2 labels, index 4 is the second label
		// of row two.
		for (int r = 0; r < layout.getChildCount(); r++)
			for (int i = 0; i < ((ViewGroup) layout.getChildAt(r)).getChildCount(); i++)
				labels.add((TextView) ((ViewGroup) layout.getChildAt(r)).getChildAt(i));
		return labels;
	}

	static void pick(Activity a, int id, int index) {
		labels(a, id).get(index).performClick();
	}

	/** Adds goods (model, colour, one piece) through its detail page and the buy screen. */
	public static void addToCart(String goodsId, int model, int colour) {
		ProductDetailActivity d = detail(goodsId);
		click(d, R.id.btn_add_shopping_cart);
		BuyActivity buy = next(d);
		pick(buy, R.id.singleSlectLayout1, model);
		pick(buy, R.id.singleSlectLayout2, colour);
		click(buy, R.id.btn_buy_or_addShoppingcart);
		assertEquals("成功添加到购物车...", toast());
	}

	@Test
	public void modelBeforeColourQuantityWithinOneTo99ThenCartOrBuyNow() {
		ProductDetailActivity d = detail("1");
		click(d, R.id.btn_add_shopping_cart);
		BuyActivity buy = next(d);
		assertEquals("加入购物车", text(buy, R.id.btn_buy_or_addShoppingcart));
		// With nothing picked the button only toasts, and picking a colour first is refused as
		// well.
		click(buy, R.id.btn_buy_or_addShoppingcart);
		assertEquals("你没有选择产品的颜色和型号...", toast());
		pick(buy, R.id.singleSlectLayout2, 0);
		assertEquals("请先选择型号再选择颜色", toast());
		// Goods 1 has two models, and picking the second fills the colour row.
		assertEquals(2, labels(buy, R.id.singleSlectLayout1).size());
		pick(buy, R.id.singleSlectLayout1, 1);
		assertEquals("白色", labels(buy, R.id.singleSlectLayout2).get(1).getText().toString());
		pick(buy, R.id.singleSlectLayout2, 0);
		assertEquals("￥:2299.00", text(buy, R.id.tv_price));
		// Subtracting at 1 leaves 1, and 100 taps on plus stop at 99; then 97 taps on minus leave
		// 2 pieces to add.
		click(buy, R.id.iv_subtract);
		assertEquals("1", text(buy, R.id.tv_count));
		for (int i = 0; i < 100; i++)
			buy.findViewById(R.id.iv_plus).performClick();
		assertEquals("99", text(buy, R.id.tv_count));
		for (int i = 0; i < 97; i++)
			buy.findViewById(R.id.iv_subtract).performClick();
		click(buy, R.id.btn_buy_or_addShoppingcart);
		assertEquals("成功添加到购物车...", toast());
		assertTrue(buy.isFinishing());
		assertEquals(4, AppConfig.shoppingCartPoductCount); // the seeded line of 2, and 2 more

		// Buy Now opens the same screen with the other label; the same model and colour with one
		// tap on plus sends 2 pieces on to SureOrderActivity.
		click(d, R.id.btn_buy);
		buy = next(d);
		assertEquals("立刻购买", text(buy, R.id.btn_buy_or_addShoppingcart));
		pick(buy, R.id.singleSlectLayout1, 1);
		pick(buy, R.id.singleSlectLayout2, 0);
		buy.findViewById(R.id.iv_plus).performClick();
		click(buy, R.id.btn_buy_or_addShoppingcart);
		SureOrderActivity sure = next(buy);
		assertEquals(4, AppConfig.shoppingCartPoductCount); // the bought line is not counted
		assertEquals("1", sure.getIntent().getExtras().getString("stareId")); // goods 1's store, under the key SureOrderActivity reads
		List<Product> bought = sure.getIntent().getExtras().getParcelableArrayList("productList");
		assertEquals("3", bought.get(0).getShoppingCartId());
		// 4598.0 is two pieces at 2299.00, and the bought line carries cart id 3.
		assertEquals("￥:4598.0", text(sure, R.id.tv_total_price));
		View row = ((ListView) sure.findViewById(R.id.lv_product)).getAdapter().getView(0, null, null);
		// The first row's two spec labels together give the picked model and colour.
		assertEquals("64G黑色", ((TextView) row.findViewById(R.id.tv_spec1)).getText() + "" + ((TextView) row.findViewById(R.id.tv_spec2)).getText());
	}
}
