/*
 * Robolectric shadows for starting TabHost tab activities: one answers the sandbox-intent check
 * with false, and two bind empty shadows to TabHost and TabSpec.
 */
package com.renlavel.intelligence;

import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host shims that let Robolectric 4.18.1 start TabHost tab activities: its launch path asks
 * the SDK sandbox authority, which fails here, and its TabHost shadows never start tab content.
 */
public class HostShadows {

	/**
	 * Returns false for every context and intent, so no started activity counts as a sandbox
	 * activity.
	 */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class SandboxAuthority {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
