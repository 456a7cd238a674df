/*
 * Shared helpers for the Robolectric tests: server() puts the ShopServer stub and the app's static
 * login state back before each test, and the other helpers drive the app through the main looper.
 * Requests run on FinalHttp's worker pool and post their callbacks to the main looper, so await
 * polls a condition while idling that looper, and next, toast and login all build on it. settle
 * drains the pool so no late callback lands in the next test, which shares the same looper.
 */
package com.solvetro;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmetia.afinal.FinalHttp;
import com.solvetro.activity.MainActivity;
import com.solvetro.app.AppConfig;
import com.solvetro.app.WSF;
import com.solvetro.bean.User;
import com.solvetro.fragment.PersonalCenterFragment;
import com.solvetro.request.BaseRequest;
import com.solvetro.request.LoginRequest;
import com.solvetro.model.WEntity;

import shopstub.ShopServer;

/** What the tests share: the stand-in server, waiting for the app's requests, following its screens. */
public class TestSupport {

	/**
	 * Starts the stand-in shop server (once), points the JVM at it and puts its data back to the seed;
	 * the app starts logged out on its home tab, its image loader not yet set up.
	 */
	public static void server() {
		// The server is started before the reset so that the reset and every later request reach
		// the same server.
		ShopServer.startAsProxy();
		ShopServer.reset();
		// The loader is a process-wide singleton, so each test begins with it not yet set up.
		if (ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().destroy();
		// Both copies of the session id are cleared: requests use BaseRequest.SessionID, and
		// login() copies it back from AppConfig.
		BaseRequest.SessionID = "";
		AppConfig.setSessionID("");
		// Static UI state lives on between tests in one JVM, so the home tab and the logged-out
		// flag are set again.
		MainActivity.CurrentFragmentIndex = 0;
		PersonalCenterFragment.isLogined = false;
	}

	/** Lets requests still in flight answer now: their callbacks go to the main looper that the next test shares. */
	public static void settle() throws Exception {
		// The executor is a private static field of FinalHttp, so it is read by reflection.
		Field field = FinalHttp.class.getDeclaredField("EXECUTOR");
		field.setAccessible(true);
		ThreadPoolExecutor pool = (ThreadPoolExecutor) field.get(null);
		// one waiting task per worker, queued behind the requests: when all of them meet, no request is left
		int workers = pool.getMaximumPoolSize();
		// With one party per worker plus this thread, the barrier trips only once every worker has
		// reached a waiting task, and so has finished the requests queued ahead of it; with 5
		// workers it needs 6 parties.
		CyclicBarrier met = new CyclicBarrier(workers + 1);
		for (int i = 0; i < workers; i++)
			pool.execute(() -> {
				try {
					met.await();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		// The timed wait throws TimeoutException after 15 seconds instead of hanging; the looper
		// is idled afterwards to run the callbacks that the finished requests posted.
		met.await(15, TimeUnit.SECONDS);
		ShadowLooper.idleMainLooper();
	}

	/** Runs the main looper until the condition holds (the app's requests answer on other threads). */
	public static void await(BooleanSupplier condition) {
		// The condition is checked before the deadline, so a condition that already holds returns
		// at once, after one final idle.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting");
			// Idling runs the callbacks already posted, and the 15 ms sleep gives the worker
			// threads time to post more.
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(15);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// A last idle runs whatever the satisfying callback posted, so the caller sees the screen
		// after it.
		ShadowLooper.idleMainLooper();
	}

	/** Lets the main looper's clock run on (timers, delayed posts). */
	public static void advance(long millis) {
		ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	public static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	public static <T extends Activity> T start(Class<T> cls) {
		return start(cls, new Intent());
	}

	/** The next activity the app started (waiting for it), created and shown as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) {
		// getNextStartedActivity removes the intent it returns, so each call yields a later
		// launch; the one-element array carries the found intent out of the lambda.
		Intent[] intent = new Intent[1];
		await(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
		try {
			// The same intent is passed on, so the new activity gets its extras.
			return (T) start((Class<T>) Class.forName(intent[0].getComponent().getClassName()), intent[0]);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Waits for a toast and returns its text. */
	public static String toast() {
		await(() -> ShadowToast.getLatestToast() != null);
		String text = ShadowToast.getTextOfLatestToast();
		// Clearing the toasts makes the next toast() wait for a new one instead of returning this
		// one again.
		ShadowToast.reset();
		return text;
	}

	/** Logs in through the app's own LoginRequest, as the silent login does, and keeps the user. */
	public static void login(Activity activity, String name, String password) {
		LoginRequest request = new LoginRequest(activity);
		WEntity entity = new WEntity();
		entity.setUserName(name);
		entity.setPassword(password);
		request.setEntity(entity);
		request.initEntity();
		boolean[] done = new boolean[1];
		// The flag array lets await see that the answer arrived; by then the name and password
		// have been saved.
		request.setOnReceiveDataListener(objects -> {
			User user = WSF.getUser(activity);
			user.setUser_name(name);
			user.setPassword(password);
			WSF.saveUser(user, activity);
			done[0] = true;
		});
		request.post();
		await(() -> done[0]);
		// The session id that AppConfig holds after the answer is copied into
		// BaseRequest.SessionID for later requests.
		BaseRequest.SessionID = AppConfig.getSessionID();
	}

	public static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		// Idling runs whatever the click posted before the caller checks the screen.
		ShadowLooper.idleMainLooper();
	}

	static Duration seconds(long s) {
		return Duration.ofSeconds(s);
	}
}
