/*
 * Covers app start and the main screen. That means the timed splash leading to the guide on a
 * first run or straight to main, silent login with a saved user, the bottom tabs with Back, and
 * screens rebuilt with their fragments. Time moves only through TestSupport.advance. Synchronizing
 * on serverLock keeps the server from answering, so a test can check the state before any answer
 * arrives.
 */
package com.solvetro.activity;

import static com.solvetro.TestSupport.advance;
import static com.solvetro.TestSupport.click;
import static com.solvetro.TestSupport.next;
import static com.solvetro.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvetro.R;
import com.solvetro.TestSupport;
import com.solvetro.app.WSF;
import com.solvetro.bean.User;
import com.solvetro.fragment.PersonalCenterFragment;

import shopstub.ShopServer;

/** J1 start (splash, guide, silent login) and J2 the main screen's tabs and Back. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() {
		TestSupport.server();
	}

	/** Lets requests still in flight answer now: their callbacks go to the main looper that the next test shares. */
	@After
	public void finishRequests() throws Exception {
		TestSupport.settle();
	}

	/** The stand-in server answers no call while this lock is held. */
	public static Object serverLock() throws Exception {
		// API is read by reflection because it is not public; the returned object is the one to
		// synchronize on.
		Field api = ShopServer.class.getDeclaredField("API");
		api.setAccessible(true);
		return api.get(null);
	}

	private static void saveUser(String name, String password) {
		// Stores a user through WSF and marks the first run done, so the splash skips the guide
		// and tries a silent login with these credentials.
		User user = WSF.getUser(RuntimeEnvironment.getApplication());
		user.setUser_name(name);
		user.setPassword(password);
		WSF.saveUser(user, RuntimeEnvironment.getApplication());
		WSF.setNoFirstIn(RuntimeEnvironment.getApplication(), true);
	}

	@Test
	public void firstRunShowsTheGuideThenMainAndIsMarkedDone() {
		WelcomeActivity welcome = start(WelcomeActivity.class);
		// 4000 ms covers the splash delay, after which the welcome screen has moved on and is
		// finishing.
		advance(4000);
		GuideActivity guide = next(welcome);
		assertTrue(welcome.isFinishing());
		assertFalse(WSF.isNoFirstIn(guide));
		((ViewPager) guide.findViewById(R.id.guide)).setCurrentItem(3);
		click(guide, R.id.start_solvetro);
		assertTrue(next(guide) instanceof MainActivity);
		assertTrue(WSF.isNoFirstIn(guide));
	}

	@Test
	public void savedUserLogsInSilentlyThenMain() {
		saveUser("buyer", "123456");
		WelcomeActivity welcome = start(WelcomeActivity.class);
		advance(4000);
		assertTrue(next(welcome) instanceof MainActivity);
		// isLogined is a static flag on the fragment; a non-empty portrait shows that the login
		// answer was saved into the stored user.
		assertTrue(PersonalCenterFragment.isLogined);
		assertFalse(WSF.getUser(welcome).getPortrait().isEmpty());
	}

	@Test
	public void failedSilentLoginAfterTheSplashStillReachesMain() throws Exception {
		saveUser("buyer", "wrong");
		WelcomeActivity welcome;
		// While the lock is held the login cannot answer, so after the splash time the welcome
		// screen is still waiting; once the lock is released, the failed login still leads to
		// main.
		synchronized (serverLock()) {
			welcome = start(WelcomeActivity.class);
			advance(4000);
			assertFalse(welcome.isFinishing());
		}
		assertTrue(next(welcome) instanceof MainActivity);
		assertFalse(PersonalCenterFragment.isLogined);
	}

	/**
	 * A tab counts as shown when its fragment is visible and its bottom icon shows the checked
	 * drawable.
	 */
	private static boolean shown(Fragment tab, ImageView icon, int checked) {
		return tab.isVisible() && shadowOf(icon.getDrawable()).getCreatedFromResId() == checked;
	}

	@Test
	public void tabsSwitchAndBackReturnsHomeThenToastsThenExits() {
		MainActivity main = start(MainActivity.class);
		// The three arrays match by index (tab view, its fragment, its checked icon), and home
		// comes last so the loop ends on it.
		int[] tabs = { R.id.iv_bottom_activities, R.id.iv_bottom_shoppingcart, R.id.iv_bottom_personal_centers, R.id.iv_bottom_index };
		Fragment[] fragments = { MainActivity.fg_mall_activities, MainActivity.fg_shopping_cart, MainActivity.fg_personal_center, MainActivity.fg_index };
		int[] icons = { R.drawable.ic_bottom_activties_checked, R.drawable.ic_bottom_shopping_checked, R.drawable.ic_bottom_personal_checked,
				R.drawable.ic_bottom_index_checked };
		for (int i = 0; i < tabs.length; i++) {
			click(main, tabs[i]);
			assertTrue(shown(fragments[i], (ImageView) main.findViewById(tabs[i]), icons[i]));
			// Exactly one fragment may be visible after each click.
			for (Fragment other : fragments)
				assertEquals(other == fragments[i], other.isVisible());
		}
		click(main, R.id.iv_bottom_shoppingcart);
		// Back on a non-home tab returns to home without finishing; advance(0) runs the work the
		// switch posts.
		main.onBackPressed();
		TestSupport.advance(0);
		assertTrue(shown(MainActivity.fg_index, (ImageView) main.findViewById(R.id.iv_bottom_index), R.drawable.ic_bottom_index_checked));
		assertFalse(MainActivity.fg_shopping_cart.isVisible());
		assertFalse(main.isFinishing());
		// On home, the first Back only shows the warning toast and the next one finishes the
		// activity.
		main.onBackPressed();
		assertEquals("别点啦，再点就退出啦...", TestSupport.toast());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	/**
	 * A screen that makes its fragments in onCreate holds one set of them after the system has
	 * made it anew (rotation, a process restored): none crashes on a restored fragment.
	 */
	@Test
	public void recreatedScreensHoldOneSetOfFragments() {
		TestSupport.login(start(LoginActivity.class), "seller", "123456"); // the merchant's orders need the store
		Intent category = new Intent().putExtra("cateId", "2").putExtra("cateName", "服装鞋包");
		// Each row gives the screen, its start intent, a container id and the number of children
		// that container must hold after setup and recreate; duplicated fragments after the
		// rebuild would raise the count.
		Object[][] screens = { { MainActivity.class, new Intent(), R.id.fl_content, 4 }, { SearchActivity.class, new Intent(), R.id.fl_content, 4 },
				{ CategoryContentActivity.class, category, R.id.fl_content, 4 }, { SelectAreaActivity.class, new Intent(), R.id.fl_layout, 3 },
				{ StoreActivity.class, new Intent().putExtra("stareId", "3"), R.id.fg_menu, 1 },
				{ MyOrderActivity.class, new Intent().putExtra("orderIndex", 0), R.id.vp_order, 2 },
				{ BusinessOrderActivity.class, new Intent(), R.id.vp_order, 2 } };
		for (Object[] screen : screens) {
			@SuppressWarnings("unchecked")
			Activity a = Robolectric.buildActivity((Class<Activity>) screen[0], (Intent) screen[1]).setup().recreate().get();
			assertEquals(screen[0].toString(), screen[3], ((ViewGroup) a.findViewById((Integer) screen[2])).getChildCount());
		}
	}
}
