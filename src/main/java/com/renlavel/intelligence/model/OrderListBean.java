/*
 * Adds only totalPage, kept as text, to the ReturnBean fields. The orders themselves stay unparsed
 * in result.
 */
package com.renlavel.intelligence.model;

/**
 * The order list reply: a ReturnBean whose result is the page of orders, plus totalPage.
 */
public class OrderListBean extends ReturnBean {

	private String totalPage;

	public String getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}
}
