/*
 * Posts the common request parameters to the version/check endpoint on a background task. The
 * parsed reply goes to each VersionCallback under the caller's tag. checkVersion and checkUpdate
 * make the same call.
 */
package com.renlavel.intelligence.controller.service;

import com.google.inject.Inject;
import com.renlavel.intelligence.contansts.AppConstants;
import com.renlavel.intelligence.model.ReturnBean;

import app.api.ApiClient;
import app.api.BaseParams;
import base.BaseService;
import callback.VersionCallback;
import net.HttpClient;
import util.JsonUtils;

/**
 * Asks the server whether a newer version exists; the body carries the app version. Not a
 * singleton: MainActivity and TabMineActivity both use the tag "versionUpdate", so each needs its
 * own callbacks.
 */
public class VersionUpdateService extends BaseService<VersionCallback> {

	@Inject
	BaseParams baseParams;

	public void addCallback(VersionCallback callback) {
		setCallback(callback);
	}

	public void checkVersion(String tag) {
		checkUpdate(tag);
	}

	public void checkUpdate(final String tag) {
		execute(new Runnable() {
			@Override
			public void run() {
				// Starts empty, so a failed post still reaches the parse and error report below
				// instead of ending the task silently.
				String content = "";
				try {
					// The URL is built from AppConstants.BASE_URL with the path parts version and
					// check. The body is the text of baseParams' parameter object.
					content = HttpClient.post(ApiClient.buildUrl(AppConstants.BASE_URL, "version", "check"),
							baseParams.getParams().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// An empty reply parses to null, which checkError reports as a network error.
				ReturnBean returnBean = JsonUtils.parse(content, ReturnBean.class);
				if (!checkError(returnBean, tag)) {
					for (VersionCallback callback : callbacks) {
						callback.onResult(returnBean, tag);
					}
				}
			}
		});
	}
}
