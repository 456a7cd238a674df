/*
 * Holds one inbox message with its id, title, content and send time; setters store values as
 * given.
 */
package com.solvetro.bean;

/**
 * One message of the user's inbox. addTime is in milliseconds. Strings start as "", the time
 * at 0.
 */
public class EcmMessage {
	private String msgId = "";
	private String title = "";
	private String content = "";
	/**
	 * In milliseconds, so it can go straight to java.util.Date or Calendar.setTimeInMillis; 0 is
	 * the epoch.
	 */
	private long addTime = 0;//发送时间
	public String getMsgId() {
		return msgId;
	}
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public long getAddTime() {
		return addTime;
	}
	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}

}
