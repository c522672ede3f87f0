/*
 * Holds the index information block: a top-level title and moreLink plus a list of InfoItem rows.
 * All of them are filled through setters.
 */
package com.renlavel.intelligence.model;

import java.util.List;

/**
 * The index information block (callback reply): a title, the link of the full news list and the
 * news list, newest first.
 */
public class IndexInfoBean extends BaseBean {

	private String title;
	private String moreLink;
	/**
	 * Stays null until setList is called. The getter returns the stored list itself, so a caller's
	 * changes show here. Unlike their holder, InfoItem rows are not Parcelable.
	 */
	private List<InfoItem> list;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMoreLink() {
		return moreLink;
	}

	public void setMoreLink(String moreLink) {
		this.moreLink = moreLink;
	}

	public List<InfoItem> getList() {
		return list;
	}

	public void setList(List<InfoItem> list) {
		this.list = list;
	}

	/** One news row. */
	public static class InfoItem {
		private String title;
		private String summary;
		private String link;
		private String time;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getSummary() {
			return summary;
		}

		public void setSummary(String summary) {
			this.summary = summary;
		}

		public String getLink() {
			return link;
		}

		public void setLink(String link) {
			this.link = link;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}
	}
}
