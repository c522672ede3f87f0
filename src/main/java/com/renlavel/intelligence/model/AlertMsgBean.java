/*
 * A plain holder for one alert message. Every field is text filled through the setters, with no
 * defaults, so a field the reply lacks stays null.
 */
package com.renlavel.intelligence.model;

/**
 * One start-up alert message: the page location it belongs to, its read state, and an optional
 * pop-up picture (type "0" never pops up). The setters are for the JSON parser.
 */
public class AlertMsgBean extends BaseBean {

	private String location;
	/**
	 * Kept as the server's text; nothing here turns it into a boolean.
	 */
	private String hasread;
	private String pictureUrl;
	private String type;

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getHasread() {
		return hasread;
	}

	public void setHasread(String hasread) {
		this.hasread = hasread;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
