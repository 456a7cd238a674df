/*
 * Stand-in for SlidingActivity of the SlidingMenu library (com.slidingmenu.lib.app.SlidingActivity): a
 * small working replacement written from its callers. Unlike the library's class it extends the support
 * library's FragmentActivity, because its subclasses use getSupportFragmentManager() and IndexFragment
 * casts getActivity() to it.
 */
package com.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.slidingmenu.lib.SlidingMenu;

/**
 * @ClassName: SlidingActivity
 * @Description: 带侧滑菜单的Activity。setContentView 放上层内容，setBehindContentView 放菜单。
 */
public class SlidingActivity extends FragmentActivity
{
	private SlidingMenu mSlidingMenu;

	/**
	 * Sets no content view, so subclasses can still call requestWindowFeature after it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The library's SlidingActivity throws IllegalStateException in onPostCreate unless both
		// setContentView and setBehindContentView ran in onCreate. This stub has no such check and
		// runs without a menu.
		mSlidingMenu = new SlidingMenu(this);
	}

	/**
	 * 设置上层的内容。第一次调用时把 SlidingMenu 装为整个窗口的内容。
	 */
	@Override
	public void setContentView(int layoutResID)
	{
		mSlidingMenu.setContent(getLayoutInflater().inflate(layoutResID, null));
		if (null == mSlidingMenu.getParent())
		{
			super.setContentView(mSlidingMenu);
		}
	}

	/**
	 * 设置菜单的内容
	 */
	public void setBehindContentView(int layoutResID)
	{
		mSlidingMenu.setMenu(getLayoutInflater().inflate(layoutResID, null));
	}

	public SlidingMenu getSlidingMenu()
	{
		return mSlidingMenu;
	}

	/**
	 * Back closes the menu when it shows.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK && mSlidingMenu.isMenuShowing())
		{
			mSlidingMenu.toggle();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
