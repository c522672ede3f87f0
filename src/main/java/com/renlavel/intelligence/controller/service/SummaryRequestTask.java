/*
 * Same flow as StatusRequestTask except that recordId goes to fetchRecordByKey; results and
 * failures reach the same StatusHttpService callbacks and onRequestFailed.
 */
package com.renlavel.intelligence.controller.service;

import com.renlavel.intelligence.model.ReturnBean;

import util.JsonUtils;

class SummaryRequestTask implements Runnable {
	private final StatusHttpService owner;
	private final String recordId;
	private final String tag;

	SummaryRequestTask(StatusHttpService owner, String recordId, String tag) {
		this.owner = owner;
		this.recordId = recordId;
		this.tag = tag;
	}

	@Override
	public void run() {
		try {
			String content = owner.mHttpCommonInterface.fetchRecordByKey(recordId);
			ReturnBean returnBean = JsonUtils.parse(content, ReturnBean.class);
			// tag is never sent; it only labels the result for checkError and the callbacks.
			if (!owner.checkError(returnBean, tag)) {
				owner.notifyResult(returnBean, tag);
			}
		} catch (Exception e) {
			e.printStackTrace();
			owner.onRequestFailed();
		}
	}
}
