/*
 * Carries one parsed server reply field by field. The fields whose setters the parser calls
 * change, and every other field keeps its default, so a reply without count reads as 0.
 */
package com.solvetro.model;

import com.solvetro.bean.EcmStore;

/**
 * A server reply, parsed from its JSON object. code 9001 means success; message is the text to
 * show otherwise. rows holds the payload (a JSON array or object) as JSON text, which each request
 * parses into its own beans. The other values come with the replies that need them: count (list
 * size), status (favourite state), sessionID, storeId and store (login), the counters (login and
 * cart changes), fid (new cart row id) and images (new portrait path). Strings start as "",
 * numbers at 0, status as false and store as null.
 */
public class WResult {
	/**
	 * Starts at 0, which is not 9001, so a WResult that was never filled reads as a failure.
	 */
	private int code = 0;//9001:成功
	private String message = "";
	/**
	 * Starts as "", which is not valid JSON, so test for empty before handing rows to a JSON
	 * parser.
	 */
	private String rows = "";//数据(json)
	private int count = 0;
	/**
	 * A boolean here, while WEntity sends status as decimal text. The two are unrelated values
	 * that share a name.
	 */
	private boolean status = false;
	private String sessionID = "";
	private String storeId = "";
	/**
	 * The only field that starts null. Read it only after a reply that carries a store, or guard
	 * against null before calling its getters.
	 */
	private EcmStore store;
	private int quantityCount = 0;//购物车商品数量
	private int orderNotPay = 0;//待付款
	private int orderComment = 0;//待评价
	private int orderOk = 0;//待确认
	private int messageCount = 0;//新消息
	private String fid = "";
	private String images = "";
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getRows() {
		return rows;
	}
	public void setRows(String rows) {
		this.rows = rows;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public boolean getStatus() {
		return status;
	}
	public void setStatus(boolean status) {
		this.status = status;
	}
	public String getSessionID() {
		return sessionID;
	}
	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}
	public String getStoreId() {
		return storeId;
	}
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
	public EcmStore getStore() {
		return store;
	}
	public void setStore(EcmStore store) {
		this.store = store;
	}
	public int getQuantityCount() {
		return quantityCount;
	}
	public void setQuantityCount(int quantityCount) {
		this.quantityCount = quantityCount;
	}
	public int getOrderNotPay() {
		return orderNotPay;
	}
	public void setOrderNotPay(int orderNotPay) {
		this.orderNotPay = orderNotPay;
	}
	public int getOrderComment() {
		return orderComment;
	}
	public void setOrderComment(int orderComment) {
		this.orderComment = orderComment;
	}
	public int getOrderOk() {
		return orderOk;
	}
	public void setOrderOk(int orderOk) {
		this.orderOk = orderOk;
	}
	public int getMessageCount() {
		return messageCount;
	}
	public void setMessageCount(int messageCount) {
		this.messageCount = messageCount;
	}
	public String getFid() {
		return fid;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	public String getImages() {
		return images;
	}
	public void setImages(String images) {
		this.images = images;
	}

}
