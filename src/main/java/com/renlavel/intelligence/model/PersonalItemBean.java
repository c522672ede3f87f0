/*
 * Plain key and title pair for one menu row. It is not a BaseBean, so it cannot go into a Bundle
 * as a Parcelable.
 */
package com.renlavel.intelligence.model;

/**
 * 个人中心菜单项: key (see PersonalMenuConfig) and title.
 */
public class PersonalItemBean {

	private String key;
	private String title;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
