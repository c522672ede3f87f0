package com.renlavel.intelligence.controller.service;

import app.api.ApiClient;
import base.ListenerService;
import com.google.inject.Inject;
import com.renlavel.intelligence.model.ReturnBean;
import listener.ListListener;

/**
 * Two list loads share this service. Each task picks which notify method receives its bean.
 */
public class ListService extends ListenerService<ListListener>
{

    @Inject
    ApiClient httpCommonInterface;

    public void loadFirst(String category)
    {
        execute(new LoadFirstTask(this, category));
    }

    public void loadSecond(String category)
    {
        execute(new LoadSecondTask(this, category));
    }

    /**
     * Fans a bean out to every listener's onFirst, with the caller's tag.
     */
    final void notifyFirst(ReturnBean data, String tag)
    {
        for (ListListener l : listeners)
        {
            l.onFirst(data, tag);
        }
    }

    /**
     * Fans a bean out to every listener's onSecond, with the caller's tag.
     */
    final void notifySecond(ReturnBean data, String tag)
    {
        for (ListListener l : listeners)
        {
            l.onSecond(data, tag);
        }
    }

}
