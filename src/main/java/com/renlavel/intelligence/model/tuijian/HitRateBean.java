/*
 * Holds only the status text of one settled pick, so a hit count is built by counting beans whose
 * status equals "1".
 */
package com.renlavel.intelligence.model.tuijian;

import com.renlavel.intelligence.model.BaseBean;

/**
 * One settled pick of a hit list (hitList of the expert, the pick and the data channel): status
 * "1" hit, "0" missed.
 */
public class HitRateBean extends BaseBean {

	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
