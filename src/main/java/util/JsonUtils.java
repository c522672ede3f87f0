/*
 * Thin wrappers over fastjson. Each call checks for empty text, then parses either the whole
 * string or the value under one key into a bean or a list. The alias methods all go through
 * fromJson or fromJsonList, so the rule for empty input lives only in those two.
 */
package util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * JSON text to beans. Empty input gives null; a nested object or array read into a String field
 * keeps its JSON text.
 */
public class JsonUtils {

	public static <T> T fromJson(String json, Class<T> type) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		return JSON.parseObject(json, type);
	}

	public static <T> T parseObject(String json, Class<T> type) {
		return fromJson(json, type);
	}

	public static <T> T parse(String json, Class<T> type) {
		return fromJson(json, type);
	}

	public static <T> List<T> fromJsonList(String json, Class<T> type) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		return JSON.parseArray(json, type);
	}

	public static <T> List<T> parseArray(String json, Class<T> type) {
		return fromJsonList(json, type);
	}

	/** The array under key in the object json. */
	public static <T> List<T> parseList(String json, Class<T> type, String key) {
		// This works in two steps: the key's value is read as text, then that text is parsed as an
		// array. A missing key gives null from getString, and the empty check then returns null,
		// so nothing is parsed.
		return fromJsonList(getJsonValue(key, json), type);
	}

	/** The object under key in the object json. */
	public static <T> T parseObjectByKey(String key, String json, Class<T> type) {
		return fromJson(getJsonValue(key, json), type);
	}

	/** The value under key as text (JSON text for an object or array), or null. */
	public static String getJsonValue(String key, String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		JSONObject object = JSON.parseObject(json);
		return object == null ? null : object.getString(key);
	}
}
