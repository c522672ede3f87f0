/*
 * Pairs a row type with the one bean that row draws, so a single adapter list can mix experts,
 * picks and expert items. All fields are final and set once in the constructor. Nothing checks
 * that the bean matching type is the non-null one, so readers must branch on getType before
 * calling getExpertBean or getExpertRecommendInfoBean.
 */
package com.renlavel.intelligence.model.tuijian;

import com.renlavel.intelligence.model.home.HomeExpertBean;

/**
 * One row of the expert tab's lists (TabExpertAdapter): type is one of TabExpertActivity's
 * typeHomeExpert / typeRecommendInfo / typeExpertItem and says which bean the row shows;
 * positionType (TabExpertActivity.hotPositionType / normalPositionType / null) picks the row's
 * heading and dividers.
 */
public class TabExpertBean {

	private final int type;
	private final HomeExpertBean expertBean;
	private final ExpertRecommendInfoBean expertRecommendInfoBean;
	private final String positionType;

	public TabExpertBean(int type, HomeExpertBean expertBean, ExpertRecommendInfoBean expertRecommendInfoBean,
			String positionType) {
		this.type = type;
		this.expertBean = expertBean;
		this.expertRecommendInfoBean = expertRecommendInfoBean;
		this.positionType = positionType;
	}

	public int getType() {
		return type;
	}

	public HomeExpertBean getExpertBean() {
		return expertBean;
	}

	public ExpertRecommendInfoBean getExpertRecommendInfoBean() {
		return expertRecommendInfoBean;
	}

	public String getPositionType() {
		return positionType;
	}
}
