/*
 * Posts one request through clearTokenAndPost with url, from, amount and prof, parses the reply
 * into ReturnBean and passes it to the owner's callbacks unless checkError objects. Exceptions are
 * printed and reported through onRequestFailed.
 */
package com.renlavel.intelligence.controller.service;

import com.renlavel.intelligence.model.ReturnBean;

import util.JsonUtils;

class PayRequestTask implements Runnable {
	private final PayHttpService owner;
	private final String url;
	private final String from;
	private final String amount;
	private final String prof;
	private final String userNo;

	PayRequestTask(PayHttpService owner, String url, String from, String amount, String prof, String userNo) {
		this.owner = owner;
		this.url = url;
		this.from = from;
		this.amount = amount;
		this.prof = prof;
		this.userNo = userNo;
	}

	@Override
	public void run() {
		try {
			String content = owner.mHttpCommonInterface.clearTokenAndPost(url, from, amount, prof);
			ReturnBean returnBean = JsonUtils.parse(content, ReturnBean.class);
			// userNo serves only as the key handed back with the result; for checkSmsCode it holds
			// requestKey.
			if (!owner.checkError(returnBean, userNo))
			{
				owner.notifyResult(returnBean, userNo);
			}
		} catch (Exception e) {
			e.printStackTrace();
			owner.onRequestFailed();
		}
	}
}
