/*
 * Fetches the user-centre reply for userNo, parses it and passes it to owner.notifyResult with tag
 * unless checkError rejects it. Any exception instead calls owner.onRequestFailed, so a failure
 * surfaces as that single call rather than as a tagged result.
 */
package com.renlavel.intelligence.controller.service;

import com.renlavel.intelligence.model.ReturnBean;

import util.JsonUtils;

class UserCenterRequestTask implements Runnable {
	private final UserCenterService owner;
	private final String userNo;
	private final String tag;

	UserCenterRequestTask(UserCenterService owner, String userNo, String tag) {
		this.owner = owner;
		this.userNo = userNo;
		this.tag = tag;
	}

	@Override
	public void run() {
		try {
			String content = owner.mHttpCommonInterface.queryUserCenter(userNo);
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
