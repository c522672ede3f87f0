/*
 * Holds the adapter and the bean of one row. On click it logs a statistics event with the match's
 * event value. It then starts ZqAnalysisActivity with the match ids and team names, which are read
 * from the bean at click time.
 */
package app.recommend.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.renlavel.intelligence.activity.analysis.ZqAnalysisActivity;
import com.renlavel.intelligence.contansts.StatEventKeys;
import com.renlavel.intelligence.model.tuijian.DataRecommendBean;

import util.StatisticsUtils;

/**
 * Row click of a data recommendation: opens the match analysis on 方案 (tab 1) when the prediction
 * is shown, else on 对阵 (tab 2).
 */
class MatchRecommendItemClickListener implements View.OnClickListener {

    /**
     * Only its context is used. startActivity is called without FLAG_ACTIVITY_NEW_TASK, so that
     * context has to be able to start activities directly.
     */
    final MatchRecommendAdapter adapter;
    final DataRecommendBean bean;

    MatchRecommendItemClickListener(MatchRecommendAdapter adapter, DataRecommendBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        StatisticsUtils.trackEventWithValue(adapter.context, StatEventKeys.SMART_PICK_GAME_EVENT, bean.getEvent());
        Intent intent = new Intent(adapter.context, ZqAnalysisActivity.class);
        intent.putExtra("event", bean.getEvent());
        // The same event value is sent under both "event" and "mfKey".
        intent.putExtra("mfKey", bean.getEvent());
        intent.putExtra("radarId", bean.getRadarId());
        intent.putExtra("lottId", bean.getLottid());
        intent.putExtra("homeName", bean.getHomeTeam());
        intent.putExtra("guestName", bean.getGuestTeam());
        // Null or "" gives 2; any non-empty text, such as "3:1", gives 1.
        intent.putExtra("defaultIndex", TextUtils.isEmpty(bean.getPredictpoint()) ? 2 : 1);
        adapter.context.startActivity(intent);
    }
}
