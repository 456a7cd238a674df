/*
 * Holds one store's fields as text plus two lists, so a reply parser can fill it through setters
 * and screens can read a fresh instance without null checks. The setters keep whatever reference
 * they are given, so passing null replaces the "" or empty-list default, and the getter then
 * returns null.
 */
package com.solvetro.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Store as the server sends it: with a goods detail, with a login (the user's own store) and as
 * a store page, which also carries the store's coupons and one page of its goods. storeLogo is
 * a path relative to an image host. Strings start as "" and the lists empty.
 */
public class EcmStore {
	private String storeId = "";
	private String storeName = "";
	private String storeLogo = "";
	private String sgrade = "";//店铺等级
	private String praiseRate = "";//好评率
	private String tel = "";
	private String regionName = "";
	private String address = "";
	/**
	 * The getters return these lists themselves, not copies, so adding to a returned list changes
	 * this store.
	 */
	private List<EcmCoupon> ecmCoupon = new ArrayList<EcmCoupon>();
	private List<EcmSearch> ecmSearchList = new ArrayList<EcmSearch>();//店铺商品
	public String getStoreId() {
		return storeId;
	}
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
	public String getStoreName() {
		return storeName;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public String getStoreLogo() {
		return storeLogo;
	}
	public void setStoreLogo(String storeLogo) {
		this.storeLogo = storeLogo;
	}
	public String getSgrade() {
		return sgrade;
	}
	public void setSgrade(String sgrade) {
		this.sgrade = sgrade;
	}
	public String getPraiseRate() {
		return praiseRate;
	}
	public void setPraiseRate(String praiseRate) {
		this.praiseRate = praiseRate;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getRegionName() {
		return regionName;
	}
	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public List<EcmCoupon> getEcmCoupon() {
		return ecmCoupon;
	}
	public void setEcmCoupon(List<EcmCoupon> ecmCoupon) {
		this.ecmCoupon = ecmCoupon;
	}
	public List<EcmSearch> getEcmSearchList() {
		return ecmSearchList;
	}
	/**
	 * Replacing the list drops the earlier reference. Code that kept the old list from
	 * getEcmSearchList keeps seeing the old goods.
	 */
	public void setEcmSearchList(List<EcmSearch> ecmSearchList) {
		this.ecmSearchList = ecmSearchList;
	}

}
