package com.renlavel.intelligence.controller.service;

import com.google.inject.Inject;
import com.renlavel.intelligence.model.ReturnBean;

import base.BaseService;
import listener.OrderListResultCallback;
import app.api.ApiClient;

public class OrderHttpService extends BaseService<OrderListResultCallback> {

	@Inject
	protected ApiClient mHttpCommonInterface;

	/**
	 * 查询订单，前四个参数用于请求，最后一个参数随结果回调
	 */
	public void getOrderList(final String url, final String params, final String userNo, final String from, final String number) {
		// number is never sent; it is handed back with the result.
		execute(new OrderRequestTask(this, url, params, userNo, from, number));
	}

	public void setOrderListCallback(OrderListResultCallback callback) {
		setCallback(callback);
	}

    /**
     * from here receives the task's number argument, not the from that was sent.
     */
    final void notifyResult(ReturnBean bean, String from) {
        for (OrderListResultCallback callback : callbacks) {
        	callback.onDataRequest(bean, from);
        }
    }
}
