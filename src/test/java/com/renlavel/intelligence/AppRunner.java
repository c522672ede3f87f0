/*
 * Drives the app under Robolectric from a script of text steps, one per line, and prints what a
 * user would see after each step. run starts the launcher activity, then hands each line to step,
 * which acts on views, windows, notifications or the clock and usually ends with settle. settle
 * idles the main looper, draws frames and calls follow, which starts the activities and services
 * the app asked for and pops finished activities. The two lists stack and requestCodes are the
 * shared state, and launch and follow always push and pop them together. windows, owner and find
 * decide which windows and views count as shown, so a step reaches only what a user could touch.
 */
package com.renlavel.intelligence;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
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
import org.robolectric.shadows.ShadowChoreographer;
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

	// The app's open activities, bottom first; the last entry is the screen shown. Only launch and
	// follow change it.
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	// The request code each stack entry was started with, at the same index; -1 means no result
	// was asked for, and follow delivers onActivityResult only for codes of 0 or more.
	private final List<Integer> requestCodes = new ArrayList<>();

	@Test
	public void run() throws Exception {
		// A null return means a server was already listening; the result is not kept because a
		// started server stays up for the whole run.
		startServer();
		// Frames come with the app's clock, as on a device; by default Robolectric runs each at once and moves the
		// clock on by a frame, so an endless animation (a spinner) would race the clock ahead of `wait`.
		ShadowChoreographer.setPaused(true);
		Application app = RuntimeEnvironment.getApplication();
		// The launcher query is limited to the app's own package, and the first match is started
		// with no request code. If nothing matches, no activity is open, and steps that need one
		// fail from top().
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
		if (!found.isEmpty()) {
			launch(launcher.setClassName(app, found.get(0).activityInfo.name), -1);
			// A longer first settle lets the first screen run its start-up work before any step is
			// read.
			settle(300);
		}
		String file = System.getProperty("steps");
		// An unset or empty -Dsteps reads standard input as UTF-8; a named file is read through
		// FileReader, so it uses the platform's default charset.
		BufferedReader in = new BufferedReader(file == null || file.isEmpty()
				? new InputStreamReader(System.in, "UTF-8") : new FileReader(file));
		for (String line; (line = in.readLine()) != null; ) {
			line = line.trim();
			// Blank lines and lines starting with # are skipped and not echoed.
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			// A failing step prints "! " and the exception, and the script goes on; show still
			// runs, so the state left after the failure is printed.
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
		// The split is capped at three words so that the last one keeps its spaces: "type name
		// hello world" gives words[2] = "hello world".
		String[] words = line.split("\\s+", 3);
		// Null when nothing is open.
		Activity top = stack.isEmpty() ? null : top();
		switch (words[0]) {
			case "open":
				Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), activityClass(words[1]));
				// Every word after the class name becomes a String extra, split at its first "=":
				// "open Detail id=7 url=a=b flag" puts id="7", url="a=b" and flag="".
				for (int i = 2; i < line.split("\\s+").length; i++) {
					String[] pair = line.split("\\s+")[i].split("=", 2);
					intent.putExtra(pair[0], pair.length > 1 ? pair[1] : "");
				}
				launch(intent, -1);
				break;
			case "tap":
				// The whole rest of the line is the key, so a text with spaces can be matched.
				tap(find(line.substring(4).trim(), false));
				break;
			case "type":
				((EditText) find(words[1], true)).setText(words.length > 2 ? words[2] : "");
				break;
			case "swipe":
			case "drag":
				// A finger drags across the view's shown part, through its window: right to left (swipe), or down / up.
				Rect r = new Rect();
				View pane = find(words[1], true);
				pane.getGlobalVisibleRect(r);
				// A drag must end in " down" or " up", while a swipe ignores how the line ends.
				boolean swipe = words[0].equals("swipe"), down = line.endsWith(" down");
				if (!swipe && !down && !line.endsWith(" up")) throw new IllegalArgumentException("drag <id-name> down|up");
				// Start and step per event: on a 400-wide area a swipe starts at x = 360 and moves
				// by -40; on a 1000-high area starting at top 0, a drag down starts at y = 100 and
				// moves by +100, and a drag up starts at 900 and moves by -100.
				float x = swipe ? r.left + r.width() * 0.9f : r.exactCenterX(), y = swipe ? r.exactCenterY() : r.top + r.height() * (down ? 0.1f : 0.9f);
				float dx = swipe ? -0.1f * r.width() : 0, dy = swipe ? 0 : (down ? 0.1f : -0.1f) * r.height();
				long t0 = SystemClock.uptimeMillis();
				// Ten events 15 ms apart: DOWN, eight MOVEs, then UP at the same point as the last
				// MOVE, because min(i, 8) caps the travel at eight steps, which is 80% of the
				// width or height.
				for (int i = 0; i <= 9; i++) {
					int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 9 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
					// The events go to the root of the pane's window rather than to the pane, so
					// parents can intercept them as they would a real touch.
					pane.getRootView().dispatchTouchEvent(MotionEvent.obtain(t0, t0 + i * 15, action, x + dx * Math.min(i, 8), y + dy * Math.min(i, 8), 0));
				}
				break;
			case "notification":
				// Taps the latest notification: its intent opens the screen it names.
				List<android.app.Notification> posted = shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication()
						.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications();
				// Only the most recently posted notification is used; the intent saved in its
				// PendingIntent is launched like a plain start with no request code.
				if (posted.isEmpty()) throw new IllegalStateException("no notification");
				launch(shadowOf(posted.get(posted.size() - 1).contentIntent).getSavedIntent(), -1);
				break;
			case "back":
				// The key goes to the top window that takes focus: a dialog (a cancelable one is cancelled), else the screen.
				View front = null;
				// windows() lists bottom first, so the last window without FLAG_NOT_FOCUSABLE is
				// the one that ends up in front.
				for (View root : windows()) {
					if ((((WindowManager.LayoutParams) root.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) front = root;
				}
				// When the screen itself is in front, the focused activity gets onBackPressed:
				// inside an ActivityGroup that is the current tab. Otherwise the window in front
				// gets a full down/up key pair.
				if (front == null || front == top.getWindow().getDecorView()) {
					focused(top).onBackPressed();
				} else {
					long now = SystemClock.uptimeMillis();
					front.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
					front.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
				}
				break;
			case "wait":
				// Returns before the trailing settle(100), so "wait 500" moves the clock by 500
				// ms, in looper steps of 20 ms.
				settle(Long.parseLong(words[1]));
				return;
			case "show":
				break;
			case "shot":
				try (OutputStream out = new FileOutputStream(words[1])) {
					// Only the top activity's own window is drawn, so dialogs and pop-ups are not
					// in the picture.
					draw(top.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				break;
			case "push":
				PushAgent.getInstance(RuntimeEnvironment.getApplication()).deliver(line.substring(5).trim());
				break;
			default:
				throw new IllegalArgumentException("unknown step " + words[0]);
		}
		// Every step except wait ends here, so the starts and finishes it caused are followed
		// before show prints.
		settle(100);
	}

	/** Runs the main looper until the app's clock has moved ms, letting worker threads run, and follows starts and finishes. */
	private void settle(long ms) throws Exception {
		// The do/while runs at least one round even for ms = 0. Each round moves the looper by 20
		// ms, follows starts and finishes, draws a frame and sleeps 20 ms of real time so worker
		// threads can post their results. For example, ms = 100 gives about five rounds.
		long end = SystemClock.uptimeMillis() + ms;
		do {
			ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
			follow();
			// A frame: Robolectric draws no window, and scrolls and flings (computeScroll) move on only when drawn.
			for (View root : stack.isEmpty() ? new ArrayList<View>() : windows()) {
				draw(root);
			}
			Thread.sleep(20);
		} while (SystemClock.uptimeMillis() < end);
		// A final idle runs whatever is already due, and a last follow picks up the starts and
		// finishes it caused.
		ShadowLooper.idleMainLooper();
		follow();
	}

	private static Bitmap draw(View root) {
		// Bitmap.createBitmap rejects a zero width or height, so an unlaid-out view gets a 1×1
		// bitmap.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		return bitmap;
	}

	private void follow() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ShadowActivity.IntentForResult next;
		// Each start recorded by the top activity is launched with its request code. The loop then
		// asks the new top, so a start made while another activity is being created is followed as
		// well.
		while (!stack.isEmpty() && (next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
			launch(next.intent, next.requestCode);
		}
		Intent service;
		// Each started service is built as a fresh instance, created and given onStartCommand with
		// flags 0 and start id 1.
		while ((service = shadowOf(app).getNextStartedService()) != null) {
			@SuppressWarnings("unchecked")
			Class<? extends Service> type = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
			Robolectric.buildService(type, service).create().startCommand(0, 1);
		}
		// On a device a tab that finishes finishes MainActivity (finishFromChild); here the tab has no parent.
		if (!stack.isEmpty() && top() instanceof ActivityGroup && focused(top()) != null && focused(top()).isFinishing()) {
			top().finish();
		}
		// Pops every finished activity from the top. Each is paused, stopped and destroyed, and
		// its request code is popped with it. The activity now on top is restarted and resumed
		// after each pop.
		while (!stack.isEmpty() && top().isFinishing()) {
			ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
			int requestCode = requestCodes.remove(requestCodes.size() - 1);
			done.pause().stop().destroy();
			if (!stack.isEmpty()) {
				// A result goes only to a start that asked for one, and it goes to the focused
				// activity, which is the current tab when the new top is an ActivityGroup.
				if (requestCode >= 0) {
					// Robolectric records no asking tab for a start from inside MainActivity; the one a user
					// tapped in is the current tab.
					ReflectionHelpers.callInstanceMethod(Activity.class, focused(top()), "onActivityResult",
							ClassParameter.from(int.class, requestCode),
							ClassParameter.from(int.class, shadowOf(done.get()).getResultCode()),
							ClassParameter.from(Intent.class, shadowOf(done.get()).getResultIntent()));
				}
				stack.get(stack.size() - 1).restart().resume().windowFocusChanged(true);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void launch(Intent intent, int requestCode) throws Exception {
		// An intent with no component is only printed and is never started.
		if (intent.getComponent() == null) {
			// Not a screen of the app (dialer, installer): the system's part.
			System.out.println("  intent " + intent.getAction() + " data=" + intent.getData() + " type=" + intent.getType());
			return;
		}
		// A singleTask screen, or CLEAR_TOP|SINGLE_TOP, already open gets the intent and the screens above it close.
		int at = stack.size() - 1, both = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
		while (at >= 0 && !stack.get(at).get().getClass().getName().equals(intent.getComponent().getClassName())) at--;
		// An open entry is reused only if the intent has both CLEAR_TOP and SINGLE_TOP, or if the
		// manifest declares it singleTask. A standard activity opened again with no flags gets at
		// = -1, and a second instance is pushed.
		if (at >= 0 && (intent.getFlags() & both) != both && RuntimeEnvironment.getApplication().getPackageManager()
				.getActivityInfo(intent.getComponent(), 0).launchMode != ActivityInfo.LAUNCH_SINGLE_TASK) at = -1;
		ActivityController<? extends Activity> shown = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (shown != null) {
			// The shown screen loses focus and pauses. It is stopped unless it is itself the entry
			// being reused, which is then only resumed again.
			shown.windowFocusChanged(false).pause();
			if (at != stack.size() - 1) shown.stop();
		}
		if (at >= 0) {
			// The screens above the reused one were already stopped when they were covered, so
			// they are only destroyed, and their request codes are dropped without any result.
			while (stack.size() > at + 1) {
				// The argument is an int, so List.remove removes by index, which keeps the two
				// lists aligned.
				requestCodes.remove(stack.size() - 1);
				stack.remove(stack.size() - 1).destroy();
			}
			(stack.get(at) == shown ? shown : stack.get(at).restart()).newIntent(intent).resume().windowFocusChanged(true);
			return;
		}
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<? extends Activity> started = Robolectric.buildActivity(type, intent).setup();
		// Its window is attached at its first frame.
		ShadowLooper.idleMainLooper(ShadowChoreographer.getFrameDelay().toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
		stack.add(started.windowFocusChanged(true));
		requestCodes.add(requestCode);
	}

	/** The activity that gets keys and results: the current tab inside MainActivity, else the top one. */
	private static Activity focused(Activity top) {
		// Can return null when an ActivityGroup has no current child, which follow checks for.
		return top instanceof ActivityGroup ? ((ActivityGroup) top).getLocalActivityManager().getCurrentActivity() : top;
	}

	private Activity top() {
		if (stack.isEmpty()) throw new IllegalStateException("no activity open");
		return stack.get(stack.size() - 1).get();
	}

	private static String activityClass(String name) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		for (ActivityInfo info : app.getPackageManager()
				.getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_ACTIVITIES).activities) {
			// Takes the first manifest entry whose full name matches or whose name ends with "."
			// plus the given name. The dot is required, so "MainActivity" matches
			// "com.x.MainActivity" but not "com.x.OtherMainActivity".
			if (info.name.equals(name) || info.name.endsWith("." + name)) {
				return info.name;
			}
		}
		throw new IllegalArgumentException("no activity " + name);
	}

	/** The windows shown, bottom first: the top activity's, then its dialogs and pop-ups in the order they came. */
	private List<View> windows() {
		// mViews, read by reflection, holds every attached root view in the order it was added.
		// The top activity's own window always comes first.
		List<View> all = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews"), shown = new ArrayList<>();
		View decor = top().getWindow().getDecorView();
		IBinder app = ReflectionHelpers.getField(top().getWindow(), "mAppToken");
		shown.add(decor);
		for (View root : all) {
			// Other windows are kept only when they are visible and trace back to the top
			// activity's app token, so dialogs and pop-ups of covered activities are left out.
			if (root != decor && root.getVisibility() == View.VISIBLE && owner(root, all) == app) shown.add(root);
		}
		return shown;
	}

	/** The activity token of a window: a dialog has its activity's (a tab's, MainActivity's), a pop-up that of the window it shows on. */
	private static IBinder owner(View root, List<View> all) {
		// If another window's own token equals this window's layout token, this window is attached
		// to that one, and the search climbs to it. When no such window exists, the token is the
		// activity's.
		IBinder token = ((WindowManager.LayoutParams) root.getLayoutParams()).token;
		for (View parent : all) {
			if (parent != root && parent.getWindowToken() == token) return owner(parent, all);
		}
		return token;
	}

	/** The view a step acts on, by id name or text, among those the user sees in the top window. */
	private View find(String key, boolean byIdOnly) {
		List<View> shown = windows();
		// Only the topmost window is searched, so an open dialog hides the screen below it even
		// where it does not cover it.
		View found = find(shown.get(shown.size() - 1), key, byIdOnly);
		if (found == null) throw new IllegalArgumentException("no view " + key);
		return found;
	}

	/** Shown: visible and not clipped away (off screen, a pager's other pages, scrolled out). */
	private static boolean seen(View view, Rect rect) {
		// getGlobalVisibleRect returns false when nothing of the view is left after clipping, and
		// otherwise fills rect with the visible part in window coordinates.
		return view.getVisibility() == View.VISIBLE && view.getGlobalVisibleRect(rect);
	}

	/** A touch at the middle of the view: the view shown there that takes clicks, or the item click of the list row. */
	private static void tap(View hit) {
		Rect at = new Rect(), in = new Rect();
		hit.getGlobalVisibleRect(at);
		// Walks down from hit to the deepest shown child that contains hit's centre. Later
		// children are drawn on top, so they are tried first. After a match, i is set to the new
		// hit's child count so that i-- starts at its last child; a leaf sets 0, which ends the
		// loop.
		for (int i = hit instanceof ViewGroup ? ((ViewGroup) hit).getChildCount() - 1 : -1; i >= 0; i--) {
			View child = ((ViewGroup) hit).getChildAt(i);
			if (seen(child, in) && in.contains(at.centerX(), at.centerY())) {
				hit = child;
				i = hit instanceof ViewGroup ? ((ViewGroup) hit).getChildCount() : 0;
			}
		}
		while (!hit.isClickable() && !(hit.getParent() instanceof AdapterView) && hit.getParent() instanceof View) hit = (View) hit.getParent();
		// A row that is not clickable gets its list's item click with its position and id; any
		// clickable view gets its own click.
		if (!hit.isClickable() && hit.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) hit.getParent();
			int row = list.getPositionForView(hit);
			list.performItemClick(hit, row, list.getItemIdAtPosition(row));
		} else {
			hit.performClick();
		}
	}

	private static View find(View view, String key, boolean byIdOnly) {
		// A hidden or fully clipped view hides its whole subtree from the search.
		if (!seen(view, new Rect())) {
			return null;
		}
		// The search is depth first in child order and returns the first match; a text must equal
		// the whole text of the TextView.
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
			// Ids with a zero top byte, such as those from View.generateViewId, have no resource
			// name. NO_ID is -1, whose top byte is 255, so it needs its own check. A failed name
			// lookup gives "" as well.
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
		for (View root : windows()) {
			boolean over = root != top().getWindow().getDecorView();
			// A DecorView over the screen is printed as a dialog, and any other root as a pop-up.
			if (over) System.out.println(root.getClass().getSimpleName().equals("DecorView") ? "  (dialog)" : "  (pop-up)");
			print(root, over ? "    " : "  ");
		}
		List<android.app.Notification> posted = shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications();
		// Only the newest notification posted since the last show is printed; notified counts the
		// ones already seen.
		if (posted.size() > notified) {
			notified = posted.size();
			System.out.println("  notification → " + shadowOf(posted.get(notified - 1).contentIntent).getSavedIntent().getComponent().getShortClassName());
		}
		android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
		// A toast is compared by identity, so the same toast is printed only once.
		if (toast != null && toast != lastToast) {
			System.out.println("  toast \"" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + "\"");
			lastToast = toast;
		}
	}

	// The last toast already printed by show.
	private android.widget.Toast lastToast;
	// How many notifications show has already seen.
	private int notified;

	private static void print(View view, String indent) {
		// Robolectric gives a WebView no size: its page is the URL it loaded.
		if (!seen(view, new Rect()) && !(view instanceof WebView && view.getVisibility() == View.VISIBLE)) {
			return;
		}
		StringBuilder line = new StringBuilder();
		String id = idName(view);
		if (!id.isEmpty()) line.append(' ').append(id);
		if (view instanceof WebView) line.append(' ').append(((WebView) view).getUrl());
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			line.append(" \"").append(((TextView) view).getText()).append('"');
		}
		if (view instanceof Checkable) line.append(((Checkable) view).isChecked() ? " checked" : " unchecked");
		if (!view.isEnabled()) line.append(" disabled");
		// A view with no id, URL, text, check state or disabled mark is not printed and adds no
		// indent. A LinearLayout with no id that holds a TextView "OK" prints only the TextView,
		// at the layout's own depth.
		if (line.length() > 0) {
			System.out.println(indent + view.getClass().getSimpleName() + line);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), line.length() > 0 ? indent + "  " : indent);
			}
		}
	}
}
