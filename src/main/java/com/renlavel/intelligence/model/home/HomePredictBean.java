/*
 * Holds, as plain text, the one pick a home-page row offers: the first match's week, league and
 * teams, the price and the recommendId of the pick. Every field is filled through its setter and
 * read back unchanged, and nothing is checked or converted, so payment must be parsed before any
 * arithmetic. The first* fields carry the same names as in ExpertRecommendInfoBean.
 */
package com.renlavel.intelligence.model.home;

import com.renlavel.intelligence.model.BaseBean;

/**
 * The pick of a home row: its first match, its price in 红料 and its id.
 */
public class HomePredictBean extends BaseBean {

	private String firstWeek;
	private String firstLeagueName;
	private String firstHomeTeam;
	private String firstAwayTeam;
	private String payment;
	private String recommendId;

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

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public String getRecommendId() {
		return recommendId;
	}

	public void setRecommendId(String recommendId) {
		this.recommendId = recommendId;
	}
}
