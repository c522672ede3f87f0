package com.renlavel.intelligence.controller.service;

import com.renlavel.intelligence.model.OrderListBean;

import util.JsonUtils;

class OrderRequestTask implements Runnable {
	private final OrderHttpService owner;
	private final String userNo;
	private final String page;
	private final String type;
	private final String tag;
	private final String pageSize;

	/**
	 * The parameter order puts pageSize before type; callers must pass arguments in this order.
	 */
	OrderRequestTask(OrderHttpService owner, String userNo, String page, String pageSize, String type, String tag) {
		this.owner = owner;
		this.userNo = userNo;
		this.page = page;
		this.type = type;
		this.tag = tag;
		this.pageSize = pageSize;
	}
	@Override
	public void run() {
		try {
			String content = owner.mHttpCommonInterface.submitAccount(userNo, page, pageSize, type);
			OrderListBean orderListBean = JsonUtils.parse(content, OrderListBean.class);
			// tag, not type, goes to checkError and callbacks.
			if (!owner.checkError(orderListBean, tag)) {
				owner.notifyResult(orderListBean, tag);
			}
		} catch (Exception e) {
			e.printStackTrace();
			owner.onRequestFailed();
		}
	}
}
