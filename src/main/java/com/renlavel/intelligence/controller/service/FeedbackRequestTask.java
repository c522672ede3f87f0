/*
 * Runs one feedback submission off the caller's thread. It sends userNo and advice, parses the
 * reply, leaves error replies to the owner's checkError and dispatches the rest under the tag.
 */
package com.renlavel.intelligence.controller.service;

import com.renlavel.intelligence.model.ReturnBean;

import util.JsonUtils;

class FeedbackRequestTask implements Runnable {
	private final FeedbackHttpService owner;
	private final String userNo;
	private final String advice;
	private final String tag;

	FeedbackRequestTask(FeedbackHttpService owner, final String userNo,
						final String advice, final String tag) {
		this.owner = owner;
		this.userNo = userNo;
		this.advice = advice;
		this.tag = tag;
	}

	@Override
	public void run() {
		try {
			String content = owner.httpCommonInterface.submitAdvice(userNo, advice);
			ReturnBean returnBean = JsonUtils.parse(content, ReturnBean.class);
			if (!owner.checkError(returnBean, tag)) {
				// There is no "0000" filter here: any reply that passes checkError is dispatched,
				// and callbacks must read the error code themselves.
				owner.dispatchResult(returnBean, tag);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The failure is reported without the tag, so the listener cannot tell which request
			// failed.
			owner.onRequestFailed();
		}
	}
}
