// Stand-in for the Umeng push SDK's message (not served by any registry). Reads a message of the
// form {"msg_id":…, "body":{"title":…, "text":…, "img":…}, "extra":{key: value…}}.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {

	public String msg_id;
	public String title;
	public String text;
	public String img;
	public Map<String, String> extra;

	public UMessage(JSONObject json) throws JSONException {
		msg_id = json.optString("msg_id");
		JSONObject body = json.getJSONObject("body");
		title = body.optString("title");
		text = body.optString("text");
		img = body.optString("img");
		JSONObject extras = json.optJSONObject("extra");
		if (extras != null) {
			extra = new HashMap<>();
			for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
				String key = keys.next();
				extra.put(key, extras.getString(key));
			}
		}
	}
}
