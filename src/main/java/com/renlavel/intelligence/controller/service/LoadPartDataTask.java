/*
 * Requests one part through the CommonHttpService client, parses the JSON into a ReturnBean and
 * passes a successful one to notifyResult under the tag. Exceptions are only printed.
 */
package com.renlavel.intelligence.controller.service;

import com.renlavel.intelligence.model.ReturnBean;
import util.JsonUtils;

/**
 * Fetches one part record. Unlike the query tasks, failures send no notification, so listeners
 * hear only about success.
 */
class LoadPartDataTask implements Runnable
{
    final CommonHttpService owner;
    final String            part;
    final String            tag;

    LoadPartDataTask(CommonHttpService owner, String part, String category)
    {
        this.owner = owner;
        this.part = part;
        this.tag = category;
    }

    @Override
    public void run()
    {
        try
        {
            // part is passed on unchanged, so a null or empty value reaches the client as it is.
            String json = owner.mHttpCommonInterface.fetchPartData(part);
            ReturnBean bean = JsonUtils.fromJson(json, ReturnBean.class);
            // The bean is delivered only when checkResult returns false and errorCode is "0000".
            // Every other outcome ends silently.
            if (!owner.checkResult(bean, tag))
            {
                // Because the literal is on the left, a null errorCode fails quietly instead of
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
