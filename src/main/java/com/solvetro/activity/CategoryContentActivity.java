/*
 * A product list screen for one category with four sort tabs (time, price, sales and comments).
 * Each tab is a CategoryContentFragment stacked in the same container, and only one is shown at a
 * time. Clicking the visible tab again flips its sort direction, and arrows and text colours show
 * which tab is active and which way each tab sorts. A right-side sliding menu hosts a
 * SearchCategoryFragment. Picking a subcategory there stores its id and closes the menu, and the
 * close listener reloads all four tabs for that id. Back first restores the category from the
 * extras, then finishes. nowFragmentIndex and categoryId are the state these handlers share.
 */
package com.solvetro.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmetia.afinal.app.AppManager;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingActivity;
import com.solvetro.R;
import com.solvetro.app.AppConfig;
import com.solvetro.fragment.CategoryContentFragment;
import com.solvetro.fragment.SearchCategoryFragment;
import com.solvetro.listener.OnClickSlidingMenuItemListener;

import java.util.ArrayList;
import java.util.List;

public class CategoryContentActivity extends SlidingActivity implements
		View.OnClickListener, OnClickSlidingMenuItemListener {

	/**
	 * These constants index sortTipList, arrowList and fragmentList, which are all filled in this
	 * same order.
	 */
	private static final int INDEX_TIME = 0;

	private static final int INDEX_PRICE = 1;

	private static final int INDEX_SALE = 2;

	private static final int INDEX_COMMENT = 3;

	private TextView tv_shoppingcart_count;

	private TextView tv_title;

	private TextView tv_comment;

	private TextView tv_price;

	private TextView tv_sale;

	private TextView tv_time;

	private ImageView iv_arrow1;

	private ImageView iv_arrow2;

	private ImageView iv_arrow3;

	private ImageView iv_arrow4;

	private TextView tv_change;

	private ImageView iv_feature_menu;

	private ImageView iv_back;

	private LinearLayout ll_comment;

	private LinearLayout ll_price;

	private LinearLayout ll_sale;

	private LinearLayout ll_time;

	private CategoryContentFragment fg_category_comment;

	private CategoryContentFragment fg_category_price;

	private CategoryContentFragment fg_category_sale;

	private CategoryContentFragment fg_category_time;

	/**
	 * showTargetFragment compares against this; setting it to -1 forces a real switch without a
	 * sort toggle.
	 */
	private int nowFragmentIndex = -1;

	private String categoryId = "";

	/**
	 * Keeps the category from the extras so back can return to it after a subcategory was picked.
	 */
	private String oldCategoryId = "";

	private String oldCategoryName = "";

	private String categoryName = "";

	private String storeId = "";

	private List<TextView> sortTipList = new ArrayList<TextView>();

	private List<CategoryContentFragment> fragmentList = new ArrayList<CategoryContentFragment>();

	private List<ImageView> arrowList = new ArrayList<ImageView>();

	/**
	 * setSortColorState picks from this table: the first two entries are for a descending tab and
	 * the last two for an ascending one, with the odd entries used for the active tab.
	 */
	private int[] arrow = { R.drawable.ic_arrow_down1,
			R.drawable.ic_arrow_down2, R.drawable.ic_arrow_up1,
			R.drawable.ic_arrow_up2 };

	/**
	 * ARGB colours; entry 0 is for inactive tabs and entry 1 for the active one.
	 */
	private int[] textColor = { 0xff998675, 0xff87a045 };

	/**
	 * Set when a menu item is picked and cleared when back restores the original category.
	 */
	private boolean isShowChildCategory = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Its fragments are made anew here, so none are restored from a saved state.
		super.onCreate(null);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_category_content);
		AppManager.getAppManager().addActivity(this);
		// The order matters: initMenu needs storeId and categoryId, and showTargetFragment needs
		// the fragments and both view lists already filled.
		getIntentData();
		initMenu();
		initView();
		initFragment();
		showTargetFragment(INDEX_TIME);
	}

	private void getIntentData() {
		Bundle b = getIntent().getExtras();
		categoryId = b.getString("cateId");
		categoryName = b.getString("cateName");
		oldCategoryId = categoryId;
		oldCategoryName = categoryName;
		storeId = b.getString("stareId");
	}

	private void initMenu() {
		setBehindContentView(R.layout.layout_menu);
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// The menu fragment gets the store and the starting category; its picks arrive through
		// onClickMenu.
		SearchCategoryFragment fg = new SearchCategoryFragment(storeId,
				categoryId);
		fg.setOnClickSlidingMenuItemListener(this);
		transaction.replace(R.id.fg_menu, fg);
		transaction.commit();

		// customize the SlidingMenu
		SlidingMenu sm = getSlidingMenu();
		sm.setMode(SlidingMenu.RIGHT);
		sm.setShadowWidth(10);
		sm.setBehindOffset(200);
		sm.setFadeDegree(0.00f);
		sm.setBehindScrollScale(0.00f);
		sm.setOnClosedListener(new SlidingMenu.OnClosedListener() {

			@Override
			public void onClosed() {
				// This runs on every close, whether or not a subcategory was picked, and reloads
				// all tabs with the current categoryId.
				resetAllFragment();
				// Shown as a new tab, so the time tab's sort is not toggled and its arrow matches
				// mode 2.
				nowFragmentIndex = -1;
				showTargetFragment(INDEX_TIME);
				initSortTitle();
			}
		});
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
	}

	private void initView() {
		tv_shoppingcart_count = (TextView) findViewById(R.id.tv_shoppingcart_count);
		findViewById(R.id.ll_shoppingcart).setOnClickListener(this);
		// The cart badge is hidden when the global count is 0 and shows the number otherwise.
		if (AppConfig.shoppingCartPoductCount != 0) {
			tv_shoppingcart_count.setText(String
					.valueOf(AppConfig.shoppingCartPoductCount));
			tv_shoppingcart_count.setVisibility(View.VISIBLE);
		} else {
			tv_shoppingcart_count.setVisibility(View.GONE);
		}
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(categoryName);
		tv_comment = (TextView) findViewById(R.id.tv_comment);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_sale = (TextView) findViewById(R.id.tv_sale);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_change = (TextView) findViewById(R.id.tv_change);
		sortTipList.add(tv_time);
		sortTipList.add(tv_price);
		sortTipList.add(tv_sale);
		sortTipList.add(tv_comment);
		iv_feature_menu = (ImageView) findViewById(R.id.iv_feature_menu);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		iv_arrow1 = (ImageView) findViewById(R.id.iv_arrow1);
		iv_arrow2 = (ImageView) findViewById(R.id.iv_arrow2);
		iv_arrow3 = (ImageView) findViewById(R.id.iv_arrow3);
		iv_arrow4 = (ImageView) findViewById(R.id.iv_arrow4);

		arrowList.add(iv_arrow1);
		arrowList.add(iv_arrow2);
		arrowList.add(iv_arrow3);
		arrowList.add(iv_arrow4);
		ll_time = (LinearLayout) findViewById(R.id.ll_time);
		ll_price = (LinearLayout) findViewById(R.id.ll_price);
		ll_sale = (LinearLayout) findViewById(R.id.ll_sale);
		ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
		tv_change.setOnClickListener(this);
		iv_feature_menu.setOnClickListener(this);
		ll_time.setOnClickListener(this);
		ll_price.setOnClickListener(this);
		ll_sale.setOnClickListener(this);
		ll_comment.setOnClickListener(this);
	}

	private void initSortTitle() {
		// Resets every tab to descending; it does not redraw the arrows.
		getTargetFragment(INDEX_TIME).setSortMode(CategoryContentFragment.SORT_MODE_DES);
		getTargetFragment(INDEX_COMMENT).setSortMode(CategoryContentFragment.SORT_MODE_DES);
		getTargetFragment(INDEX_SALE).setSortMode(CategoryContentFragment.SORT_MODE_DES);
		getTargetFragment(INDEX_PRICE).setSortMode(CategoryContentFragment.SORT_MODE_DES);
	}

	/**
	 * For example, with index 1 and the price fragment ascending, the price arrow gets arrow[3]
	 * and textColor[1]. The other tabs get arrow[0] or arrow[2] depending on their own modes.
	 */
	private void setSortColorState(int index) {
		for (int i = 0; i < sortTipList.size(); i++) {
			if (i == index) {
				if (fragmentList.get(i).getSortMode() == CategoryContentFragment.SORT_MODE_DES) {
					arrowList.get(i).setImageResource(arrow[1]);
				} else {
					arrowList.get(i).setImageResource(arrow[3]);
				}
				sortTipList.get(i).setTextColor(textColor[1]);
			} else {
				if (fragmentList.get(i).getSortMode() == CategoryContentFragment.SORT_MODE_DES) {
					arrowList.get(i).setImageResource(arrow[0]);
				} else {
					arrowList.get(i).setImageResource(arrow[2]);
				}
				sortTipList.get(i).setTextColor(textColor[0]);
			}
		}

	}

	private void changeShowDataCategory() {
		// The tv_change click is passed on to all four fragments, hidden ones included.
		fg_category_time.changeShowCategory();
		fg_category_price.changeShowCategory();
		fg_category_sale.changeShowCategory();
		fg_category_comment.changeShowCategory();
	}

	private void resetAllFragment() {

		// Each fragment reloads with its own sort key, the same one given in initFragment, and
		// descending order.
		fg_category_comment.onRefreshAllData(categoryId, "byComment", CategoryContentFragment.SORT_MODE_DES);

		fg_category_price.onRefreshAllData(categoryId, "byPrice", CategoryContentFragment.SORT_MODE_DES);
		fg_category_sale.onRefreshAllData(categoryId, "bySales", CategoryContentFragment.SORT_MODE_DES);

		fg_category_time.onRefreshAllData(categoryId, "byTime", CategoryContentFragment.SORT_MODE_DES);
	}

	private void initFragment() {
		fg_category_time = new CategoryContentFragment(categoryId, "byTime");
		fg_category_price = new CategoryContentFragment(categoryId, "byPrice");
		fg_category_sale = new CategoryContentFragment(categoryId, "bySales");
		fg_category_comment = new CategoryContentFragment(categoryId,
				"byComment");
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// All four share fl_content; which one is visible is decided only by show/hide in
		// showTargetFragment.
		transaction.add(R.id.fl_content, fg_category_comment);
		transaction.add(R.id.fl_content, fg_category_sale);
		transaction.add(R.id.fl_content, fg_category_price);
		transaction.add(R.id.fl_content, fg_category_time);
		transaction.commit();

		// Listed in INDEX order, not in the order they were added, so list positions match the tab
		// constants.
		fragmentList.add(fg_category_time);
		fragmentList.add(fg_category_price);
		fragmentList.add(fg_category_sale);
		fragmentList.add(fg_category_comment);
	}

	private void showTargetFragment(int index) {
		// The toggle happens before the arrows are drawn, so the arrow shows the new direction.
		// For example, on the price tab a second price click flips its order, while a sales click
		// only switches tabs and keeps each tab's order.
		if (nowFragmentIndex == index) {
			changeDataSort(index);
		}
		setSortColorState(index);
		if (nowFragmentIndex != index) {
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			switch (index) {
			// 按时间排序
			case INDEX_TIME:
				transaction.show(fg_category_time);
				transaction.hide(fg_category_sale);
				transaction.hide(fg_category_price);
				transaction.hide(fg_category_comment);
				break;

			case INDEX_PRICE:
				transaction.hide(fg_category_time);
				transaction.hide(fg_category_sale);
				transaction.show(fg_category_price);
				transaction.hide(fg_category_comment);
				break;
			case INDEX_SALE:
				transaction.hide(fg_category_time);
				transaction.show(fg_category_sale);
				transaction.hide(fg_category_price);
				transaction.hide(fg_category_comment);
				break;

			case INDEX_COMMENT:
				transaction.hide(fg_category_time);
				transaction.hide(fg_category_sale);
				transaction.hide(fg_category_price);
				transaction.show(fg_category_comment);
				break;

			}
			transaction.commit();
			// Only updated after an actual switch, so repeated clicks on the same tab keep
			// toggling.
			nowFragmentIndex = index;
		}
	}

	private CategoryContentFragment getTargetFragment(int index) {
		CategoryContentFragment fg;
		switch (index) {
		case INDEX_TIME:
			fg = fg_category_time;
			break;

		case INDEX_PRICE:
			fg = fg_category_price;
			break;
		case INDEX_SALE:
			fg = fg_category_sale;
			break;

		case INDEX_COMMENT:
			fg = fg_category_comment;
			break;

		default:
			// Any unknown index falls back to the time fragment.
			fg = fg_category_time;
			break;

		}
		return fg;
	}

	// toggles the sort mode of the fragment between 1 and 2
	private void changeDataSort(int index) {
		// Any mode other than SORT_MODE_ASEC, including SORT_MODE_DES, becomes SORT_MODE_ASEC.
		if (getTargetFragment(index).getSortMode() == CategoryContentFragment.SORT_MODE_ASEC) {
			getTargetFragment(index).setSortMode(CategoryContentFragment.SORT_MODE_DES);
		} else {
			getTargetFragment(index).setSortMode(CategoryContentFragment.SORT_MODE_ASEC);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			if (isShowChildCategory) {
				// Follows the same reload sequence as the menu's close listener, but with the
				// original category and title.
				categoryId = oldCategoryId;
				categoryName = oldCategoryName;
				tv_title.setText(categoryName);
				resetAllFragment();
				nowFragmentIndex = -1;
				showTargetFragment(INDEX_TIME);
				initSortTitle();
				isShowChildCategory = false;
			} else {
				finish();
			}
			break;
		case R.id.tv_change:
			changeShowDataCategory();
			break;
		case R.id.iv_feature_menu:
			getSlidingMenu().showMenu(true);
			break;
		case R.id.ll_time:
			showTargetFragment(INDEX_TIME);
			break;

		case R.id.ll_price:
			showTargetFragment(INDEX_PRICE);
			break;

		case R.id.ll_sale:
			showTargetFragment(INDEX_SALE);
			break;

		case R.id.ll_comment:
			showTargetFragment(INDEX_COMMENT);
			break;
		case R.id.ll_shoppingcart:
			// The cart tab index is stored on MainActivity before AppManager returns to it.
			MainActivity.CurrentFragmentIndex = MainActivity.FG_SHOPPING_CART;
			AppManager.getAppManager().returnToActivity(MainActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClickMenu(String cateId, String cateName) {
		tv_title.setText(cateName);
		categoryId = cateId;
		getSlidingMenu().toggle();
		isShowChildCategory = true;
	}
}
