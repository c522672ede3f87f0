/*
 * Counts the service's shared value down once per second, as CountdownTask does, but leaves the
 * loop once the value sits at 2 and then sends -1; starting from 5, listeners get 5, 4, 3, 2 and
 * then -1.
 */
package com.renlavel.intelligence.controller.service;

import com.renlavel.intelligence.model.QMCBoolean;

class CountdownStopTask implements Runnable
{
    final CountdownService owner;
    final String           tag;
    QMCBoolean             running;

    CountdownStopTask(CountdownService owner, String category)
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
            // A start of zero or below skips the loop and sends only -1; when stopCountdown clears
            // the flag, the loop ends at the next check.
            while (null != running && owner.countdownSeconds > 0 && running.getIsRun())
            {
                if (owner.isEnabled)
                    owner.notifyCountdown(owner.countdownSeconds, tag);

                Thread.sleep(1000);
                if (owner.countdownSeconds == 2)
                {
                    break;
                }

                owner.countdownSeconds = owner.countdownSeconds - 1;
            }
            owner.notifyCountdown(-1, tag);
        }
        catch (Exception e)
        {
        }
    }
}
