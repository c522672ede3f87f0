/*
 * Runs one analysis fetch for a match and reports it to owner. It checks connectivity first, then
 * picks one of four ApiClient fetches by kind and parses the reply as a ReturnBean. Every outcome
 * ends in exactly one notify call on owner carrying tag, including a thrown exception, and each
 * failure uses the dataAnalysisJcz error category.
 */
package com.renlavel.intelligence.controller.service;

import com.renlavel.intelligence.model.ReturnBean;
import util.JsonUtils;
import util.NetworkUtils;

/**
 * One analysis query of a BaseService (对阵, 赛事, 赔率 or 必发排名 of a match), in the flow of the other
 * query tasks: exactly one notify call on owner, carrying this tag.
 */
class QueryAnalysisTask implements Runnable
{
    /**
     * Values for kind. Any value other than the first three falls through to the Betfair ranking
     * fetch and its separate callback.
     */
    static final int AGAINST = 0;
    static final int MATCH   = 1;
    static final int ODDS    = 2;
    static final int BIFA_RANKING = 3;

    final BaseService owner;
    final String      tag;
    final String      lottId;
    final String      event;
    final int         kind;

    /**
     * category is stored as tag, the label that every notify call carries back.
     */
    QueryAnalysisTask(BaseService owner, String category, String lottId, String event, int kind)
    {
        this.owner = owner;
        this.tag = category;
        this.lottId = lottId;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run()
    {
        try
        {
            // Checked first, so an offline device reports the disconnect at once instead of
            // attempting the request.
            if (!NetworkUtils.isNetworkAvailable(owner.context))
            {
                owner.notifyError("dataAnalysisJcz", "-1", "网络已断开，请检查网络设置", tag);
                return;
            }
            String result;
            if (kind == AGAINST)
            {
                result = owner.mHttpCommonInterface.fetchNewAnalysis(lottId, event);
            }
            else if (kind == MATCH)
            {
                result = owner.mHttpCommonInterface.fetchLeague(lottId, event);
            }
            else if (kind == ODDS)
            {
                result = owner.mHttpCommonInterface.fetchOdds(lottId, event);
            }
            else
            {
                result = owner.mHttpCommonInterface.fetchBetfairRanking(lottId, event);
            }

            // A null or blank body is reported as no data before any parsing is tried.
            if (null == result || "".equals(result.trim()))
            {
                owner.notifyError("dataAnalysisJcz", "-1", "暂无数据", tag);
            }
            else
            {
                ReturnBean returnBean = JsonUtils.fromJson(result, ReturnBean.class);
                // Only the ranking kind uses notifyBiFaRanking on success. The other three kinds
                // share notifyResult, so callers tell them apart by tag.
                if ("0000".equals(returnBean.getErrorCode()) && kind == BIFA_RANKING)
                {
                    owner.notifyBiFaRanking(returnBean, tag);
                }
                else if ("0000".equals(returnBean.getErrorCode()))
                {
                    owner.notifyResult(returnBean, tag);
                }
                else
                {
                    owner.notifyError("dataAnalysisJcz", "-1", returnBean.getMessage(), tag);
                }
            }
        }
        catch (Exception e)
        {
            // Any exception, parsing included, is reported as a network exception, so the caller
            // still gets its one notify.
            owner.notifyError("dataAnalysisJcz", "-1", "网络异常", tag);
            e.printStackTrace();
        }
    }
}
