/*
 * Sends post requests through PayRequestTask on the BaseService executor and hands each parsed
 * reply, with a caller key, to every PayResultCallback. checkSmsCode uses the same path by mapping
 * its values onto requestPay's parameters.
 */
package com.renlavel.intelligence.controller.service;

import com.google.inject.Inject;
import com.renlavel.intelligence.model.ReturnBean;

import base.BaseService;
import callback.PayResultCallback;
import app.api.ApiClient;

public class PayHttpService extends BaseService<PayResultCallback>
{

	@Inject
	ApiClient mHttpCommonInterface;

	/**
	 * The values keep their order in the task: url, from, amount and prof form the request, and
	 * userNo only tags the result.
	 */
	public void requestPay(final String url, final String from, final String amount, final String prof, final String userNo)
	{
		execute(new PayRequestTask(this, url, from, amount, prof, userNo));
	}

	/**
	 * The phone-free login (login/codeLogin) with an SMS code; the reply is tagged with requestKey.
	 * fromPage is not sent.
	 */
	public void checkSmsCode(String phone, String smsType, String code, String requestKey, String fromPage)
	{
		// Mapping: url="codeLogin", from=phone, amount=code, prof=smsType, userNo=requestKey, so
		// code is sent before smsType even though the signature lists them the other way round.
		requestPay("codeLogin", phone, code, smsType, requestKey);
	}

    final void notifyResult(ReturnBean returnBean, String userNo) {
        for (PayResultCallback callback : callbacks) {
        	callback.onResult(returnBean, userNo);
        }
    }
}
