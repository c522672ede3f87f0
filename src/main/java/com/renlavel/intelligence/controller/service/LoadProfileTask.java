/*
 * Fetches the callback-URL reply through ProfileService's ApiClient, parses it into a ReturnBean
 * and passes it on with the tag, but only when checkResult returns false and the error code is
 * "0000".
 */
package com.renlavel.intelligence.controller.service;

import com.renlavel.intelligence.model.ReturnBean;
import util.JsonUtils;

class LoadProfileTask implements Runnable
{
    final ProfileService owner;
    final String              tag;

    LoadProfileTask(ProfileService owner, String category)
    {
        this.owner = owner;
        this.tag = category;
    }

    @Override
    public void run()
    {
        try
        {
            String json = owner.httpCommonInterface.getCallbackUrl();
            ReturnBean returnBean = JsonUtils.fromJson(json, ReturnBean.class);
            if (!owner.checkResult(returnBean))
            {
                if ("0000".equals(returnBean.getErrorCode()))
                {
                    owner.notifyProfile(returnBean, tag);
                }
            }
        }
        catch (Exception e)
        {
            // No listener hears about exceptions; they are only printed.
            e.printStackTrace();
        }
    }
}
