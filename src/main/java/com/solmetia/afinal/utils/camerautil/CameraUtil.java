/*
 * Starts the gallery picker, the camera or the system crop screen from an Activity or a Fragment,
 * and turns the result into a file path for an ImageDealTheard. The caller forwards
 * onActivityResult to getImgPath on the same CameraUtil instance, because cameraFile and cropFile
 * are held in fields between starting a request and receiving its result. With cutting on, an
 * album or camera result starts a crop request, and the crop result ends the chain.
 */
package com.solmetia.afinal.utils.camerautil;

import java.io.File;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.solmetia.afinal.app.Configure;

/**
 * @ClassName: CameraUtil
 * 打开相册、相机获取图片，可选剪裁，最后交给ImageDealTheard处理。
 * 由Activity或Fragment的onActivityResult调用getImgPath。
 */
public class CameraUtil
{
	/**
	 * Request codes that come back through getImgPath; a result with any other code is ignored
	 * there.
	 */
	private static final int REQUEST_ALBUM = 1001;
	private static final int REQUEST_CAMERA = 1002;
	private static final int REQUEST_CROP = 1003;
	/**
	 * 剪裁输出的宽高(px)
	 */
	private static final int CROP_SIZE = 200;

	private Activity activity;
	/**
	 * When set, fragment takes priority over activity for starting requests and for the content
	 * resolver.
	 */
	private Fragment fragment;
	private boolean isCut = false;
	private File cameraFile;
	private File cropFile;

	public CameraUtil(Activity activity)
	{
		this.activity = activity;
	}

	/**
	 * 结果返回到fragment.onActivityResult
	 */
	public CameraUtil(Fragment fragment)
	{
		this.fragment = fragment;
	}

	/**
	 * 设置获取图片后是否剪裁(1:1)
	 * @Title: setCut
	 */
	public void setCut(boolean isCut)
	{
		this.isCut = isCut;
	}

	/**
	 * 打开相册
	 * @Title: openAlbum
	 */
	public void openAlbum()
	{
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, REQUEST_ALBUM);
	}

	/**
	 * 打开相机，照片保存到Configure.IMAGE_PATH
	 * @Title: openCamera
	 */
	public void openCamera()
	{
		// A new timestamped file is made for each shot; the camera writes the photo to it because
		// EXTRA_OUTPUT is given, and the result intent is not read.
		cameraFile = newImageFile("camera_");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	/**
	 * 处理onActivityResult的结果：需要剪裁时先打开剪裁，否则把图片路径交给dealTheard。
	 * 不是本类发起的请求以及取消的结果不做处理。
	 * @Title: getImgPath
	 */
	public void getImgPath(int requestCode, int resultCode, Intent data, ImageDealTheard dealTheard)
	{
		// A cancelled picker, camera or crop calls nothing, and any file already created is left
		// in place.
		if (resultCode != Activity.RESULT_OK)
		{
			return;
		}
		switch (requestCode)
		{
		case REQUEST_ALBUM:
			if (isCut)
			{
				cropImage(data.getData());
			}
			else
			{
				// dealImage starts the thread, so each result needs a new ImageDealTheard;
				// starting one Thread twice throws IllegalThreadStateException.
				dealTheard.dealImage(getPath(data.getData()));
			}
			break;
		case REQUEST_CAMERA:
			if (isCut)
			{
				cropImage(Uri.fromFile(cameraFile));
			}
			else
			{
				dealTheard.dealImage(cameraFile.getAbsolutePath());
			}
			break;
		case REQUEST_CROP:
			// A crop result is handled whatever isCut is now, and it reads the file that was named
			// when the crop started.
			dealTheard.dealImage(cropFile.getAbsolutePath());
			break;
		default:
			break;
		}
	}

	/**
	 * 打开系统剪裁，结果写入cropFile
	 */
	private void cropImage(Uri uri)
	{
		cropFile = newImageFile("crop_");
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", CROP_SIZE);
		intent.putExtra("outputY", CROP_SIZE);
		intent.putExtra("scale", true);
		// Together with EXTRA_OUTPUT, return-data false asks the crop screen to write a 200x200
		// JPEG to cropFile instead of putting a bitmap in the result intent.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, REQUEST_CROP);
	}

	/**
	 * 相册返回的Uri转为文件路径
	 */
	private String getPath(Uri uri)
	{
		// A file: URI already carries the path; any other URI is looked up in the MediaStore DATA
		// column, which gives null when no row comes back.
		if ("file".equals(uri.getScheme()))
		{
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = getContext().getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null)
		{
			if (cursor.moveToFirst())
			{
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}

	private File newImageFile(String prefix)
	{
		File dir = new File(Configure.IMAGE_PATH);
		dir.mkdirs();
		// The name is the prefix plus the current time in milliseconds, so each call produces a
		// new file.
		return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
	}

	private Context getContext()
	{
		// The fragment must be attached here, because Fragment.getActivity is null otherwise.
		return fragment != null ? fragment.getActivity() : activity;
	}

	private void startActivityForResult(Intent intent, int requestCode)
	{
		if (fragment != null)
		{
			fragment.startActivityForResult(intent, requestCode);
		}
		else
		{
			activity.startActivityForResult(intent, requestCode);
		}
	}
}
