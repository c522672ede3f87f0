/*
 * Turns each post call into a task handed to the inherited execute, and offers notifyResult and
 * notifyError to fan a ReturnBean and its tag out to every PostListener.
 */
package com.renlavel.intelligence.controller.service;

import app.api.ApiClient;
import base.ListenerService;
import com.google.inject.Inject;
import com.renlavel.intelligence.model.ReturnBean;
import listener.PostListener;

public class PostService extends ListenerService<PostListener>
{

    /**
     * Filled by Guice field injection; it stays null if the service is built with new rather than
     * by the injector.
     */
    @Inject
    protected ApiClient mHttpCommonInterface;

    /**
     * The category is moved to the task's last argument; userNo and type keep their order.
     */
    public void postUserItem(String category, String userNo, String type)
    {
        execute(new PostUserItemTask(this, userNo, type, category));
    }

    public void postUserRecord(String category, String userNo, String type)
    {
        execute(new PostUserRecordTask(this, userNo, type, category));
    }

    /**
     * Category again moves to the end; startLine and maxResult pass through unparsed, as strings.
     */
    public void postUserPage(String category, String userNo, String type, String startLine, String maxResult)
    {
        execute(new PostUserPageTask(this, userNo, type, startLine, maxResult, category));
    }

    /**
     * Here expertId and state, and in postLeague lottId and event, keep their order before the
     * trailing category.
     */
    public void postExpertState(String category, String expertId, String state)
    {
        execute(new PostExpertStateTask(this, expertId, state, category));
    }

    public void postLeague(String category, String lottId, String event)
    {
        execute(new PostLeagueTask(this, lottId, event, category));
    }


    void notifyResult(ReturnBean returnBean, String tag)
    {
        for (PostListener l : listeners)
        {
            l.onResult(returnBean, tag);
        }
    }

    void notifyError(ReturnBean bean, String tag)
    {
        for (PostListener l : listeners)
        {
            l.onError(bean, tag);
        }
    }
}
