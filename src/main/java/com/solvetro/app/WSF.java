/*
 * Reads and writes small persisted values through SharedPreferences in private mode: the user
 * object as one JSON string in the WC.SP_USER file, and two flags in the "setting" file. Each
 * write goes through commit, which writes synchronously before returning.
 */
package com.solvetro.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.solmetia.afinal.utils.StrUtil;
import com.solvetro.bean.User;
import com.solvetro.constant.WC;

/**
 * SharedPreferences存储：用户(JSON)、是否首次进入、是否接收推送
 */
public class WSF {
	// 设置的文件名
	private static final String SP_SETTING = "setting";
	// 已经进入过应用(引导页已看过)
	private static final String KEY_NO_FIRST_IN = "noFirstIn";
	// 接收推送消息
	private static final String KEY_PUSH_MSG = "pushMsg";

	/**
	 * 保存的用户，从未保存时返回一个新的User(storeId为"0")，不会为null
	 */
	public static User getUser(Context context) {
		// A missing key yields null, which leads to a new empty User instead of null.
		String json = context.getSharedPreferences(WC.SP_USER, Context.MODE_PRIVATE).getString(WC.SP_KEY_USER, null);
		if (StrUtil.isEmpty(json)) {
			return new User();
		}
		// fastjson builds the User from the stored text; text that is not valid JSON makes it
		// throw.
		return JSON.parseObject(json, User.class);
	}

	/**
	 * 保存用户(整个对象存为JSON)
	 */
	public static void saveUser(User user, Context context) {
		// Every field of user replaces the stored copy, so a partial update has to start from
		// getUser.
		context.getSharedPreferences(WC.SP_USER, Context.MODE_PRIVATE).edit()
				.putString(WC.SP_KEY_USER, JSON.toJSONString(user)).commit();
	}

	/**
	 * 是否已经进入过应用
	 */
	public static boolean isNoFirstIn(Context context) {
		return getSetting(context).getBoolean(KEY_NO_FIRST_IN, false);
	}

	/**
	 * 设置是否已经进入过应用，看完引导页后设置为true
	 */
	public static void setNoFirstIn(Context context, boolean noFirstIn) {
		getSetting(context).edit().putBoolean(KEY_NO_FIRST_IN, noFirstIn).commit();
	}

	/**
	 * 是否接收推送消息，默认接收
	 */
	public static boolean isPushMsg(Context context) {
		return getSetting(context).getBoolean(KEY_PUSH_MSG, true);
	}

	public static void setPushMsg(Context context, boolean pushMsg) {
		getSetting(context).edit().putBoolean(KEY_PUSH_MSG, pushMsg).commit();
	}

	private static SharedPreferences getSetting(Context context) {
		return context.getSharedPreferences(SP_SETTING, Context.MODE_PRIVATE);
	}
}
