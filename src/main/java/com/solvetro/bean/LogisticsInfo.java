/*
 * Pairs a logistics text with a long time value, which default to an empty string and zero,
 * through plain getters and setters.
 */
package com.solvetro.bean;

public class LogisticsInfo {
	private String logistic = "";
	private long time = 0;
	public String getLogistic() {
		return logistic;
	}
	public void setLogistic(String logistic) {
		this.logistic = logistic;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	
}
