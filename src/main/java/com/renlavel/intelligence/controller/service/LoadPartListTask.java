/*
 * Asks the CommonHttpService client for a part list using part and offset, parses the reply and
 * reports successes through notifyResult. All the work runs on the thread that executes the task.
 */
package com.renlavel.intelligence.controller.service;

import com.renlavel.intelligence.model.ReturnBean;
import util.JsonUtils;

/**
 * Fetches a part list from two parameters. Listeners are told only about success; errors and
 * exceptions produce no callback.
 */
class LoadPartListTask implements Runnable
{
    final CommonHttpService owner;
    final String            part;
    final String            offset;
    final String            tag;

    LoadPartListTask(CommonHttpService owner, String part, String offset, String category)
    {
        this.owner = owner;
        this.part = part;
        this.offset = offset;
        this.tag = category;
    }

    @Override
    public void run()
    {
        try
        {
            // part and offset are strings passed on unparsed, so any number format is left to the
            // client and the server.
            String json = owner.mHttpCommonInterface.fetchPartList(part, offset);

            ReturnBean bean = JsonUtils.fromJson(json, ReturnBean.class);
            // Two gates apply: checkResult must return false and errorCode must be "0000".
            // Anything else is dropped without notifying.
            if (!owner.checkResult(bean, tag))
            {
                // Calling equals on the literal turns a null errorCode into a plain mismatch.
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
