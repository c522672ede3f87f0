/*
 * Requests live data for the match, parses the JSON into a ReturnBean, and notifies LiveService
 * listeners only when checkResult with the tag returns false and the error code is "0000".
 */
package com.renlavel.intelligence.controller.service;

import com.renlavel.intelligence.model.ReturnBean;
import util.JsonUtils;

/**
 * Sends one live request for the matchId from LiveService.
 */
class LoadLiveTask implements Runnable
{
    final LiveService owner;
    final String            matchId;
    final String            tag;

    LoadLiveTask(LiveService owner, String matchId, String category)
    {
        this.owner = owner;
        this.matchId = matchId;
        this.tag = category;
    }

    @Override
    public void run()
    {
        try
        {
            String json = owner.httpCommonInterface.sendRequest(matchId);
            ReturnBean bean = JsonUtils.fromJson(json, ReturnBean.class);
            if (!owner.checkResult(bean, tag))
            {
                if ("0000".equals(bean.getErrorCode()))
                {
                    owner.notifyLive(bean, tag);
                }
             
            }
        }
        catch (Exception e)
        {
            // Exceptions are only printed, so a failed request reaches no listener.
            e.printStackTrace();
        }

    }
}
