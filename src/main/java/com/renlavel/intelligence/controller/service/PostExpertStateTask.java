/*
 * Sends expertId and state through the PostService client's fetchExpertState, parses the JSON and
 * reports a successful reply through notifyResult. It makes the same call as LoadExpertStateTask
 * but belongs to a PostService.
 */
package com.renlavel.intelligence.controller.service;

import com.renlavel.intelligence.model.ReturnBean;
import util.JsonUtils;

/**
 * Calls fetchExpertState with expertId and state. Only successful replies are passed to
 * listeners.
 */
class PostExpertStateTask implements Runnable
{
    final PostService owner;
    final String              expertId;
    final String              state;
    final String              tag;

    /**
     * category is stored as tag and goes to checkResult and to the listener, never into the
     * request.
     */
    PostExpertStateTask(PostService owner, String expertId, String state, String category)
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
            String json = owner.mHttpCommonInterface.fetchExpertState(expertId, state);
            ReturnBean bean = JsonUtils.fromJson(json, ReturnBean.class);
            // Both conditions are required before notifying: checkResult false and errorCode
            // "0000". Failures send nothing.
            if (!owner.checkResult(bean, tag))
            {
                // The literal comes first, so a bean with no errorCode gives false and no
                // callback.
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
