/*
 * Holds one rolling message as text. content is kept as raw HTML, so rendering it is left to the
 * view.
 */
package com.renlavel.intelligence.model;

/**
 * One rolling message of the home feed: content (HTML), the link it opens and an optional label
 * icon URL.
 */
public class MsgBean extends BaseBean {

	private String content;
	private String link;
	private String iconUrl;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
}
