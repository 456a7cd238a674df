/*
 * Holds the id, title, image and web address of one group-purchase entry as text; setters store
 * values as given, null included.
 */
package com.solvetro.bean;

/**
 * One group-purchase goods. urll is the absolute address of its web page. Every field starts
 * as "".
 */
public class EcmGfgoods {
	private String goodsId = "";
	private String title = "";
	private String goodsImage = "";
	/**
	 * Because it is absolute, it needs no host prefix, unlike the relative paths of other beans.
	 */
	private String urll = "";//团购网页地址
	public String getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getGoodsImage() {
		return goodsImage;
	}
	public void setGoodsImage(String goodsImage) {
		this.goodsImage = goodsImage;
	}
	public String getUrll() {
		return urll;
	}
	public void setUrll(String urll) {
		this.urll = urll;
	}

}
