/*
 * Robolectric tests that drive MainActivity's personal-centre fragment through its views. Each
 * test starts with TestSupport.server() and zeroed AppConfig counters, then logs a user in, either
 * through LoginActivity or silently via loggedIn. It then taps entries and checks what the
 * fragment shows and which activity it starts. view and text read
 * MainActivity.fg_personal_center's current view, so they work only after personal() or loggedIn
 * has brought that tab up. The names, counts and portrait path the tests expect come from whatever
 * server answers the app's requests; the portrait test also fetches the uploaded file back over
 * HTTP.
 */
package com.solvetro.fragment;

import static com.solvetro.TestSupport.await;
import static com.solvetro.TestSupport.click;
import static com.solvetro.TestSupport.next;
import static com.solvetro.TestSupport.toast;
import static com.solvetro.activity.AccountTest.backTo;
import static com.solvetro.activity.AccountTest.personal;
import static com.solvetro.activity.AccountTest.tap;
import static com.solvetro.activity.AccountTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solmetia.afinal.app.Configure;
import com.solvetro.R;
import com.solvetro.TestSupport;
import com.solvetro.activity.LoginActivity;
import com.solvetro.activity.MainActivity;
import com.solvetro.activity.MyCollectActivity;
import com.solvetro.activity.MyCouponListActivity;
import com.solvetro.activity.MyMsgActivity;
import com.solvetro.activity.MyOrderActivity;
import com.solvetro.activity.SetingActivity;
import com.solvetro.activity.StoreActivity;
import com.solvetro.activity.UpdatePasswordActivity;
import com.solvetro.app.AppConfig;
import com.solvetro.app.WSF;
import com.solvetro.widget.NotifyDialog;

/** J11-J13: the personal-centre tab, changing the portrait and my messages, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

	@Before
	public void setUp() {
		TestSupport.server();
		// These AppConfig fields are static, so badge counts and a store left by an earlier test
		// in the same JVM could otherwise carry over into this one.
		AppConfig.MessageCount = AppConfig.WaitPayCount = AppConfig.WaitSureCount = AppConfig.WaitCommentCount = 0;
		AppConfig.store = null;
	}

	private static View view(int id) {
		// Fragment.getView() is null until the fragment's view is created, so calling this before
		// the personal tab is shown throws a NullPointerException.
		return MainActivity.fg_personal_center.getView().findViewById(id);
	}

	private static String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/** Logs in silently (as the start screen does) and opens the personal tab. */
	private static ActivityController<MainActivity> loggedIn(String name) {
		// A bare Activity serves as the context, so the login runs before MainActivity is built
		// and no login screen appears.
		TestSupport.login(Robolectric.buildActivity(Activity.class).create().get(), name, "123456");
		AppConfig.MessageCount = 0; // the tab's MsgCountRequest sets it again
		// The flag is static and is set before personal() builds the tab, so the tab can come up
		// in its logged-in layout.
		PersonalCenterFragment.isLogined = true;
		return personal();
	}

	/** Taps an entry and returns what it started. */
	private static Intent open(Activity main, int id) {
		tap(id);
		// getNextStartedActivity removes and returns the oldest started intent not yet taken, or
		// null. A tap that starts nothing therefore still returns an intent left over from an
		// earlier tap.
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void loggedOutEntriesAskToLogInThenEntriesOpenAndLogoutClears() {
		// Nothing is logged in here, so the tab starts in its logged-out layout with no logout
		// button.
		ActivityController<MainActivity> main = personal();
		assertEquals(View.VISIBLE, view(R.id.ll_no_login).getVisibility());
		assertEquals(View.GONE, view(R.id.btn_logout).getVisibility());
		tap(R.id.ll_my_order);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof NotifyDialog && dialog.isShowing()); // on the first tap
		// Null shows that the guarded entry started nothing before the user confirmed the dialog.
		assertNull(shadowOf(main.get()).getNextStartedActivity());
		// Confirming the dialog is expected to start LoginActivity, which next() takes from the
		// started intents.
		dialog.findViewById(R.id.tv_ok).performClick();
		LoginActivity login = next(main.get());
		type(login, R.id.ed_userName, "buyer");
		type(login, R.id.ed_password, "123456");
		click(login, R.id.btn_login);
		// The checks below need the tab to show the login's result once MainActivity is back in
		// front.
		backTo(main, login);

		assertEquals(View.VISIBLE, view(R.id.ll_logined).getVisibility());
		assertEquals("buyer", text(R.id.tv_user_name));
		// Each badge expects 1, so buyer's server data must hold exactly one order waiting for
		// payment, one awaiting confirmation and one unread message. For orders awaiting comment,
		// only the badge's visibility is checked.
		assertEquals("1", text(R.id.tv_wait_pay_count));
		assertEquals("1", text(R.id.tv_wait_sure_count));
		assertEquals(View.VISIBLE, view(R.id.rl_wait_comment_count).getVisibility());
		assertEquals("1", text(R.id.tv_message_count));
		// buyer owns no store, so the merchant entry stays hidden, unlike for seller in the next
		// test.
		assertEquals(View.GONE, view(R.id.ll_im_business).getVisibility());
		// The array position is the expected orderIndex: ll_my_order gives 0, rl_wait_pay 1,
		// rl_wait_sure 2, rl_wait_comment 3. The default of -1 makes a missing extra fail.
		int[] orderEntries = { R.id.ll_my_order, R.id.rl_wait_pay, R.id.rl_wait_sure, R.id.rl_wait_comment };
		for (int i = 0; i < 4; i++) {
			Intent intent = open(main.get(), orderEntries[i]);
			assertEquals(MyOrderActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(i, intent.getIntExtra("orderIndex", -1));
		}
		// entries and screens are parallel arrays, so a new entry needs its screen at the same
		// index.
		int[] entries = { R.id.ll_my_collection, R.id.ll_my_coupon, R.id.ll_update_password, R.id.ll_my_notice, R.id.ll_seting };
		Class<?>[] screens = { MyCollectActivity.class, MyCouponListActivity.class, UpdatePasswordActivity.class, MyMsgActivity.class,
				SetingActivity.class };
		for (int i = 0; i < entries.length; i++)
			assertEquals(screens[i].getName(), open(main.get(), entries[i]).getComponent().getClassName());

		// Logout must reset the static login flag and the session, show the logged-out layout
		// again and hide the message badge.
		tap(R.id.btn_logout);
		assertEquals("已经成功注销...", toast());
		assertFalse(PersonalCenterFragment.isLogined);
		assertEquals("", AppConfig.getSessionID());
		assertEquals(View.VISIBLE, view(R.id.ll_no_login).getVisibility());
		assertEquals(View.GONE, view(R.id.rl_message_count).getVisibility());
	}

	@Test
	public void aStoreOwnerSeesHisStoreAndTheMerchantHubEntry() {
		ActivityController<MainActivity> main = personal();
		// This test logs in from btn_login on the logged-out layout, without going through the
		// NotifyDialog.
		tap(R.id.btn_login);
		LoginActivity login = next(main.get());
		type(login, R.id.ed_userName, "seller");
		type(login, R.id.ed_password, "123456");
		click(login, R.id.btn_login);
		backTo(main, login);
		assertEquals("1", text(R.id.tv_message_count));
		// seller owns a store, so the merchant entry shows, and the level label reads 等级LV3 from
		// seller's server data.
		assertEquals(View.VISIBLE, view(R.id.ll_im_business).getVisibility());
		assertEquals("等级LV3", text(R.id.tv_level));
		Intent store = open(main.get(), R.id.btn_store);
		assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
		// The store id travels under the "stareId" extra; 1 is the id expected for seller's store.
		assertEquals("1", store.getStringExtra("stareId"));
	}

	@Test
	public void aNewPortraitIsCroppedUploadedAndShown() throws Exception {
		ActivityController<MainActivity> main = loggedIn("buyer");
		MainActivity activity = main.get();
		// Tapping the portrait opens a PopupWindow whose album entry starts a pick intent for a
		// result.
		tap(R.id.civ_login);
		PopupWindow window = shadowOf(activity.getApplication()).getLatestPopupWindow();
		assertTrue(window.isShowing());
		window.getContentView().findViewById(R.id.tv_album).performClick();
		IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, album.intent.getAction());
		File picked = new File(activity.getCacheDir(), "picked.png");
		// A 400x300 PNG with one red pixel at (0,0) is written to the cache dir as the picked
		// picture.
		BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		img.setRGB(0, 0, 0xff0000);
		ImageIO.write(img, "png", picked);
		// receiveResult hands the pick result to the activity as the gallery would, and the
		// fragment must then ask for a crop.
		shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The test writes the crop itself to the file named in EXTRA_OUTPUT. It is a 300x300
		// square starting at x=50, the centre of the 400-wide picture: (400-300)/2 = 50.
		ImageIO.write(img.getSubimage(50, 0, 300, 300), "png", new File(out.getPath()));
		// The result Intent is empty, so the app must read the crop from the output file, not from
		// the result data.
		shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

		assertEquals("修改成功...", toast());
		String portrait = WSF.getUser(activity).getPortrait();
		// The stored path must start with uploadImg/portrait/1_, where 1 is buyer's expected id.
		// The path doubles as the failure message.
		assertTrue(portrait, portrait.startsWith("uploadImg/portrait/1_"));
		assertTrue(((ImageView) view(R.id.civ_login)).getDrawable() != null);
		// The upload is expected as a deal_* file under Configure.IMAGE_PATH. listFiles gives null
		// if the directory is missing, and sent[0] needs at least one match. With several matches
		// the order is not fixed.
		File[] sent = new File(Configure.IMAGE_PATH).listFiles((dir, name) -> name.startsWith("deal_"));
		// The portrait path is relative, so it is joined to the StoreApp base on port 8080.
		try (InputStream in = new URL("http://www.shop.example:8080/StoreApp/" + portrait).openStream()) {
			assertArrayEquals(Files.readAllBytes(sent[0].toPath()), in.readAllBytes()); // the server keeps what was uploaded
		}
	}

	@Test
	public void myMessagesListTheUsersMessagesAndTheBadgeCountsTheNewOnes() {
		ActivityController<MainActivity> main = loggedIn("buyer");
		await(() -> AppConfig.MessageCount == 1); // MsgCountRequest
		// Pausing and resuming lets the tab show the count that arrived after it was built.
		main.pause().resume();
		// The list below holds two messages but the badge reads 1, so only one of buyer's messages
		// counts as new.
		assertEquals("1", text(R.id.tv_message_count));
		tap(R.id.ll_my_notice);
		MyMsgActivity msgs = next(main.get());
		ListView list = (ListView) msgs.findViewById(R.id.lv_msg);
		// The list is filled by a reply that arrives later, so the test waits for both of buyer's
		// messages.
		await(() -> list.getAdapter().getCount() == 2);
		assertEquals("", ((TextView) msgs.findViewById(R.id.lv_no_msg)).getText().toString());
		// Passing no convertView binds row 0 afresh, so the title checked is the first message's.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("优惠券到账", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
	}
}
