/*
 * Keeps one process-wide stack of live activities, which BaseActivity pushes on create and removes
 * on destroy, and finishes every activity above a chosen one.
 */
package com.solmetia.afinal.app;

import java.util.Stack;

import android.app.Activity;

/**
 * @ClassName: AppManager
 * Activity栈管理，整个应用只有一个实例
 */
public class AppManager
{
	private static AppManager instance;

	private Stack<Activity> activityStack = new Stack<Activity>();

	private AppManager()
	{
	}

	/**
	 * 获取唯一实例
	 * @Title: getAppManager
	 */
	public static AppManager getAppManager()
	{
		if (instance == null)
		{
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * 添加Activity到栈顶
	 * @Title: addActivity
	 */
	public void addActivity(Activity activity)
	{
		activityStack.push(activity);
	}

	/**
	 * 从栈中移除Activity
	 * @Title: removeActivity
	 */
	public void removeActivity(Activity activity)
	{
		activityStack.remove(activity);
	}

	/**
	 * 获取栈顶的Activity，即最后加入的Activity
	 * @Title: getLastActivity
	 */
	public Activity getLastActivity()
	{
		// Throws NoSuchElementException when the stack is empty.
		return activityStack.lastElement();
	}

	/**
	 * 回到指定的Activity：结束栈中位于它上面的所有Activity
	 * @Title: returnToActivity
	 */
	public void returnToActivity(Class<?> cls)
	{
		// The topmost instance of cls is kept. When the stack holds none, nothing is finished.
		for (int i = activityStack.size() - 1; i >= 0; i--)
		{
			// The class must match exactly; an instance of a subclass of cls does not count.
			if (activityStack.get(i).getClass().equals(cls))
			{
				while (activityStack.size() > i + 1)
				{
					// The activity is popped before finish, so when its onDestroy later calls
					// removeActivity there is nothing left to remove.
					activityStack.pop().finish();
				}
				return;
			}
		}
	}
}
