/*
 * Loads one page of recommendations for an event through a BaseService; a missing network, a blank
 * reply or a code other than "0000" each yield one error with the tag, and a "0000" reply goes to
 * notifyResult.
 */
package com.renlavel.intelligence.controller.service;

import com.renlavel.intelligence.model.ReturnBean;
import util.JsonUtils;
import util.NetworkUtils;

class QueryRecommendTask implements Runnable
{
    final BaseService owner;
    final String      tag;
    final String      event;
    final String      page;

    QueryRecommendTask(BaseService owner, String category, String event, String page)
    {
        this.owner = owner;
        this.tag = category;
        this.event = event;
        this.page = page;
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
                // The page is sent as given, as a string; nothing here checks its range.
                String result = owner.mHttpCommonInterface.fetchEventList(event, page);

                // A null or whitespace-only reply gets the fixed no-recommendation message without
                // parsing.
                if (null == result || "".equals(result.trim()))
                {
                    owner.notifyError("dataAnalysisJcz", "-1", "暂无推荐数据", tag);
                }
                else
                {

                    ReturnBean returnBean = JsonUtils.fromJson(result, ReturnBean.class);
                    if ("0000".equals(returnBean.getErrorCode()))
                    {
                        owner.notifyResult(returnBean, tag);
                    }
                    else
                    {
                        owner.notifyError("dataAnalysisJcz", "-1", returnBean.getMessage(), tag);
                    }
                }

            }
        }
        catch (Exception e)
        {
            // Exceptions from the fetch or from parsing share the generic network message.
            owner.notifyError("dataAnalysisJcz", "-1", "网络异常", tag);
            e.printStackTrace();
        }
    }
}
