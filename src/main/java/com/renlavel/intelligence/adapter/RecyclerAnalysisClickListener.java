/*
 * Opens the analysis screen from a row of the flat followed-matches list. It passes the match
 * event under both "event" and "mfKey", plus the radar id and lottId. Unlike the expandable list's
 * listener, it sends no team names and logs no statistics event.
 */
package com.renlavel.intelligence.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.renlavel.intelligence.activity.analysis.ZqAnalysisActivity;
import com.renlavel.intelligence.model.MatchLiveData;

class RecyclerAnalysisClickListener implements View.OnClickListener
{
    final MatchLiveRecyclerAdapter adapter;

    final MatchLiveData match;

    RecyclerAnalysisClickListener(MatchLiveRecyclerAdapter mdapter, MatchLiveData match)
    {
        this.adapter = mdapter;
        this.match = match;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent(this.adapter.context, ZqAnalysisActivity.class);

        intent.putExtra("event", this.match.getEvent());
        intent.putExtra("mfKey", this.match.getEvent());
        intent.putExtra("radarId", this.match.getRadarId());
        intent.putExtra("lottId", this.match.getLottid());
        // An empty predict point gives defaultIndex 2 and any other value gives 1; the match state
        // is not consulted.
        if (TextUtils.isEmpty(this.match.getPredictpoint())) {
	      intent.putExtra("defaultIndex", 2);
        }
        else
	      intent.putExtra("defaultIndex", 1);
        this.adapter.context.startActivity(intent);
    }
}
