package com.renlavel.intelligence.controller.service;

import com.google.inject.Inject;
import com.renlavel.intelligence.model.ReturnBean;

import base.BaseService;
import callback.InfoCallback;
import app.api.ApiClient;

public class InfoHttpService extends BaseService<InfoCallback> {

	@Inject
	ApiClient httpCommonInterface;

	public void requestInfo(final String url) {
		execute(new InfoRequestTask(this, url));
	}

	public void requestDetail(final String userNo, final String url) {
		execute(new DetailRequestTask(this, url, userNo));

	}

    /**
     * The second argument is url when it comes from InfoRequestTask and userNo when it comes from
     * DetailRequestTask.
     */
    final void notifySuccess(ReturnBean bean, String userno) {
        for (InfoCallback callback : callbacks) {
        	callback.onDataResult(bean, userno);
        }
    }
}
