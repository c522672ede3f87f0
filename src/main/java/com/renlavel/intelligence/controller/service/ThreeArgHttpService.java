package com.renlavel.intelligence.controller.service;

import com.google.inject.Inject;
import com.renlavel.intelligence.model.ReturnBean;

import base.BaseService;
import listener.ReturnBeanListener;
import app.api.ApiClient;

/**
 * Sends url and param; every callback receives the reply together with userNo.
 */
public class ThreeArgHttpService extends BaseService<ReturnBeanListener> {

	@Inject
	ApiClient httpCommonInterface;

	/**
	 * @param url url地址
	 * @param param 请求参数
	 * @param userNo 用户标识
	 */
	public void sendRequest(final String url, final String param, final String userNo) {
		execute(new ThreeArgRequestTask(this, url, param, userNo));
	}

	public void setReturnBeanListener(ReturnBeanListener listener) {
		setCallback(listener);
	}

    /**
     * userno is not part of the request and is only passed through to callbacks.
     */
    final void dispatchResult(ReturnBean bean, String userno) {
        for (ReturnBeanListener callback : callbacks) {
        	callback.onReturnBean(bean, userno);
        }
    }
}
