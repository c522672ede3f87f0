/*
 * Robolectric tests of the version-update prompt and its download. check() sets the app version,
 * asks VersionUpdateService for the server's answer through one of its two callback styles, and
 * waits for the first reply. When that reply's tag is "0", it passes the parsed response to
 * UpdateAgent and returns whatever activity was started. Tapping OK sets the static
 * DownloadState.isDownloading; awaitDownload polls until it clears, and reset() puts it and
 * AppConstants.appVersion back after each test.
 */
package com.renlavel.intelligence;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.briderel.update.DownloadState;
import com.briderel.update.UpdateActivity;
import com.briderel.update.UpdateAgent;
import com.briderel.update.UpdateResponse;
import com.renlavel.intelligence.contansts.AppConstants;
import com.renlavel.intelligence.controller.service.VersionUpdateService;
import com.renlavel.intelligence.model.ReturnBean;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import callback.VersionCallback;
import roboguice.RoboGuice;
import roboguice.activity.RoboActivity;
import stubserver.StandInServer;
import util.ApkVerifier;
import util.JsonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * VersionUpdateService → stand-in version/check → UpdateAgent → UpdateActivity/UpdateClickListener
 * → download from the stand-in → installer intent. The screens' own checks are tested in StartTest
 * (MainActivity) and MineTabTest; check() only fetches a real reply and opens the prompt with it.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	private static StandInServer server;
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * A plain RoboActivity, built per test, gives a RoboGuice injector and the context that
	 * UpdateAgent opens its screen from.
	 */
	private final Activity host = Robolectric.buildActivity(RoboActivity.class).setup().get();
	/**
	 * A thread-safe list, because the test thread polls it while the callback adds the reply.
	 */
	private final List<ReturnBean> replies = new CopyOnWriteArrayList<>();

	@BeforeClass
	public static void startServer() throws Exception {
		server = AppRunner.startServer();
	}

	@AfterClass
	public static void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	@After
	public void reset() {
		AppConstants.appVersion = "1.0.0";
		DownloadState.isDownloading = false;
	}

	/** The started UpdateActivity intent, or null. fromMenu: TabMineActivity's calls, else MainActivity's. */
	private Intent check(String appVersion, boolean fromMenu) throws Exception {
		AppConstants.appVersion = appVersion;
		replies.clear();
		VersionUpdateService service = RoboGuice.getInjector(host).getInstance(VersionUpdateService.class);
		VersionCallback callback = (bean, tag) -> replies.add(bean);
		// The menu path adds a callback and calls checkVersion; the other path replaces the
		// callback and calls checkUpdate.
		if (fromMenu) {
			service.addCallback(callback);
			service.checkVersion("versionUpdate");
		} else {
			service.setCallback(callback);
			service.checkUpdate("versionUpdate");
		}
		// Waits up to 250 × 20 ms without running the looper. If no reply came, replies.get(0)
		// below throws.
		for (int i = 0; i < 250 && replies.isEmpty(); i++) {
			Thread.sleep(20);
		}
		UpdateResponse response = JsonUtils.parseObject(replies.get(0).getResult(), UpdateResponse.class);
		// The server answers tag "0" only when the sent version is lower than its latest;
		// otherwise no prompt is opened and the method normally returns null.
		if ("0".equals(response.getTag())) {
			UpdateAgent.setUpdateResponse(response);
			if (fromMenu) {
				UpdateAgent.update(host);
			} else {
				// update() is the menu's call and silentUpdate() is MainActivity's call; both read
				// the response set just above.
				UpdateAgent.silentUpdate(host);
			}
		}
		return shadowOf(app).getNextStartedActivity();
	}

	private static void awaitDownload() throws Exception {
		// Runs the main looper between sleeps so that posted completion work (toast, installer
		// start) can run. It fails after about 5 s.
		for (int i = 0; i < 250 && DownloadState.isDownloading; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertFalse(DownloadState.isDownloading);
	}

	@Test
	public void forcedUpdateFromMenuStaysOpenDownloadsAndInstalls() throws Exception {
		Intent prompt = check("0.9.0", true);
		Activity screen = Robolectric.buildActivity(UpdateActivity.class, prompt).setup().get();
		// A forced update hides the cancel button and ignores back, so the screen stays open.
		assertEquals(View.GONE, screen.findViewById(R.id.update_cancel_btn).getVisibility());
		screen.onBackPressed();
		assertFalse(screen.isFinishing());

		screen.findViewById(R.id.update_ok_btn).performClick();
		// The flag is set as soon as OK is tapped, before any bytes arrive.
		assertTrue(DownloadState.isDownloading);
		assertEquals("正在下载中", ShadowToast.getTextOfLatestToast());
		awaitDownload();
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer must point at the file path that ApkVerifier reports.
		assertEquals(ApkVerifier.getApkFile(app).getPath(), install.getData().getPath());
		assertFalse(screen.isFinishing());

		// The package is there now: the next tap installs it without a new download.
		screen.findViewById(R.id.update_ok_btn).performClick();
		assertFalse(DownloadState.isDownloading);
		assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
	}

	@Test
	public void optionalUpdateClosesAndReportsABadDownload() throws Exception {
		// Built by hand instead of fetched, with forceUpdate "0". The test expects the download
		// from this response to be reported as failed, with no installer started.
		UpdateResponse response = JsonUtils.parseObject(
				"{\"tag\":\"0\",\"versionName\":\"1.0.1\",\"forceUpdate\":\"0\",\"md5Str\":\"00000000000000000000000000000000\","
						+ "\"downloadUrl\":\"" + AppConstants.BASE_URL + "download/intelligence.apk\"}", UpdateResponse.class);
		UpdateAgent.setUpdateResponse(response);
		UpdateActivity screen = Robolectric.buildActivity(UpdateActivity.class).setup().get();
		screen.findViewById(R.id.update_ok_btn).performClick();
		// An optional update closes the screen at once while the download goes on.
		assertTrue(screen.isFinishing());
		awaitDownload();
		assertEquals("下载失败，请重试", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());

		// The response set above is still held by UpdateAgent, so a second screen opens with it.
		// Cancel closes that screen without starting a download.
		UpdateActivity again = Robolectric.buildActivity(UpdateActivity.class).setup().get();
		again.findViewById(R.id.update_cancel_btn).performClick();
		assertTrue(again.isFinishing());
		assertFalse(DownloadState.isDownloading);
	}
}
