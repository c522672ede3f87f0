/*
 * Looks up one record by id through the owner's API client, parses the reply into ReturnBean, and
 * passes it with the tag to the owner's callbacks unless checkError objects. Exceptions are
 * printed and reported through onRequestFailed.
 */
package com.renlavel.intelligence.controller.service;

import com.renlavel.intelligence.model.ReturnBean;

import util.JsonUtils;

class StatusRequestTask implements Runnable {
	private final StatusHttpService owner;
	private final String recordId;
	private final String tag;

	StatusRequestTask(StatusHttpService owner, String recordId, String tag) {
		this.owner = owner;
		this.recordId = recordId;
		this.tag = tag;
	}

	@Override
	public void run() {
		try {
			// Only recordId goes into the request; tag is used for checkError and callbacks.
			String content = owner.mHttpCommonInterface.fetchRecordById(recordId);
			ReturnBean returnBean = JsonUtils.parse(content, ReturnBean.class);
			if (!owner.checkError(returnBean, tag)) {
				owner.notifyResult(returnBean, tag);
			}
		} catch (Exception e) {
			e.printStackTrace();
			owner.onRequestFailed();
		}
	}
}
