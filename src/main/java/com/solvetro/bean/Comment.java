/*
 * Carries one comment's data across screens. convertToCommentList maps server order goods lines to
 * Comments, and the Parcelable half writes and reads the four fields so a list survives a Bundle.
 * writeToParcel and CREATOR must keep the same field order, or values land in the wrong fields.
 */
package com.solvetro.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A buyer's comment on a goods: who wrote it, the text, the stars given and when, in
 * milliseconds. Parcelable so a list of them can go to the comment list screen in a Bundle.
 * Strings start as "", numbers at 0.
 */
public class Comment implements Parcelable {
	private String userName = "";
	private String content = "";
	private int star = 0;//评分
	private long time = 0;//评论时间
	
	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>() {

		@Override
		public Comment createFromParcel(Parcel source) {
			Comment c = new Comment();
			c.userName = source.readString();
			c.content = source.readString();
			c.star = source.readInt();
			c.time = source.readLong();
			return c;
		}

		@Override
		public Comment[] newArray(int size) {
			return new Comment[size];
		}
	};
	
	/**
	 * Builds one comment per order goods line, in input order, from its buyer, comment text,
	 * evaluation and evaluation time. The result is an ArrayList, so it can be put in a Bundle as
	 * it is. A null input throws NullPointerException.
	 */
	public static List<Comment> convertToCommentList(List<EcmOrderGoods> data){
		// One output per input, so two lines in give two Comments in the same order; an empty list
		// gives an empty list.
		List<Comment> list = new ArrayList<Comment>();
		for(EcmOrderGoods d:data){
			Comment c = new Comment();
			c.setUserName(d.getBuyerName());
			c.setContent(d.getComment());
			// Both values are copied unchanged: the stars get no range check and the time no
			// conversion.
			c.setStar(d.getEvaluation());
			c.setTime(d.getEvaluationTime());
			list.add(c);
		}
		return list;
	}
	
	@Override
	public int describeContents() {
		// 0 says the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int arg1) {
		// Two strings, then an int, then a long; changing a type here without changing CREATOR
		// would shift every later read.
		parcel.writeString(getUserName());
		parcel.writeString(getContent());
		parcel.writeInt(getStar());
		parcel.writeLong(getTime());
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getStar() {
		return star;
	}
	public void setStar(int star) {
		this.star = star;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}

}
