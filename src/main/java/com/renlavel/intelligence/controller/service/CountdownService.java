/*
 * Holds one shared countdown value and an enable flag, which CountdownTask and CountdownStopTask
 * read and decrement once per second, reporting each tick and a closing -1 to the
 * CountdownListener instances; stopCountdown ends running tasks through the QMCBoolean flags they
 * register.
 */
package com.renlavel.intelligence.controller.service;

import base.ListenerService;
import com.renlavel.intelligence.model.QMCBoolean;
import listener.CountdownListener;
import listener.LiveDataListener;

public class CountdownService extends ListenerService<CountdownListener>
{
    /**
     * Every task started here shares this value, so a new start call resets the number that any
     * task still running also counts down.
     */
    long    countdownSeconds = 0;
    /**
     * Gates only the per-second ticks; the closing -1 is sent even when this is false.
     */
    boolean isEnabled        = true;

    public void setEnabled(boolean enable)
    {
        isEnabled = enable;
    }

    public void startCountdown(long seconds, String tag)
    {
        countdownSeconds = seconds;
        execute(new CountdownTask(this, tag));
    }

    public void startCountdownWithStop(long seconds, String tag)
    {
        countdownSeconds = seconds;
        execute(new CountdownStopTask(this, tag));
    }

    public void addLiveDataListener(LiveDataListener listener)
    {
        setCallback(listener);
    }

    /**
     * Ends every task started with this tag at its next check, after which the task still sends
     * its final -1.
     */
    public void stopCountdown(String tag)
    {
        for (QMCBoolean running : runningTasks)
        {
            if (tag != null && tag.equals(running.getTag()))
            {
                running.setIsRun(false);
                runningTasks.remove(running);
            }
        }
    }

    public void notifyCountdown(long second, String tag)
    {
        for (CountdownListener l : listeners)
        {
            l.onUpdateDownCountTime(second, tag);
        }
    }
}
