/*
 * Compound view that inflates a layout with an image and a text into itself and exposes setters
 * for both. Every constructor calls initView first, because all setters use the two child views it
 * looks up. Only the two-argument constructor reads the ImageText styled attributes and applies
 * them through the same setters; the other constructors keep the layout's own values.
 */
package com.solvetro.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvetro.R;

/**
 * 图片文字组合控件
 */
@SuppressLint("NewApi")
public class ImageText extends LinearLayout {
	private Context mContext;

	private ImageView it_image = null;
	private TextView it_text = null;

	public ImageText(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public ImageText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();

		// Attr
		float iWidth;
		float iHeight;
		int tcolor;
		float textsize;
		String text;
		int src;

		// indices into R.styleable.ImageText: 0 image width, 1 image height, 2 text size,
		// 3 text, 4 text color, 5 image resource
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ImageText);
		// Defaults when an attribute is absent: a 20 × 20 px image, 10 px text, opaque white, and
		// the launcher icon; getDimension returns these default numbers as raw pixels.
		iHeight = ta.getDimension(R.styleable.ImageText_imageHeight, 20);
		iWidth = ta.getDimension(R.styleable.ImageText_imageWidth, 20);
		textsize = ta.getDimension(R.styleable.ImageText_textSize, 10);
		// A missing text attribute gives null, which TextView shows as empty.
		text = ta.getString(R.styleable.ImageText_text);
		tcolor = ta.getColor(R.styleable.ImageText_textColor, 0xFFFFFFFF);
		src = ta.getResourceId(R.styleable.ImageText_imageResId, R.drawable.ic_launcher);
		// set
		// getDimension gives pixels, while setTextSize takes sp
		it_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
		setImageResource(src);
		setTextColor(tcolor);
		// The pixel sizes are truncated, so 20.7 px becomes a 20 px image side.
		setImageWidthAndHeight((int) iWidth, (int) iHeight);
		setText(text);

		// Recycled only after every read, because the array must not be used afterwards.
		ta.recycle();
	}

	public ImageText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	private void initView() {
		LayoutInflater.from(mContext).inflate(R.layout.widget_imagetext, this, true);
		it_image = (ImageView) findViewById(R.id.it_image);
		it_text = (TextView) findViewById(R.id.it_text);
	}

	public ImageView getImageView() {
		return it_image;
	}

	public void setText(CharSequence text) {
		it_text.setText(text);
	}

	public String getText() {
		return it_text.getText().toString();
	}

	public void setImageResource(int resId) {
		it_image.setImageResource(resId);
	}

	public void setTextColor(int color) {
		it_text.setTextColor(color);
	}

	/**
	 * The value is in TextView's default unit, scaled pixels, unlike the pixel size that the
	 * attribute constructor applies.
	 */
	public void setTextSize(float size) {
		it_text.setTextSize(size);
	}

	/**
	 * Replaces the image's layout params with a new LinearLayout set, so any margins or weight set
	 * earlier are dropped.
	 */
	public void setImageWidthAndHeight(int w, int h) {
		LinearLayout.LayoutParams lp = new LayoutParams(w, h);
		it_image.setLayoutParams(lp);
	}

}
