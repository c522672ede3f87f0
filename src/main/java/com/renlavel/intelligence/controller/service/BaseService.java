/*
 * Keeps its own AnalysisDataListener list next to the callback store it inherits from
 * CommonHttpService. Each query method wraps its arguments in a task, tagged with a kind constant,
 * and passes it to execute; only the live score goes through the inherited submitRequest.
 * removeListener and release clear both stores.
 */
package com.renlavel.intelligence.controller.service;

import com.renlavel.intelligence.model.ReturnBean;

import java.util.concurrent.CopyOnWriteArrayList;

import listener.AnalysisDataListener;
import listener.ZqRequestListener;

/**
 * 足球分析数据服务 (zqAnalysisDataService of ZqAnalysisBaseActivity). Every request runs on the
 * service pool and answers under the caller's tag: the live score through
 * ZqRequestListener.onUpdateZqLiveData, the Betfair ranking through
 * AnalysisDataListener.onUpdateBiFaRanking, the others through onUpdateZqAnalysisData, and errors
 * through the DataCallbacks. The isCache flags are the caller's wish to read a local copy; this
 * service keeps none, so every request goes to the server.
 */
public class BaseService extends CommonHttpService {

	/**
	 * Copy-on-write lets notifyBiFaRanking loop over the list while other threads add or remove
	 * listeners, without a ConcurrentModificationException. addIfAbsent stops one listener from
	 * being called twice.
	 */
	private final CopyOnWriteArrayList<AnalysisDataListener> analysisDataListeners = new CopyOnWriteArrayList<AnalysisDataListener>();

	public void addZqRequestListener(ZqRequestListener listener) {
		// This listener goes into the inherited callback store, not analysisDataListeners, so it
		// receives no rankings unless it is also added there.
		setCallback(listener);
	}

	public void addAnalysisDataListener(AnalysisDataListener listener) {
		analysisDataListeners.addIfAbsent(listener);
	}

	@Override
	public void removeListener(Object listener) {
		super.removeListener(listener);
		analysisDataListeners.remove(listener);
	}

	@Override
	public void release() {
		super.release();
		// After release, listeners must be added again before they receive anything.
		analysisDataListeners.clear();
	}

	void notifyBiFaRanking(ReturnBean returnBean, String tag) {
		for (AnalysisDataListener listener : analysisDataListeners) {
			listener.onUpdateBiFaRanking(returnBean, tag);
		}
	}

	/** 对阵数据 (also the screen's header). */
	public void getAgainstData(String tag, String lottId, String event, boolean isCache) {
		execute(new QueryAnalysisTask(this, tag, lottId, event, QueryAnalysisTask.AGAINST));
	}

	/** 比分直播 */
	public void getLiveData(String tag, String lottId, String event) {
		submitRequest(tag, lottId, event);
	}

	/** 赛事 (league table and charts) */
	public void getMatchData(String tag, String lottId, String event, boolean isCache) {
		execute(new QueryAnalysisTask(this, tag, lottId, event, QueryAnalysisTask.MATCH));
	}

	/** 赔率 */
	public void getOddsData(String tag, String lottId, String event, boolean isCache) {
		execute(new QueryAnalysisTask(this, tag, lottId, event, QueryAnalysisTask.ODDS));
	}

	/** 必发交易排名 */
	public void getBiFaRanking(String tag, String lottId, String event) {
		execute(new QueryAnalysisTask(this, tag, lottId, event, QueryAnalysisTask.BIFA_RANKING));
	}

	/** 情报 */
	public void getTeamInfo(String tag, String homeName, String guestName, String leagueName) {
		// Team and league names, not lottId and event, pick out the match here.
		execute(new QueryIntelligenceTask(this, tag, homeName, guestName, leagueName));
	}

	/** 本场的专家方案, page from 1 */
	public void getRecommendPlans(String tag, String event, String page) {
		execute(new QueryRecommendTask(this, tag, event, page));
	}
}
