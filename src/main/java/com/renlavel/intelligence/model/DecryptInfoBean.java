/*
 * Holder filled only through its constructor by DecryptInfoHelper; it has no setters. icon is a
 * drawable resource id, not a URL.
 */
package com.renlavel.intelligence.model;

/**
 * One entry of the decrypt tab: key, title, icon resource and the link it opens.
 */
public class DecryptInfoBean extends BaseBean {

	private String key;
	private String title;
	private int icon;
	private String link;

	public DecryptInfoBean(String key, String title, int icon, String link) {
		this.key = key;
		this.title = title;
		this.icon = icon;
		this.link = link;
	}

	public String getKey() {
		return key;
	}

	public String getTitle() {
		return title;
	}

	public int getIcon() {
		return icon;
	}

	public String getLink() {
		return link;
	}
}
