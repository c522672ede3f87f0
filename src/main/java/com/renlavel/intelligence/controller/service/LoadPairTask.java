package com.renlavel.intelligence.controller.service;

import com.renlavel.intelligence.model.ReturnBean;
import util.JsonUtils;

/**
 * Fetches a part list from two parameters. Listeners are told only about success; errors and
 * exceptions produce no callback.
 */
class LoadPairTask implements Runnable
{
    final CommonHttpService owner;
    final String            param1;
    final String            param2;
    final String            tag;

    LoadPairTask(CommonHttpService owner, String param1, String param2, String category)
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
            String json = owner.mHttpCommonInterface.fetchPartList(param1, param2);

            ReturnBean bean = JsonUtils.fromJson(json, ReturnBean.class);
            // Two gates apply: checkResult must return false and errorCode must be "0000".
            // Anything else is dropped without notifying.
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
