/*
 * Asks the PostService client's fetchLeague for lottId and event, turns the JSON into a ReturnBean
 * and reports a successful one through notifyResult, on the thread that runs the task.
 */
package com.renlavel.intelligence.controller.service;

import com.renlavel.intelligence.model.ReturnBean;
import util.JsonUtils;

/**
 * Calls fetchLeague with lottId and event. Listeners are told only about successful
 * replies.
 */
class PostLeagueTask implements Runnable
{
	final PostService owner;
    final String              lottId;
    final String              event;
    final String              tag;

    /**
     * The tag comes last, after the two request values; lottId and event are both strings, so
     * swapping them would compile and send each to the other's field.
     */
    PostLeagueTask(PostService owner, String lottId, String event,  String category)
    {
    	this.owner = owner;
        this.lottId = lottId;
        this.event = event;
        this.tag = category;
    }

    @Override
    public void run()
    {
        try
        {
            String json = owner.mHttpCommonInterface.fetchLeague(lottId, event);
            ReturnBean bean = JsonUtils.fromJson(json, ReturnBean.class);
            // A reply is delivered only when checkResult returns false and errorCode is "0000".
            // Exceptions are printed and dropped.
            if (!owner.checkResult(bean, tag))
            {
                // With "0000" as the receiver, a null errorCode is a mismatch, not an exception.
                if ("0000".equals(bean.getErrorCode()))
                {
                    owner.notifyResult(bean, tag);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
}
