/*
 * Looks up intelligence for a match by home, guest and league names through a BaseService. It
 * checks in order for a network, a non-blank reply and a "0000" error code; the first check that
 * fails sends one error with the tag, and only a reply that passes all three goes to notifyResult.
 */
package com.renlavel.intelligence.controller.service;

import com.renlavel.intelligence.model.ReturnBean;
import util.JsonUtils;
import util.NetworkUtils;

class QueryIntelligenceTask implements Runnable
{
    final BaseService owner;
    final String      tag;
    final String      homeName;
    final String      guestName;
    final String      leagueName;

    QueryIntelligenceTask(BaseService owner, String category, String homeName, String guestName, String leagueName)
    {
        this.owner = owner;
        this.tag = category;
        this.homeName = homeName;
        this.guestName = guestName;
        this.leagueName = leagueName;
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
                String result = owner.mHttpCommonInterface.queryMatchInfo(homeName, guestName, leagueName);

                // A null reply, or one of only whitespace such as "  ", counts as empty and gets
                // the fixed no-intelligence message without being parsed.
                if (null == result || "".equals(result.trim()))
                {
                    owner.notifyError("dataAnalysisJcz", "-1", "暂无情报", tag);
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
                        // Any other code forwards the server's own message.
                        owner.notifyError("dataAnalysisJcz", "-1", returnBean.getMessage(), tag);
                    }
                }

            }
        }
        catch (Exception e)
        {
            // Parse failures land here too and get the same generic network message.
            owner.notifyError("dataAnalysisJcz", "-1", "网络异常", tag);
            e.printStackTrace();
        }
    }
}
