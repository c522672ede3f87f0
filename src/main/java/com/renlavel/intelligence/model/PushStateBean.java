/*
 * Holds one push switch as two strings. status is compared as text with "1" and "0", and it stays
 * null until set.
 */
package com.renlavel.intelligence.model;

/**
 * One push switch of the user, as pushSwitch/get lists them: pushType is mainSwitch, expertjdpush
 * or datajdpush, status "1" on and "0" off.
 */
public class PushStateBean extends BaseBean {

	private String pushType;
	private String status;

	public String getPushType() {
		return pushType;
	}

	public void setPushType(String pushType) {
		this.pushType = pushType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
