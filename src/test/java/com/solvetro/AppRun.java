/*
 * run keeps one current activity and loops: it records the activity, waits on loaded when it is
 * MainActivity, calls shoot, and then asks follow for the next activity until follow returns null.
 * shoot draws the decor view through save, and when scroll finds a visible ScrollView taller than
 * its window, it draws the scroll content as well. loaded and pictures walk the home tab's view
 * trees and hold the loop until every visible image has a bitmap.
 */
package com.solvetro;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.solvetro.activity.LoginActivity;
import com.solvetro.activity.MainActivity;
import com.solvetro.app.WSF;

/**
 * The start command (README, "Run the app"): starts the stand-in shop server, launches the
 * manifest's launcher activity (or the one named by -Dapp.activity) with the launcher intent, lets
 * the splash timer run and follows each activity the app starts by itself, saving a picture of
 * each under target/screens/. With -Dapp.user and -Dapp.password that user first logs in through
 * LoginActivity, with 记住密码 ticked, and the first run is marked done, as a previous run would have left them. After
 * that it presses nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

	@Test
	public void run() throws Exception {
		TestSupport.server();
		Application app = RuntimeEnvironment.getApplication();
		String name = System.getProperty("app.user", "");
		if (!name.isEmpty()) {
			LoginActivity login = TestSupport.start(LoginActivity.class);
			((EditText) login.findViewById(R.id.ed_userName)).setText(name);
			((EditText) login.findViewById(R.id.ed_password)).setText(System.getProperty("app.password", ""));
			((CheckBox) login.findViewById(R.id.cb_save_password)).setChecked(true);
			TestSupport.click(login, R.id.btn_login);
			TestSupport.await(() -> shadowOf(login).getNextStartedActivity() != null); // that run's main screen
			WSF.setNoFirstIn(app, true);
			TestSupport.server(); // a new start: of that run only what it saved stays
		}
		String cls = System.getProperty("app.activity", "");
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// Without -Dapp.activity, the class comes from resolving the launcher intent against the
		// manifest, so the run starts where a home-screen tap would.
		if (cls.isEmpty())
			cls = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		intent.setClassName(app, cls);
		File dir = new File("target/screens");
		dir.mkdirs();
		List<String> reached = new ArrayList<String>();
		Activity activity = TestSupport.start(Class.forName(cls).asSubclass(Activity.class), intent);
		while (activity != null) {
			reached.add(activity.getClass().getName());
			System.out.println("reached " + activity.getClass().getName());
			Activity shown = activity;
			if (shown instanceof MainActivity)
				TestSupport.await(() -> loaded(shown));
			shoot(activity, new File(dir, reached.size() + "-" + activity.getClass().getSimpleName() + ".png"));
			activity = follow(activity);
		}
		System.out.println("screens reached: " + reached + " (pictures in " + dir.getAbsolutePath() + ")");
	}

	/** The activity the app starts by itself from this one (after its timers and requests), or null. */
	private static Activity follow(Activity from) throws Exception {
		// A one-slot array lets the lambda below store the intent it finds, since a lambda can
		// only capture effectively final locals.
		Intent[] next = new Intent[1];
		// The limit is real time from System.currentTimeMillis, not time advanced inside the app.
		long end = System.currentTimeMillis() + 5000;
		TestSupport.await(() -> {
			TestSupport.advance(500);
			// The assignment inside the condition keeps the intent that was found. Polling ends
			// when an intent appears or when the limit passes.
			return (next[0] = shadowOf(from).getNextStartedActivity()) != null || System.currentTimeMillis() > end;
		});
		if (next[0] == null) {
			System.out.println(from.getClass().getSimpleName() + " starts nothing by itself (the run presses nothing); it stops here");
			return null;
		}
		// The next activity is built from the intent's component class and started with that same
		// intent, so its extras reach it.
		return TestSupport.start(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]);
	}

	/** The home tab's ads, new arrivals, hot sellers and series have come, with their pictures (not the placeholders). */
	private static boolean loaded(Activity main) {
		TestSupport.advance(20);
		for (int id : new int[] { R.id.fpl_focusPicture, R.id.gv_new_product, R.id.gv_index, R.id.lv_index }) {
			ViewGroup list = (ViewGroup) main.findViewById(id);
			// && binds tighter than ||, so the tree fails when it is an adapter view with no
			// items, or when any of its pictures has not loaded.
			if (list instanceof AdapterView && ((AdapterView<?>) list).getAdapter().getCount() == 0 || !pictures(list))
				return false;
		}
		return true;
	}

	private static boolean pictures(View view) {
		// Only visible images count. A hidden ImageView falls through to the group check below
		// and, having no children, counts as loaded.
		if (view instanceof ImageView && view.getVisibility() == View.VISIBLE)
			return ((ImageView) view).getDrawable() instanceof BitmapDrawable;
		// An AdapterView with no children yet counts as not loaded. Any other view starts as true
		// and is ANDed with every child.
		boolean all = !(view instanceof AdapterView) || ((ViewGroup) view).getChildCount() > 0;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			all &= pictures(((ViewGroup) view).getChildAt(i));
		return all;
	}

	/** Saves the screen, and the whole page of a scrolling screen that is longer than the window. */
	private static void shoot(Activity activity, File file) throws Exception {
		View decor = activity.getWindow().getDecorView();
		save(decor, file);
		ScrollView scroll = scroll(decor);
		// The page picture takes the same name with "-page" before the extension:
		// 3-MainActivity.png gives 3-MainActivity-page.png.
		if (scroll != null)
			save(scroll.getChildAt(0), new File(file.getPath().replace(".png", "-page.png")));
	}

	private static ScrollView scroll(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return null;
		// Only a scroll view whose first child is taller than the view itself is returned. A
		// shorter one is searched inside for another.
		if (view instanceof ScrollView && ((ScrollView) view).getChildAt(0).getHeight() > view.getHeight())
			return (ScrollView) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ScrollView found = scroll(((ViewGroup) view).getChildAt(i));
			if (found != null)
				return found;
		}
		return null;
	}

	private static void save(View view, File file) throws Exception {
		// The bitmap takes the view's laid-out size, so a view whose width or height is still 0
		// makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless and ignores the quality argument, so 100 only fills the parameter.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + file.getPath());
	}
}
