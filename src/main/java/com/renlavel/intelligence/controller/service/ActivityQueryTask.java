/*
 * Runs one activity-list fetch away from the caller, parses the reply into a ReturnBean and then
 * into a list of ActivityQueryBean, and hands both to the ActivityService listeners; any exception
 * goes to the owner's failure notice instead.
 */
package com.renlavel.intelligence.controller.service;

import com.renlavel.intelligence.model.ActivityQueryBean;
import com.renlavel.intelligence.model.ReturnBean;
import util.JsonUtils;

import java.util.List;

class ActivityQueryTask implements Runnable
{
    final ActivityService owner;
    final String          tag;

    ActivityQueryTask(ActivityService owner, String category)
    {
        this.owner = owner;
        this.tag = category;
    }

    @Override
    public void run()
    {
        try
        {
            String json = owner.httpCommonInterface.fetchActivityList(tag);

            ReturnBean bean = JsonUtils.fromJson(json, ReturnBean.class);
            // Parsing and notifying happen only when checkResult returns false; otherwise this
            // task sends nothing more.
            if (!owner.checkResult(bean))
            {
                List<ActivityQueryBean> list = JsonUtils.fromJsonList(bean.getResult(), ActivityQueryBean.class);
                owner.notifyActivities(list, bean);

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            owner.notifyFailure();
        }
    }

}
