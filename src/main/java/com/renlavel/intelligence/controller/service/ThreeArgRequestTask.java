package com.renlavel.intelligence.controller.service;

import com.renlavel.intelligence.model.ReturnBean;

import util.JsonUtils;

class ThreeArgRequestTask implements Runnable {
	private final ThreeArgHttpService owner;
	private final String url;
	private final String params;
	private final String userNo;

	ThreeArgRequestTask(ThreeArgHttpService owner, final String url,
						final String params, final String userNo) {
		this.owner = owner;
		this.url = url;
		this.params = params;
		this.userNo = userNo;
	}

	@Override
	public void run() {
		try {
			String content = owner.httpCommonInterface.submitAdvice(url, params);
			ReturnBean returnBean = JsonUtils.parse(content, ReturnBean.class);
			if (!owner.checkError(returnBean, userNo)) {
				// There is no "0000" filter here: any reply that passes checkError is dispatched,
				// and callbacks must read the error code themselves.
				owner.dispatchResult(returnBean, userNo);
			}
		} catch (Exception e) {
			e.printStackTrace();
			owner.onRequestFailed();
		}
	}
}
