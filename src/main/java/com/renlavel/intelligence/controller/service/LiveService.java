/*
 * Starts a LoadLiveTask for a match and relays the bean it reports to every LiveCallback with the
 * same tag; the task uses the injected ApiClient held here.
 */
package com.renlavel.intelligence.controller.service;

import app.api.ApiClient;
import base.ListenerService;
import com.google.inject.Inject;
import com.renlavel.intelligence.model.ReturnBean;
import callback.LiveCallback;

public class LiveService extends ListenerService<LiveCallback>
{

    @Inject
    ApiClient httpCommonInterface;

    public void loadLive(String category, String matchId)
    {
        execute(new LoadLiveTask(this, matchId, category));
    }

    final void notifyLive(ReturnBean d, String tag)
    {
        for (LiveCallback l : listeners)
        {
            l.onResult(d, tag);
        }
    }

}
