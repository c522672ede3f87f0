/*
 * Runs one account-detail query for AccountDetailHttpService on whatever thread executes it. It
 * fetches through the owner's API client, parses the reply into AccountBean, and passes it to the
 * owner's dispatchResult with the caller's tag unless checkError reports a problem.
 */
package com.renlavel.intelligence.controller.service;

import com.renlavel.intelligence.model.AccountBean;

import util.JsonUtils;

class AccountRequestTask implements Runnable {
	private final AccountDetailHttpService owner;
	private final String userNo;
	private final String pageNo;
	private final String pageSize;
	private final String accountType;
	private final String queryFilter;
	private final String tag;

	AccountRequestTask(AccountDetailHttpService owner, String userNo, String pageNo, String pageSize, String accountType,
                              String queryFilter, String tag) {
		this.owner = owner;
		this.userNo = userNo;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.accountType = accountType;
		this.queryFilter = queryFilter;
		this.tag = tag;
	}

	@Override
	public void run() {
		try {
			// All five query values go to the request in this order; tag never reaches the server
			// and only labels the result for checkError and dispatchResult.
			String content = owner.httpCommonInterfance.fetchAccountDetail(userNo, pageNo, pageSize, accountType, queryFilter);
			AccountBean returnBean = JsonUtils.parse(content, AccountBean.class);
			// A true result from checkError stops here, so no dispatchResult call follows for that
			// reply.
			if (!owner.checkError(returnBean, tag)) {
				owner.dispatchResult(returnBean, tag);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// An exception also calls onRequestFailed, so callers learn of the failure.
			owner.onRequestFailed();
		}
	}
}
