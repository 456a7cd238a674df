/*
 * Holds store sales figures as twelve strings in four groups named day, event, today and yestoday,
 * each with a count, an order count and a sales count. Every field starts as an empty string and
 * is read and written only through plain getters and setters. No parsing or totals happen here, so
 * callers must convert the strings themselves before doing arithmetic, and must allow for the
 * empty default.
 */
package com.solvetro.bean;

public class StoreSale {
	/**
	 * The day group holds a count, an order count and a sales count.
	 */
	private String dayCount = "";
	private String dayOrderCount = "";
	private String daySalesCount = "";
	/**
	 * The event group holds the same three figures as the day group.
	 */
	private String eventCount = "";
	private String eventOrderCount = "";
	private String eventSalesCount = "";
	/**
	 * The today group holds the same three figures.
	 */
	private String todayCount = "";
	private String todayOrderCount = "";
	private String todaySalesCount = "";
	/**
	 * The yestoday group holds the same three figures, and its getters and setters keep this
	 * spelling.
	 */
	private String yestodayCount = "";
	private String yestodayOrderCount = "";
	private String yestodaySalesCount = "";
	public String getDayCount() {
		return dayCount;
	}
	public void setDayCount(String dayCount) {
		this.dayCount = dayCount;
	}
	public String getDayOrderCount() {
		return dayOrderCount;
	}
	public void setDayOrderCount(String dayOrderCount) {
		this.dayOrderCount = dayOrderCount;
	}
	public String getDaySalesCount() {
		return daySalesCount;
	}
	public void setDaySalesCount(String daySalesCount) {
		this.daySalesCount = daySalesCount;
	}
	public String getEventCount() {
		return eventCount;
	}
	public void setEventCount(String eventCount) {
		this.eventCount = eventCount;
	}
	public String getEventOrderCount() {
		return eventOrderCount;
	}
	public void setEventOrderCount(String eventOrderCount) {
		this.eventOrderCount = eventOrderCount;
	}
	public String getEventSalesCount() {
		return eventSalesCount;
	}
	public void setEventSalesCount(String eventSalesCount) {
		this.eventSalesCount = eventSalesCount;
	}
	public String getTodayCount() {
		return todayCount;
	}
	public void setTodayCount(String todayCount) {
		this.todayCount = todayCount;
	}
	public String getTodayOrderCount() {
		return todayOrderCount;
	}
	public void setTodayOrderCount(String todayOrderCount) {
		this.todayOrderCount = todayOrderCount;
	}
	public String getTodaySalesCount() {
		return todaySalesCount;
	}
	public void setTodaySalesCount(String todaySalesCount) {
		this.todaySalesCount = todaySalesCount;
	}
	public String getYestodayCount() {
		return yestodayCount;
	}
	public void setYestodayCount(String yestodayCount) {
		this.yestodayCount = yestodayCount;
	}
	public String getYestodayOrderCount() {
		return yestodayOrderCount;
	}
	public void setYestodayOrderCount(String yestodayOrderCount) {
		this.yestodayOrderCount = yestodayOrderCount;
	}
	public String getYestodaySalesCount() {
		return yestodaySalesCount;
	}
	public void setYestodaySalesCount(String yestodaySalesCount) {
		this.yestodaySalesCount = yestodaySalesCount;
	}
	
}
