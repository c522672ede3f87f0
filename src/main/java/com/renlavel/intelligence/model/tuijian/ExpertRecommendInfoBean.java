/*
 * Carries one expert pick as a flat row of String fields, written through the setters and read
 * back unchanged by the list screens. Nothing is converted or checked here, so counts and prices
 * such as sevenTotal, sevenRight, sevenProfit, buyCount and payment stay text and must be parsed
 * by the reader. The second* fields sit beside the first* ones, so one row can describe a pick
 * over two matches without a nested object.
 */
package com.renlavel.intelligence.model.tuijian;

import com.renlavel.intelligence.model.BaseBean;

/**
 * One expert pick as listed (user/page/pick, user/page/followPick, user/page/pick/{expertId},
 * eventList, the picks of user/item/expert): the expert's head, name and 7-pick record, the title,
 * the first and (if any) second match, timeDesc ("MM-dd HH:mm 截止", "已截止" or "已结束"), payment
 * in 红料 ("0" free), isReturn "1" refunded if missed, result "1" hit / "0" missed / "" open.
 */
public class ExpertRecommendInfoBean extends BaseBean {

	private String expertId;
	private String recommendId;
	private String headpic;
	private String expertName;
	private String expertIdentity;
	private String sevenTotal;
	private String sevenRight;
	private String sevenProfit;
	private String title;
	private String firstWeek;
	private String firstLeagueName;
	private String firstHomeTeam;
	private String firstAwayTeam;
	/**
	 * Set only when the pick has a second match; if never set, these fields read as null.
	 */
	private String secondWeek;
	private String secondLeagueName;
	private String secondHomeTeam;
	private String secondAwayTeam;
	/**
	 * timeDesc is finished display text: the date in it has no year, so it can't be parsed back
	 * into a full time for sorting or comparison.
	 */
	private String timeDesc;
	private String payment;
	private String isReturn;
	private String createTime;
	/**
	 * Like every other field this is text, so ordering by buyCount needs a numeric parse: as text
	 * "10" sorts before "9".
	 */
	private String buyCount;
	/**
	 * An empty result is its own state, distinct from "0", so a check for a missed pick must
	 * compare with "0" and not treat empty text as a miss.
	 */
	private String result;

	public String getExpertId() {
		return expertId;
	}

	public void setExpertId(String expertId) {
		this.expertId = expertId;
	}

	public String getRecommendId() {
		return recommendId;
	}

	public void setRecommendId(String recommendId) {
		this.recommendId = recommendId;
	}

	public String getHeadpic() {
		return headpic;
	}

	public void setHeadpic(String headpic) {
		this.headpic = headpic;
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

	public String getSevenTotal() {
		return sevenTotal;
	}

	public void setSevenTotal(String sevenTotal) {
		this.sevenTotal = sevenTotal;
	}

	public String getSevenRight() {
		return sevenRight;
	}

	public void setSevenRight(String sevenRight) {
		this.sevenRight = sevenRight;
	}

	public String getSevenProfit() {
		return sevenProfit;
	}

	public void setSevenProfit(String sevenProfit) {
		this.sevenProfit = sevenProfit;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFirstWeek() {
		return firstWeek;
	}

	public void setFirstWeek(String firstWeek) {
		this.firstWeek = firstWeek;
	}

	public String getFirstLeagueName() {
		return firstLeagueName;
	}

	public void setFirstLeagueName(String firstLeagueName) {
		this.firstLeagueName = firstLeagueName;
	}

	public String getFirstHomeTeam() {
		return firstHomeTeam;
	}

	public void setFirstHomeTeam(String firstHomeTeam) {
		this.firstHomeTeam = firstHomeTeam;
	}

	public String getFirstAwayTeam() {
		return firstAwayTeam;
	}

	public void setFirstAwayTeam(String firstAwayTeam) {
		this.firstAwayTeam = firstAwayTeam;
	}

	public String getSecondWeek() {
		return secondWeek;
	}

	public void setSecondWeek(String secondWeek) {
		this.secondWeek = secondWeek;
	}

	public String getSecondLeagueName() {
		return secondLeagueName;
	}

	public void setSecondLeagueName(String secondLeagueName) {
		this.secondLeagueName = secondLeagueName;
	}

	public String getSecondHomeTeam() {
		return secondHomeTeam;
	}

	public void setSecondHomeTeam(String secondHomeTeam) {
		this.secondHomeTeam = secondHomeTeam;
	}

	public String getSecondAwayTeam() {
		return secondAwayTeam;
	}

	public void setSecondAwayTeam(String secondAwayTeam) {
		this.secondAwayTeam = secondAwayTeam;
	}

	public String getTimeDesc() {
		return timeDesc;
	}

	public void setTimeDesc(String timeDesc) {
		this.timeDesc = timeDesc;
	}

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public String getIsReturn() {
		return isReturn;
	}

	public void setIsReturn(String isReturn) {
		this.isReturn = isReturn;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getBuyCount() {
		return buyCount;
	}

	public void setBuyCount(String buyCount) {
		this.buyCount = buyCount;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
