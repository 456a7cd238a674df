/*
 * Serves both goods and store entries with one shape: an id, a title, a price text, an image path
 * and a sales count.
 */
package com.solvetro.bean;

/**
 * One goods or store entry of a list or search result. num holds the price text and img a path
 * relative to the shop's image host. Strings start as "", the sales count at 0.
 */
public class EcmSearch {
	private String id = "";
	private String title = "";
	/**
	 * The price is text under the name num, so sorting by price needs parsing.
	 */
	private String num = "";//价格
	private String img = "";
	/**
	 * An int, unlike the other fields, and it stays 0 when no count is sent.
	 */
	private int salesNum = 0;//销量
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public int getSalesNum() {
		return salesNum;
	}
	public void setSalesNum(int salesNum) {
		this.salesNum = salesNum;
	}

}
