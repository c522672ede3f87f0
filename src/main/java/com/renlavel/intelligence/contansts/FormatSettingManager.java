/*
 * Returns fixed values for the home page's fourth shortcut; the link is read from AppConstants on
 * every call, so a reassigned informationPath takes effect.
 */
package com.renlavel.intelligence.contansts;

/**
 * Settings of the home page's shortcut bar: the fourth top icon, its title and the link that
 * utils.LinkUtils opens for it (the news list).
 */
public class FormatSettingManager {

	public String getForthIconTitle() {
		return "足球资讯";
	}

	public String getForthIconLink() {
		return AppConstants.informationPath;
	}
}
