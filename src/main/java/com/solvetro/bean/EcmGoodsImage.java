/*
 * One text field; a full picture address is the image host followed by this path.
 */
package com.solvetro.bean;

/**
 * One picture of a goods, as a path relative to the shop's image host. It starts as "".
 */
public class EcmGoodsImage {
	private String imageUrl = "";
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

}
