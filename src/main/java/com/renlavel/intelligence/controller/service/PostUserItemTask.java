/*
 * Requests a user's items from the PostService client with userNo and type, parses the JSON and
 * reports a successful reply through notifyResult under the tag.
 */
package com.renlavel.intelligence.controller.service;

import com.renlavel.intelligence.model.ReturnBean;
import util.JsonUtils;

/**
 * Calls fetchUserItem with userNo and type. Only successful replies reach listeners; failures are
 * silent.
 */
class PostUserItemTask implements Runnable
{
    final PostService owner;
    final String              userNo;
    final String              type;
    final String              tag;

    PostUserItemTask(PostService owner, String userNo, String type, String category)
    {
        this.owner = owner;
        this.userNo = userNo;
        this.type = type;
        this.tag = category;
    }

    @Override
    public void run()
    {
        try
        {
            // userNo and type are sent unchanged; nothing here checks them for null or empty.
            String json = owner.mHttpCommonInterface.fetchUserItem(userNo, type);

            ReturnBean bean = JsonUtils.fromJson(json, ReturnBean.class);
            // A reply is delivered only when checkResult returns false and errorCode is "0000".
            // Exceptions are just printed.
            if (!owner.checkResult(bean, tag))
            {
                // The literal is the receiver, so a null errorCode gives false instead of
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
