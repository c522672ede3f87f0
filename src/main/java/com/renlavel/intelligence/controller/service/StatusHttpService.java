package com.renlavel.intelligence.controller.service;

import com.google.inject.Inject;
import com.renlavel.intelligence.model.ReturnBean;

import base.BaseService;
import callback.StatusResultCallback;
import app.api.ApiClient;

public class StatusHttpService extends BaseService<StatusResultCallback> {

	@Inject
	protected ApiClient mHttpCommonInterface;

	/**
	 * requestStatus and requestSummary report through the same callbacks, so a callback sees both
	 * kinds of reply.
	 */
	public void requestStatus(final String userNo, final String url) {
		execute(new StatusRequestTask(this, userNo, url));
	}

	public void requestSummary(final String userNo, final String url) {
		execute(new SummaryRequestTask(this, userNo, url));
	}

    /**
     * The second argument is the url given by the caller, not userNo.
     */
    void notifyResult(ReturnBean returnBean, String url) {
        for (StatusResultCallback callback : callbacks) {
        	callback.onResult(returnBean, url);
        }
    }
}
