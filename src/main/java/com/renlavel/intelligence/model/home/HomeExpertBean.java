/*
 * Holds one expert profile and, unlike the other beans, implements Parcelable itself rather than
 * extending BaseBean. All twenty-six fields are text, and writeToParcel flattens them in
 * declaration order. That order is the contract with the creator, so a new field must be added at
 * the same position on both sides. Setters and getters do no checking or conversion.
 */
package com.renlavel.intelligence.model.home;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One expert (user/page/{expert|profit|hit|follow}, the home block's starList, user/item/expert).
 * color "1" yellow, "2" blue, "3" green; follow "1" followed by the user; sevenTotal/sevenRight the
 * last 7 settled picks and their hits, sevenProfit the profit rate in percent. The fields stay
 * package-visible for HomeExpertBeanCreator, which reads them back in the order writeToParcel
 * writes them.
 */
public class HomeExpertBean implements Parcelable {

	/**
	 * Android finds this by the field name CREATOR, so it must stay public, static and named
	 * exactly so.
	 */
	public static final Parcelable.Creator CREATOR = new HomeExpertBeanCreator();

	String requestCode;
	String expertId;
	String expertName;
	String expertIdentity;
	String color;
	String introduce;
	String headpic;
	String isShow;
	String proper;
	String recommendProper;
	/**
	 * Nothing here divides these counts; for 5 hits out of 7, a caller computes 5/7, about 71%.
	 */
	String sevenRight;
	String sevenTotal;
	/**
	 * Separate from sevenTotal and never summed from it in this class.
	 */
	String total;
	String sevenRightRate;
	String sevenProfit;
	String tenDetail;
	String buyCount;
	String tenProfit;
	String maxRed;
	String currentRed;
	String currentRedProfit;
	String expertRate;
	String fansCount;
	String lastRecommendTime;
	String createTime;
	/**
	 * Because follow is text, a toggle must write a string back through setFollow; there is no
	 * boolean form.
	 */
	String follow;

	/**
	 * The only constructor; every field starts null, and writeToParcel then writes nulls, which
	 * Parcel.writeString accepts.
	 */
	public HomeExpertBean() {
	}

	@Override
	public int describeContents() {
		// Returning 0 tells Android the parcel holds no file descriptors, which fits since only
		// strings are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Inserting a write before color would make the reader put the new value into color,
		// color's value into introduce, and so on down to follow.
		dest.writeString(requestCode);
		dest.writeString(expertId);
		dest.writeString(expertName);
		dest.writeString(expertIdentity);
		dest.writeString(color);
		dest.writeString(introduce);
		dest.writeString(headpic);
		dest.writeString(isShow);
		dest.writeString(proper);
		dest.writeString(recommendProper);
		dest.writeString(sevenRight);
		dest.writeString(sevenTotal);
		dest.writeString(total);
		dest.writeString(sevenRightRate);
		// sevenProfit is a percent as text, so "12.5" means 12.5%, not 0.125.
		dest.writeString(sevenProfit);
		dest.writeString(tenDetail);
		dest.writeString(buyCount);
		dest.writeString(tenProfit);
		dest.writeString(maxRed);
		dest.writeString(currentRed);
		dest.writeString(currentRedProfit);
		dest.writeString(expertRate);
		dest.writeString(fansCount);
		dest.writeString(lastRecommendTime);
		dest.writeString(createTime);
		// follow fills the last slot, so a field appended after it and read last by the creator
		// leaves every existing slot in place.
		dest.writeString(follow);
	}

	public String getRequestCode() {
		return requestCode;
	}

	public void setRequestCode(String requestCode) {
		this.requestCode = requestCode;
	}

	public String getExpertId() {
		return expertId;
	}

	public void setExpertId(String expertId) {
		this.expertId = expertId;
	}

	public String getExpertName() {
		return expertName;
	}

	public void setExpertName(String expertName) {
		this.expertName = expertName;
	}

	public String getExpertIdentity() {
		return expertIdentity;
	}

	public void setExpertIdentity(String expertIdentity) {
		this.expertIdentity = expertIdentity;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getHeadpic() {
		return headpic;
	}

	public void setHeadpic(String headpic) {
		this.headpic = headpic;
	}

	public String getIsShow() {
		return isShow;
	}

	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}

	public String getProper() {
		return proper;
	}

	public void setProper(String proper) {
		this.proper = proper;
	}

	public String getRecommendProper() {
		return recommendProper;
	}

	public void setRecommendProper(String recommendProper) {
		this.recommendProper = recommendProper;
	}

	public String getSevenRight() {
		return sevenRight;
	}

	public void setSevenRight(String sevenRight) {
		this.sevenRight = sevenRight;
	}

	public String getSevenTotal() {
		return sevenTotal;
	}

	public void setSevenTotal(String sevenTotal) {
		this.sevenTotal = sevenTotal;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getSevenRightRate() {
		return sevenRightRate;
	}

	public void setSevenRightRate(String sevenRightRate) {
		this.sevenRightRate = sevenRightRate;
	}

	public String getSevenProfit() {
		return sevenProfit;
	}

	public void setSevenProfit(String sevenProfit) {
		this.sevenProfit = sevenProfit;
	}

	public String getTenDetail() {
		return tenDetail;
	}

	public void setTenDetail(String tenDetail) {
		this.tenDetail = tenDetail;
	}

	public String getBuyCount() {
		return buyCount;
	}

	public void setBuyCount(String buyCount) {
		this.buyCount = buyCount;
	}

	public String getTenProfit() {
		return tenProfit;
	}

	public void setTenProfit(String tenProfit) {
		this.tenProfit = tenProfit;
	}

	public String getMaxRed() {
		return maxRed;
	}

	public void setMaxRed(String maxRed) {
		this.maxRed = maxRed;
	}

	public String getCurrentRed() {
		return currentRed;
	}

	public void setCurrentRed(String currentRed) {
		this.currentRed = currentRed;
	}

	public String getCurrentRedProfit() {
		return currentRedProfit;
	}

	public void setCurrentRedProfit(String currentRedProfit) {
		this.currentRedProfit = currentRedProfit;
	}

	public String getExpertRate() {
		return expertRate;
	}

	public void setExpertRate(String expertRate) {
		this.expertRate = expertRate;
	}

	public String getFansCount() {
		return fansCount;
	}

	public void setFansCount(String fansCount) {
		this.fansCount = fansCount;
	}

	public String getLastRecommendTime() {
		return lastRecommendTime;
	}

	public void setLastRecommendTime(String lastRecommendTime) {
		this.lastRecommendTime = lastRecommendTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getFollow() {
		return follow;
	}

	public void setFollow(String follow) {
		this.follow = follow;
	}
}
