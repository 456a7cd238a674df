/*
 * Holds the goods detail the server sends as one object: scalar fields plus the store and five
 * lists. Getters return the live lists, so adding to or clearing what they return changes this
 * goods, and setters replace the list references as given. EcmGoodsSpec entries can go into a
 * Bundle as parcelables, and the order goods lines turn into Comments through
 * Comment.convertToCommentList.
 */
package com.solvetro.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods detail. defaultImage and the picture paths are relative to the shop's image host, and
 * description is the HTML of the detail page. The store stays null when the server sends none.
 * The order goods lines are the buyers' comments. Strings start as "" and the lists empty; all
 * lists are ArrayLists, because the spec list is passed on as a parcelable ArrayList.
 */
public class EcmGoods {
	private String goodsId = "";
	private String goodsName = "";
	private String price = "";
	private String defaultImage = "";
	private String description = "";//商品详情(html)
	/**
	 * It has no initialiser, so unlike the lists it stays null until setEcmStore is called; check
	 * it before use.
	 */
	private EcmStore ecmStore;
	/**
	 * Statistics arrive as a list; an empty list means no sales figure was sent.
	 */
	private List<EcmGoodsStatistics> ecmGoodsStatisticList = new ArrayList<EcmGoodsStatistics>();
	private List<EcmGoodsSpec> ecmGoodsSpecList = new ArrayList<EcmGoodsSpec>();//规格
	private List<EcmGoodsImage> ecmGoodsImageList = new ArrayList<EcmGoodsImage>();
	private List<EcmOrderGoods> ecmOrderGoodsList = new ArrayList<EcmOrderGoods>();//评论
	private List<EcmCoupon> ecmCouponList = new ArrayList<EcmCoupon>();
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
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getDefaultImage() {
		return defaultImage;
	}
	public void setDefaultImage(String defaultImage) {
		this.defaultImage = defaultImage;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public EcmStore getEcmStore() {
		return ecmStore;
	}
	public void setEcmStore(EcmStore ecmStore) {
		this.ecmStore = ecmStore;
	}
	public List<EcmGoodsStatistics> getEcmGoodsStatisticList() {
		return ecmGoodsStatisticList;
	}
	public void setEcmGoodsStatisticList(List<EcmGoodsStatistics> ecmGoodsStatisticList) {
		this.ecmGoodsStatisticList = ecmGoodsStatisticList;
	}
	public List<EcmGoodsSpec> getEcmGoodsSpecList() {
		return ecmGoodsSpecList;
	}
	/**
	 * Keep passing an ArrayList here, because the spec list is handed on as a parcelable
	 * ArrayList; null makes the getter return null.
	 */
	public void setEcmGoodsSpecList(List<EcmGoodsSpec> ecmGoodsSpecList) {
		this.ecmGoodsSpecList = ecmGoodsSpecList;
	}
	public List<EcmGoodsImage> getEcmGoodsImageList() {
		return ecmGoodsImageList;
	}
	public void setEcmGoodsImageList(List<EcmGoodsImage> ecmGoodsImageList) {
		this.ecmGoodsImageList = ecmGoodsImageList;
	}
	public List<EcmOrderGoods> getEcmOrderGoodsList() {
		return ecmOrderGoodsList;
	}
	/**
	 * Only the buyer name, comment, evaluation and evaluation time of these lines matter when they
	 * become Comments.
	 */
	public void setEcmOrderGoodsList(List<EcmOrderGoods> ecmOrderGoodsList) {
		this.ecmOrderGoodsList = ecmOrderGoodsList;
	}
	public List<EcmCoupon> getEcmCouponList() {
		return ecmCouponList;
	}
	public void setEcmCouponList(List<EcmCoupon> ecmCouponList) {
		this.ecmCouponList = ecmCouponList;
	}

}
