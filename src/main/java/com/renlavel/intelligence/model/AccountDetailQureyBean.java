/*
 * Holds one money record exactly as parsed, with every field as text. The getters convert nothing,
 * so callers split the sign from amt and compare blsign themselves.
 */
package com.renlavel.intelligence.model;

/**
 * One account record (account/detail/): amt is a sign plus fen ("+1800", "-800"), blsign "1"
 * income and other spending, blsignMemo its label, memo what it was for.
 */
public class AccountDetailQureyBean extends BaseBean {

	/**
	 * Text such as "-800". The sign is part of the value and is stored independently of blsign.
	 */
	private String amt;
	private String blsign;
	private String blsignMemo;
	private String createTime;
	private String memo;

	public String getAmt() {
		return amt;
	}

	public void setAmt(String amt) {
		this.amt = amt;
	}

	public String getBlsign() {
		return blsign;
	}

	public void setBlsign(String blsign) {
		this.blsign = blsign;
	}

	public String getBlsignMemo() {
		return blsignMemo;
	}

	public void setBlsignMemo(String blsignMemo) {
		this.blsignMemo = blsignMemo;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
