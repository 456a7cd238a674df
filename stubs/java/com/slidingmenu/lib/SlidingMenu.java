/*
 * Stand-in for the SlidingMenu library (com.slidingmenu.lib.SlidingMenu): a small working replacement
 * written from its callers, with only the members they use. It slides nothing: showing the menu moves
 * the above view aside at once and shows the behind view.
 */
package com.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * @ClassName: SlidingMenu
 * @Description: 侧滑菜单：下层是菜单(behind)，上层是内容(above)。菜单打开时上层内容移向一边，只露出
 *               behindOffset 宽的一条。
 */
public class SlidingMenu extends FrameLayout
{
	/** 菜单在左边 */
	public static final int LEFT = 0;
	/** 菜单在右边 */
	public static final int RIGHT = 1;

	/** 只有从屏幕边缘(菜单那一侧)滑动才打开菜单 */
	public static final int TOUCHMODE_MARGIN = 0;
	/** 在内容的任何地方滑动都打开菜单 */
	public static final int TOUCHMODE_FULLSCREEN = 1;
	/** 滑动不打开菜单 */
	public static final int TOUCHMODE_NONE = 2;

	/**
	 * @ClassName: OnClosedListener
	 * @Description: 菜单关闭后的回调
	 */
	public interface OnClosedListener
	{
		void onClosed();
	}

	private final FrameLayout mViewBehind;
	private final FrameLayout mViewAbove;
	private int mMode = LEFT;
	private int mBehindOffset;
	private int mShadowWidth;
	private Drawable mShadowDrawable;
	// Kept for the sliding animation of the library; this stand-in shows the menu at once, so they
	// change nothing on screen.
	private float mFadeDegree;
	private float mBehindScrollScale;
	private int mTouchModeAbove = TOUCHMODE_MARGIN;
	private boolean mMenuShowing;
	private OnClosedListener mOnClosedListener;

	private final int mTouchSlop;
	// Width of the edge that opens the menu in TOUCHMODE_MARGIN.
	private final int mMarginWidth;
	private float mDownX, mDownY;
	private boolean mTracking;

	public SlidingMenu(Context context)
	{
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mMarginWidth = (int) (48 * context.getResources().getDisplayMetrics().density);
		mViewBehind = new FrameLayout(context);
		mViewBehind.setVisibility(View.INVISIBLE);
		mViewAbove = new FrameLayout(context);
		addView(mViewBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(mViewAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * 设置上层的内容
	 */
	public void setContent(View view)
	{
		mViewAbove.removeAllViews();
		mViewAbove.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * 设置下层的菜单
	 */
	public void setMenu(View view)
	{
		mViewBehind.removeAllViews();
		mViewBehind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * 菜单在哪一边：LEFT 或 RIGHT
	 */
	public void setMode(int mode)
	{
		// Unlike the library, which also has LEFT_RIGHT and throws IllegalStateException for other
		// modes, this stub accepts any int and lays out every mode but LEFT as RIGHT.
		mMode = mode;
		updateBehindWidth();
		updateAbove();
	}

	/**
	 * 菜单打开时上层内容还露出的宽度(px)
	 */
	public void setBehindOffset(int offset)
	{
		mBehindOffset = offset;
		updateBehindWidth();
		updateAbove();
	}

	public void setShadowWidth(int width)
	{
		mShadowWidth = width;
		invalidate();
	}

	public void setShadowDrawable(int resId)
	{
		mShadowDrawable = getContext().getResources().getDrawable(resId);
		invalidate();
	}

	public void setFadeDegree(float degree)
	{
		mFadeDegree = degree;
	}

	public void setBehindScrollScale(float scale)
	{
		mBehindScrollScale = scale;
	}

	/**
	 * 在上层内容上怎样滑动可以打开菜单：TOUCHMODE_FULLSCREEN、TOUCHMODE_MARGIN 或 TOUCHMODE_NONE
	 */
	public void setTouchModeAbove(int mode)
	{
		mTouchModeAbove = mode;
	}

	public void setOnClosedListener(OnClosedListener listener)
	{
		mOnClosedListener = listener;
	}

	public boolean isMenuShowing()
	{
		return mMenuShowing;
	}

	/**
	 * 打开菜单。没有动画，animate 不起作用。
	 */
	public void showMenu(boolean animate)
	{
		mMenuShowing = true;
		updateAbove();
	}

	/**
	 * 菜单打开时关闭它，关闭时打开它
	 */
	public void toggle()
	{
		if (mMenuShowing)
		{
			showContent();
		}
		else
		{
			showMenu(true);
		}
	}

	private void showContent()
	{
		if (!mMenuShowing)
		{
			return;
		}
		mMenuShowing = false;
		updateAbove();
		if (null != mOnClosedListener)
		{
			mOnClosedListener.onClosed();
		}
	}

	private void updateBehindWidth()
	{
		LayoutParams lp = (LayoutParams) mViewBehind.getLayoutParams();
		lp.leftMargin = (mMode == LEFT) ? 0 : mBehindOffset;
		lp.rightMargin = (mMode == LEFT) ? mBehindOffset : 0;
		mViewBehind.setLayoutParams(lp);
	}

	// The above view moves by the menu's width: all of it but the behindOffset strip goes off screen.
	private void updateAbove()
	{
		int distance = Math.max(getWidth() - mBehindOffset, 0);
		mViewAbove.setTranslationX(mMenuShowing ? (mMode == LEFT ? distance : -distance) : 0);
		mViewBehind.setVisibility(mMenuShowing ? View.VISIBLE : View.INVISIBLE);
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		updateAbove();
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
		if (mMenuShowing && null != mShadowDrawable && mShadowWidth > 0)
		{
			// The shadow lies on the menu, along the edge of the above view.
			int edge = (int) (mMode == LEFT ? mViewAbove.getTranslationX() : getWidth() + mViewAbove.getTranslationX());
			if (mMode == LEFT)
			{
				mShadowDrawable.setBounds(edge - mShadowWidth, 0, edge, getHeight());
			}
			else
			{
				mShadowDrawable.setBounds(edge, 0, edge + mShadowWidth, getHeight());
			}
			mShadowDrawable.draw(canvas);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		switch (ev.getActionMasked())
		{
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mTracking = mMenuShowing ? isOnVisibleAbove(mDownX) : isOpeningAllowed(mDownX);
			// With the menu open, a touch on the strip of the above view closes the menu and does
			// not reach the content.
			return mMenuShowing && mTracking;
		case MotionEvent.ACTION_MOVE:
			// The library lets the above view follow the finger and settles it open or closed on
			// release. Here the menu opens at once as soon as the swipe passes the touch slop.
			if (mTracking && !mMenuShowing && isOpeningSwipe(ev))
			{
				mTracking = false;
				showMenu(true);
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (!mTracking)
		{
			return false;
		}
		switch (ev.getActionMasked())
		{
		case MotionEvent.ACTION_MOVE:
			if (!mMenuShowing && isOpeningSwipe(ev))
			{
				mTracking = false;
				showMenu(true);
			}
			break;
		case MotionEvent.ACTION_UP:
			mTracking = false;
			showContent();
			break;
		case MotionEvent.ACTION_CANCEL:
			mTracking = false;
			break;
		}
		return true;
	}

	private boolean isOpeningAllowed(float x)
	{
		switch (mTouchModeAbove)
		{
		case TOUCHMODE_FULLSCREEN:
			return true;
		case TOUCHMODE_MARGIN:
			return mMode == LEFT ? x <= mMarginWidth : x >= getWidth() - mMarginWidth;
		default:
			return false;
		}
	}

	private boolean isOnVisibleAbove(float x)
	{
		return mMode == LEFT ? x >= getWidth() - mBehindOffset : x <= mBehindOffset;
	}

	// A sideways swipe towards the side away from the menu.
	private boolean isOpeningSwipe(MotionEvent ev)
	{
		float dx = ev.getX() - mDownX;
		float dy = ev.getY() - mDownY;
		if (mMode == RIGHT)
		{
			dx = -dx;
		}
		return dx > mTouchSlop && dx > Math.abs(dy);
	}
}
