package com.renlavel.intelligence.controller.service;

import com.renlavel.intelligence.model.ReturnBean;
import util.JsonUtils;

/**
 * Sends activityId, imei, isReceive and type, in that order, to fetchUserPage.
 */
class PostFiveTask implements Runnable
{
	final PostService owner;
    final String    param1;
    final String    param2;
    final String    param3;
    final String    param4;
    final String    tag;

    /**
     * The parameter order must match PostService.postFive, which passes the category last.
     */
    PostFiveTask(PostService owner, String param1, String param2,
            		String param3, String param4, String category)
    {
    	this.owner = owner;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
        this.param4 = param4;
        this.tag = category;
    }

    @Override
    public void run()
    {
        try
        {
            String json = owner.mHttpCommonInterface.fetchUserPage( param1, param2, param3, param4);
            ReturnBean bean = JsonUtils.fromJson(json, ReturnBean.class);
            // The listener call happens only when checkResult returns false and errorCode is
            // "0000". An exception is reported to the error callbacks, without a tag.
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
            owner.onRequestFailed();
        }

    }
}
