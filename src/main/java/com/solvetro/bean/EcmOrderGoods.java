/*
 * Serves two uses with one shape. As an ordered goods line it uses goods id, name, image, price
 * and quantity, and as a buyer comment it uses the last four fields. Comment.convertToCommentList
 * reads only the comment fields, so the goods fields may stay at their defaults there.
 */
package com.solvetro.bean;

/**
 * One goods line of an order. In a goods detail the same lines carry the buyers' comments:
 * buyerName, comment, evaluation (stars) and evaluationTime (milliseconds). Strings start as "",
 * numbers at 0.
 */
public class EcmOrderGoods {
	private String goodsId = "";
	private String goodsName = "";
	private String goodsImage = "";
	private String price = "";
	/**
	 * An int, while price is text, so a line total needs the price parsed first.
	 */
	private int quantity = 0;
	private String buyerName = "";//评论人
	private String comment = "";//评论内容
	/**
	 * Copied unchanged into Comment.star; no range is enforced here.
	 */
	private int evaluation = 0;//评分
	/**
	 * Copied unchanged into Comment.time as milliseconds.
	 */
	private long evaluationTime = 0;//评论时间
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
	public String getBuyerName() {
		return buyerName;
	}
	public void setBuyerName(String buyerName) {
		this.buyerName = buyerName;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public int getEvaluation() {
		return evaluation;
	}
	public void setEvaluation(int evaluation) {
		this.evaluation = evaluation;
	}
	public long getEvaluationTime() {
		return evaluationTime;
	}
	public void setEvaluationTime(long evaluationTime) {
		this.evaluationTime = evaluationTime;
	}

}
