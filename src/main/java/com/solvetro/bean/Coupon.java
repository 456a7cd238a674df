/*
 * Turns server coupons into a Parcelable form for passing between screens. convertToCoupon copies
 * each EcmCoupon field by field and renames couponSn to id. writeToParcel and CREATOR move the
 * five fields through a Parcel, and both sides must list id, name, value, desc and endTime in the
 * same order and types.
 */
package com.solvetro.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Coupon shown to the user. id is the coupon serial, the value the amount it takes off and
 * endTime the last day it can be used, in milliseconds. Parcelable so a list of them can go to
 * the coupon screen in a Bundle. Strings start as "", the time at 0.
 */
public class Coupon implements Parcelable {
	private String id = "";//优惠券编号
	private String name = "";
	private String value = "";//面值
	private String desc = "";//使用说明
	private long endTime = 0;//有效期
	
	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	public static final Parcelable.Creator<Coupon> CREATOR = new Parcelable.Creator<Coupon>() {

		@Override
		public Coupon createFromParcel(Parcel source) {
			Coupon c = new Coupon();
			c.id = source.readString();
			c.name = source.readString();
			c.value = source.readString();
			c.desc = source.readString();
			c.endTime = source.readLong();
			return c;
		}

		@Override
		public Coupon[] newArray(int size) {
			return new Coupon[size];
		}
	};
	
	/**
	 * Converts each EcmCoupon in input order; the id is the coupon serial. The result is an
	 * ArrayList, so it can be put in a Bundle as it is. A null input throws NullPointerException.
	 */
	public static List<Coupon> convertToCoupon(List<EcmCoupon> data){
		List<Coupon> list = new ArrayList<Coupon>();
		// Two coupons in give two Coupons in the same order; an empty list gives an empty
		// ArrayList.
		for(EcmCoupon d:data){
			Coupon c = new Coupon();
			c.setId(d.getCouponSn());
			c.setName(d.getCouponName());
			// The value stays text, so any arithmetic on the face value needs parsing by the
			// caller.
			c.setValue(d.getCouponValue());
			c.setDesc(d.getCouponDesc());
			// endTime is copied as the same millisecond count, with no conversion.
			c.setEndTime(d.getEndTime());
			list.add(c);
		}
		return list;
	}
	
	@Override
	public int describeContents() {
		// No file descriptors are written, hence 0.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int arg1) {
		// Four strings, then one long; reading them in another type or order in CREATOR would
		// scramble the values.
		parcel.writeString(getId());
		parcel.writeString(getName());
		parcel.writeString(getValue());
		parcel.writeString(getDesc());
		parcel.writeLong(getEndTime());
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public long getEndTime() {
		return endTime;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

}
