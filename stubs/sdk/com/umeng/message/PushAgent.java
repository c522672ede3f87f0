// Stand-in for the Umeng push SDK (not served by any registry): the members the app calls.
// There is no push server; deliver() hands a message to the service class the app registered,
// as the SDK does when a push arrives.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

public class PushAgent {

	private static PushAgent instance;

	private final Context context;
	private Class<?> serviceClass;

	private PushAgent(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent(context);
		}
		return instance;
	}

	public void setPushIntentServiceClass(Class<?> serviceClass) {
		this.serviceClass = serviceClass;
	}

	public void onAppStart() {
	}

	/** Starts the registered service with the message JSON in the extra "body"; false if none is registered. */
	public boolean deliver(String body) {
		if (serviceClass == null) {
			return false;
		}
		context.startService(new Intent(context, serviceClass).putExtra("body", body));
		return true;
	}
}
