/*
 * Holds one address as the server sends it. All fields are text, so even the default flag is a
 * string.
 */
package com.solvetro.bean;

/**
 * Delivery address as the server sends it. Every field starts as "". A state of "1" marks the
 * default address.
 */
public class EcmAddress {
	/**
	 * Kept as text rather than a number, so "" is the unset value instead of 0.
	 */
	private String addrId = "";
	private String consignee = "";//收货人
	private String regionName = "";
	private String address = "";
	private String phoneMob = "";
	/**
	 * Compare it as text: only the string "1" marks the default, and any other value, "" included,
	 * means not default.
	 */
	private String state = "";//1:默认地址
	public String getAddrId() {
		return addrId;
	}
	public void setAddrId(String addrId) {
		this.addrId = addrId;
	}
	public String getConsignee() {
		return consignee;
	}
	public void setConsignee(String consignee) {
		this.consignee = consignee;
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
	public String getPhoneMob() {
		return phoneMob;
	}
	public void setPhoneMob(String phoneMob) {
		this.phoneMob = phoneMob;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}

}
