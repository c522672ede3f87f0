/*
 * Runs one paged user query through the PostService client with four string values, parses the
 * JSON and reports a successful reply under the tag. The values are fixed when the task is built,
 * so the request always sends what was given when it was queued.
 */
package com.renlavel.intelligence.controller.service;

import com.renlavel.intelligence.model.ReturnBean;
import util.JsonUtils;

/**
 * Sends userNo, type, startLine and maxResult, in that order, to fetchUserPage.
 */
class PostUserPageTask implements Runnable
{
	final PostService owner;
    final String    userNo;
    final String    type;
    final String    startLine;
    final String    maxResult;
    final String    tag;

    /**
     * The parameter order must match PostService.postUserPage, which passes the category last.
     */
    PostUserPageTask(PostService owner, String userNo, String type,
            		String startLine, String maxResult, String category)
    {
    	this.owner = owner;
        this.userNo = userNo;
        this.type = type;
        this.startLine = startLine;
        this.maxResult = maxResult;
        this.tag = category;
    }

    @Override
    public void run()
    {
        try
        {
            // startLine and maxResult stay strings, so the client gets them exactly as given and
            // any number format is left to it and the server.
            String json = owner.mHttpCommonInterface.fetchUserPage( userNo, type, startLine, maxResult);
            ReturnBean bean = JsonUtils.fromJson(json, ReturnBean.class);
            // The listener call happens only when checkResult returns false and errorCode is
            // "0000". An exception is reported to the error callbacks, without a tag.
            if (!owner.checkResult(bean, tag))
            {
                // Putting the literal first means a null errorCode simply fails this test.
                if ("0000".equals(bean.getErrorCode()))
                {
                    owner.notifyResult(bean, tag);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            owner.onRequestFailed();
        }

    }
}
