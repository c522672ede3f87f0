/*
 * Queues an account-detail query as an AccountRequestTask on the inherited executor and hands each
 * result, with the caller's tag, to every registered AccountResultCallback.
 */
package com.renlavel.intelligence.controller.service;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.renlavel.intelligence.model.ReturnBean;

import base.BaseService;
import service.AccountResultCallback;
import app.api.ApiClient;

/**
 * 账户明细的网络请求
 */
@Singleton
public class AccountDetailHttpService extends BaseService<AccountResultCallback>
{
	@Inject
	ApiClient httpCommonInterfance;

	public void requestAccountDetail(final String userNo, final String pageNo, final String pageSize,
								   final String accountType, final String queryFilter, final String tag)
	{
		// tag is not sent; it only goes to checkError and callbacks.
		execute(new AccountRequestTask(this, userNo, pageNo, pageSize, accountType, queryFilter, tag));
	}

    /**
     * Package-private and final. Every registered callback gets the same bean and tag, and if none
     * is registered the result is dropped.
     */
    final void dispatchResult(ReturnBean returnBean, String tag) {
        for (AccountResultCallback callback : callbacks) {
        	callback.onRequestResult(returnBean, tag);
        }
    }
}
