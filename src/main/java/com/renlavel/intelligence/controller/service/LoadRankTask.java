package com.renlavel.intelligence.controller.service;

import com.renlavel.intelligence.model.ReturnBean;
import util.JsonUtils;

/**
 * Fetches rank data for param1, the type. Unlike its siblings, it does not check for "0000".
 */
class LoadRankTask implements Runnable
{
    final RankService owner;
    final String             param1;
    final String             tag;

    LoadRankTask(RankService owner, String param1, String category)
    {
        this.owner = owner;
        this.param1 = param1;
        this.tag = category;
    }

    @Override
    public void run()
    {
        try
        {
            String json = owner.httpCommonInterfance.fetchByType(param1);

            ReturnBean returnBean = JsonUtils.fromJson(json, ReturnBean.class);
            // Any bean passing checkResult is delivered, whatever its errorCode.
            if (!owner.checkResult(returnBean, tag))
            {
                owner.notifyRank(returnBean, tag);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Exceptions (such as an unreadable reply) end in a network error with the tag, so the
            // caller learns which load failed.
            owner.notifyError(owner.getClass().getSimpleName(), "-1", "网络异常", tag);
        }
    }

}
