/*
 * Queues a LoadRankTask for a type with the caller's tag and relays each bean it reports to every
 * RankCallback's onMarketingResult; the task reads httpCommonInterfance from this service.
 */
package com.renlavel.intelligence.controller.service;

import app.api.ApiClient;
import base.ListenerService;
import com.google.inject.Inject;
import com.renlavel.intelligence.model.ReturnBean;
import callback.RankCallback;

public class RankService extends ListenerService<RankCallback>
{

    @Inject
    ApiClient httpCommonInterfance;

    public void loadRank(String category, String type)
    {
        execute(new LoadRankTask(this, type, category));
    }

    final void notifyRank(ReturnBean d, String tag)
    {
        for (RankCallback l : listeners)
        {
            l.onMarketingResult(d, tag);
        }
    }

}
