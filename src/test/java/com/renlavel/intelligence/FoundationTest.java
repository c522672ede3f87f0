/*
 * Robolectric tests of two shared helpers: ResponseHandler, which sends each reply either to a
 * ResponseCallback or to a toast depending on its error code, and PicassoLoader, whose repeated
 * loads must not start a new dispatcher thread each time. The callback adds one tagged string per
 * delivery to a list, so a single assertion checks both which deliveries happened and their order.
 * The main looper is idled before each check so that queued work has run.
 */
package com.renlavel.intelligence;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.renlavel.intelligence.model.BaseBean;
import com.renlavel.intelligence.model.ReturnBean;
import com.renlavel.intelligence.model.UserAccountBean;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.image.PicassoLoader;
import app.request.ResponseCallback;
import app.request.ResponseHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit builds a new test instance for each test, so this list always starts empty.
	 */
	private final List<String> delivered = new ArrayList<>();

	private final ResponseCallback callback = new ResponseCallback() {
		public void errorCode_SUCCESS(BaseBean result, String requestCode) {
			delivered.add("bean:" + requestCode);
		}

		public void errorCode_SUCCESS(List<BaseBean> result, String requestCode) {
			// The tag includes the list size, so "list1:rows" shows that the list path was taken
			// and that the one-element list arrived whole.
			delivered.add("list" + result.size() + ":" + requestCode);
		}

		public void errorCode_ERROR(String commandName, String errorCode, String errorText, String requestCode) {
			delivered.add("error:" + requestCode);
		}

		public Context getContext() {
			return app;
		}
	};

	private static ReturnBean reply(String code, String message) {
		ReturnBean bean = new ReturnBean();
		bean.setErrorCode(code);
		bean.setMessage(message);
		return bean;
	}

	@Test
	public void responseHandlerRoutesByErrorCode() {
		ResponseHandler handler = new ResponseHandler(callback);
		handler.sendBean(reply("0000", "成功"), "ok", "single");
		// As the assertion below shows, code 1001 still reaches the success method, not
		// errorCode_ERROR, and shows no toast.
		handler.sendBean(reply("1001", "无数据"), "empty", "single");
		ShadowLooper.idleMainLooper();
		assertEquals("[bean:ok, bean:empty]", delivered.toString());
		assertNull(ShadowToast.getTextOfLatestToast());

		// Codes 9999 and 0003 toast the reply's message and call no callback method at all, not
		// even errorCode_ERROR, so the list stays at two entries.
		handler.sendBean(reply("9999", "系统繁忙"), "busy", "single");
		ShadowLooper.idleMainLooper();
		assertEquals("系统繁忙", ShadowToast.getTextOfLatestToast());
		handler.sendBean(reply("0003", "参数错误"), "bad", "single");
		ShadowLooper.idleMainLooper();
		assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
		assertEquals(2, delivered.size());

		// With the toast flag true, a 0000 reply both toasts its message and is delivered.
		handler.sendBeanWithToast(reply("0000", "保存成功"), "saved", "single", true);
		// A bean that is not a ReturnBean is still delivered as a success, and a null third
		// argument to sendList still delivers the list.
		handler.sendBean(new UserAccountBean(), "account", "single");
		ArrayList<BaseBean> list = new ArrayList<>();
		list.add(new UserAccountBean());
		handler.sendList(list, "rows", null);
		ShadowLooper.idleMainLooper();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals("[bean:ok, bean:empty, bean:saved, bean:account, list1:rows]", delivered.toString());
	}

	private static long imageLoaders() {
		// Counts live threads that carry Picasso's dispatcher thread name.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> "Picasso-Dispatcher".equals(t.getName())).count();
	}

	@Test
	public void imageLoadsShareOneLoader() {
		Target target = new Target() {
			public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
			}

			public void onBitmapFailed(Drawable errorDrawable) {
			}

			public void onPrepareLoad(Drawable placeHolderDrawable) {
			}
		};
		long before = imageLoaders();
		for (int i = 0; i < 3; i++) {
			// The URLs point at the loopback host, and the empty target ignores whether each load
			// succeeds.
			PicassoLoader.loadCompressed(app, "http://127.0.0.1:9/ad" + i + ".png", target);
		}
		// Three loads adding at most one dispatcher thread means they share one Picasso instance;
		// zero is allowed in case one was already running.
		assertTrue(imageLoaders() - before <= 1);
	}
}
