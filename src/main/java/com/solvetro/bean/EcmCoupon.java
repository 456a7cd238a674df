/*
 * Holds one coupon as the server sends it; Coupon.convertToCoupon copies these five fields into
 * the parcelable Coupon, with couponSn becoming its id.
 */
package com.solvetro.bean;

/**
 * Coupon as the server sends it. couponSn is the serial the app sends back to use the coupon,
 * endTime is in milliseconds. Strings start as "", the time at 0.
 */
public class EcmCoupon {
	private String couponSn = "";//优惠券编号
	private String couponName = "";
	/**
	 * The face value stays text and is not checked to be a number.
	 */
	private String couponValue = "";//面值
	private String couponDesc = "";//使用说明
	/**
	 * 0 stands for the epoch, so a coupon never given a time falls before any current time.
	 */
	private long endTime = 0;//有效期
	public String getCouponSn() {
		return couponSn;
	}
	public void setCouponSn(String couponSn) {
		this.couponSn = couponSn;
	}
	public String getCouponName() {
		return couponName;
	}
	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}
	public String getCouponValue() {
		return couponValue;
	}
	public void setCouponValue(String couponValue) {
		this.couponValue = couponValue;
	}
	public String getCouponDesc() {
		return couponDesc;
	}
	public void setCouponDesc(String couponDesc) {
		this.couponDesc = couponDesc;
	}
	public long getEndTime() {
		return endTime;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

}
