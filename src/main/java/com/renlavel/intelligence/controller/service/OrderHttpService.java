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
	public void getOrderList(final String userNo, final String page, final String pageSize, final String type, final String tag) {
		// tag is never sent; it is handed back with the result.
		execute(new OrderRequestTask(this, userNo, page, pageSize, type, tag));
	}

	public void setOrderListCallback(OrderListResultCallback callback) {
		setCallback(callback);
	}

    /**
     * tag here receives the task's tag argument, not the type that was sent.
     */
    final void notifyResult(ReturnBean bean, String tag) {
        for (OrderListResultCallback callback : callbacks) {
        	callback.onDataRequest(bean, tag);
        }
    }
}
