package com.renlavel.intelligence.controller.service;

import app.api.ApiClient;
import base.ListenerService;
import com.google.inject.Inject;
import com.renlavel.intelligence.model.ReturnBean;
import listener.PostListener;

/**
 * Each post method queues one task. Results and errors go to every PostListener with the caller's
 * category as the tag.
 */
public class PostService extends ListenerService<PostListener>
{

    @Inject
    protected ApiClient mHttpCommonInterface;

    /**
     * The category is moved to the task's last argument; uuid and data keep their order.
     */
    public void postFirst(String category, String uuid, String data)
    {
        execute(new PostFirstTask(this, uuid, data, category));
    }

    public void postSecond(String category, String uuid, String data)
    {
        execute(new PostSecondTask(this, uuid, data, category));
    }

    /**
     * Five caller values map to four request parameters plus the tag. The category comes first
     * here but last in the task.
     */
    public void postFive(String category, String activityId, String imei, String isReceive, String type)
    {
        execute(new PostFiveTask(this, activityId, imei, isReceive, type, category));
    }

    public void postThird(String category, String expertId, String havingreal)
    {
        execute(new PostThirdTask(this, expertId, havingreal, category));
    }

    public void postFourth(String category, String country, String groupName)
    {
        execute(new PostFourthTask(this, country, groupName, category));
    }


    void notifyResult(ReturnBean returnBean, String tag)
    {
        for (PostListener l : listeners)
        {
            l.onResult(returnBean, tag);
        }
    }

    /**
     * Takes the whole bean rather than a message, so listeners read any error detail from it.
     */
    void notifyError(ReturnBean bean, String tag)
    {
        for (PostListener l : listeners)
        {
            l.onError(bean, tag);
        }
    }
}
