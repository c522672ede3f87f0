/*
 * Fetches live scores for a lottId and event through a CommonHttpService. It sends an error with
 * the tag when the network is down, the reply is blank or its code is not "0000"; otherwise it
 * passes the bean to notifyFinished rather than notifyResult.
 */
package com.renlavel.intelligence.controller.service;

import com.renlavel.intelligence.model.ReturnBean;
import util.JsonUtils;
import util.NetworkUtils;

class QueryLiveTask implements Runnable
{
    final CommonHttpService owner;
    final String            tag;
    final String            lottId;
    final String            event;

    QueryLiveTask(CommonHttpService owner, String category, String lottId, String event)
    {
        this.owner = owner;
        this.tag = category;
        this.lottId = lottId;
        this.event = event;
    }

    @Override
    public void run()
    {
        try
        {
            if (!NetworkUtils.isNetworkAvailable(owner.context))
            {
                owner.notifyError("dataAnalysisJcz", "-1", "网络已断开，请检查网络设置", tag);
            }
            else
            {
                String result = owner.mHttpCommonInterface.fetchScoreLive(lottId, event);

                // Blank means null or whitespace only; such a reply gets its own no-live-data
                // message and is never parsed.
                if (null == result || "".equals(result.trim()))
                {
                    owner.notifyError("dataAnalysisJcz", "-1", "暂无直播数据", tag);
                }
                else
                {

                    ReturnBean returnBean = JsonUtils.fromJson(result, ReturnBean.class);
                    if ("0000".equals(returnBean.getErrorCode()))
                    {
                        owner.notifyFinished(returnBean, tag);
                    }
                    else
                    {
                        // The server's message is passed through for any code other than "0000".
                        owner.notifyError("dataAnalysisJcz", "-1", returnBean.getMessage(), tag);
                    }
                }

            }
        }
        catch (Exception e)
        {
            // A failed fetch or unreadable JSON ends here with the generic network message.
            owner.notifyError("dataAnalysisJcz", "-1", "网络异常", tag);
            e.printStackTrace();
        }
    }
}
