/*
 * Holds one version-check reply as plain strings with getters and setters. Nothing here parses or
 * checks the values, so flags such as tag and forceUpdate stay strings like "0" and "1", and every
 * field is null until its setter runs.
 */
package com.briderel.update;

/**
 * The result of version/check: tag "0" means a newer version exists, "1" that this is the latest.
 * forceUpdate "1" means the old version may no longer be used.
 */
public class UpdateResponse {

	/**
	 * Compare with "0".equals(getTag()) so that a reply without a tag reads as no update instead
	 * of failing on null.
	 */
	private String tag;
	private String versionName;
	private String updateLog;
	private String downloadUrl;
	private String md5Str;
	private String forceUpdate;

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getUpdateLog() {
		return updateLog;
	}

	public void setUpdateLog(String updateLog) {
		this.updateLog = updateLog;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getMd5Str() {
		return md5Str;
	}

	public void setMd5Str(String md5Str) {
		this.md5Str = md5Str;
	}

	public String getForceUpdate() {
		return forceUpdate;
	}

	public void setForceUpdate(String forceUpdate) {
		this.forceUpdate = forceUpdate;
	}
}
