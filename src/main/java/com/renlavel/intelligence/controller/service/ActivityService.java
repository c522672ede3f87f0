/*
 * Queues one ActivityQueryTask per loadActivities call and fans its parsed results out to every
 * registered ActivityListener; the task reads httpCommonInterface from this service, so that
 * injected field must be set before loading.
 */
package com.renlavel.intelligence.controller.service;

import app.api.ApiClient;
import base.ListenerService;
import com.google.inject.Inject;
import com.renlavel.intelligence.model.ActivityQueryBean;
import com.renlavel.intelligence.model.ReturnBean;
import listener.ActivityListener;

import java.util.List;

public class ActivityService extends ListenerService<ActivityListener>
{

    @Inject
    ApiClient httpCommonInterface;

    public void loadActivities(String version)
    {
        execute(new ActivityQueryTask(this, version));
    }

    void notifyActivities(List<ActivityQueryBean> list, ReturnBean bean)
    {
        for (ActivityListener l : listeners)
        {
            l.onActivities(list, bean);
        }
    }
}
