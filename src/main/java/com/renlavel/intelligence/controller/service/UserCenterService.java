/*
 * Queues user-centre requests on the service executor and fans each reply out to the registered
 * callbacks by their runtime type. The callback list holds Object, so any object can be added.
 * notifyResult calls only objects that implement one of the three ServiceResultCallback interfaces
 * and skips the rest.
 */
package com.renlavel.intelligence.controller.service;

import com.google.inject.Inject;
import com.renlavel.intelligence.model.ReturnBean;

import app.api.ApiClient;
import base.BaseService;

/**
 * The user's account (balance, nickname, masked phone …) from the user centre. Its callers name
 * the one request four ways and register three kinds of result callback; each callback gets the
 * reply through its own interface.
 */
public class UserCenterService extends BaseService<Object> {

	@Inject
	ApiClient mHttpCommonInterface;

	/**
	 * The reply (a UserAccountBean as result) goes to the result callbacks with tag; an error goes
	 * to the DataCallbacks instead.
	 */
	public void queryUserAccount(String userNo, String tag) {
		execute(new UserCenterRequestTask(this, userNo, tag));
	}

	/**
	 * This method and the next two only forward to queryUserAccount with the same arguments.
	 */
	public void queryUserInfo(String userNo, String tag) {
		queryUserAccount(userNo, tag);
	}

	public void getUserAccount(String userNo, String tag) {
		queryUserAccount(userNo, tag);
	}

	public void requestUserAccount(String userNo, String tag) {
		queryUserAccount(userNo, tag);
	}

	/**
	 * Both registration methods add to the same list. The interface's package decides which method
	 * the reply later arrives on.
	 */
	public void addCallback(callback.ServiceResultCallback resultCallback) {
		setCallback(resultCallback);
	}

	public void setResultCallback(listener.ServiceResultCallback resultCallback) {
		setCallback(resultCallback);
	}

	final void notifyResult(ReturnBean bean, String tag) {
		for (Object target : callbacks) {
			// The checks run in order, so an object implementing more than one of these interfaces
			// is called only through the first match.
			if (target instanceof callback.ServiceResultCallback) {
				((callback.ServiceResultCallback) target).onAccountResult(bean, tag);
			} else if (target instanceof listener.ServiceResultCallback) {
				((listener.ServiceResultCallback) target).onDataResult(bean, tag);
			} else if (target instanceof service.ServiceResultCallback) {
				((service.ServiceResultCallback) target).onServiceResult(bean, tag);
			}
		}
	}
}
