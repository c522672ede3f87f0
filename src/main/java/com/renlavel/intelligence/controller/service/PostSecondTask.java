package com.renlavel.intelligence.controller.service;

import com.renlavel.intelligence.model.ReturnBean;
import util.JsonUtils;

/**
 * Calls fetchUserRecord with uuid and data. Listeners hear nothing unless the reply passes both
 * checks below.
 */
class PostSecondTask implements Runnable
{
    final PostService owner;
    final String              param1;
    final String              param2;
    final String              tag;

    PostSecondTask(PostService owner, String param1, String param2, String category)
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
            String json = owner.mHttpCommonInterface.fetchUserRecord(param1, param2);
            ReturnBean bean = JsonUtils.fromJson(json, ReturnBean.class);
            // Needs checkResult false and errorCode "0000". Anything else, including exceptions,
            // ends without a callback.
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
