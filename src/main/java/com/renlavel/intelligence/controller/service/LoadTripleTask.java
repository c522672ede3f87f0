package com.renlavel.intelligence.controller.service;

import com.renlavel.intelligence.model.ReturnBean;
import util.JsonUtils;

/**
 * Calls fetchExpertState with two parameters, the same call PostThirdTask makes. Only successful
 * replies are reported to listeners.
 */
class LoadTripleTask implements Runnable
{
    final CommonHttpService owner;
    final String            param1;
    final String            param2;
    final String            tag;

    LoadTripleTask(CommonHttpService owner, String param1, String param2, String category)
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
            // Delivery needs checkResult to return false and errorCode "0000". Other replies and
            // exceptions produce no callback.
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
