/*
 * Three text fields for an order's address; unlike EcmAddress it has phoneTel instead of phoneMob
 * and no consignee or id.
 */
package com.solvetro.bean;

/**
 * Delivery address stored with an order. Every field starts as "".
 */
public class EcmOrderExtm {
	private String regionName = "";
	private String address = "";
	private String phoneTel = "";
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
	public String getPhoneTel() {
		return phoneTel;
	}
	public void setPhoneTel(String phoneTel) {
		this.phoneTel = phoneTel;
	}

}
