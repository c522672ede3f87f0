/*
 * Starts two kinds of info requests on the BaseService executor, one from a fixed static URL and
 * one from a URL the caller gives, and delivers successful replies to every InfoCallback through
 * notifySuccess.
 */
package com.renlavel.intelligence.controller.service;

import com.google.inject.Inject;
import com.renlavel.intelligence.model.ReturnBean;

import base.BaseService;
import callback.InfoCallback;
import app.api.ApiClient;

public class InfoHttpService extends BaseService<InfoCallback> {

	@Inject
	ApiClient httpCommonInterface;

	public void requestInfo(final String tag) {
		execute(new InfoRequestTask(this, tag));
	}

	public void requestDetail(final String tag, final String url) {
		// Arguments reach DetailRequestTask as url and then tag, the reverse of this method's
		// parameter order.
		execute(new DetailRequestTask(this, url, tag));

	}

    /**
     * The second argument is the caller's tag, from InfoRequestTask or DetailRequestTask.
     */
    final void notifySuccess(ReturnBean bean, String tag) {
        // Callbacks run on the thread that executes the task, not necessarily the main thread.
        for (InfoCallback callback : callbacks) {
        	callback.onDataResult(bean, tag);
        }
    }
}
