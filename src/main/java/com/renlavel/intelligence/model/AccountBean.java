/*
 * Adds only totalPage, kept as text, to the ReturnBean fields. The records themselves stay
 * unparsed in result.
 */
package com.renlavel.intelligence.model;

/**
 * The account detail reply: a ReturnBean whose result is the page of money records, plus totalPage.
 */
public class AccountBean extends ReturnBean {

	private String totalPage;

	public String getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}
}
