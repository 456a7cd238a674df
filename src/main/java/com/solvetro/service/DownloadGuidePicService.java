/*
 * Android service that reads a list of picture URLs from the intent used to bind it: onBind stores
 * that list in picList and returns no binder.
 */
package com.solvetro.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

public class DownloadGuidePicService extends Service {
	private List<String> picList = new ArrayList<String>();

	@Override
	public IBinder onBind(Intent intent) {
		picList = intent.getStringArrayListExtra("pic_list");
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	// 批量下载图片
	private void downloadImageList(List<String> urlList) {

	}

}
