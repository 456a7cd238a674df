/*
 * Draws the view's drawable as a centre-cropped disc inside the padding, with an optional ring
 * around it. onDraw fills a circle with a BitmapShader whose matrix scales the bitmap to cover the
 * inner diameter and centres it, then strokes the ring in the band between the inner and outer
 * radius. super.onDraw is never called, so ImageView's scaleType and image matrix have no effect.
 */
package com.solmetia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.solmetia.R;

/**
 * @ClassName: CircleImageView
 * @Description: 圆形图片：图片按中心裁剪成圆形，外面一圈边框(border_width、border_color)
 */
public class CircleImageView extends ImageView
{
	private static final int DEFAULT_BORDER_WIDTH = 0;
	private static final int DEFAULT_BORDER_COLOR = 0xff000000;

	private final int mBorderWidth;
	private final int mBorderColor;
	private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix mShaderMatrix = new Matrix();

	public CircleImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
		mBorderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, DEFAULT_BORDER_WIDTH);
		mBorderColor = a.getColor(R.styleable.CircleImageView_border_color, DEFAULT_BORDER_COLOR);
		// The TypedArray is recycled as soon as both attributes are read; only the copied values
		// are kept.
		a.recycle();
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setStrokeWidth(mBorderWidth);
		mBorderPaint.setColor(mBorderColor);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		Bitmap bitmap = getBitmap(getDrawable());
		if (null == bitmap)
		{
			return;
		}
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		float cx = getPaddingLeft() + width / 2.0f;
		float cy = getPaddingTop() + height / 2.0f;
		float outerRadius = Math.min(width, height) / 2.0f;
		// The border width is taken out of the radius, so the picture never sits under the ring.
		float imageRadius = outerRadius - mBorderWidth;

		// Scales the picture to cover the inner circle and centres it (centre crop).
		float diameter = imageRadius * 2;
		// Example: a 100x80 view with a 4 px border gives an inner diameter of 72. A 200x100
		// bitmap then scales by max(0.36, 0.72) = 0.72 to 144x72, and is shifted by (-22, 4) so
		// its centre lands on (50, 40).
		float scale = Math.max(diameter / bitmap.getWidth(), diameter / bitmap.getHeight());
		mShaderMatrix.setScale(scale, scale);
		mShaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2, cy - bitmap.getHeight() * scale / 2);
		// Because max is used, the scaled bitmap already covers the whole inner circle, so the
		// CLAMP edges are never reached inside it.
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(mShaderMatrix);
		mBitmapPaint.setShader(shader);

		canvas.drawCircle(cx, cy, imageRadius, mBitmapPaint);
		if (mBorderWidth > 0)
		{
			// Example: an outer radius of 40 and a border of 4 give a 4 px stroke on radius 38. It
			// spans 36 to 40, just outside the picture and inside the view.
			canvas.drawCircle(cx, cy, outerRadius - mBorderWidth / 2.0f, mBorderPaint);
		}
	}

	/**
	 * 取出图片的位图；不是位图的图片(颜色、形状等)画到一张位图上
	 */
	private Bitmap getBitmap(Drawable drawable)
	{
		if (null == drawable)
		{
			return null;
		}
		if (drawable instanceof BitmapDrawable)
		{
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// A drawable with no intrinsic size, such as a ColorDrawable, which reports -1, takes the
		// view's size; before layout that size is 0 and nothing is drawn.
		int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
		int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
		if (w <= 0 || h <= 0)
		{
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}
