/*
 * Installs an app update. downloadUpdateApk either installs a package already downloaded for the
 * given version, or has the system DownloadManager fetch it under a temporary name and then
 * renames and installs it when the completion broadcast arrives. The Activity passed to the
 * constructor supplies the download service, the application context that holds the receiver, and
 * the context that starts the installer.
 */
package com.solvetro.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.solvetro.app.AppConfig;

import java.io.File;

public class UpdateManager {
	@SuppressWarnings("unused")
	private static final String TAG = "UpdateManager";

	private Activity mActivity;
	private DownloadManager mDownloadManager;


	public UpdateManager(Activity activity) {
		mActivity = activity;
	}

	/** 安装apk */
	private void installApk(File file) {
		// Opens the file with the package-archive MIME type so the system installer handles it, in
		// a new task.
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		mActivity.startActivity(intent);
	}

	@SuppressLint("NewApi")
    public void downloadUpdateApk(Update update) {
		final String localPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + AppConfig.mAppId + "/";
		// For version 12 the names are solvetro12.apk and solvetro12.tmp, both under
		// Downloads/<app id>/.
		final String localApkName = "solvetro" + update.getVersionCode() + ".apk";
		final String localTempApkName = "solvetro" + update.getVersionCode() + ".tmp";
		final File apkFile = new File(localPath, localApkName);// 下载下来的文件名字,要下载的目录,设置最终文件名字
		// A download is written to the .tmp name and renamed only afterwards, so a file with the
		// .apk name is always a finished download.
		if (apkFile.exists()) {// 如果这个版本的文件存在就直接安装
			installApk(apkFile);
		} else {
			mDownloadManager = (DownloadManager) mActivity.getSystemService(mActivity.DOWNLOAD_SERVICE);
			Request request = new Request(Uri.parse(update.getDownloadUrl()));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				request.setNotificationVisibility(Request.VISIBILITY_HIDDEN);
			}
			request.setTitle("solvetro update");
			// Writes to the temporary name in the same directory as localPath, so the later rename
			// stays inside one folder.
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, AppConfig.mAppId + "/" + localTempApkName);
			request.setDescription("Downloading...");
			request.setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			request.setVisibleInDownloadsUi(true);// 把下载内容显示出来
			final long id = mDownloadManager.enqueue(request);
			// 下载完成后把临时文件改名为apk并安装
			mActivity.getApplicationContext().registerReceiver(new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					// This broadcast comes for every download in the system, so only the id
					// returned by enqueue is handled; the receiver then unregisters itself and
					// acts once.
					if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == id) {
						context.unregisterReceiver(this);
						// If the rename fails, for example because no temporary file exists,
						// nothing is installed and the .apk name stays free for the next attempt.
						if (new File(localPath, localTempApkName).renameTo(apkFile)) {
							installApk(apkFile);
						}
					}
				}
			}, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		}
	}
}
