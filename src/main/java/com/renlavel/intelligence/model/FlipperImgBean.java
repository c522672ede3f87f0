/*
 * Plain holder for one carousel slide; both fields are text and stay null until a setter fills
 * them.
 */
package com.renlavel.intelligence.model;

/**
 * One slide of the home ad carousel: the picture's URL and the link a tap opens.
 */
public class FlipperImgBean extends BaseBean {

	private String imageUrl;
	private String link;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
