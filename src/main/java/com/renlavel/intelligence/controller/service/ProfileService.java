/*
 * Queues one LoadProfileTask per call and relays the bean the task passes back to each
 * ProfileCallback's onIndexResult, with the tag given to loadProfile.
 */
package com.renlavel.intelligence.controller.service;

import app.api.ApiClient;
import base.ListenerService;
import com.google.inject.Inject;
import com.renlavel.intelligence.model.ReturnBean;
import callback.ProfileCallback;

public class ProfileService extends ListenerService<ProfileCallback>
{

    @Inject
    ApiClient httpCommonInterface;

    public void loadProfile(String category)
    {
        execute(new LoadProfileTask(this, category));
    }

    final void notifyProfile(ReturnBean d, String tag)
    {
        for (ProfileCallback l : listeners)
        {
            l.onIndexResult(d, tag);
        }
    }

}
