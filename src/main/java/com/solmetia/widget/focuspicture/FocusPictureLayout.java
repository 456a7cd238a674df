/*
 * Shows a list of image URLs in a ViewPager with a row of dots marking the current page, and can
 * turn the pages on a timer. setPic copies the list, installs a new PicAdapter and rebuilds the
 * dots. Each page change, by swipe or by timer, repaints the dots through updatePoints. A single
 * Handler runnable drives the turning, and startTimer is the only place that schedules it, so a
 * turn is pending only after play(), while the view is attached, and with more than one picture.
 */
package com.solmetia.widget.focuspicture;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solmetia.R;
import com.solmetia.afinal.utils.UnitUtil;
import com.solmetia.widget.focuspicture.listener.OnClickPicListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: FocusPictureLayout
 * @Description: 焦点图：自动轮播的图片，下方的圆点指示当前是第几张
 */
public class FocusPictureLayout extends FrameLayout
{
	/** 自动轮播的间隔(毫秒) */
	private static final long PLAY_INTERVAL = 4000L;

	private ViewPager vp_focusPic;
	private LinearLayout ll_point;
	/**
	 * setPic replaces this list rather than changing it; PicAdapter and the timer read it live.
	 */
	private List<String> mUrls = new ArrayList<String>();
	private OnClickPicListener mOnClickPicListener;
	private int mSelectedPointRes = R.drawable.home_bright_point;
	private int mNormalPointRes = R.drawable.home_dark_point;
	private int mPointSize;
	// play() was called; the timer runs only while the view is attached to a window.
	private boolean mPlaying = false;
	private boolean mAttached = false;
	/**
	 * Created on the constructing thread's Looper, normally the main thread, so page turns run on
	 * the UI thread.
	 */
	private final Handler mHandler = new Handler();
	private final Runnable mPlayRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			// Wraps from the last page to the first: with three pictures the order is 0, 1, 2, 0.
			// startTimer schedules this only when the list has more than one entry, so the size is
			// never zero here.
			vp_focusPic.setCurrentItem((vp_focusPic.getCurrentItem() + 1) % mUrls.size());
			// Arms the next turn, PLAY_INTERVAL after this one.
			startTimer();
		}
	};

	public FocusPictureLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mPointSize = UnitUtil.dp2px(context, 8.0f);
		LayoutInflater.from(context).inflate(R.layout.layout_focuspic, this, true);
		vp_focusPic = (ViewPager) findViewById(R.id.vp_focusPic);
		ll_point = (LinearLayout) findViewById(R.id.ll_point);
		// Covers both swipes and timer turns, so the selected dot always follows the page.
		vp_focusPic.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				updatePoints();
			}
		});
	}

	/**
	 * 设置要显示的图片地址。可以多次调用，每次换成新的一组图片，从第一张开始。
	 */
	public void setPic(List<String> urls)
	{
		// A copy, so later changes to the caller's list do not reach the pager.
		mUrls = new ArrayList<String>(urls);
		vp_focusPic.setAdapter(new PicAdapter());
		ll_point.removeAllViews();
		for (int i = 0; i < mUrls.size(); i++)
		{
			ImageView point = new ImageView(getContext());
			point.setScaleType(ImageView.ScaleType.FIT_XY);
			ll_point.addView(point);
		}
		layoutPoints();
		updatePoints();
		// Cancels any turn scheduled for the old list and, if playing, starts a full interval
		// again.
		startTimer();
	}

	/**
	 * 开始自动轮播。多次调用只有一个计时；离开窗口时停止，回到窗口时继续。
	 */
	public void play()
	{
		mPlaying = true;
		// If the view is not attached yet, this only sets the flag, and onAttachedToWindow starts
		// the timer later.
		startTimer();
	}

	/**
	 * 点击图片的回调，参数是图片在最近一次 setPic 的列表中的位置
	 */
	public void setOnClickPicListener(OnClickPicListener listener)
	{
		mOnClickPicListener = listener;
	}

	/**
	 * 设置圆点的图片
	 * @param selectedRes 当前图片的圆点
	 * @param normalRes 其他图片的圆点
	 */
	public void setPointState(int selectedRes, int normalRes)
	{
		mSelectedPointRes = selectedRes;
		mNormalPointRes = normalRes;
		// Repaints the existing dots at once; dots that setPic makes later use the same resources.
		updatePoints();
	}

	/**
	 * 设置圆点所在的条的背景色(ARGB)
	 */
	public void setPointLayoutBgByColor(int color)
	{
		ll_point.setBackgroundColor(color);
	}

	/**
	 * 设置圆点的直径(px)
	 */
	public void setPointSize(int size)
	{
		mPointSize = size;
		// Resizes the existing dots; setPic also applies the current size, so the two can be
		// called in either order.
		layoutPoints();
	}

	private void layoutPoints()
	{
		for (int i = 0; i < ll_point.getChildCount(); i++)
		{
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mPointSize, mPointSize);
			// Half-size margins on each side leave one full dot size between neighbours, so 8 px
			// dots are 8 px apart.
			lp.leftMargin = mPointSize / 2;
			lp.rightMargin = mPointSize / 2;
			ll_point.getChildAt(i).setLayoutParams(lp);
		}
	}

	private void updatePoints()
	{
		int current = vp_focusPic.getCurrentItem();
		for (int i = 0; i < ll_point.getChildCount(); i++)
		{
			((ImageView) ll_point.getChildAt(i)).setImageResource(i == current ? mSelectedPointRes : mNormalPointRes);
		}
	}

	// Restarts the one timer; a single picture needs no turning.
	private void startTimer()
	{
		// Removing first keeps at most one turn pending, even when play, setPic and attachment
		// each call this.
		mHandler.removeCallbacks(mPlayRunnable);
		if (mPlaying && mAttached && mUrls.size() > 1)
		{
			mHandler.postDelayed(mPlayRunnable, PLAY_INTERVAL);
		}
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		mAttached = true;
		startTimer();
	}

	@Override
	protected void onDetachedFromWindow()
	{
		mAttached = false;
		// The pending turn is dropped, so no page turns while the view is off the window.
		mHandler.removeCallbacks(mPlayRunnable);
		super.onDetachedFromWindow();
	}

	/**
	 * 每一页是一张图片，加载完之前显示占位图；图片加载器还没有初始化时先初始化它(缓存在内存中)
	 */
	private class PicAdapter extends PagerAdapter
	{
		@Override
		public int getCount()
		{
			return mUrls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			// Each page is its own key, because instantiateItem returns the view it added.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position)
		{
			View item = LayoutInflater.from(getContext()).inflate(R.layout.template_focuspic_item, container, false);
			ImageView iv_image = (ImageView) item.findViewById(R.id.iv_image);
			ImageLoader imageLoader = ImageLoader.getInstance();
			// The shared ImageLoader is set up here only if nothing else has set it up; an
			// existing configuration is used as it is.
			if (!imageLoader.isInited())
			{
				// The loader is built on the application context, so it holds no reference to this
				// view's activity.
				imageLoader.init(new ImageLoaderConfiguration.Builder(getContext().getApplicationContext())
						.defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheInMemory(true).build())
						.build());
			}
			imageLoader.displayImage(mUrls.get(position), iv_image);
			item.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (null != mOnClickPicListener)
					{
						mOnClickPicListener.onClickPic(position);
					}
				}
			});
			container.addView(item);
			return item;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			container.removeView((View) object);
		}
	}
}
