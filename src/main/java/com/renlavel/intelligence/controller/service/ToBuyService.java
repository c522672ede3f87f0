/*
 * Submits a purchase record on a background task and hands the parsed reply to every
 * ReturnBeanListener under BUY_TAG.
 */
package com.renlavel.intelligence.controller.service;

import com.google.inject.Inject;
import com.renlavel.intelligence.model.ReturnBean;

import app.api.ApiClient;
import base.BaseService;
import listener.ReturnBeanListener;
import util.JsonUtils;

/**
 * Buys a pick (record/submit/): the balance pays the price, or the server refuses (2001 余额不足,
 * 2002 sale closed), which reaches the DataCallbacks. A bought pick comes back with its content to
 * every callback under BUY_TAG.
 */
public class ToBuyService extends BaseService<ReturnBeanListener> {

	/**
	 * One fixed tag for both paths: checkResult and the listeners both receive it.
	 */
	public static final String BUY_TAG = "toBuyRequest";

	@Inject
	ApiClient httpCommonInterface;

	/**
	 * type is the order type ("2" an expert pick) and goes as the record's note; expertId is not
	 * sent.
	 */
	public void submitBuy(String expertId, final String userNo, final String productId, final String type, final int payment) {
		execute(new Runnable() {
			@Override
			public void run() {
				// The argument order differs from submitBuy's: payment comes before type here.
				String json = httpCommonInterface.submitRecord(userNo, productId, payment, type);
				ReturnBean bean = JsonUtils.fromJson(json, ReturnBean.class);
				// No errorCode test follows, unlike StartRequestTask, so any reply that
				// checkResult lets through goes to the listeners.
				if (!checkResult(bean, BUY_TAG)) {
					for (ReturnBeanListener callback : callbacks) {
						callback.onReturnBean(bean, BUY_TAG);
					}
				}
			}
		});
	}
}
