/*
 * Runs balance lookups as BalanceRequestTask on the BaseService executor and hands each parsed
 * reply, with the caller's user number, to every registered BalanceResultCallback.
 */
package com.renlavel.intelligence.controller.service;

import com.google.inject.Inject;
import com.renlavel.intelligence.model.ReturnBean;

import base.BaseService;
import callback.BalanceResultCallback;
import app.api.ApiClient;

public class BalanceHttpService extends BaseService<BalanceResultCallback> {
    @Inject
    protected ApiClient mHttpCommonInterface;

    /**
     * 查询接口
     * @param url 未使用
     * @param userNo 用户标识
     */
    public void requestBalance(final String url, final String userNo) {
        // Only userNo reaches the task, and BalanceRequestTask uses it just to tag the result.
        execute(new BalanceRequestTask(this, userNo));
    }

    final void notifyResult(ReturnBean bean, String userno) {
        for (BalanceResultCallback callback : callbacks) {
            callback.onResult(bean, userno);
        }
    }
}
