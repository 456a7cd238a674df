/*
 * Converts between dp, sp and pixel values using the density or scaledDensity of a Context's
 * display metrics. Each conversion adds 0.5 before the int cast, which rounds non-negative results
 * to the nearest whole number.
 */
package com.solmetia.afinal.utils;

import android.content.Context;

/**
 * @ClassName: UnitUtil
 * 
 */
public class UnitUtil
{
	/**
	 * 将dp值转换为px值
	 * @Title: dp2px
	 */

	public static int dp2px(Context context, float dipValue)
	{
		int ret = 0;
		if (null != context)
		{
			// The values -1 and -2 are returned unchanged, not scaled.
			if (-1 == dipValue)
			{
				return -1;
			}
			else if (-2 == dipValue)
			{
				return -2;
			}
			final float scale = context.getResources().getDisplayMetrics().density;
			// Worked example: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, which casts to 5.
			ret = (int)(dipValue * scale + 0.5f);
		}
		else
		{
			// Without a context, the value is only truncated and is not scaled.
			ret = (int)dipValue ;
		}
		return ret;
	}

	/**
	 * 将px值转换为sp值<br>
	 * @return
	 * @Title: px2sp
	 */

	public static int px2sp(float pxValue, Context context)
	{
		// Unlike dp2px and px2dp, this method has no null check, so a null context throws
		// NullPointerException.
		return (int)(pxValue / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}

	/**
	 * 将sp值转换为px值<br>
	 * @param spValue
	 * @return
	 * @Title: sp2px
	 */

	public static int sp2px(float spValue, Context context)
	{
		return (int)(spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}

	/**
	 * 将px值转换为dp值<br>
	 * @param pxValue
	 * @return
	 * @Title: px2dp
	 */
	
	public static int px2dp(Context context, float pxValue )
	{
		int ret = 0;
		if (null != context)
		{
			final float scale = context.getResources().getDisplayMetrics().density;
			ret =  (int) (pxValue / scale + 0.5f);
		}
		else 
		{
			ret = (int)pxValue;
		}
		return ret;
	}
}
