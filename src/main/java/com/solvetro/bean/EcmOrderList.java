/*
 * Holds one summary row of an order list: the ids, a status code and the goods lines shown under
 * it.
 */
package com.solvetro.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One order of an order list. status holds one of the Order.STATE_* codes. Strings start as "",
 * the status at 0 and the goods list empty.
 */
public class EcmOrderList {
	private String orderId = "";
	private String orderSn = "";
	/**
	 * An int code compared by value; it stays at 0 when the server sends no status.
	 */
	private int status = 0;//订单状态
	/**
	 * Starts empty, so it can be iterated without a null check unless a setter puts null in.
	 */
	private List<EcmOrderGoods> ecmOrderGoodsList = new ArrayList<EcmOrderGoods>();
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getOrderSn() {
		return orderSn;
	}
	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public List<EcmOrderGoods> getEcmOrderGoodsList() {
		return ecmOrderGoodsList;
	}
	public void setEcmOrderGoodsList(List<EcmOrderGoods> ecmOrderGoodsList) {
		this.ecmOrderGoodsList = ecmOrderGoodsList;
	}

}
