/*
 * Holds only a display name with no id, so choices are told apart by their name text.
 */
package com.solvetro.bean;

/**
 * One choice shown in a single-select row, such as a model or a colour. The name starts as "".
 */
public class ChildType {
	private String name = "";
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

}
