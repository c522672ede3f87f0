/*
 * Tracks activities in two lists: one that callers add to and remove from as activities run, and
 * one gathered to be closed as a batch. As a Guice singleton, one instance and its lists are
 * shared by everything that injects it. exitApp first deletes the two web view databases and
 * clears dbHelper data, then finishes every running activity, then finishes and empties the batch
 * list.
 */
package com.renlavel.intelligence.manager;

import android.app.Activity;
import android.content.Context;

import database.DatabaseHelper;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.LinkedList;
import java.util.List;

@Singleton
public class ActivityStackManager {
	
	@Inject
	private Context context;
	
	@Inject
	private DatabaseHelper dbHelper;

    //运行中的activity
	private List<Activity> runningActivities = new LinkedList<Activity>();

    //结束所有activity用的列表
	private List<Activity> activitiesToFinish = new LinkedList<Activity>();
	
	public void addActivity(Activity activity) {
		runningActivities.add(activity);
	}

	public void addActivityToFinish(Activity activity){
		activitiesToFinish.add(activity);
	}

	public List<Activity> getActivities(){
		return runningActivities;
	}
	
	public void removeActivity(Activity activity) {
		try {
			runningActivities.remove(activity);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void finishAllActivities() {
		// Runs from the end, so the last activity added is finished first.
		for (int i = activitiesToFinish.size() - 1; i >= 0; i--) {
			Activity activity = activitiesToFinish.get(i);
			activity.finish();
		}
		activitiesToFinish.clear();
	}

	/**
	 * Leaves the app: clears the web view data, then finishes every running activity.
	 */
	public void exitApp(Context context) {
		clearWebViewData(context);
		// Loops over a copy, so changes to runningActivities while it runs do not affect the loop.
		for (Activity activity : new LinkedList<Activity>(runningActivities)) {
			activity.finish();
		}
		finishAllActivities();
	}

	/**
	 * 删除webview.db和webviewCache.db的缓存数据
	 */
	public void clearWebViewData(Context context) {
		context.deleteDatabase("webview.db");
		context.deleteDatabase("webviewCache.db");
		if (null != dbHelper){
			dbHelper.clearData();
		}
	}

}
