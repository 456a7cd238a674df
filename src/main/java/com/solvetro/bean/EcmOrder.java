/*
 * Holds one order's detail as the server sends it. The goods lines and the address list are
 * separate lists, and getters return the live lists.
 */
package com.solvetro.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Order detail: its goods lines, its delivery address (first entry of ecmOrderExtmList), the
 * payment name, the order time in milliseconds and the order serial. Strings start as "", the
 * time at 0 and the lists empty.
 */
public class EcmOrder {
	private String orderSn = "";//订单编号
	private String paymentName = "";
	/**
	 * 0 until it is set; as milliseconds it turns into a date with java.util.Date.
	 */
	private long addTime = 0;//下单时间
	private List<EcmOrderGoods> ecmOrderGoodsList = new ArrayList<EcmOrderGoods>();
	/**
	 * Reading the address means get(0), which throws IndexOutOfBoundsException while this list is
	 * empty, as it is at the start.
	 */
	private List<EcmOrderExtm> ecmOrderExtmList = new ArrayList<EcmOrderExtm>();//收货地址
	public String getOrderSn() {
		return orderSn;
	}
	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}
	public String getPaymentName() {
		return paymentName;
	}
	public void setPaymentName(String paymentName) {
		this.paymentName = paymentName;
	}
	public long getAddTime() {
		return addTime;
	}
	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}
	public List<EcmOrderGoods> getEcmOrderGoodsList() {
		return ecmOrderGoodsList;
	}
	public void setEcmOrderGoodsList(List<EcmOrderGoods> ecmOrderGoodsList) {
		this.ecmOrderGoodsList = ecmOrderGoodsList;
	}
	public List<EcmOrderExtm> getEcmOrderExtmList() {
		return ecmOrderExtmList;
	}
	public void setEcmOrderExtmList(List<EcmOrderExtm> ecmOrderExtmList) {
		this.ecmOrderExtmList = ecmOrderExtmList;
	}

}
