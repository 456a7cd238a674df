/*
 * Serializable value that pairs an app version code with the URL its package is downloaded from;
 * UpdateManager builds the local file names from the code and fetches the package from the URL.
 */
package com.solvetro.update;

import java.io.Serializable;

/**
 * 版本更新相关信息
 */
public class Update implements Serializable {

	/**
	 * A fixed id keeps serialized instances readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = 1L;

	private int versionCode;

	private String downloadUrl;

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public Update(String downloadUrl, int versionCode) {
		this.downloadUrl = downloadUrl;
		this.versionCode = versionCode;
	}

	@Override
	public String toString() {
		return "Update [versionCode=" + versionCode + ", downloadUrl=" + downloadUrl + "]";
	}

}
