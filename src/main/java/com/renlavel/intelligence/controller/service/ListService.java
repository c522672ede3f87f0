package com.renlavel.intelligence.controller.service;

import app.api.ApiClient;
import base.ListenerService;
import com.google.inject.Inject;
import com.renlavel.intelligence.model.ReturnBean;
import callback.ListCallback;

/**
 * Two list loads share this service. Each task picks which notify method receives its bean.
 */
public class ListService extends ListenerService<ListCallback>
{

    @Inject
    ApiClient httpCommonInterface;

    public void loadExpertRecommend(String category)
    {
        execute(new LoadExpertRecommendTask(this, category));
    }

    public void loadDataRecommend(String category)
    {
        execute(new LoadDataRecommendTask(this, category));
    }

    /**
     * Fans a bean out to every listener's onExportResult, with the caller's tag.
     */
    final void notifyExportResult(ReturnBean data, String tag)
    {
        for (ListCallback l : listeners)
        {
            l.onExportResult(data, tag);
        }
    }

    /**
     * Fans a bean out to every listener's onScrollResult, with the caller's tag.
     */
    final void notifyScrollResult(ReturnBean data, String tag)
    {
        for (ListCallback l : listeners)
        {
            l.onScrollResult(data, tag);
        }
    }

}
