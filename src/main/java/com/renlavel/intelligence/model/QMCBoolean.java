/*
 * A stop flag shared between a looping task and the code that ends it.
 */
package com.renlavel.intelligence.model;

/**
 * Run flag of a looping task, labelled with the task's tag. It starts true; clearing it ends the
 * loop at its next check.
 */
public class QMCBoolean extends BaseBean {

	private final String tag;
	/**
	 * volatile, so a clear made on another thread is seen by the loop's next read.
	 */
	private volatile boolean isRun = true;

	public QMCBoolean(String tag) {
		this.tag = tag;
	}

	public String getTag() {
		return tag;
	}

	public boolean getIsRun() {
		return isRun;
	}

	public void setIsRun(boolean isRun) {
		this.isRun = isRun;
	}
}
