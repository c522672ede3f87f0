package com.renlavel.intelligence.controller.service;

import com.renlavel.intelligence.model.OrderListBean;

import util.JsonUtils;

class OrderRequestTask implements Runnable {
	private final OrderHttpService owner;
	private final String url;
	private final String params;
	private final String from;
	private final String number;
	private final String userNo;

	/**
	 * The parameter order puts userNo before from; callers must pass arguments in this order.
	 */
	OrderRequestTask(OrderHttpService owner, String url, String params, String userNo, String from, String number) {
		this.owner = owner;
		this.url = url;
		this.params = params;
		this.from = from;
		this.number = number;
		this.userNo = userNo;
	}
	@Override
	public void run() {
		try {
			String content = owner.mHttpCommonInterface.submitAccount(url, params, userNo, from);
			OrderListBean orderListBean = JsonUtils.parse(content, OrderListBean.class);
			// number, not from, goes to checkError and callbacks.
			if (!owner.checkError(orderListBean, number)) {
				owner.notifyResult(orderListBean, number);
			}
		} catch (Exception e) {
			e.printStackTrace();
			owner.onRequestFailed();
		}
	}
}
