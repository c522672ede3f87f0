/*
 * Registers a QMCBoolean under the tag, then once per second reports the service's shared value
 * and decrements it until the value reaches 0 or the flag is cleared, and then sends -1; starting
 * from 3, listeners get 3, 2, 1 and then -1.
 */
package com.renlavel.intelligence.controller.service;

import com.renlavel.intelligence.model.QMCBoolean;
import util.Logger;

class CountdownTask implements Runnable
{
    final CountdownService owner;
    final String           tag;
    QMCBoolean             running;

    CountdownTask(CountdownService owner, String category)
    {
        this.owner = owner;
        this.tag = category;
        running = new QMCBoolean(tag);
    }

    @Override
    public void run()
    {
        try
        {
            // 将任务放倒任务列表里
            owner.runningTasks.add(running);
            while (null != running && owner.countdownSeconds > 0 && running.getIsRun())
            {
                if (owner.isEnabled)
                    owner.notifyCountdown(owner.countdownSeconds, tag);
                // The sleep comes after the notify, so each value is shown for about a second
                // before it drops.
                Thread.sleep(1000);
                owner.countdownSeconds = owner.countdownSeconds - 1;
            }

            Logger.debug(tag, "updateAgainstData===");
            owner.notifyCountdown(-1, tag);
        }
        catch (Exception e)
        {
        }
    }
}
