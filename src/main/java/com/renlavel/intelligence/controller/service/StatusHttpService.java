/*
 * Offers two record lookups, by id and by key, each run as a task on the BaseService executor.
 * Both tasks report through notifyResult, which hands the parsed ReturnBean and the caller's tag
 * to every StatusResultCallback.
 */
package com.renlavel.intelligence.controller.service;

import com.google.inject.Inject;
import com.renlavel.intelligence.model.ReturnBean;

import base.BaseService;
import callback.StatusResultCallback;
import app.api.ApiClient;

public class StatusHttpService extends BaseService<StatusResultCallback> {

	@Inject
	protected ApiClient mHttpCommonInterface;

	public void requestStatus(final String recordId, final String tag) {
		execute(new StatusRequestTask(this, recordId, tag));
	}

	/**
	 * Takes the same arguments as requestStatus, but SummaryRequestTask fetches with
	 * fetchRecordByKey, so recordId is treated as a key there.
	 */
	public void requestSummary(final String recordId, final String tag) {
		execute(new SummaryRequestTask(this, recordId, tag));
	}

    /**
     * The second argument is the tag given by the caller, not recordId.
     */
    void notifyResult(ReturnBean returnBean, String tag) {
        for (StatusResultCallback callback : callbacks) {
        	callback.onResult(returnBean, tag);
        }
    }
}
