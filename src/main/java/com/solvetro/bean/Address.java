/*
 * Holds one delivery address for listing and selection, with every field starting as an empty
 * string or false. Two static converters copy the consignee, address text, address id, region name
 * and mobile phone from EcmAddress records, and set the chosen flag from the record's state.
 * Instances are Serializable, so they can be passed through Java serialization.
 */
package com.solvetro.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Address implements Serializable {
	private static final long serialVersionUID = 1L;
	private  boolean isChoose = false;
	private  String addressId = "";
	private  String acceptName = "";
	private  String phone = "";
	private  String address = "";
	private  String region = "";

	/**
	 * Builds one Address per record and keeps input order. An empty list gives an empty list,
	 * while a null list, a null element or a null state throws NullPointerException.
	 */
	public static List<Address> convertToAddressList(List<EcmAddress> data){
		List<Address> list = new ArrayList<Address>();
		for(EcmAddress d:data){
			Address address = new Address();
			address.acceptName = d.getConsignee();
			address.address = d.getAddress();
			address.addressId = d.getAddrId();
			address.region = d.getRegionName();
			address.phone = d.getPhoneMob();
			// Only the exact state "1" marks the address as chosen; "0" or any other value leaves
			// it false.
			address.isChoose = d.getState().equals("1");
			list.add(address);
		}
		return list;
	}
	/**
	 * Uses the same field mapping as convertToAddressList for a single record, so a new field must
	 * be added in both places.
	 */
	public static Address convertToAddress(EcmAddress d){
			Address address = new Address();
			address.acceptName = d.getConsignee();
			address.address = d.getAddress();
			address.addressId = d.getAddrId();
			address.region = d.getRegionName();
			address.phone = d.getPhoneMob();
			address.isChoose = d.getState().equals("1");
		return address;
	}
	public boolean isChoose() {
		return isChoose;
	}
	public void setChoose(boolean isChoose) {
		this.isChoose = isChoose;
	}
	public String getAddressId() {
		return addressId;
	}
	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}
	public String getAcceptName() {
		return acceptName;
	}
	public void setAcceptName(String acceptName) {
		this.acceptName = acceptName;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getRegion() {
		return region;
	}
	public void setRegion(String region) {
		this.region = region;
	}

}
