/*
 * Opens the analysis screen for one match row of the expandable live list. The adapter creates one
 * instance per bound row and sets it on the row layout. On click it logs a statistics event, then
 * copies the match's identifiers and team names into the intent. It also picks the screen's
 * starting index from the match state and plan amount.
 */
package com.renlavel.intelligence.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import util.StatisticsUtils;
import com.renlavel.intelligence.activity.analysis.ZqAnalysisActivity;
import com.renlavel.intelligence.contansts.MatchStates;
import com.renlavel.intelligence.model.MatchLiveData;

class AnalysisOpenListener implements View.OnClickListener
{
    final MatchLiveExpandableAdapter adapter;

    final MatchLiveData match;

    AnalysisOpenListener(MatchLiveExpandableAdapter adapter, MatchLiveData match)
    {
        this.adapter = adapter;
        this.match = match;
    }

    public void onClick(View view)
    {
    	/**
    	 * 点击比赛数据，进入到分析页面
    	 */
		StatisticsUtils.onEvent(adapter.context, "sspd_game", match.getEvent());
		
        Intent intent = new Intent(this.adapter.context, ZqAnalysisActivity.class);

        intent.putExtra("event", this.match.getEvent());
        intent.putExtra("mfKey", this.match.getEvent());
        intent.putExtra("radarId", this.match.getRadarId());
        intent.putExtra("lottId", this.match.getLottid());
        intent.putExtra("homeName", this.match.getHomeTeam());
        intent.putExtra("guestName", this.match.getGuestTeam());
        // Any state other than not started, postponed or cancelled gives index 0. For those three
        // states, an empty plan amount gives 2 and otherwise 1. Example: a not-started match with
        // plan amount "3" opens at index 1.
        if ((!MatchStates.NOT_STARTED.equals(this.match.getState())) && (!MatchStates.POSTPONED.equals(this.match.getState())) && (!MatchStates.CANCELLED.equals(this.match.getState()))) {
	      intent.putExtra("defaultIndex", 0);
        }
        else if (TextUtils.isEmpty(this.match.getPalnAmount())) {
	      intent.putExtra("defaultIndex", 2);
        }
        else
	      intent.putExtra("defaultIndex", 1);
        this.adapter.context.startActivity(intent);
    }
}
