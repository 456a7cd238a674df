/*
 * Holds a store's display data as strings and builds a store list from EcmSearch records. The
 * converter fills the id, name, image and both counters, and leaves level and introduction at
 * their empty defaults.
 */
package com.solvetro.bean;

import java.util.ArrayList;
import java.util.List;

public class Store {
	private String id = "";
	private String name = "";
	private String level = "";
	private String Introduction = "";
	private String storeImageUrl = "";
	private String commentCount = "";
	private String salesCount = "";
	
	/**
	 * Maps each record in input order: the id through String.valueOf, the title to name and img to
	 * the image URL. An empty input gives an empty list.
	 */
	public static final List<Store> convertToStore(List<EcmSearch> data){
		List<Store> list = new ArrayList<Store>();
		for(EcmSearch d:data){
			Store store = new Store();
			store.setId(String.valueOf(d.getId()));
			store.setName(d.getTitle());
			store.setStoreImageUrl(d.getImg());
			// The comment count and the sales count both take getSalesNum, so after conversion
			// they always hold the same string; for example, 12 gives "12" for each.
			store.setCommentCount(String.valueOf(d.getSalesNum()));
			store.setSalesCount(String.valueOf(d.getSalesNum()));
			list.add(store);
		}
		return list;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIntroduction() {
		return Introduction;
	}
	public void setIntroduction(String introduction) {
		Introduction = introduction;
	}
	public String getStoreImageUrl() {
		return storeImageUrl;
	}
	public void setStoreImageUrl(String storeImageUrl) {
		this.storeImageUrl = storeImageUrl;
	}
	public String getCommentCount() {
		return commentCount;
	}
	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}
	public String getSalesCount() {
		return salesCount;
	}
	public void setSalesCount(String salesCount) {
		this.salesCount = salesCount;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}

}
