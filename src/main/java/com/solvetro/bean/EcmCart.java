/*
 * Holds one cart row with its goods name, image, price, quantity, chosen specs and store name, so
 * a cart list can be drawn without loading each goods. Setters store values as given.
 */
package com.solvetro.bean;

/**
 * One shopping cart row as the server sends it. recId is the cart row id; specName and
 * specName2 are the chosen model and colour. Strings start as "", the quantity at 0.
 */
public class EcmCart {
	/**
	 * recId and goodsId are separate keys: one names the cart row, the other the goods in it.
	 */
	private String recId = "";//购物车id
	private String goodsId = "";
	private String goodsName = "";
	private String goodsImage = "";
	/**
	 * price is text while quantity is an int, so a row total needs the price parsed first; for
	 * example "12.50" with quantity 2 gives 25.00.
	 */
	private String price = "";
	private int quantity = 0;
	private String specName = "";
	private String specName2 = "";
	private String storeName = "";
	public String getRecId() {
		return recId;
	}
	public void setRecId(String recId) {
		this.recId = recId;
	}
	public String getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public String getGoodsImage() {
		return goodsImage;
	}
	public void setGoodsImage(String goodsImage) {
		this.goodsImage = goodsImage;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public int getQuantity() {
		return quantity;
	}
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
	public String getSpecName() {
		return specName;
	}
	public void setSpecName(String specName) {
		this.specName = specName;
	}
	public String getSpecName2() {
		return specName2;
	}
	public void setSpecName2(String specName2) {
		this.specName2 = specName2;
	}
	public String getStoreName() {
		return storeName;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

}
