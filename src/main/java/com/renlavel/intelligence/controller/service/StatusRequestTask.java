package com.renlavel.intelligence.controller.service;

import com.renlavel.intelligence.model.ReturnBean;

import util.JsonUtils;

class StatusRequestTask implements Runnable {
	private final StatusHttpService owner;
	private final String userNo;
	private final String url;

	StatusRequestTask(StatusHttpService owner, String userNo, String url) {
		this.owner = owner;
		this.userNo = userNo;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			// Only userNo goes into the request; url is used for checkError and callbacks.
			String content = owner.mHttpCommonInterface.fetchRecordById(userNo);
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
