/*
 * Collects form fields in insertion order and renders them, URL-encoded as UTF-8, into the body
 * that FinalHttp.post sends.
 */
package com.solmetia.afinal.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @ClassName: AjaxParams
 * 请求参数，按加入的顺序编码为 k=v&k2=v2 (UTF-8 URL编码)
 */
public class AjaxParams
{
	private Map<String, String> urlParams = new LinkedHashMap<String, String>();

	/**
	 * 加入参数，值为null时不加入，同名参数被覆盖
	 * @Title: put
	 */
	public void put(String key, String value)
	{
		if (value != null)
		{
			// Replacing an existing key keeps its first position, because LinkedHashMap order
			// follows the first insertion.
			urlParams.put(key, value);
		}
	}

	/**
	 * 加入参数，值用String.valueOf转为字符串，值为null时不加入
	 * @Title: put
	 */
	public void put(String key, Object value)
	{
		// Non-String values such as Integer arrive here; a String argument binds to the other
		// overload.
		if (value != null)
		{
			put(key, String.valueOf(value));
		}
	}

	/**
	 * 表单编码后的参数，也是POST的请求体
	 */
	@Override
	public String toString()
	{
		StringBuilder result = new StringBuilder();
		for (Map.Entry<String, String> entry : urlParams.entrySet())
		{
			if (result.length() > 0)
			{
				result.append("&");
			}
			// Example: put("q", "a b") then put("t", "x&y") gives q=a+b&t=x%26y, because
			// URLEncoder writes a space as a plus sign.
			result.append(encode(entry.getKey())).append("=").append(encode(entry.getValue()));
		}
		return result.toString();
	}

	private static String encode(String s)
	{
		try
		{
			return URLEncoder.encode(s, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			// UTF-8 is always supported.
			throw new IllegalStateException(e);
		}
	}
}
