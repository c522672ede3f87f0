package com.renlavel.intelligence.controller.service;

import com.renlavel.intelligence.model.ReturnBean;

import util.JsonUtils;

class SummaryRequestTask implements Runnable {
	private final StatusHttpService owner;
	private final String userNo;
	private final String url;

	SummaryRequestTask(StatusHttpService owner, String userNo, String url) {
		this.owner = owner;
		this.userNo = userNo;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			// Same flow as StatusRequestTask, but the request is made by fetchRecordByKey.
			String content = owner.mHttpCommonInterface.fetchRecordByKey(userNo);
			ReturnBean returnBean = JsonUtils.parse(content, ReturnBean.class);
			if (!owner.checkError(returnBean, url)) {
				owner.notifyResult(returnBean, url);
			}
		} catch (Exception e) {
			e.printStackTrace();
			owner.onRequestFailed();
		}
	}
}
