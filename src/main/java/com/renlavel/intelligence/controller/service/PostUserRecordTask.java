/*
 * Requests a user's records from the PostService client with userNo and type, parses the reply and
 * reports a success through notifyResult. Exceptions are printed and dropped.
 */
package com.renlavel.intelligence.controller.service;

import com.renlavel.intelligence.model.ReturnBean;
import util.JsonUtils;

/**
 * Calls fetchUserRecord with userNo and type. Listeners hear nothing unless the reply passes both
 * checks below.
 */
class PostUserRecordTask implements Runnable
{
    final PostService owner;
    final String              userNo;
    final String              type;
    final String              tag;

    PostUserRecordTask(PostService owner, String userNo, String type, String category)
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
            // The arguments go in the order userNo, type; both are strings, so a swapped pair
            // would still compile and be sent.
            String json = owner.mHttpCommonInterface.fetchUserRecord(userNo, type);
            ReturnBean bean = JsonUtils.fromJson(json, ReturnBean.class);
            // Needs checkResult false and errorCode "0000". Anything else, including exceptions,
            // ends without a callback.
            if (!owner.checkResult(bean, tag))
            {
                // equals on the literal makes a null errorCode a mismatch rather than a
                // NullPointerException.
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
