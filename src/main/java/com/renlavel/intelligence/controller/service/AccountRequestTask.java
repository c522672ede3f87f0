package com.renlavel.intelligence.controller.service;

import com.renlavel.intelligence.model.AccountBean;

import util.JsonUtils;

class AccountRequestTask implements Runnable {
	private final SixArgHttpService owner;
	private final String url;
	private final String playName;
	private final String periodName;
	private final String name;
	private final String pageSize;
	private final String userNo;

	AccountRequestTask(SixArgHttpService owner, String url, String playName, String periodName, String name,
                              String pageSize, String userNo) {
		this.owner = owner;
		this.url = url;
		this.playName = playName;
		this.periodName = periodName;
		this.name = name;
		this.pageSize = pageSize;
		this.userNo = userNo;
	}

	@Override
	public void run() {
		try {
			String content = owner.httpCommonInterfance.fetchAccountDetail(url, playName, periodName, name, pageSize);
			// The reply is parsed as AccountBean and passed on where ReturnBean is expected.
			AccountBean returnBean = JsonUtils.parse(content, AccountBean.class);
			if (!owner.checkError(returnBean, userNo)) {
				owner.dispatchResult(returnBean, userNo);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// An exception also calls onRequestFailed, so callers learn of the failure.
			owner.onRequestFailed();
		}
	}
}
