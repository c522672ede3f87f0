package com.renlavel.intelligence.controller.service;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.renlavel.intelligence.model.ReturnBean;

import base.BaseService;
import service.AccountResultCallback;
import app.api.ApiClient;

/**
 * 六个参数的网络请求
 */
@Singleton
public class SixArgHttpService extends BaseService<AccountResultCallback>
{
	@Inject
	ApiClient httpCommonInterfance;

	public void requestAccountDetail(final String url, final String playName, final String periodName,
								   final String name, final String pageSize, final String userNo)
	{
		// userNo is not sent; it only goes to checkError and callbacks.
		execute(new AccountRequestTask(this, url, playName, periodName, name, pageSize, userNo));
	}

    final void dispatchResult(ReturnBean returnBean, String userNo) {
        for (AccountResultCallback callback : callbacks) {
        	callback.onRequestResult(returnBean, userNo);
        }
    }
}
