/*
 * Keeps the signed-in user's fields with set defaults, so an account that was never filled reads
 * as storeId "0" and savePassword false rather than null. It is a plain holder with no checks of
 * its own.
 */
package com.solvetro.bean;

/**
 * The signed-in user. id, user_name and portrait (a path relative to the app server) come from
 * the server; password, storeId and savePassword are kept on the device with it. storeId "0"
 * means the user owns no store, and a new User starts with it; the other strings start as "" and
 * savePassword as false.
 */
public class User {
	private String id = "";
	private String user_name = "";
	private String password = "";
	private String portrait = "";//头像
	private String storeId = "0";//0:没有店铺
	private boolean savePassword = false;//记住密码
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getPortrait() {
		return portrait;
	}
	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}
	public String getStoreId() {
		return storeId;
	}
	/**
	 * Nothing here checks the value, so setting "" or null loses the "0" that means no store.
	 */
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
	public boolean isSavePassword() {
		return savePassword;
	}
	public void setSavePassword(boolean savePassword) {
		this.savePassword = savePassword;
	}

}
