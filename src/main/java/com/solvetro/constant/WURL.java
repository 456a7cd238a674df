/*
 * Defines the endpoint addresses the client calls: one base for the StoreApp service, a separate
 * image host, and one constant per operation. Almost every operation constant is the base plus a
 * .do path, so moving the service means changing WEBSERVICE alone. The exceptions are LOGIN and
 * the help, about and agreement pages, which are written out in full and must be edited
 * separately. Some names share one address: DEFUALT_ADDRESS matches ADDRESS_LIST, and
 * SET_DEFUALT_ADDRESS matches SUBMIT_ORDER, so both members of each pair reach the same endpoint.
 */
package com.solvetro.constant;

/**
 * Only constants, with no methods or instance state; query parameters and request bodies are added
 * by whatever code uses these strings.
 */
public class WURL {
	/**
	 * Ends with a slash, so each operation path is appended directly without a separator. This and
	 * the concatenations built from it are constant expressions, so every derived address is fixed
	 * at compile time and copied into the classes that use it, and those classes must be
	 * recompiled after a change.
	 */
	public static final String WEBSERVICE = "http://www.shop.example:8080/StoreApp/";

	/**
	 * Kept separate from WEBSERVICE, with no port and no StoreApp segment. Changing WEBSERVICE
	 * leaves it untouched, so the two must be kept in step by hand if the host moves.
	 */
	public static final String IMAGE_URL = "http://www.shop.example/";
	// 获取用户收货地址列表接口
	public static final String ADDRESS_LIST = WEBSERVICE + "ecmaddress_show.do";

	// 条目是否被当前用户收藏查询使用接口
	public static final String CHECK_COLLECT_STATE = WEBSERVICE
			+ "getEcmCollectByItemId.do";

	// 收货地址删除使用接口
	public static final String DEL_ADDRESS = WEBSERVICE + "ecmaddress_del.do";

	// 门店购物车列表接口
	public static final String SHOPPINGCARTLIST = WEBSERVICE
			+ "getEcmCartByUserId.do";

	// 修改登录密码使用接口
	public static final String UPDATE_PASSWORD = WEBSERVICE + "passwd_mod.do";

	// 重置登录密码使用接口
	public static final String RESET_PASSWORD = WEBSERVICE + "passwd_set.do";

	// 登录使用接口
	public static final String LOGIN = "http://www.shop.example:8080/StoreApp/login.do";

	// 意见反馈接口
	public static final String FEELBACK = WEBSERVICE + "ecmfeedback_save.do";

	// 注册获取验证码接口
	public static final String GET_VERIFY_CODE = WEBSERVICE + "code_save.do";

	// 注册使用接口
	public static final String REGISTER = WEBSERVICE + "userinfo_save.do";

	// 获取用户个人信息使用接口
	public static final String GET_USER_INFO = WEBSERVICE + "ecmmember_show.do";

	// 修改收货地址使用接口
	public static final String UPDATE_ADDRESS = WEBSERVICE + "ecmaddress_mod.do";

	// 更新用户个人资料使用接口
	public static final String UPDATE_USER = WEBSERVICE + "ecmmember_mod.do";

	// 获取分类列表使用接口
	public static final String CATEGORY_LIST = WEBSERVICE
			+ "getGcategoryList.do";

	// 获取用户购物资料统计接口
	public static final String GetStoreCountData = WEBSERVICE
			+ "getEcmStatCount.do";

	// 获取最新上架使用接口
	public static final String GET_NEW_SALESLIST = WEBSERVICE
			+ "getNewSalesList.do";

	// 获取热销排行使用接口
	public static final String GET_POP_SALESLIST = WEBSERVICE
			+ "getPopSalesList.do";

	// 获取热销系列使用接口
	public static final String GET_SERIES_SALESLIST = WEBSERVICE
			+ "getRecomList.do";

	// 获取商品详情使用接口
	public static final String PRODUCT_DETAIL = WEBSERVICE
			+ "getEcmGoodsByGoodsId2.do";

	// 加入购物车接口
	public static final String ADD_TO_SHOPPINGCART = WEBSERVICE
			+ "saveEcmCart.do";

	// 获取收货地址列表
	public static final String DEFUALT_ADDRESS = WEBSERVICE
			+ "ecmaddress_show.do";
	// 创建新收货地址
	public static final String CREATE_ADDRESS = WEBSERVICE
			+ "ecmaddress_save.do";

	// 搜索使用接口
	public static final String SEARCH = WEBSERVICE + "getSearchList.do";

	// 门店详情使用接口
	public static final String STORE_DETAIL = WEBSERVICE
			+ "getStoreByStoreId.do";

	// 下单流程获取配送方式使用接口
	public static final String GET_SHIPPINGLIST = WEBSERVICE
			+ "getEcmShippingList.do";

	// 取消收藏接口
	public static final String DEL_COLLECT = WEBSERVICE + "deleteEcmCollect.do";
	/**
	 * Built from WEBSERVICE like its neighbours, so it follows the same host, port and StoreApp
	 * path and changes whenever the base does.
	 */
	public static final String ALIPAY_CALLBACK = WEBSERVICE + "alipay.do";

	// 提交订单接口
	public static final String SUBMIT_ORDER = WEBSERVICE + "saveOrder.do";

	// 使用优惠券接口
	public static final String USE_COUPON = WEBSERVICE + "updateEcmCoupon.do";

	// 收藏列表接口
	public static final String COLLECT_LIST = WEBSERVICE
			+ "getEcmCollectList.do";

	// 删除购物车接口
	public static final String DEL_SHOPPINGCART_PRO = WEBSERVICE
			+ "deleteEcmCart.do";

	// 修改购物车商品数量接口
	public static final String UPDATE_SHOPPINGCART_PRO_COUNT = WEBSERVICE
			+ "updateEcmCart.do";

	// 收藏接口
	public static final String COLLECT = WEBSERVICE + "saveEcmCollect.do";

	// 更新用户门店ID使用接口
	public static final String UPDATE_STORE_ID = WEBSERVICE
			+ "ecmstore_mod.do";

	// 配送至接口
	public static final String SET_DEFUALT_ADDRESS = WEBSERVICE
			+ "saveOrder.do";

	// 获取所有优惠券接口
	public static final String GET_COUPON_LIST = WEBSERVICE
			+ "getEcmCouponList.do";

	// 帮助获取固定地址
	public static final String HELP = "http://www.shop.example/themes/appUrl/help.html";
	// 关于我们获取固定地址
	public static final String ABOUT = "http://www.shop.example/themes/appUrl/about.html";
	// 用户协议获取固定地址
	public static final String USER_AGREEMENT = "http://www.shop.example/themes/appUrl/help.html";

	// 我的订单列表使用接口
	public static final String ORDERLIST = WEBSERVICE + "getOrderList.do";

	// 更新订单状态使用接口
	public static final String UPDATE_ORDER_STATUS = WEBSERVICE
			+ "updateOrderStatus.do";

	// 评价订单使用接口
	public static final String COMMENT_ORDER = WEBSERVICE + "commentOrder.do";
	// 获得评价列表使用接口
	public static final String COMMENTLIST = WEBSERVICE;

	// 订单详情查询接口
	public static final String ORDER_DETAIL = WEBSERVICE
			+ "getOrderByOrderId.do";

	// 购物车数量查询接口
	public static final String CART_COUNT = WEBSERVICE
			+ "getEcmCartCount.do";

	// 获取用户消息列表接口
	public static final String MESSAGE_LIST = WEBSERVICE
			+ "getEcmMessageByUserId.do";

	// 获取用户未读消息数量接口
	public static final String MESSAGE_COUNT = WEBSERVICE
			+ "getEcmMessageNewCount.do";

	// 检查版本更新接口
	public static final String CHECK_VERSION_UPDATE = WEBSERVICE
			+ "getAppVersion.do";

	// 退出用户登录状态接口
	public static final String LOGOUT = WEBSERVICE + "logout.do";
	// 获取我的优惠券列表
	public static final String GET_MYCOUPON_LIST = WEBSERVICE
			+ "getMyEcmCouponList.do";
	// 新闻列表
	public static final String NEWS_INFO = WEBSERVICE
			+ "ecmlatestnews_show.do";
	// 供货指南
	public static final String GUIDE = WEBSERVICE + "ecmguide_show.do";
	// 轮播图片
	public static final String ADS = WEBSERVICE + "ecmpicture_show.do";
	// 团购
	public static final String GROUP_PURCHASE = WEBSERVICE
			+ "ecmgfgoods_show.do";

}
