/*
 * Decodes an image file at a power-of-two sample size chosen from the file's own dimensions.
 */
package com.solmetia.afinal.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * @ClassName: BitmapUtil
 * 图片工具
 */
public class BitmapUtil
{
	/**
	 * 按尺寸缩小解码图片文件
	 * @param path 图片路径
	 * @param size 期望的短边长度(px)：解码后短边不小于它且小于它的两倍，原图更小时按原图解码
	 * @Title: decodeFile
	 */
	public static Bitmap decodeFile(String path, int size)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This pass only fills outWidth and outHeight; it allocates no pixels.
		BitmapFactory.decodeFile(path, options);

		// inSampleSize is a power of two: each step halves width and height.
		int sampleSize = 1;
		// Example: for 1600x1200 with size 200, the loop stops at 4 because 8 would give 150 rows,
		// so the image decodes at 400x300.
		while (options.outWidth / (sampleSize * 2) >= size
				&& options.outHeight / (sampleSize * 2) >= size)
		{
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}
}
