/*
 * Holds one pick card of the home expert block, nesting a HomePeopelBean for the expert and a
 * HomePredictBean for the match and price. It only carries the two parsed objects, and either
 * stays null if it was never set, so a card view should check before reading.
 */
package com.renlavel.intelligence.model.home;

import com.renlavel.intelligence.model.BaseBean;

/**
 * One pick of the home expert block ("list" of user/home): a small image and text, the expert
 * (people) and the pick's first match and price (predict).
 */
public class HomeExpertRecommendBean extends BaseBean {

	private String image;
	private String describe;
	private String label;
	private HomePeopelBean people;
	private HomePredictBean predict;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public HomePeopelBean getPeople() {
		return people;
	}

	public void setPeople(HomePeopelBean people) {
		this.people = people;
	}

	public HomePredictBean getPredict() {
		return predict;
	}

	public void setPredict(HomePredictBean predict) {
		this.predict = predict;
	}
}
