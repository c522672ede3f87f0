/*
 * Holds one order as parsed text, with no conversion in any getter. Amounts, flags and type codes
 * are strings, so callers compare them with values such as "1". It describes up to two matches:
 * the first in week, leagueName, homeTeam and guestTeam, the second in the matching second*
 * fields. It also carries the expert fields.
 */
package com.renlavel.intelligence.model;

/**
 * One order of the user (account/submit/, and record/byId/ without its detail): orderType "1" a
 * data pick, "2" an expert pick; amount in yuan; isReturn "1" refunded if missed; isRight "1" hit,
 * "0" missed, other open. The second* fields are empty for a one-match pick.
 */
public class OrderListItemBean extends BaseBean {

	private String orderId;
	/**
	 * Compared as text; "1" and "2" are the two kinds the class knows.
	 */
	private String orderType;
	/**
	 * In yuan, unlike the fen amounts of AccountDetailQureyBean, so the two must not be combined
	 * without conversion.
	 */
	private String amount;
	private String createTime;
	/**
	 * isReturn and isRight are independent flags. For example, isRight "0" with isReturn "1" is a
	 * missed pick that is refunded.
	 */
	private String isReturn;
	/**
	 * Any value other than "1" or "0", null included, counts as open.
	 */
	private String isRight;
	private String expertName;
	private String expertIdentity;
	private String expertHeadUrl;
	/**
	 * The first match; week, league and both teams together make one row of the pick.
	 */
	private String week;
	private String leagueName;
	private String homeTeam;
	private String guestTeam;
	/**
	 * Empty for a one-match pick, so testing this field tells one-match orders from two-match
	 * orders.
	 */
	private String secondWeek;
	private String secondLeagueName;
	private String secondHomeTeam;
	private String secondGuestTeam;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getIsReturn() {
		return isReturn;
	}

	public void setIsReturn(String isReturn) {
		this.isReturn = isReturn;
	}

	public String getIsRight() {
		return isRight;
	}

	public void setIsRight(String isRight) {
		this.isRight = isRight;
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

	public String getExpertHeadUrl() {
		return expertHeadUrl;
	}

	public void setExpertHeadUrl(String expertHeadUrl) {
		this.expertHeadUrl = expertHeadUrl;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getLeagueName() {
		return leagueName;
	}

	public void setLeagueName(String leagueName) {
		this.leagueName = leagueName;
	}

	public String getHomeTeam() {
		return homeTeam;
	}

	public void setHomeTeam(String homeTeam) {
		this.homeTeam = homeTeam;
	}

	public String getGuestTeam() {
		return guestTeam;
	}

	public void setGuestTeam(String guestTeam) {
		this.guestTeam = guestTeam;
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

	public String getSecondGuestTeam() {
		return secondGuestTeam;
	}

	public void setSecondGuestTeam(String secondGuestTeam) {
		this.secondGuestTeam = secondGuestTeam;
	}
}
