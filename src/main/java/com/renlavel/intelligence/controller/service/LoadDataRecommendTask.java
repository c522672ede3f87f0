/*
 * Fetches settings data through the owning ListService's client, parses it into a ReturnBean and
 * reports it through notifyExportResult. The fetch and the parse run on whichever thread runs this
 * Runnable.
 */
package com.renlavel.intelligence.controller.service;

import com.renlavel.intelligence.model.ReturnBean;
import util.JsonUtils;

/**
 * Loads settings data with no parameters; the tag only labels the callback.
 */
class LoadDataRecommendTask implements Runnable
{
    final ListService owner;
    final String              tag;

    LoadDataRecommendTask(ListService owner, String category)
    {
        this.owner = owner;
        // The constructor's category argument becomes the tag passed to checkResult and to the
        // listener.
        this.tag = category;
    }

    @Override
    public void run()
    {
        try
        {
            String json = owner.httpCommonInterface.fetchSettingsData();
            ReturnBean returnBean = JsonUtils.fromJson(json, ReturnBean.class);
            // Delivery requires checkResult false and errorCode "0000". Any failure or exception
            // produces no callback.
            if (!owner.checkResult(returnBean, tag))
            {
                // With the literal first, a null errorCode fails the test instead of throwing.
                if ("0000".equals(returnBean.getErrorCode()))
                {
                    owner.notifyExportResult(returnBean, tag);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
