package com.renlavel.intelligence.controller.service;

import com.renlavel.intelligence.model.ReturnBean;
import util.JsonUtils;

/**
 * Fetches rank data for the type. Unlike its siblings, it does not check for "0000".
 */
class LoadRankTask implements Runnable
{
    final RankService owner;
    final String             type;
    final String             tag;

    LoadRankTask(RankService owner, String type, String category)
    {
        this.owner = owner;
        this.type = type;
        this.tag = category;
    }

    @Override
    public void run()
    {
        try
        {
            String json = owner.httpCommonInterfance.fetchByType(type);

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
