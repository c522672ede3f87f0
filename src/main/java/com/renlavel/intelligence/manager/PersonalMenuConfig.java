/*
 * Holds the mine tab's menu as a key array, which fixes the order, and a key-to-title map that
 * supplies the labels.
 */
package com.renlavel.intelligence.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * The mine tab's menu in display order. PersonalCenterAdapter shows the hotline number on the
 * second-to-last row, so "hotline" stays there.
 */
public class PersonalMenuConfig {

	public static final String[] ITEM_KEYS = new String[]{"my_orders", "account_details", "feedback", "about", "setting", "hotline", "update"};

	/**
	 * A HashMap keeps no order, so rows come from walking ITEM_KEYS and looking each title up
	 * here. The map is public and can be changed by any caller.
	 */
	public static final Map<String, String> ITEM_TITLES = new HashMap<String, String>();

	static {
		ITEM_TITLES.put("my_orders", "我的订单");
		ITEM_TITLES.put("account_details", "账户明细");
		ITEM_TITLES.put("feedback", "意见反馈");
		ITEM_TITLES.put("about", "关于我们");
		ITEM_TITLES.put("setting", "设置");
		ITEM_TITLES.put("hotline", "客服热线");
		ITEM_TITLES.put("update", "检查更新");
	}
}
