/*
 * Settings screen covering a push on/off switch stored through WSF, cache clearing, feedback, an
 * about page in a web view and a manual update check. The installed versionCode is read once in
 * onCreate and compared with the server's version number when checkAppUpdate posts
 * GetAppVersionRequest. A higher server number opens a dialog that can start the UpdateManager
 * download, an equal one reports the latest version, and a lower one or a null response reports
 * failure. The clear-cache dialog is built once and reused, while the latest-or-fail dialog is
 * replaced on each call.
 */
package com.solvetro.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.solmetia.afinal.app.BaseActivity;
import com.solmetia.afinal.app.Configure;
import com.solmetia.afinal.utils.FileUtils;
import com.solmetia.afinal.utils.ToastUtil;
import com.solvetro.R;
import com.solvetro.app.WSF;
import com.solvetro.bean.EcmAppVersion;
import com.solvetro.listener.OnReceiveDataListener;
import com.solvetro.model.WEntity;
import com.solvetro.request.GetAppVersionRequest;
import com.solvetro.update.Update;
import com.solvetro.update.UpdateManager;
import com.solvetro.widget.NotifyDialog;

/**
 * 设置中心
 * 
 */
public class SetingActivity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	private CheckBox cb_push;

	private String curVersionName = "";
	/**
	 * Stays 0 if the package lookup fails, so any server version above 0 is then offered as an
	 * update.
	 */
	private int curVersionCode;

	private static final int DIALOG_TYPE_LATEST = 0;
	private static final int DIALOG_TYPE_FAIL = 1;
	private static final int CHECK_UPDATE_FAIL = 2;

	private ProgressDialog mProDialog;
	private NotifyDialog clearCacheDialog;
	private Dialog noticeDialog;
	private Dialog latestOrFailDialog;
	private NotifyDialog checkVersionDialog;

	private String updateMsg;
	private String apkUrl;

	private Update mUpdate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seting);
		getCurrentVersion();
		initView();
	}
	
	/** 获取最新版本信息 */
	private void getAppVersion() {
		GetAppVersionRequest request = new GetAppVersionRequest(getActivity());
		WEntity entity = new WEntity();
		request.setEntity(entity);
		request.setLoadingDialog(true);
		request.initEntity();
		request.setOnReceiveDataListener(new OnReceiveDataListener() {
			@Override
			public void onReceive(Object... object) {
				EcmAppVersion app = (EcmAppVersion) object[0];
				if (app != null) {
					// versionno is parsed as an int; for example, a server value of "12" against
					// installed code 11 shows the update notice, against 12 the latest message,
					// and against 13 the fail message.
					mUpdate = new Update(app.getAppurl(), Integer.parseInt(app.getVersionno()));
					if (curVersionCode < mUpdate.getVersionCode()) {
						apkUrl = app.getAppurl();
						updateMsg = getString(R.string.app_update_dialog_message);
						showNoticeDialog();
					} else if (curVersionCode == mUpdate.getVersionCode()) {
						showLatestOrFailDialog(DIALOG_TYPE_LATEST);
					} else {
						showLatestOrFailDialog(DIALOG_TYPE_FAIL);
					}
				} else {
					showLatestOrFailDialog(DIALOG_TYPE_FAIL);
				}
			}
		});
		request.post();
	}

	/**
	 * 获取当前版本号
	 */
	private void getCurrentVersion() {
		try {
			// Flags 0 request no extra package data; only versionName and versionCode are read.
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			curVersionName = pi.versionName;
			curVersionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
	}

	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.ll_check_version).setOnClickListener(this);
		findViewById(R.id.ll_clear_memory).setOnClickListener(this);
		findViewById(R.id.ll_about_us).setOnClickListener(this);
		findViewById(R.id.ll_feedback).setOnClickListener(this);
		cb_push = (CheckBox) findViewById(R.id.cb_push);

		// The listener is attached before setChecked, so if the stored value differs from the
		// box's state, loading it fires onCheckedChanged and writes the same value back through
		// WSF.
		cb_push.setOnCheckedChangeListener(this);
		cb_push.setChecked(WSF.isPushMsg(getActivity()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.ll_feedback:
			gotoActivity(FeedbackActivity.class, null);
			break;
		case R.id.ll_check_version:
			checkAppUpdate();
			break;
		case R.id.ll_clear_memory:
			showClearCacheDialog();
			break;
		case R.id.ll_about_us:
			Bundle bundle = new Bundle();
			bundle.putString("title", "关于我们");
			bundle.putString("webUrl", "http://www.shop.example/themes/appUrl/about.html");
			gotoActivity(WebViewActivity.class, bundle);
			break;
		}
	}

	/** 检查版本升级 */
	public void checkAppUpdate() {
		// The progress dialog is indeterminate and can be cancelled with back, but not by touching
		// outside it.
		mProDialog = ProgressDialog.show(getActivity(), null, getString(R.string.checking_update), true, true);
		mProDialog.setCanceledOnTouchOutside(false);
		getAppVersion();
		/** 取消加载对话框 */
		if (mProDialog != null) {
			mProDialog.dismiss();
			mProDialog = null;
		}
	}

	private void showCheckVersionDialog() {

	}

	/** 清除缓存 */
	private void showClearCacheDialog() {
		// Built on first use and reused afterwards; OK deletes the cache and image directories
		// named in Configure and then shows a toast.
		if (clearCacheDialog == null) {
			clearCacheDialog = NotifyDialog.create(getActivity(), new NotifyDialog.NotifyDialogAciton() {
				@Override
				public void onCLickOK() {
					FileUtils.deleteDirectory(Configure.CACHE);
					FileUtils.deleteDirectory(Configure.IMAGE_PATH);
					ToastUtil.showShort(getActivity(), "缓存已经清除..");
				}
			}, "确定要清理缓存吗?", "取消", "确定");
		}
		clearCacheDialog.show();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Each change of the box is saved at once; there is no separate save step.
		WSF.setPushMsg(getActivity(), isChecked);
	}

	/**
	 * 提示版本升级信息
	 */
	private void showNoticeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.version_update);
		builder.setMessage(updateMsg);
		builder.setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 下载新版本
				new UpdateManager(getActivity()).downloadUpdateApk(mUpdate);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(R.string.update_later, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		noticeDialog = builder.create();
		noticeDialog.show();
	}

	private void showLatestOrFailDialog(int dialogType) {
		// Any earlier latest-or-fail dialog is dismissed first so only one is on screen.
		if (latestOrFailDialog != null) {
			latestOrFailDialog.dismiss();
			latestOrFailDialog = null;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.system_notify);

		// A type other than the two constants gets a title and a button but no message.
		if (dialogType == DIALOG_TYPE_LATEST) {
			builder.setMessage(R.string.lastst_version);
		}

		if (dialogType == DIALOG_TYPE_FAIL) {
			builder.setMessage(R.string.check_update_fail);
		}
		// With a null listener the button only closes the dialog.
		builder.setPositiveButton(R.string.text140, null);
		latestOrFailDialog = builder.create();
		latestOrFailDialog.show();
	}
}
