/*
 * Hosts the app's four main tabs as fragments stacked in one container, switched by hiding all but
 * one, with a bottom bar of four images and a left sliding category menu. The fragments, the bar
 * images, the current tab index and the activity instance are static, so showTargetFragment can be
 * called from anywhere, but only after onCreate has set them. onCreate creates the fragments,
 * finds the views, shows the stored tab, and sets up the menu last. Back goes to the home tab from
 * any other tab; on the home tab, two presses within TIME close the screen. Tapping a menu item
 * opens the category screen.
 */
package com.solvetro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.solmetia.afinal.app.AppManager;
import com.solmetia.afinal.app.Configure;
import com.solmetia.afinal.utils.ToastUtil;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingActivity;
import com.solvetro.R;
import com.solvetro.fragment.IndexFragment;
import com.solvetro.fragment.MallActivitiesFragment;
import com.solvetro.fragment.MenuFragment;
import com.solvetro.fragment.PersonalCenterFragment;
import com.solvetro.fragment.ShoppingCartFragment;
import com.solvetro.listener.OnClickSlidingMenuItemListener;

/**
 * @ClassName: MainActivity
 * @Description:主页面
 */
public class MainActivity extends SlidingActivity implements View.OnClickListener,
		OnClickSlidingMenuItemListener {

	public static IndexFragment fg_index;
	public static MallActivitiesFragment fg_mall_activities;
	public static PersonalCenterFragment fg_personal_center;
	public static ShoppingCartFragment fg_shopping_cart;
	/**
	 * Holds one of the FG_ constants; because it is static it outlives the activity, and onResume
	 * shows that tab again.
	 */
	public static int CurrentFragmentIndex = 0;
	public static int INDEX_SHOW = 0;
	/**
	 * True between onResume and onPause.
	 */
	public static boolean isForeground = false;

	private static ImageView iv_index;
	private static ImageView iv_activities;
	private static ImageView iv_shopping_cart;
	private static ImageView iv_personal_centers;

	/**
	 * Each state array keeps the selected image at index 0 and the unselected image at index 1.
	 */
	private static int[] imageIndexState = { R.drawable.ic_bottom_index_checked,
			R.drawable.ic_bottom_index_cancel, };
	private static int[] imageMallActivitiesState = {
			R.drawable.ic_bottom_activties_checked,
			R.drawable.ic_bottom_activties_cancel };
	private static int[] imageShoppingCartState = {
			R.drawable.ic_bottom_shopping_checked,
			R.drawable.ic_bottom_shopping_cancel };
	private static int[] imagePersonalCentersState = {
			R.drawable.ic_bottom_personal_checked,
			R.drawable.ic_bottom_personal_cancel };

	public static final int FG_INDEX = 0;
	public static final int FG_ACTIVITIES = 1;
	public static final int FG_SHOPPING_CART = 2;
	public static final int FG_PERSONAL_CENTER = 3;

	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	public static final String KEY_TITLE = "title";

	public static final String MESSAGE_RECEIVED_ACTION = "com.solvetro.jpush.MESSAGE_RECEIVED_ACTION";

	/**
	 * Set in onCreate; getInstance returns null before that, and showTargetFragment would then
	 * fail.
	 */
	private static MainActivity instance = null;
	private MenuFragment menuFragment;
	/**
	 * TIME is 20000 ms, so the second back press must come within 20 seconds.
	 */
	private static final long TIME = 20000L;
	/**
	 * Starts at 0, so the first back press on the home tab is always far more than TIME after it
	 * and only shows the toast.
	 */
	long lastClickTime = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Its fragments are made anew here, so none are restored from a saved state.
		super.onCreate(null);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// Must be set before showTargetFragment, which reaches the fragment manager through
		// getInstance.
		instance = this;
		Configure.init(this);
		// The fragments must exist and be added before showTargetFragment hides and shows them.
		initFragment();
		AppManager.getAppManager().addActivity(this);
		initView();
		changeImageResState(FG_INDEX);
		// Shows whichever tab is stored in the static index, which is the home tab on first
		// launch.
		showTargetFragment(CurrentFragmentIndex);
		initMenu();
	}

	@Override
	protected void onResume() {
		isForeground = true;
		super.onResume();
		try {
			// The shopping cart and personal center fragments have onResume called directly, so
			// their content refreshes when the activity comes back.
			if(CurrentFragmentIndex ==FG_SHOPPING_CART)
			{  
				fg_shopping_cart.onResume();
			}else if(CurrentFragmentIndex ==FG_PERSONAL_CENTER)
			{
				fg_personal_center.onResume();
			}
			showTargetFragment(CurrentFragmentIndex);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
	}

	public static MainActivity getInstance() {
		return instance;
	}

	private void initView() {
		iv_index = (ImageView) findViewById(R.id.iv_bottom_index);
		iv_activities = (ImageView) findViewById(R.id.iv_bottom_activities);
		iv_shopping_cart = (ImageView) findViewById(R.id.iv_bottom_shoppingcart);
		iv_personal_centers = (ImageView) findViewById(R.id.iv_bottom_personal_centers);

		iv_index.setOnClickListener(this);
		iv_activities.setOnClickListener(this);
		iv_shopping_cart.setOnClickListener(this);
		iv_personal_centers.setOnClickListener(this);
	}

	private void initMenu() {
		setBehindContentView(R.layout.layout_menu);
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		// This activity is set as the menu's listener, so item taps arrive in onClickMenu.
		menuFragment = new MenuFragment("0");
		menuFragment.setOnClickSlidingMenuItemListener(this);
		fragmentTransaction.replace(R.id.fg_menu, menuFragment);
		fragmentTransaction.commit();
		SlidingMenu sm = getSlidingMenu();
		sm.setMode(SlidingMenu.LEFT);
		sm.setShadowWidth(10);
		sm.setShadowDrawable(R.drawable.shadow);
		sm.setBehindOffset(120);
		sm.setFadeDegree(0f);
		sm.setBehindScrollScale(0.0f);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
	}

	private void initFragment() {
		fg_index = new IndexFragment();
		fg_mall_activities = new MallActivitiesFragment();
		fg_personal_center = new PersonalCenterFragment();
		fg_shopping_cart = new ShoppingCartFragment();

		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		// All four fragments share one container, and which one is visible is decided only by hide
		// and show.
		fragmentTransaction.add(R.id.fl_content, fg_index);
		fragmentTransaction.add(R.id.fl_content, fg_mall_activities);
		fragmentTransaction.add(R.id.fl_content, fg_personal_center);
		fragmentTransaction.add(R.id.fl_content, fg_shopping_cart);
		fragmentTransaction.commit();
	}

	/**
	 * Hides all four fragments and shows the target in one transaction. Hiding and showing does
	 * not run a fragment's lifecycle, so the personal center and cart tabs get onResume called
	 * directly. The menu is then set up again so it can be swiped open only on the home tab, and
	 * the bar images are updated.
	 */
	public static void showTargetFragment(int index) {
		CurrentFragmentIndex = index;
		FragmentTransaction fragmentTransaction = getInstance()
				.getSupportFragmentManager().beginTransaction();
		fragmentTransaction.hide(fg_index);
		fragmentTransaction.hide(fg_mall_activities);
		fragmentTransaction.hide(fg_personal_center);
		fragmentTransaction.hide(fg_shopping_cart);

		fragmentTransaction.show(getTargetFragment(index));
		fragmentTransaction.commit();
		if (index == FG_PERSONAL_CENTER || index == FG_SHOPPING_CART) {
			getTargetFragment(index).onResume();
		}
		SlidingMenu sm = getInstance().getSlidingMenu();
		sm.setMode(SlidingMenu.LEFT);
		sm.setShadowWidth(10);
		sm.setShadowDrawable(R.drawable.shadow);
		sm.setBehindOffset(120);
		sm.setFadeDegree(0f);
		sm.setBehindScrollScale(0.0f);
		// 只有首页可以滑出菜单
		if (CurrentFragmentIndex != FG_INDEX) {
			sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		} else {
			sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		}
		changeImageResState(index);
	}

	/**
	 * Any index other than the four constants falls back to the home fragment; for example, 7
	 * shows fg_index.
	 */
	private static Fragment getTargetFragment(int index) {
		Fragment targetFg;
		switch (index) {
		case FG_INDEX:
			targetFg = fg_index;
			break;
		case FG_ACTIVITIES:
			targetFg = fg_mall_activities;
			break;
		case FG_SHOPPING_CART:
			targetFg = fg_shopping_cart;
			break;
		case FG_PERSONAL_CENTER:
			targetFg = fg_personal_center;
			break;
		default:
			targetFg = fg_index;
			break;
		}
		return targetFg;
	}

	/**
	 * Gives the chosen tab its selected image and the other three their unselected images; an
	 * index outside 0 to 3 leaves all four images as they were.
	 */
	private static void changeImageResState(int index) {
		switch (index) {
		case FG_INDEX:
			iv_index.setImageResource(imageIndexState[0]);
			iv_activities.setImageResource(imageMallActivitiesState[1]);
			iv_shopping_cart.setImageResource(imageShoppingCartState[1]);
			iv_personal_centers.setImageResource(imagePersonalCentersState[1]);
			break;
		case FG_ACTIVITIES:
			iv_index.setImageResource(imageIndexState[1]);
			iv_activities.setImageResource(imageMallActivitiesState[0]);
			iv_shopping_cart.setImageResource(imageShoppingCartState[1]);
			iv_personal_centers.setImageResource(imagePersonalCentersState[1]);
			break;
		case FG_SHOPPING_CART:
			iv_index.setImageResource(imageIndexState[1]);
			iv_activities.setImageResource(imageMallActivitiesState[1]);
			iv_shopping_cart.setImageResource(imageShoppingCartState[0]);
			iv_personal_centers.setImageResource(imagePersonalCentersState[1]);
			break;
		case FG_PERSONAL_CENTER:
			iv_index.setImageResource(imageIndexState[1]);
			iv_activities.setImageResource(imageMallActivitiesState[1]);
			iv_shopping_cart.setImageResource(imageShoppingCartState[1]);
			iv_personal_centers.setImageResource(imagePersonalCentersState[0]);
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_bottom_index:
			// 首页
			showTargetFragment(FG_INDEX);
			changeImageResState(FG_INDEX);
			break;
		case R.id.iv_bottom_activities:
			showTargetFragment(FG_ACTIVITIES);
			changeImageResState(FG_ACTIVITIES);
			break;
		case R.id.iv_bottom_shoppingcart:
			showTargetFragment(FG_SHOPPING_CART);
			changeImageResState(FG_SHOPPING_CART);
			break;
		case R.id.iv_bottom_personal_centers:
			// 个人中心
			showTargetFragment(FG_PERSONAL_CENTER);
			changeImageResState(FG_PERSONAL_CENTER);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClickMenu(String cateId, String cateName) {
		// The category screen gets the clicked id and name, with "stareId" always set to "0".
		Intent intent = new Intent(this, CategoryContentActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("cateId", cateId);
		bundle.putString("stareId", "0");
		bundle.putString("cateName", cateName);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// From any other tab, back switches to the home tab instead of leaving.
		if (CurrentFragmentIndex != FG_INDEX) {
			showTargetFragment(FG_INDEX);
		} else {
			long nowClickTime = System.currentTimeMillis();
			// For example, a press at time t shows the toast and stores t; a second press at
			// t+5000 has a gap of 5000, which is not above 20000, so the screen closes; a press at
			// t+25000 shows the toast again.
			if (nowClickTime - lastClickTime > TIME) {
				ToastUtil.showShort(this, "别点啦，再点就退出啦...");
				lastClickTime = nowClickTime;
			} else {
				finish();
			}
		}
	}
}
