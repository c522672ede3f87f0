/*
 * Starts one download per URL with Picasso's fetch(), which has no target view and only fills the
 * cache, so a later load of the same picture in PopWindowUtil can be served from it.
 */
package com.renlavel.intelligence.component;

import android.content.Context;

import com.google.inject.Inject;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 弹窗图片管理：启动页拿到提醒消息后预先下载其图片。StartActivity closes after two seconds, so
 * the pictures are only fetched into Picasso's cache here; PopWindowUtil shows them later on
 * the page of their location.
 */
public class PopWindowImgManager {

	@Inject
	private Context context;

	public void prefetchImages(List<String> urls) {
		for (String url : urls) {
			Picasso.with(context).load(url).fetch();
		}
	}
}
