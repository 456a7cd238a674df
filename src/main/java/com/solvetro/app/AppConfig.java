/*
 * Keeps app-wide state in static fields with no locking: badge counters, the session id, the
 * current store and the hot-sales list, all shared by every screen. None of these fields is
 * persisted, so they start over with the process. getUser turns a saved user without an id into
 * null. getImageLoader initialises the shared loader on first use and returns the same instance on
 * every later call.
 */
package com.solvetro.app;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solmetia.afinal.utils.StrUtil;
import com.solvetro.bean.EcmStore;
import com.solvetro.bean.Product;
import com.solvetro.bean.User;

/**
 * 应用的全局数据：角标数量、会话、店铺、图片加载器
 */
public class AppConfig {
	/**
	 * 应用目录名(外部存储下保存更新包的目录)
	 */
	public static String mAppId = "mystore";

	// 购物车商品数量
	public static int shoppingCartPoductCount = 0;
	// 待付款、待评价、待确认收货的订单数量
	public static int WaitPayCount = 0;
	public static int WaitCommentCount = 0;
	public static int WaitSureCount = 0;
	// 未读消息数量
	public static int MessageCount = 0;

	/**
	 * 当前用户的店铺，没有店铺或未登录时为null
	 */
	public static EcmStore store;

	/**
	 * 热卖商品
	 */
	public static List<Product> HotSalesProductList = new ArrayList<Product>();

	/**
	 * Starts as "" rather than null, so callers get an empty string before setSessionID is ever
	 * called.
	 */
	private static String sessionID = "";

	/**
	 * 内存缓存的大小(字节)
	 */
	private static final int MEMORY_CACHE_SIZE = 4 * 1024 * 1024;

	/**
	 * 登录后的会话ID，未登录时为空
	 */
	public static String getSessionID() {
		return sessionID;
	}

	public static void setSessionID(String sessionID) {
		AppConfig.sessionID = sessionID;
	}

	/**
	 * 保存的用户，没有保存过用户(没有用户id)时为null
	 */
	public static User getUser(Context context) {
		// WSF.getUser gives a new User rather than null when nothing is stored, so this id check
		// is what tells a saved user from a fresh empty one.
		User user = WSF.getUser(context);
		if (StrUtil.isEmpty(user.getId())) {
			return null;
		}
		return user;
	}

	/**
	 * 图片加载器，第一次使用时初始化(内存缓存)
	 */
	public static ImageLoader getImageLoader(Context context) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.build();
			// The application context is used so the process-wide loader does not hold on to the
			// calling activity.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
					.memoryCache(new LruMemoryCache(MEMORY_CACHE_SIZE))
					.defaultDisplayImageOptions(options)
					.build();
			imageLoader.init(config);
		}
		return imageLoader;
	}
}
