package com.renlavel.intelligence.controller.service;

import com.renlavel.intelligence.model.ReturnBean;
import util.JsonUtils;

/**
 * Calls fetchExpertState with expertId and havingreal. Only successful replies are passed to
 * listeners.
 */
class PostThirdTask implements Runnable
{
    final PostService owner;
    final String              param1;
    final String              param2;
    final String              tag;

    PostThirdTask(PostService owner, String param1, String param2, String category)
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
            String json = owner.mHttpCommonInterface.fetchExpertState(param1, param2);
            ReturnBean bean = JsonUtils.fromJson(json, ReturnBean.class);
            // Both conditions are required before notifying: checkResult false and errorCode
            // "0000". Failures send nothing.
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
