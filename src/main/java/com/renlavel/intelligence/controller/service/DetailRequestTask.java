/*
 * Fetches one URL through InfoHttpService's API client, parses it into ReturnBean, and notifies
 * InfoCallback listeners with the tag only when checkError passes and the error code is exactly
 * 0000.
 */
package com.renlavel.intelligence.controller.service;

import com.renlavel.intelligence.model.ReturnBean;

import util.JsonUtils;

class DetailRequestTask implements Runnable {
	private final InfoHttpService owner;
	private final String url;
	private final String tag;

	DetailRequestTask(InfoHttpService owner, String url, String tag) {
		this.owner = owner;
		this.url = url;
		this.tag = tag;
	}

	@Override
	public void run() {
		try {
			String content = owner.httpCommonInterface.getUrlWithSuffix(url);
			ReturnBean returnBean = JsonUtils.parse(content, ReturnBean.class);
			// checkError gets tag here, unlike the one-argument call in InfoRequestTask.
			if (!owner.checkError(returnBean, tag)) {
				// A reply that passes checkError but carries any other code, or a null code, is
				// dropped without a callback.
				if ("0000".equals(returnBean.getErrorCode())) {
					owner.notifySuccess(returnBean, tag);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Parse and network exceptions reach the owner's failure hook instead of the
			// callbacks.
			owner.onRequestFailed();
		}
	}
}
