/*
 * Holds one data-recommendation channel and flattens it into a Parcel so it can be sent between
 * Android screens. Only writeToParcel lives here, so adding, removing or reordering a field means
 * changing the creator's reads to match; otherwise every later value lands in the wrong field.
 */
package com.renlavel.intelligence.model.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.renlavel.intelligence.model.BaseBean;

/**
 * One data (smart) recommendation channel, as settings? ("eu", "us", "asia") and part/data give it:
 * type "1" 欧洲 / "2" 美洲 / "3" 亚洲, hit rate prv ("66%") from right of total. It travels to
 * DataRecommendListActivity as the Parcelable extra "HomeDataRecommendBean"; the fields are package
 * visible because HomeDataRecommendBeanCreator reads them back in the order writeToParcel writes
 * them.
 */
public class HomeDataRecommendBean extends BaseBean {

	/**
	 * A raw Parcelable.Creator; Android looks up this public static field by the name CREATOR when
	 * unparcelling.
	 */
	public static final Parcelable.Creator CREATOR = new HomeDataRecommendBeanCreator();

	String requestCode;
	String total;
	String prv;
	String right;
	String title;
	String type;
	String expertId;

	public String getRequestCode() {
		return requestCode;
	}

	public void setRequestCode(String requestCode) {
		this.requestCode = requestCode;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getPrv() {
		return prv;
	}

	public void setPrv(String prv) {
		this.prv = prv;
	}

	public String getRight() {
		return right;
	}

	public void setRight(String right) {
		this.right = right;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getExpertId() {
		return expertId;
	}

	public void setExpertId(String expertId) {
		this.expertId = expertId;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Seven strings in a fixed order; Parcel.writeString accepts null, so unset fields travel
		// as null.
		dest.writeString(requestCode);
		dest.writeString(total);
		dest.writeString(prv);
		dest.writeString(right);
		dest.writeString(title);
		dest.writeString(type);
		dest.writeString(expertId);
	}
}
