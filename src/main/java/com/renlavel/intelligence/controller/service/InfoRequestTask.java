package com.renlavel.intelligence.controller.service;

import com.renlavel.intelligence.model.ReturnBean;

import util.JsonUtils;

class InfoRequestTask implements Runnable {
	private final InfoHttpService owner;
	private final String tag;

	InfoRequestTask(InfoHttpService owner, String tag) {
		this.owner = owner;
		this.tag = tag;
	}

	@Override
	public void run() {
		try {
			// The request does not use tag. Content comes from getStaticUrl(), and tag is only
			// handed back to callbacks.
			String content = owner.httpCommonInterface.getStaticUrl();
			ReturnBean returnBean = JsonUtils.parse(content, ReturnBean.class);
			if (!owner.checkError(returnBean)) {
				// Only errorCode "0000" reaches callbacks. Any other code that passes checkError
				// ends with no callback at all.
				if ("0000".equals(returnBean.getErrorCode())) {
					owner.notifySuccess(returnBean, tag);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
