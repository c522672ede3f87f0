/*
 * Stores itself in a static field during onCreate; getInstance returns null until the system has
 * created the application object.
 */
package com.renlavel.intelligence.application;

import android.app.Application;

/**
 * The app process; gives code without a Context the application.
 */
public class IntelligenceApplication extends Application {

	private static IntelligenceApplication instance;

	public static IntelligenceApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
