/*
 * Front for several requests: each public method wraps its arguments in a task object and passes
 * it to the BaseService execute method. The two notify methods hand a ReturnBean and its flag to
 * every registered CommonResultCallback, one through onFinished and one through onResult.
 */
package com.renlavel.intelligence.controller.service;

import android.content.Context;

import com.google.inject.Inject;
import com.renlavel.intelligence.model.ReturnBean;

import base.BaseService;
import callback.CommonResultCallback;
import app.api.ApiClient;

/**
 * 将http请求提出放在Service中
 * 请求结果以回调的方式返回
 */
public class CommonHttpService extends BaseService<CommonResultCallback> {

	private final String DEFAULT_ERROR_CODE = "-1";
	private final String NETWORK_ERROR_MESSAGE = "网络异常";

	@Inject
	protected ApiClient mHttpCommonInterface;
	@Inject
	Context context;

	/**
	 * The task receives expertId, state, flag, which is not the order of this signature; the same
	 * holds for submitPost.
	 */
	public void submitUpdate(final String flag, final String expertId, final String state) {
		execute(new LoadExpertStateTask(this, expertId, state, flag));

	}

	public void submitPost(final String flag, final String part, final String offset) {
		execute(new LoadPartListTask(this, part, offset, flag));
	}

	public void submitQuery(final String flag, final String part) {
		execute(new LoadPartDataTask(this, part, flag));
	}

	public void submitRequest(final String tag, final String lottId, final String event) {
		// Here tag goes first, in the same order as this method's parameters, unlike the three
		// calls above, whose flag moves to the end.
		execute(new QueryLiveTask(this, tag, lottId, event));
	}

	/**
	 * 开启请求线程
	 * @param tag
	 * @param url
     */
	public void startRequest(final String tag, final String url) {
		// Unlike the other methods, this one wraps its task in a Thread before handing it to
		// execute; Thread is itself a Runnable whose run method calls the wrapped task's run.
		execute(new Thread(new StartRequestTask(this, tag, url)));
	}

	/**
	 * Callbacks are invoked one after another on the thread that calls this method.
	 */
	final void notifyFinished(ReturnBean returnBean, String flag) {
        for (CommonResultCallback callback : callbacks) {
        	callback.onFinished(returnBean, flag);
        }
	}

	/**
	 * Same loop as notifyFinished, but it calls onResult instead of onFinished.
	 */
	void notifyResult(ReturnBean returnBean, String flag) {
        for (CommonResultCallback callback : callbacks) {
        	callback.onResult(returnBean, flag);
        }
	}
}
