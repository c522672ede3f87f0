/*
 * Holds the expert summary nested in a home pick, using a subset of HomeExpertBean's field names;
 * all values are text and null until set.
 */
package com.renlavel.intelligence.model.home;

import com.renlavel.intelligence.model.BaseBean;

/**
 * The expert of a home pick: avatar, name, identity and the last seven picks' hits.
 */
public class HomePeopelBean extends BaseBean {

	private String headpic;
	private String expertName;
	private String expertIdentity;
	/**
	 * Both counts are text, so a record of 4 hits out of 7 is shown by parsing and dividing, 4/7
	 * is about 57%, since nothing here computes it.
	 */
	private String sevenRight;
	private String sevenTotal;
	/**
	 * The only field that identifies the expert, since name and avatar are display text.
	 */
	private String expertId;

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

	public String getExpertId() {
		return expertId;
	}

	public void setExpertId(String expertId) {
		this.expertId = expertId;
	}
}
