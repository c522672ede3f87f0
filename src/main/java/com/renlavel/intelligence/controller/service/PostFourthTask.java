package com.renlavel.intelligence.controller.service;

import com.renlavel.intelligence.model.ReturnBean;
import util.JsonUtils;

/**
 * Calls fetchLeague with country and groupName. Listeners are told only about successful
 * replies.
 */
class PostFourthTask implements Runnable
{
	final PostService owner;
    final String              param1;
    final String              param2;
    final String              tag;

    PostFourthTask(PostService owner, String param1, String param2,  String category)
    {
    	this.owner = owner;
        this.param1 = param1;
        this.param2 = param2;
        this.tag = category;
    }

    @Override
    public void run()
    {
        try
        {
            String json = owner.mHttpCommonInterface.fetchLeague(param1, param2);
            ReturnBean bean = JsonUtils.fromJson(json, ReturnBean.class);
            // A reply is delivered only when checkResult returns false and errorCode is "0000".
            // Exceptions are printed and dropped.
            if (!owner.checkResult(bean, tag))
            {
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
