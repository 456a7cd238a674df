/*
 * Holds one cache row so that key, stored JSON and store time travel together. time starts at 0,
 * so an entry whose time was never set reads as stored at the start of the millisecond clock.
 */
package com.solvetro.bean;

/**
 * One row of the response cache: the cache key, the raw rows JSON stored under it and the time it
 * was stored, in milliseconds. A WCache for which no row was found keeps value "".
 */
public class WCache {
	private String id = "";
	private String key = "";
	private String value = "";
	private long time = 0;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}

}
