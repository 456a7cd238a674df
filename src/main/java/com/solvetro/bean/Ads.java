/*
 * Holds one ad as plain text fields; id and recomId are kept as separate keys. Setters store
 * whatever they get, so passing null replaces the "" default and the getter then returns null.
 */
package com.solvetro.bean;

/**
 * One advertisement of an ad position (carousel, banner, series entry). The url is a path
 * relative to the shop's image host. Every field starts as "".
 */
public class Ads {
	private String id = "";//商品id
	private String url = "";//图片地址
	private String title = "";
	private String description = "";
	private String recomId = "";//推荐系列id
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getRecomId() {
		return recomId;
	}
	public void setRecomId(String recomId) {
		this.recomId = recomId;
	}

}
