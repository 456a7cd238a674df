/*
 * Drives the account screens end to end under Robolectric against the ShopServer stub: logging in,
 * registering with an SMS code, resetting a forgotten password and changing a password. Most tests
 * start from MainActivity's personal-centre tab via personal(), tap a button there and follow the
 * launched activity with next(). backTo then replays the return to the kept MainActivity
 * controller. The server's answers are checked through toasts, the login flag and the user that
 * WSF saved, and setUp resets the server and the static state before every test.
 */
package com.solvetro.activity;

import static com.solvetro.TestSupport.advance;
import static com.solvetro.TestSupport.click;
import static com.solvetro.TestSupport.next;
import static com.solvetro.TestSupport.start;
import static com.solvetro.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.TestSupport;
import com.solvetro.app.WSF;
import com.solvetro.bean.User;
import com.solvetro.fragment.PersonalCenterFragment;

import shopstub.ShopServer;

/** J7-J10: log in, register, reset a forgotten password and change it, through the app's screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Before
	public void setUp() {
		TestSupport.server();
	}

	/** MainActivity (kept by its controller) on its personal-centre tab. */
	public static ActivityController<MainActivity> personal() {
		// The controller is returned, not just the activity, because backTo later has to drive its
		// lifecycle.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// The bottom-bar icon switches to the personal-centre tab, whose fragment tap() reaches
		// through the static fg_personal_center.
		click(main.get(), R.id.iv_bottom_personal_centers);
		return main;
	}

	/** Taps a view of the personal-centre tab. */
	public static void tap(int id) {
		MainActivity.fg_personal_center.getView().findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The app went back to MainActivity: being singleTask, the running one comes to the front. */
	public static void backTo(ActivityController<MainActivity> main, Activity from) {
		Intent[] intent = new Intent[1];
		// Waits for the launch made by the finishing screen and checks that it targets
		// MainActivity.
		TestSupport.await(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(MainActivity.class.getName(), intent[0].getComponent().getClassName());
		// Rather than building a second MainActivity, the kept one is paused, stopped, handed the
		// intent through onNewIntent and restarted, the way Android brings back a singleTask
		// activity that is already running.
		main.pause().stop().newIntent(intent[0]).restart().start().resume();
		ShadowLooper.idleMainLooper();
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((EditText) a.findViewById(id)).getText().toString();
	}

	/** A code of six digits that is not the one the server sent. */
	static String wrong(String code) {
		// Only the first digit changes, 1 to 2 and anything else to 1, so the result always
		// differs and keeps its length; 123456 becomes 223456, and 654321 becomes 154321.
		return (code.charAt(0) == '1' ? "2" : "1") + code.substring(1);
	}

	@Test
	public void loginChecksFieldsShowsTheServersMessageAndKeepsTheUser() {
		ActivityController<MainActivity> main = personal();
		tap(R.id.btn_login);
		LoginActivity login = next(main.get());
		// An empty form is answered with the toast_3 message.
		click(login, R.id.btn_login);
		assertEquals(login.getString(R.string.toast_3), toast());
		type(login, R.id.ed_userName, "buyer");
		type(login, R.id.ed_password, "654321");
		// With a wrong password the server's message is shown and the login flag stays false.
		click(login, R.id.btn_login);
		assertEquals("用户名或密码错误", toast());
		assertFalse(PersonalCenterFragment.isLogined);

		type(login, R.id.ed_password, "123456");
		((CheckBox) login.findViewById(R.id.cb_save_password)).setChecked(true);
		click(login, R.id.btn_login);
		// A successful login finishes LoginActivity and returns to MainActivity, whose tab then
		// shows the logged-in block with the name.
		backTo(main, login);
		assertTrue(login.isFinishing());
		assertTrue(PersonalCenterFragment.isLogined);
		View centre = MainActivity.fg_personal_center.getView();
		assertEquals(View.VISIBLE, centre.findViewById(R.id.ll_logined).getVisibility());
		assertEquals("buyer", ((TextView) centre.findViewById(R.id.tv_user_name)).getText().toString());
		User user = WSF.getUser(login);
		assertEquals("1", user.getId()); // from ecmmember_show.do
		assertEquals("uploadImg/portrait/1.jpg", user.getPortrait());
		assertTrue(user.isSavePassword());
		// the next login screen offers the saved name and password
		LoginActivity again = start(LoginActivity.class);
		assertEquals("buyer", text(again, R.id.ed_userName));
		assertEquals("123456", text(again, R.id.ed_password));
		// unticked, a login keeps the name but not the password
		((CheckBox) again.findViewById(R.id.cb_save_password)).setChecked(false);
		// The second login must also succeed: the launch awaited below only comes after an answer,
		// and by then the user has been saved.
		click(again, R.id.btn_login);
		TestSupport.await(() -> shadowOf(again).getNextStartedActivity() != null);
		assertEquals("buyer", WSF.getUser(again).getUser_name());
		assertEquals("", WSF.getUser(again).getPassword());
	}

	@Test
	public void registerAsksForTheSmsCodeAndLogsTheNewUserIn() {
		ActivityController<MainActivity> main = personal();
		tap(R.id.btn_login);
		LoginActivity login = next(main.get());
		click(login, R.id.tv_register);
		RegisterActivity reg = next(login);
		click(reg, R.id.tv_userAgreement);
		// The agreement link launches the web page without any wait, so its intent is read
		// straight away.
		Intent page = shadowOf(reg).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("用户协议", page.getStringExtra("title"));

		// Ten digits are refused with toast_5; the eleven-digit number below gets the server's
		// sent message.
		type(reg, R.id.ed_phone, "1390000111");
		click(reg, R.id.btn_get_verify_code);
		assertEquals(reg.getString(R.string.toast_5), toast());
		type(reg, R.id.ed_phone, "13900001111");
		click(reg, R.id.btn_get_verify_code);
		assertEquals("短信已经发送,请注意查收...", toast());
		// After a send the button stays disabled; moving the looper clock on by 60000 ms enables
		// it again with its text67 label.
		Button get = (Button) reg.findViewById(R.id.btn_get_verify_code);
		assertFalse(get.isEnabled());
		advance(60000);
		assertTrue(get.isEnabled());
		assertEquals(reg.getString(R.string.text67), get.getText().toString());

		// smsCode reads the code the stub stored for this number, so the test can type first a
		// wrong code and then the right one.
		String code = ShopServer.smsCode("13900001111");
		type(reg, R.id.ed_verify_code, wrong(code));
		type(reg, R.id.ed_password, "abc123");
		type(reg, R.id.ed_password_repeat, "abc123");
		click(reg, R.id.btn_register);
		assertEquals("验证码错误", toast());
		type(reg, R.id.ed_verify_code, code);
		click(reg, R.id.btn_register);
		// The right code registers and logs the new user in, with the phone number as the user
		// name, and returns to MainActivity.
		backTo(main, reg);
		assertTrue(reg.isFinishing());
		assertTrue(PersonalCenterFragment.isLogined);
		assertEquals("13900001111", WSF.getUser(reg).getUser_name());
	}

	@Test
	public void resetNeedsEqualPasswordsAndLogsInWithTheNewOne() {
		ActivityController<MainActivity> main = personal();
		tap(R.id.btn_login);
		LoginActivity login = next(main.get());
		click(login, R.id.tv_forget_password);
		ResetPasswordActivity reset = next(login);
		type(reset, R.id.ed_phone2, "13800000001");
		click(reset, R.id.btn_get_verify_code_reset);
		assertEquals("短信已经发送,请注意查收...", toast());
		type(reset, R.id.ed_verify_code2, ShopServer.smsCode("13800000001"));
		type(reset, R.id.ed_password2, "abcdef");
		// Passwords that don't match show toast_9 and clear the first password field, so both are
		// typed again.
		type(reset, R.id.ed_password_repeat2, "abcdeg");
		click(reset, R.id.button1);
		assertEquals(reset.getString(R.string.toast_9), toast());
		assertEquals("", text(reset, R.id.ed_password2));
		type(reset, R.id.ed_password2, "abcdef");
		type(reset, R.id.ed_password_repeat2, "abcdef");
		click(reset, R.id.button1);
		// After a successful reset the user is logged in, and the saved user holds the phone
		// number and the new password.
		backTo(main, reset);
		assertTrue(PersonalCenterFragment.isLogined);
		User user = WSF.getUser(reset);
		assertEquals("13800000001", user.getUser_name());
		assertEquals("abcdef", user.getPassword());
	}

	@Test
	public void changePasswordChecksTheFieldsAndKeepsTheNewOne() {
		ActivityController<MainActivity> main = personal();
		// Logs in through the request instead of the screen; the flag is then set directly so the
		// tab treats the user as logged in.
		TestSupport.login(main.get(), "buyer", "123456");
		PersonalCenterFragment.isLogined = true;
		tap(R.id.ll_update_password);
		UpdatePasswordActivity up = next(main.get());
		// The checks come in this order: empty fields (toast_11), new passwords that don't match
		// (toast_9), a new password under six characters, and then the server's check of the old
		// one. Each step changes only the field that the next check needs.
		click(up, R.id.btn_submit);
		assertEquals(up.getString(R.string.toast_11), toast());
		type(up, R.id.ed_old_password, "123456");
		type(up, R.id.ed_new_password, "abcdef");
		type(up, R.id.ed_password_repeat, "abcdeg");
		click(up, R.id.btn_submit);
		assertEquals(up.getString(R.string.toast_9), toast());
		type(up, R.id.ed_new_password, "abc");
		type(up, R.id.ed_password_repeat, "abc");
		click(up, R.id.btn_submit);
		assertEquals("新密码长度不能小于6位...", toast());
		type(up, R.id.ed_old_password, "654321");
		type(up, R.id.ed_new_password, "abcdef");
		type(up, R.id.ed_password_repeat, "abcdef");
		click(up, R.id.btn_submit);
		assertEquals("原密码错误", toast());
		type(up, R.id.ed_old_password, "123456");
		click(up, R.id.btn_submit);
		// On success the screen finishes and the saved user's password becomes the new one.
		assertEquals("密码修改成功...", toast());
		assertTrue(up.isFinishing());
		assertEquals("abcdef", WSF.getUser(up).getPassword());
	}
}
