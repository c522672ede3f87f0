/*
 * Reads server switches on a background task. The two requestSwitch overloads share the injected
 * ApiClient but differ in output. The one-argument form hands the reply to every registered
 * SwitchResultCallback. The three-argument form only writes values into CareStore and notifies no
 * callback when it succeeds.
 */
package com.renlavel.intelligence.controller.service;

import com.google.inject.Inject;
import com.renlavel.intelligence.model.ReturnBean;

import org.json.JSONObject;

import java.util.Iterator;

import app.api.ApiClient;
import base.BaseService;
import callback.SwitchResultCallback;
import storage.CareStore;
import util.JsonUtils;

/**
 * Server switches read at start. Not a singleton: StartActivity registers itself and never
 * removes it, so each injection gets its own callbacks.
 */
public class SwitchService extends BaseService<SwitchResultCallback> {

	@Inject
	ApiClient httpCommonInterfance;
	@Inject
	CareStore shellRW;

	public void addCallback(SwitchResultCallback callback) {
		setCallback(callback);
	}

	/**
	 * The SMS picture-code switch (login/isOpen); the reply goes to the callbacks with tag.
	 */
	public void requestSwitch(final String tag) {
		execute(new Runnable() {
			@Override
			public void run() {
				ReturnBean bean = JsonUtils.parse(httpCommonInterfance.checkLoginOpen(), ReturnBean.class);
				// A reply that checkError rejects reaches no SwitchResultCallback.
				if (!checkError(bean, tag)) {
					for (SwitchResultCallback callback : callbacks) {
						callback.onResult(bean, tag);
					}
				}
			}
		});
	}

	/**
	 * Fetches the switches named in keys (comma separated) for the user and keeps each value in
	 * the preferences file type (SwitchConstants), where the screens read them.
	 */
	public void requestSwitch(final String userNo, final String keys, final String type) {
		execute(new Runnable() {
			@Override
			public void run() {
				ReturnBean bean = JsonUtils.parse(httpCommonInterfance.fetchActivitiesByIds(userNo, keys), ReturnBean.class);
				// Returns on a rejected reply or on any errorCode other than 0000, so nothing is
				// written in either case.
				if (checkError(bean, type) || !"0000".equals(bean.getErrorCode())) {
					return;
				}
				try {
					JSONObject values = new JSONObject(bean.getResult());
					// Each key of the result object is stored under group type. For example,
					// result {"a":"1"} with type t stores a=1 in t. optString turns non-string
					// values into their text, and keys absent from the reply keep their earlier
					// stored value.
					for (Iterator<String> it = values.keys(); it.hasNext(); ) {
						String key = it.next();
						shellRW.putString(type, key, values.optString(key));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
