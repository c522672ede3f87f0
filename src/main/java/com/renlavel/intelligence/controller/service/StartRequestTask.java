/*
 * Runnable for CommonHttpService.startRequest. It fetches url through getUrlWithSuffix, parses the
 * reply into a ReturnBean and passes it to owner.notifyResult labelled with tag. It keeps no state
 * beyond its three final fields.
 */
package com.renlavel.intelligence.controller.service;

import com.renlavel.intelligence.model.ReturnBean;
import util.JsonUtils;

/**
 * Fetches url (plus the common query) for CommonHttpService.startRequest. tag is not sent; it
 * labels the callback, as in InfoHttpService's DetailRequestTask.
 */
class StartRequestTask implements Runnable
{
    final CommonHttpService owner;
    final String            tag;
    final String            url;

    StartRequestTask(CommonHttpService owner, String tag, String url)
    {
        this.owner = owner;
        this.tag = tag;
        this.url = url;
    }

    @Override
    public void run()
    {
        try
        {
            String json = owner.mHttpCommonInterface.getUrlWithSuffix(url);
            ReturnBean bean = JsonUtils.fromJson(json, ReturnBean.class);
            // Like its siblings: delivered only when checkResult returns false and errorCode is
            // "0000". Exceptions are printed and dropped.
            if (!owner.checkResult(bean, tag))
            {
                // A reply that passes checkResult but carries any other errorCode is dropped
                // without a callback.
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
