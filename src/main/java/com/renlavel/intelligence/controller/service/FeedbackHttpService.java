/*
 * Queues a feedback submission as a FeedbackRequestTask. The task reads the injected client
 * through this object and returns the parsed reply through dispatchResult.
 */
package com.renlavel.intelligence.controller.service;

import com.google.inject.Inject;
import com.renlavel.intelligence.model.ReturnBean;

import base.BaseService;
import listener.ReturnBeanListener;
import app.api.ApiClient;

/**
 * Sends userNo and advice; every callback receives the reply together with tag.
 */
public class FeedbackHttpService extends BaseService<ReturnBeanListener> {

	/**
	 * Package-private so that FeedbackRequestTask, in the same package, can call submitAdvice on
	 * it; the field is null until injection runs.
	 */
	@Inject
	ApiClient httpCommonInterface;

	/**
	 * @param userNo 用户标识
	 * @param advice 意见内容
	 * @param tag 回调标识
	 */
	public void sendRequest(final String userNo, final String advice, final String tag) {
		execute(new FeedbackRequestTask(this, userNo, advice, tag));
	}

	public void setReturnBeanListener(ReturnBeanListener listener) {
		setCallback(listener);
	}

    /**
     * tag is not part of the request and is only passed through to callbacks.
     */
    final void dispatchResult(ReturnBean bean, String tag) {
        for (ReturnBeanListener callback : callbacks) {
        	callback.onReturnBean(bean, tag);
        }
    }
}
