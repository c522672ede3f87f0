package com.renlavel.intelligence.controller.service;

import com.renlavel.intelligence.model.ReturnBean;

import util.JsonUtils;

class DetailRequestTask implements Runnable {
	private final InfoHttpService owner;
	private final String url;
	private final String userNo;

	DetailRequestTask(InfoHttpService owner, String url, String userNo) {
		this.owner = owner;
		this.url = url;
		this.userNo = userNo;
	}

	@Override
	public void run() {
		try {
			String content = owner.httpCommonInterface.getUrlWithSuffix(url);
			ReturnBean returnBean = JsonUtils.parse(content, ReturnBean.class);
			// checkError gets userNo here, unlike the one-argument call in InfoRequestTask.
			if (!owner.checkError(returnBean, userNo)) {
				// As in InfoRequestTask, a reply that passes checkError with a code other than
				// "0000" produces no callback.
				if ("0000".equals(returnBean.getErrorCode())) {
					owner.notifySuccess(returnBean, userNo);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			owner.onRequestFailed();
		}
	}
}
