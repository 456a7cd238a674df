/*
 * Plain data holder for a guide entry: an id and an image string, both starting as empty strings
 * rather than null.
 */
package com.solvetro.model;

public class Guide {
	private String guide_id = "";
	private String guide_image = "";

	public String getGuide_id() {
		return guide_id;
	}

	public void setGuide_id(String guide_id) {
		this.guide_id = guide_id;
	}

	public String getGuide_image() {
		return guide_image;
	}

	public void setGuide_image(String guide_image) {
		this.guide_image = guide_image;
	}

}
