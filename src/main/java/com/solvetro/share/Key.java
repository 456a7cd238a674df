/*
 * Holds the WeChat app id as a public constant for the sharing code.
 */
package com.solvetro.share;

public class Key {
	public static final String WX_APPID="YOUR_WX_APP_ID";
}
