/*
 * Collects every value any request may send, as strings, so a screen can fill one instance and a
 * request can read it without conversions. Setters for numeric values take an int and store
 * String.valueOf of it: setPage(2) stores "2" and setStatus(-1) stores "-1". All other setters
 * store the string as given. Getters never convert back, so a numeric field that was never set
 * returns "" rather than "0".
 */
package com.solvetro.model;

/**
 * The values a request sends. Each request's initEntity() puts the ones it needs into its form
 * params, under its own param names. Every value is kept as text, because it is only ever sent as
 * a form value; the numbers (page, fetchSize, status, quantity, the sort flags...) are set as int
 * and stored as their decimal text. Every value starts as "", which the server takes as not
 * given.
 */
public class WEntity {
	/**
	 * Fields keep their last value for the life of the object, and nothing here resets them, so a
	 * reused instance carries earlier values to any request that reads them.
	 */
	private String address = "";
	private String addressId = "";
	private String addrId = "";
	/**
	 * password, oldPassword and affirm_password are separate fields. Nothing here compares
	 * affirm_password with password, so any match check is left to the caller.
	 */
	private String affirm_password = "";
	private String byComment = "";
	/**
	 * The four sort values byComment, byPrice, bySales and byTime are independent. Setting one
	 * does not clear the others, so a reused instance keeps an earlier sort value unless it is set
	 * again.
	 */
	private String byPrice = "";
	private String bySales = "";
	private String byTime = "";
	private String cateId = "";
	private String cateName = "";
	private String code = "";
	private String content = "";
	private String couponId = "";
	private String couponSn = "";
	private String discount = "";
	private String evaluation = "";
	private String evaluationStatus = "";
	private String fetchSize = "";
	/**
	 * goodsAmonut and orderAmount take strings as given, so the caller chooses the number format,
	 * such as "12.50". Nothing here rounds or checks them.
	 */
	private String goodsAmonut = "";
	private String itemId = "";
	private String keyWord = "";
	private String mode = "";
	private String oldPassword = "";
	private String orderAmount = "";
	private String orderId = "";
	private String page = "";
	private String parentId = "";
	private String password = "";
	private String paymenId = "";
	private String phone = "";
	private String portrait = "";
	private String position = "";
	private String price = "";
	private String productId = "";
	private String quantity = "";
	private String realName = "";
	private String recomId = "";
	private String region = "";
	private String searchType = "";
	private String shippingId = "";
	private String shoppingcartId = "";
	private String specId = "";
	private String status = "";
	private String storeId = "";
	private String storeName = "";
	private String userId = "";
	private String userName = "";
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getAddressId() {
		return addressId;
	}
	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}
	public String getAddrId() {
		return addrId;
	}
	public void setAddrId(String addrId) {
		this.addrId = addrId;
	}
	public String getAffirm_password() {
		return affirm_password;
	}
	public void setAffirm_password(String affirm_password) {
		this.affirm_password = affirm_password;
	}
	public String getByComment() {
		return byComment;
	}
	public void setByComment(int byComment) {
		// String.valueOf gives plain decimal text with a leading minus for negatives and no
		// grouping, so setByComment(1000) stores "1000".
		this.byComment = String.valueOf(byComment);
	}
	public String getByPrice() {
		return byPrice;
	}
	public void setByPrice(int byPrice) {
		this.byPrice = String.valueOf(byPrice);
	}
	public String getBySales() {
		return bySales;
	}
	public void setBySales(int bySales) {
		this.bySales = String.valueOf(bySales);
	}
	public String getByTime() {
		return byTime;
	}
	public void setByTime(int byTime) {
		this.byTime = String.valueOf(byTime);
	}
	public String getCateId() {
		return cateId;
	}
	public void setCateId(String cateId) {
		this.cateId = cateId;
	}
	public String getCateName() {
		return cateName;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCouponId() {
		return couponId;
	}
	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}
	public String getCouponSn() {
		return couponSn;
	}
	public void setCouponSn(String couponSn) {
		this.couponSn = couponSn;
	}
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public String getEvaluation() {
		return evaluation;
	}
	public void setEvaluation(int evaluation) {
		this.evaluation = String.valueOf(evaluation);
	}
	public String getEvaluationStatus() {
		return evaluationStatus;
	}
	public void setEvaluationStatus(int evaluationStatus) {
		this.evaluationStatus = String.valueOf(evaluationStatus);
	}
	public String getFetchSize() {
		return fetchSize;
	}
	/**
	 * No range is checked, so 0 or a negative size is stored and sent as its decimal text.
	 */
	public void setFetchSize(int fetchSize) {
		this.fetchSize = String.valueOf(fetchSize);
	}
	public String getGoodsAmonut() {
		return goodsAmonut;
	}
	public void setGoodsAmonut(String goodsAmonut) {
		this.goodsAmonut = goodsAmonut;
	}
	public String getItemId() {
		return itemId;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public String getKeyWord() {
		return keyWord;
	}
	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}
	public String getMode() {
		return mode;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	public String getOldPassword() {
		return oldPassword;
	}
	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}
	public String getOrderAmount() {
		return orderAmount;
	}
	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getPage() {
		return page;
	}
	/**
	 * There is no lower bound: setPage(0) stores "0" and a negative page keeps its minus sign.
	 */
	public void setPage(int page) {
		this.page = String.valueOf(page);
	}
	public String getParentId() {
		return parentId;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		// Stored exactly as given. Nothing here trims it, so leading or trailing spaces are kept.
		this.password = password;
	}
	public String getPaymenId() {
		return paymenId;
	}
	public void setPaymenId(String paymenId) {
		this.paymenId = paymenId;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getPortrait() {
		return portrait;
	}
	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getQuantity() {
		return quantity;
	}
	/**
	 * Set from an int, so a quantity is always whole: setQuantity(3) stores "3".
	 */
	public void setQuantity(int quantity) {
		this.quantity = String.valueOf(quantity);
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getRecomId() {
		return recomId;
	}
	public void setRecomId(String recomId) {
		this.recomId = recomId;
	}
	public String getRegion() {
		return region;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public String getSearchType() {
		return searchType;
	}
	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}
	public String getShippingId() {
		return shippingId;
	}
	public void setShippingId(String shippingId) {
		this.shippingId = shippingId;
	}
	public String getShoppingcartId() {
		return shoppingcartId;
	}
	public void setShoppingcartId(String shoppingcartId) {
		this.shoppingcartId = shoppingcartId;
	}
	public String getSpecId() {
		return specId;
	}
	public void setSpecId(String specId) {
		this.specId = specId;
	}
	public String getStatus() {
		return status;
	}
	/**
	 * Kept as decimal text, unlike the boolean status of WResult. setStatus(0) stores "0", which
	 * counts as a given value and differs from the "" default.
	 */
	public void setStatus(int status) {
		this.status = String.valueOf(status);
	}
	public String getStoreId() {
		return storeId;
	}
	/**
	 * Held as text, unlike page or status, so an id is sent exactly as the caller gives it,
	 * leading zeros included.
	 */
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
	public String getStoreName() {
		return storeName;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}

}
