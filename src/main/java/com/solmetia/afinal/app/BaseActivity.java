/*
 * Base activity that registers each instance with AppManager for its lifetime and gives a short
 * way to start another activity.
 */
package com.solmetia.afinal.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * @ClassName: BaseActivity
 * 所有Activity的基类，创建时加入AppManager，销毁时移除
 */
public class BaseActivity extends FragmentActivity
{
	/**
	 * 日志标签，即类名
	 */
	protected String TAG = getClass().getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate but before the rest of a subclass's onCreate, so the activity
		// is already on the stack there.
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy()
	{
		// returnToActivity may already have popped this activity; Stack.remove then just returns
		// false.
		AppManager.getAppManager().removeActivity(this);
		super.onDestroy();
	}

	/**
	 * 获取当前Activity，便于在匿名内部类中使用
	 * @Title: getActivity
	 */
	public Activity getActivity()
	{
		return this;
	}

	/**
	 * 跳转到指定的Activity，不结束当前Activity
	 * @param cls 目标Activity
	 * @param bundle 传递的数据，可以为null
	 * @Title: gotoActivity
	 */
	public void gotoActivity(Class<?> cls, Bundle bundle)
	{
		Intent intent = new Intent(this, cls);
		if (bundle != null)
		{
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}
}
