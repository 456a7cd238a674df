/*
 * Runs once per instance on its own thread. It decodes the chosen image at a reduced size, scales
 * it so its short side is at most IMAGE_SIZE, writes it as a JPEG under Configure.IMAGE_PATH, and
 * sends the new path or a failure message to the given Handler.
 */
package com.solmetia.afinal.utils.camerautil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import android.graphics.Bitmap;
import android.os.Handler;

import com.solmetia.afinal.app.Configure;
import com.solmetia.afinal.utils.BitmapUtil;

/**
 * @ClassName: ImageDealTheard
 * 在后台线程中把图片缩小、压缩为jpg文件(放在Configure.IMAGE_PATH)，
 * 完成后向Handler发送 what=2、obj=新图片路径；失败时发送 what=1
 */
public class ImageDealTheard extends Thread
{
	private static final int MSG_FAIL = 1;
	private static final int MSG_SUCCESS = 2;
	/**
	 * 压缩后图片短边的最大长度(px)
	 */
	private static final int IMAGE_SIZE = 200;
	private static final int QUALITY = 80;

	private Handler handler;
	private String imagePath;

	private ImageDealTheard(Handler handler)
	{
		this.handler = handler;
	}

	/**
	 * 创建一个处理线程，结果发送给handler
	 * @Title: getImageDealTheard
	 */
	public static ImageDealTheard getImageDealTheard(Handler handler)
	{
		return new ImageDealTheard(handler);
	}

	/**
	 * 开始在后台处理图片
	 * @Title: dealImage
	 */
	public void dealImage(String imagePath)
	{
		// The path is set before start so that run sees it; a second call throws, because a Thread
		// can be started only once.
		this.imagePath = imagePath;
		start();
	}

	@Override
	public void run()
	{
		// A file that cannot be decoded gives null, which sends MSG_FAIL.
		Bitmap bitmap = BitmapUtil.decodeFile(imagePath, IMAGE_SIZE);
		if (bitmap == null)
		{
			handler.obtainMessage(MSG_FAIL).sendToTarget();
			return;
		}
		int shortSide = Math.min(bitmap.getWidth(), bitmap.getHeight());
		if (shortSide > IMAGE_SIZE)
		{
			// Example: a 400x300 decode gives a scale of 200/300, so the result is 267x200; an
			// image whose short side is already 200 or less is kept as decoded.
			float scale = (float) IMAGE_SIZE / shortSide;
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
					Math.round(bitmap.getHeight() * scale), true);
		}

		File dir = new File(Configure.IMAGE_PATH);
		dir.mkdirs();
		File file = new File(dir, "deal_" + System.currentTimeMillis() + ".jpg");
		boolean ok;
		try
		{
			FileOutputStream out = new FileOutputStream(file);
			// A failure to open, compress or close the file sends MSG_FAIL instead of a path.
			ok = bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
			out.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			ok = false;
		}
		if (ok)
		{
			// sendToTarget delivers the message on the Handler's own thread, so a Handler made on
			// the main thread can update views.
			handler.obtainMessage(MSG_SUCCESS, file.getAbsolutePath()).sendToTarget();
		}
		else
		{
			handler.obtainMessage(MSG_FAIL).sendToTarget();
		}
	}
}
