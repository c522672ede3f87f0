/*
 * Fetches user home data through the ListService client, parses it and reports a successful reply
 * through notifyScrollResult, all on the thread that runs this task.
 */
package com.renlavel.intelligence.controller.service;

import com.renlavel.intelligence.model.ReturnBean;
import util.JsonUtils;

/**
 * Loads user home data with no parameters; the tag only labels the callback.
 */
class LoadExpertRecommendTask implements Runnable
{
    final ListService owner;
    final String              tag;

    LoadExpertRecommendTask(ListService owner, String category)
    {
        this.owner = owner;
        this.tag = category;
    }

    @Override
    public void run()
    {
        try
        {
            // The task keeps no state apart from owner and tag, so each run makes a new request
            // and a new parse.
            String json = owner.httpCommonInterface.getUserHomeData();
            ReturnBean returnBean = JsonUtils.fromJson(json, ReturnBean.class);
            // A callback is sent only when checkResult returns false and errorCode is "0000".
            // Exceptions are swallowed after printing.
            if (!owner.checkResult(returnBean, tag))
            {
                // Putting "0000" first means a missing errorCode gives false rather than a
                // NullPointerException.
                if ("0000".equals(returnBean.getErrorCode()))
                {
                    owner.notifyScrollResult(returnBean, tag);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
