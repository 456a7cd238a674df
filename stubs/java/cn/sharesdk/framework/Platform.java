/*
 * Stand-in for a platform of the social-share SDK (cn.sharesdk.framework.Platform). The share service is
 * not rebuilt: share() keeps the last ShareParams per platform name, readable through getLastShared, and
 * sends nothing.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: Platform
 * @Description: 一个分享平台
 */
public class Platform
{
	/** 分享文字 */
	public static final int SHARE_TEXT = 1;
	/** 分享网页 */
	public static final int SHARE_WEBPAGE = 4;

	private static final Map<String, ShareParams> lastShared = new HashMap<String, ShareParams>();

	private final String name;

	Platform(String name)
	{
		this.name = name;
	}

	public void share(ShareParams params)
	{
		// No PlatformActionListener is ever called here, unlike the library's share, which reports
		// completion or error to it. A caller waiting for that callback hears nothing.
		synchronized (lastShared)
		{
			lastShared.put(name, params);
		}
	}

	/**
	 * 该平台最后一次分享的内容，没有分享过时为 null
	 */
	public static ShareParams getLastShared(String platformName)
	{
		synchronized (lastShared)
		{
			return lastShared.get(platformName);
		}
	}

	/**
	 * @ClassName: ShareParams
	 * @Description: 分享的内容
	 */
	public static class ShareParams
	{
		private String title;
		private String titleUrl;
		private String text;
		private String imageUrl;
		private String site;
		private String siteUrl;
		private String url;
		private int shareType;

		public String getTitle()
		{
			return title;
		}

		public void setTitle(String title)
		{
			this.title = title;
		}

		public String getTitleUrl()
		{
			return titleUrl;
		}

		public void setTitleUrl(String titleUrl)
		{
			this.titleUrl = titleUrl;
		}

		public String getText()
		{
			return text;
		}

		public void setText(String text)
		{
			this.text = text;
		}

		public String getImageUrl()
		{
			return imageUrl;
		}

		public void setImageUrl(String imageUrl)
		{
			this.imageUrl = imageUrl;
		}

		public String getSite()
		{
			return site;
		}

		public void setSite(String site)
		{
			this.site = site;
		}

		public String getSiteUrl()
		{
			return siteUrl;
		}

		public void setSiteUrl(String siteUrl)
		{
			this.siteUrl = siteUrl;
		}

		public String getUrl()
		{
			return url;
		}

		public void setUrl(String url)
		{
			this.url = url;
		}

		public int getShareType()
		{
			return shareType;
		}

		public void setShareType(int shareType)
		{
			this.shareType = shareType;
		}
	}
}
