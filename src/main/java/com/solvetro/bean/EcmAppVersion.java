/*
 * Two text fields. Comparing versionno with an int version code needs parsing, and
 * Integer.parseInt throws on the "" start value.
 */
package com.solvetro.bean;

/**
 * Latest app release: the download address of the apk and its version code as text. Both start
 * as "".
 */
public class EcmAppVersion {
	private String appurl = "";
	private String versionno = "";//版本号(整数)
	public String getAppurl() {
		return appurl;
	}
	public void setAppurl(String appurl) {
		this.appurl = appurl;
	}
	public String getVersionno() {
		return versionno;
	}
	public void setVersionno(String versionno) {
		this.versionno = versionno;
	}

}
