package com.renlavel.intelligence;

import android.app.Application;
import android.content.Context;

import com.renlavel.intelligence.contansts.AppConstants;
import com.renlavel.intelligence.model.BaseBean;
import com.renlavel.intelligence.model.ReturnBean;
import com.renlavel.intelligence.model.UserAccountBean;
import com.renlavel.intelligence.model.UserBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.api.BaseParams;
import app.request.ResponseCallback;
import app.request.ResponseHandler;
import storage.CareStore;
import util.JsonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final List<String> delivered = new ArrayList<>();

	private final ResponseCallback callback = new ResponseCallback() {
		public void errorCode_SUCCESS(BaseBean result, String requestCode) {
			delivered.add("bean:" + requestCode);
		}

		public void errorCode_SUCCESS(List<BaseBean> result, String requestCode) {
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
		handler.sendBean(reply("1001", "无数据"), "empty", "single");
		ShadowLooper.idleMainLooper();
		assertEquals("[bean:ok, bean:empty]", delivered.toString());
		assertNull(ShadowToast.getTextOfLatestToast());

		handler.sendBean(reply("9999", "系统繁忙"), "busy", "single");
		ShadowLooper.idleMainLooper();
		assertEquals("系统繁忙", ShadowToast.getTextOfLatestToast());
		handler.sendBean(reply("0003", "参数错误"), "bad", "single");
		ShadowLooper.idleMainLooper();
		assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
		assertEquals(2, delivered.size());

		handler.sendBeanWithToast(reply("0000", "保存成功"), "saved", "single", true);
		handler.sendBean(new UserAccountBean(), "account", "single");
		ArrayList<BaseBean> list = new ArrayList<>();
		list.add(new UserAccountBean());
		handler.sendList(list, "rows", null);
		ShadowLooper.idleMainLooper();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals("[bean:ok, bean:empty, bean:saved, bean:account, list1:rows]", delivered.toString());
	}

	@Test
	public void jsonUtilsKeepsNestedJsonAsTextAndReadsByKey() throws Exception {
		ReturnBean bean = JsonUtils.fromJson("{\"errorCode\":\"0000\",\"result\":{\"value\":\"1\"},"
				+ "\"autoLogin\":{\"userNo\":\"u1\",\"accessToken\":\"t\"}}", ReturnBean.class);
		assertEquals("0000", bean.getErrorCode());
		assertEquals("1", JsonUtils.getJsonValue("value", bean.getResult()));
		UserBean user = JsonUtils.fromJson(bean.getAutoLogin(), UserBean.class);
		assertEquals("u1", user.getUserNo());
		assertEquals("", user.getUserAccountBean().getBalance());

		List<UserBean> users = JsonUtils.parseList("{\"list\":[{\"userNo\":\"a\"},{\"userNo\":\"b\"}]}", UserBean.class, "list");
		assertEquals("b", users.get(1).getUserNo());
		assertEquals("c", JsonUtils.parseObjectByKey("eu", "{\"eu\":{\"userNo\":\"c\"}}", UserBean.class).getUserNo());
		assertNull(JsonUtils.fromJson("", ReturnBean.class));
		assertNull(JsonUtils.fromJsonList(null, UserBean.class));
		assertNull(JsonUtils.getJsonValue("missing", "{\"a\":1}"));
	}

	@Test
	public void careStoreSharesFilesWithThePlatformPreferences() {
		CareStore store = CareStore.getInstance(app);
		store.putString("userInfo", "userno", "u9");
		store.saveBoolean("pushState", "quietPush", true);
		assertEquals("u9", app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("userno", ""));
		app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("accessToken", "tok").commit();
		assertEquals("tok", store.readString("userInfo", "accessToken", ""));
		assertTrue(store.getBoolean("pushState", "quietPush", false));
		assertEquals("none", store.getValue("pushState", "userno", "none"));
		store.remove("userInfo");
		assertEquals("", store.getString("userInfo", "userno", ""));
	}

	@Test
	public void baseParamsCarryTheSessionAndChannel() throws Exception {
		app.getSharedPreferences("phoneInfo", Context.MODE_PRIVATE).edit().putString("channel", "1001").commit();
		app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
				.putString("userno", "stored").putString("accessToken", "storedToken").commit();
		AppConstants.cachedSession = "u1";
		AppConstants.cachedUserId = "t1";
		BaseParams params = roboguice.RoboGuice.getInjector(app).getInstance(BaseParams.class);

		JSONObject body = params.getParams();
		assertEquals("u1", body.getString(BaseParams.KEY_USER_NO));
		assertEquals("t1", body.getString(BaseParams.KEY_ACCESS_TOKEN));
		assertEquals("1001", body.getString(BaseParams.KEY_CHANNEL));
		assertEquals(AppConstants.appVersion, body.getString(BaseParams.KEY_VERSION));

		JSONObject stored = BaseParams.createParams(app);
		assertEquals("stored", stored.getString(BaseParams.KEY_USER_NO));
		assertEquals("storedToken", stored.getString(BaseParams.KEY_ACCESS_TOKEN));

		AppConstants.cachedSession = "张 三&";
		String query = params.getQuery(true);
		assertTrue(query, query.startsWith("&version=") && query.contains("&channel=1001"));
		assertTrue(query, query.contains("&userNo=%E5%BC%A0+%E4%B8%89%26&accessToken=t1"));
		assertTrue(!params.getQuery(false).contains("userNo"));
		AppConstants.cachedSession = null;
		assertEquals("", params.getParams().getString(BaseParams.KEY_USER_NO));
	}
}
