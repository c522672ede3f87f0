/*
 * Stores expertId and state unchanged and sends them to fetchExpertState in that order, through
 * the client of a CommonHttpService owner. The owner's checkResult sees the tag before any
 * listener does, and a successful bean goes to notifyResult.
 */
package com.renlavel.intelligence.controller.service;

import com.renlavel.intelligence.model.ReturnBean;
import util.JsonUtils;

/**
 * Calls fetchExpertState with two parameters, the same call PostExpertStateTask makes. Only successful
 * replies are reported to listeners.
 */
class LoadExpertStateTask implements Runnable
{
    final CommonHttpService owner;
    final String            expertId;
    final String            state;
    final String            tag;

    LoadExpertStateTask(CommonHttpService owner, String expertId, String state, String category)
    {
        this.owner = owner;
        this.expertId = expertId;
        this.state = state;
        this.tag = category;
    }

    @Override
    public void run()
    {
        try
        {
            // The owner's client field is read directly, so this task must stay in the owner's
            // package.
            String json = owner.mHttpCommonInterface.fetchExpertState(expertId, state);

            ReturnBean bean = JsonUtils.fromJson(json, ReturnBean.class);
            // Delivery needs checkResult to return false and errorCode "0000". Other replies and
            // exceptions produce no callback.
            if (!owner.checkResult(bean, tag))
            {
                // equals is called on the literal, so a null errorCode fails the test instead of
                // throwing.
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
