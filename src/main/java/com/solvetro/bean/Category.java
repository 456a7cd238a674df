/*
 * Pairs a category id with its name as plain text; setters store values as given, so null replaces
 * the "" start value.
 */
package com.solvetro.bean;

/**
 * Goods category as listed by the category menus. Both values start as "".
 */
public class Category {
	private String cateId = "";
	private String cateName = "";
	public String getCateId() {
		return cateId;
	}
	public void setCateId(String cateId) {
		this.cateId = cateId;
	}
	public String getCateName() {
		return cateName;
	}
	public void setCateName(String cateName) {
		this.cateName = cateName;
	}

}
