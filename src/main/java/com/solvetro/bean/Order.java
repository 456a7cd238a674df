/*
 * Represents an order as a status code, an id, a serial number and a product list, and converts
 * EcmOrderList records into that form. The status is kept as a raw int so callers can compare it
 * with the STATE constants. Each order's products are built by Product.convertToOrderProductList.
 */
package com.solvetro.bean;

import java.util.ArrayList;
import java.util.List;

public class Order {
	public static final int STATE_DEL_ORDER = 0;//删除订单
	public static final int STATE_WAIT_DEAL_BUSINESS = 10;//待处理
	public static final int STATE_WAIT_PAY = 11;//待付款
	public static final int STATE_WAIT_SEND_BUSINESS = 20;//待发货
	public static final int STATE_WAIT_SURE = 30;//待确认
	public static final int STATE_COMPLETE_BUSINESS = 40;//交易成功
	
	/**
	 * STATE_SENDED_BUSINESS shares the value 30 with STATE_WAIT_SURE, and STATE_WAIT_COMMENT
	 * shares 40 with STATE_COMPLETE_BUSINESS. A status code cannot tell these pairs apart, and a
	 * switch cannot use both names of a pair as case labels.
	 */
	public static final int STATE_SENDED_BUSINESS = 30;//已发货
	public static final int STATE_WAIT_COMMENT = 40;//待评价
	public static final int STATE_ALL = 99;//所有
	/**
	 * Defaults to 0, which is the same value as STATE_DEL_ORDER.
	 */
	private int orderState = 0;//订单状态
	private List<Product> productList = new ArrayList<Product>();//商品列表
	private String orderId = "";
	private String orderSn = "";
	
	public int getOrderState() {
		return orderState;
	}
	public void setOrderState(int orderState) {
		this.orderState = orderState;
	}
	public List<Product> getProductList() {
		return productList;
	}
	public void setProductList(List<Product> productList) {
		this.productList = productList;
	}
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
	
	/**
	 * Maps the records in input order. The order id goes through String.valueOf, and the status is
	 * copied unchanged so it keeps matching the STATE constants.
	 */
	public static List<Order> convertToOrderList(List<EcmOrderList> list){
		List<Order> orderList = new ArrayList<Order>();
		for(EcmOrderList o:list){
			Order order = new Order();
			order.setProductList(Product.convertToOrderProductList(o.getEcmOrderGoodsList()));
			order.setOrderId(String.valueOf(o.getOrderId()));
			order.setOrderSn(o.getOrderSn());
			order.setOrderState(o.getStatus());
			orderList.add(order);
		}
		return orderList;
	}
}
