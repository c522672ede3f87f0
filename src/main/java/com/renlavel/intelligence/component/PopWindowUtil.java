/*
 * showPopup checks the read state and the stored messages, then opens a full-screen window showing
 * the message picture; onClick and dismissPopup close it and mark the location as read. The
 * activity, location and link of the open window are kept in fields for the click handler, and one
 * instance shows at most one window at a time.
 */
package com.renlavel.intelligence.component;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.inject.Inject;
import com.renlavel.intelligence.R;
import com.renlavel.intelligence.contansts.PreferenceKeys;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

import storage.CareStore;
import utils.LinkUtils;

/**
 * 页面弹窗：按位置（如"buyHall"、"userCenter"）显示启动时缓存的提醒消息图片。
 * StartActivity keeps the message list under popInfoState/alertPopMsg and each location's read
 * state under popInfoState/&lt;location&gt;MsgState. A location shows its first message that has a
 * picture and a type other than "0", unless its state is "1"; dismissing marks it "1". The window
 * is not focusable, so the back key still reaches the activity, which dismisses it.
 */
public class PopWindowUtil implements View.OnClickListener {

	@Inject
	private CareStore shellRW;

	private PopupWindow popupWindow;
	private Activity activity;
	private String location;
	private String link;

	public void showPopup(Activity activity, View anchor, String location) {
		// One window at a time; an activity that is already finishing gets none.
		if (isPopupShowing() || activity.isFinishing()) {
			return;
		}
		// A location dismissed once is not shown again; a missing state reads as empty and lets it
		// through.
		if ("1".equals(shellRW.getString(PreferenceKeys.POP_INFO_STATE_KEY, location + "MsgState", ""))) {
			return;
		}
		JSONObject msg = findMessage(location);
		if (msg == null) {
			return;
		}
		this.activity = activity;
		this.location = location;
		// optString gives an empty link when the message has none, and onClick then only closes
		// the window.
		this.link = msg.optString("link");
		View view = LayoutInflater.from(activity).inflate(R.layout.pop_window_img_layout, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.popImg);
		Picasso.with(activity).load(msg.optString("pictureUrl")).into(imageView);
		imageView.setOnClickListener(this);
		view.findViewById(R.id.popClose).setOnClickListener(this);
		// The window fills the screen; the anchor only supplies the window it is shown on.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}

	public boolean isPopupShowing() {
		return popupWindow != null && popupWindow.isShowing();
	}

	public void dismissPopup(String location) {
		if (isPopupShowing()) {
			popupWindow.dismiss();
		}
		// The read mark is written even when no window was showing, so calling this ahead of time
		// suppresses that location's popup.
		shellRW.putString(PreferenceKeys.POP_INFO_STATE_KEY, location + "MsgState", "1");
	}

	private JSONObject findMessage(String location) {
		String json = shellRW.getString(PreferenceKeys.POP_INFO_STATE_KEY, "alertPopMsg", "");
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			JSONArray msgs = new JSONArray(json);
			for (int i = 0; i < msgs.length(); i++) {
				JSONObject msg = msgs.getJSONObject(i);
				// Messages are checked in stored order and the first match wins; later ones for
				// the same location are never shown.
				if (location.equals(msg.optString("location")) && !TextUtils.isEmpty(msg.optString("pictureUrl"))
						&& !"0".equals(msg.optString("type"))) {
					return msg;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onClick(View v) {
		dismissPopup(location);
		// Both buttons close the window and mark it read first; only the picture opens the link.
		if (v.getId() == R.id.popImg && !TextUtils.isEmpty(link)) {
			LinkUtils.openLink(activity, link);
		}
	}
}
