/*
 * Walks the settings screen reached from the personal tab in one long test. It covers an update
 * check whose download is completed by hand, clearing the cache directory, the about page,
 * feedback with and without text, and the push switch. Every step runs on the same SetingActivity,
 * so each step starts from the state the earlier steps left. The main looper is idled wherever the
 * app posts work or receives a broadcast.
 */
package com.solvetro.activity;

import static com.solvetro.TestSupport.await;
import static com.solvetro.TestSupport.click;
import static com.solvetro.TestSupport.next;
import static com.solvetro.TestSupport.toast;
import static com.solvetro.activity.AccountTest.personal;
import static com.solvetro.activity.AccountTest.tap;
import static com.solvetro.activity.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.solmetia.afinal.app.Configure;
import com.solvetro.R;
import com.solvetro.TestSupport;
import com.solvetro.app.WSF;

/** J14: the settings screen from the personal centre: version check and download, cache, about, feedback, push switch. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Before
	public void setUp() {
		TestSupport.server();
	}

	@Test
	public void settingsCheckTheVersionClearTheCacheSendFeedbackAndKeepThePushSwitch() throws Exception {
		MainActivity main = personal().get();
		tap(R.id.ll_seting);
		SetingActivity set = next(main);

		// the server's version 2 is newer than the app's 1: "now" hands its download to the DownloadManager
		click(set, R.id.ll_check_version);
		// The update dialog appears only after the version request answers, so the test waits for
		// it both to exist and to be showing.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(set.getString(R.string.app_update_dialog_message), shadowOf(update).getMessage().toString());
		update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the click's work reach DownloadManager before its requests are counted.
		ShadowLooper.idleMainLooper();
		DownloadManager downloads = (DownloadManager) set.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(downloads).getRequestCount());
		assertEquals("http://www.shop.example/download/mystore_v1.1.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
		// it lands as a temporary file; done, that becomes version 2's apk, which is installed
		File tmp = new File(shadowOf(shadowOf(downloads).getRequest(0)).getDestination().getPath());
		tmp.getParentFile().mkdirs();
		assertTrue(tmp.createNewFile());
		// The completion broadcast carries the request's own id, so the app can match it with the
		// download it enqueued.
		set.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID,
				shadowOf(shadowOf(downloads).getRequest(0)).getId()));
		ShadowLooper.idleMainLooper();
		Intent install = shadowOf(set).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		// The install intent points at solvetro2.apk beside the temporary file, and that file must
		// exist, so the download was renamed for version 2.
		assertEquals(new File(tmp.getParent(), "solvetro2.apk").getPath(), install.getData().getPath());
		assertTrue(new File(install.getData().getPath()).exists());

		// A file placed in Configure.CACHE must be gone after the clear is confirmed through the
		// dialog's tv_ok.
		File cached = new File(Configure.CACHE, "old.json");
		assertTrue(cached.createNewFile());
		click(set, R.id.ll_clear_memory);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
		assertEquals("缓存已经清除..", toast());
		assertFalse(cached.exists());

		click(set, R.id.ll_about_us);
		WebViewActivity about = next(set);
		assertEquals("http://www.shop.example/themes/appUrl/about.html",
				shadowOf((WebView) about.findViewById(R.id.wb_content)).getLastLoadedUrl());

		click(set, R.id.ll_feedback);
		FeedbackActivity feedback = next(set);
		click(feedback, R.id.tv_submit);
		// An empty submit is refused with a toast and keeps the screen open; a filled submit
		// succeeds and finishes it.
		assertEquals("内容不能为空...", toast());
		type(feedback, R.id.ed_content, "搜索可以再快一点");
		click(feedback, R.id.tv_submit);
		assertEquals("反馈成功...", toast());
		assertTrue(feedback.isFinishing());

		CheckBox push = (CheckBox) set.findViewById(R.id.cb_push);
		// Push starts on. One click turns it off in WSF's stored setting, and a newly started
		// settings screen reads that setting back as unchecked.
		assertTrue(push.isChecked());
		push.performClick();
		assertFalse(WSF.isPushMsg(set));
		assertFalse(((CheckBox) TestSupport.start(SetingActivity.class).findViewById(R.id.cb_push)).isChecked());
	}
}
