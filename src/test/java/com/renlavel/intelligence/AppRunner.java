package com.renlavel.intelligence;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.message.PushAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import stubserver.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app under Robolectric as a user would, step by step (see README).
 * Steps come from the file named by -Dsteps, else from standard input.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostShadows.SandboxAuthority.class, HostShadows.RealTabHost.class, HostShadows.RealTabSpec.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final List<Integer> requestCodes = new ArrayList<>();

	@Test
	public void run() throws Exception {
		startServer();
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
		if (!found.isEmpty()) {
			launch(launcher.setClassName(app, found.get(0).activityInfo.name), -1);
			settle(300);
		}
		String file = System.getProperty("steps");
		BufferedReader in = new BufferedReader(file == null || file.isEmpty()
				? new InputStreamReader(System.in, "UTF-8") : new FileReader(file));
		for (String line; (line = in.readLine()) != null; ) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			try {
				step(line);
			} catch (Exception e) {
				System.out.println("! " + e);
			}
			show();
		}
	}

	static StandInServer startServer() throws Exception {
		URL base = new URL(System.getProperty("intelligence.server", "http://127.0.0.1:8960/"));
		int port = base.getPort() < 0 ? 80 : base.getPort();
		try (Socket probe = new Socket(base.getHost(), port)) {
			return null;
		} catch (Exception notRunning) {
			return StandInServer.start(port, new File(System.getProperty("intelligence.data", "stubs/server/data.json")));
		}
	}

	private void step(String line) throws Exception {
		String[] words = line.split("\\s+", 3);
		Activity top = stack.isEmpty() ? null : top();
		switch (words[0]) {
			case "open":
				Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), activityClass(words[1]));
				for (int i = 2; i < line.split("\\s+").length; i++) {
					String[] pair = line.split("\\s+")[i].split("=", 2);
					intent.putExtra(pair[0], pair.length > 1 ? pair[1] : "");
				}
				launch(intent, -1);
				break;
			case "tap":
				View target = find(screen(top), line.substring(4).trim(), false);
				if (target == null) throw new IllegalArgumentException("no view " + line.substring(4).trim());
				// A touch lands on the nearest clickable view around the text, as on a device.
				while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
				target.performClick();
				break;
			case "type":
				((EditText) find(screen(top), words[1], true)).setText(words.length > 2 ? words[2] : "");
				break;
			case "swipe":
				View pane = find(screen(top), words[1], true);
				if (pane == null) throw new IllegalArgumentException("no view " + words[1]);
				// A finger drags right to left across the view (the next page of a pager).
				long t0 = android.os.SystemClock.uptimeMillis();
				float y = pane.getHeight() / 2f;
				pane.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, t0, android.view.MotionEvent.ACTION_DOWN, pane.getWidth() * 0.9f, y, 0));
				for (int i = 1; i <= 8; i++) {
					pane.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, t0 + i * 15, android.view.MotionEvent.ACTION_MOVE, pane.getWidth() * (0.9f - 0.1f * i), y, 0));
				}
				pane.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, t0 + 135, android.view.MotionEvent.ACTION_UP, pane.getWidth() * 0.1f, y, 0));
				break;
			case "notification":
				// Taps the latest notification: its intent opens the screen it names.
				List<android.app.Notification> posted = shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication()
						.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications();
				if (posted.isEmpty()) throw new IllegalStateException("no notification");
				launch(shadowOf(posted.get(posted.size() - 1).contentIntent).getSavedIntent(), -1);
				break;
			case "back":
				focused(top).onBackPressed();
				break;
			case "wait":
				settle(Long.parseLong(words[1]));
				return;
			case "show":
				break;
			case "shot":
				View decor = top.getWindow().getDecorView();
				Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
				decor.draw(new Canvas(bitmap));
				try (OutputStream out = new FileOutputStream(words[1])) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				break;
			case "push":
				PushAgent.getInstance(RuntimeEnvironment.getApplication()).deliver(line.substring(5).trim());
				break;
			default:
				throw new IllegalArgumentException("unknown step " + words[0]);
		}
		settle(100);
	}

	/** Runs the main looper for ms, letting worker threads finish, and follows starts and finishes. */
	private void settle(long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		do {
			ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
			follow();
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
		ShadowLooper.idleMainLooper();
		follow();
	}

	private void follow() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ShadowActivity.IntentForResult next;
		while (!stack.isEmpty() && (next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
			launch(next.intent, next.requestCode);
		}
		Intent service;
		while ((service = shadowOf(app).getNextStartedService()) != null) {
			@SuppressWarnings("unchecked")
			Class<? extends Service> type = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
			Robolectric.buildService(type, service).create().startCommand(0, 1);
		}
		// On a device a tab that finishes finishes MainActivity (finishFromChild); here the tab has no parent.
		if (!stack.isEmpty() && top() instanceof ActivityGroup && focused(top()) != null && focused(top()).isFinishing()) {
			top().finish();
		}
		while (!stack.isEmpty() && top().isFinishing()) {
			ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
			int requestCode = requestCodes.remove(requestCodes.size() - 1);
			done.pause().stop().destroy();
			if (!stack.isEmpty()) {
				if (requestCode >= 0) {
					// Robolectric records no asking tab for a start from inside MainActivity; the one a user
					// tapped in is the current tab.
					ReflectionHelpers.callInstanceMethod(Activity.class, focused(top()), "onActivityResult",
							ClassParameter.from(int.class, requestCode),
							ClassParameter.from(int.class, shadowOf(done.get()).getResultCode()),
							ClassParameter.from(Intent.class, shadowOf(done.get()).getResultIntent()));
				}
				stack.get(stack.size() - 1).restart().resume();
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void launch(Intent intent, int requestCode) throws Exception {
		if (!stack.isEmpty()) {
			stack.get(stack.size() - 1).pause().stop();
		}
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		stack.add(Robolectric.buildActivity(type, intent).setup());
		requestCodes.add(requestCode);
	}

	/** The activity that gets keys and results: the current tab inside MainActivity, else the top one. */
	private static Activity focused(Activity top) {
		return top instanceof ActivityGroup ? ((ActivityGroup) top).getLocalActivityManager().getCurrentActivity() : top;
	}

	private Activity top() {
		if (stack.isEmpty()) throw new IllegalStateException("no activity open");
		return stack.get(stack.size() - 1).get();
	}

	private static String activityClass(String name) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		for (android.content.pm.ActivityInfo info : app.getPackageManager()
				.getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_ACTIVITIES).activities) {
			if (info.name.equals(name) || info.name.endsWith("." + name)) {
				return info.name;
			}
		}
		throw new IllegalArgumentException("no activity " + name);
	}

	/** The view a step acts on: a showing dialog, which covers the screen, else the top activity. */
	private static View screen(Activity top) {
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top.getWindow().getDecorView();
	}

	private static View find(View view, String key, boolean byIdOnly) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (key.equals(idName(view)) || (!byIdOnly && view instanceof TextView && key.equals(((TextView) view).getText().toString()))) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), key, byIdOnly);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static String idName(View view) {
		try {
			return (view.getId() >>> 24) == 0 || view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
		} catch (Exception e) {
			return "";
		}
	}

	private void show() {
		if (stack.isEmpty()) {
			System.out.println("(no activity)");
			return;
		}
		System.out.println("[" + top().getClass().getSimpleName() + "]");
		print(top().getWindow().getDecorView(), "  ");
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("  (dialog)");
			print(dialog.getWindow().getDecorView(), "    ");
		}
		List<android.app.Notification> posted = shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications();
		if (posted.size() > notified) {
			notified = posted.size();
			System.out.println("  notification → " + shadowOf(posted.get(notified - 1).contentIntent).getSavedIntent().getComponent().getShortClassName());
		}
		android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
		if (toast != null && toast != lastToast) {
			System.out.println("  toast \"" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + "\"");
			lastToast = toast;
		}
	}

	private android.widget.Toast lastToast;
	private int notified;

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		StringBuilder line = new StringBuilder();
		String id = idName(view);
		if (!id.isEmpty()) line.append(' ').append(id);
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			line.append(" \"").append(((TextView) view).getText()).append('"');
		}
		if (view instanceof Checkable) line.append(((Checkable) view).isChecked() ? " checked" : " unchecked");
		if (!view.isEnabled()) line.append(" disabled");
		boolean group = view instanceof ViewGroup;
		if (line.length() > 0) {
			System.out.println(indent + view.getClass().getSimpleName() + line);
		}
		if (group) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), line.length() > 0 ? indent + "  " : indent);
			}
		}
	}
}
