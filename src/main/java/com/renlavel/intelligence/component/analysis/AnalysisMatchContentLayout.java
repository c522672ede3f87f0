package com.renlavel.intelligence.component.analysis;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renlavel.intelligence.R;
import com.renlavel.intelligence.model.analysis.MatchDataBean;

import java.util.List;

/**
 * 赛事页：头部联赛图表，下面积分榜，小标签切换总积分、主场积分、客场积分、近六场。
 */
public class AnalysisMatchContentLayout extends BaseAnalysisLayout implements RadioGroup.OnCheckedChangeListener {

    private LinearLayout headerLayout;
    private RadioGroup tabGroup;
    private LinearLayout contentLayout;
    private TextView noDataText;
    private MatchDataBean matchData;

    public AnalysisMatchContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headerLayout = (LinearLayout) findViewById(R.id.matchHeaderLayout);
        tabGroup = (RadioGroup) findViewById(R.id.matchTabGroup);
        contentLayout = (LinearLayout) findViewById(R.id.matchContentLayout);
        noDataText = (TextView) findViewById(R.id.matchNoDataText);
        tabGroup.check(R.id.matchAllTab);
        tabGroup.setOnCheckedChangeListener(this);
        showContent();
    }

    /**
     * 头部图表；null 清空。
     */
    public void setHeaderData(List<View> views) {
        headerLayout.removeAllViews();
        if (views != null) {
            for (View view : views) {
                headerLayout.addView(view);
            }
        }
    }

    /**
     * null（请求失败）显示暂无数据。
     */
    public void setData(MatchDataBean matchData) {
        this.matchData = matchData;
        showContent();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        showContent();
        if (onTabClickListener == null) {
            return;
        }
        if (checkedId == R.id.matchAllTab) {
            onTabClickListener.onTabClicked("action_match_all_integral");
        } else if (checkedId == R.id.matchHomeTab) {
            onTabClickListener.onTabClicked("action_match_home_integral");
        } else if (checkedId == R.id.matchGuestTab) {
            onTabClickListener.onTabClicked("action_match_guest_integral");
        } else if (checkedId == R.id.matchSixTab) {
            onTabClickListener.onTabClicked("action_match_six_integral");
        }
    }

    private void showContent() {
        contentLayout.removeAllViews();
        List<MatchDataBean.Standing> rows = null;
        if (matchData != null) {
            int tab = tabGroup.getCheckedRadioButtonId();
            rows = tab == R.id.matchHomeTab ? matchData.getHome() : tab == R.id.matchGuestTab ? matchData.getGuest()
                    : tab == R.id.matchSixTab ? matchData.getSix() : matchData.getAll();
        }
        if (rows == null || rows.isEmpty()) {
            noDataText.setVisibility(VISIBLE);
            return;
        }
        noDataText.setVisibility(GONE);
        AnalysisRows.addRow(contentLayout, true, "排名", "球队", "赛", "胜", "平", "负", "进/失", "净胜", "积分");
        for (MatchDataBean.Standing s : rows) {
            AnalysisRows.addRow(contentLayout, false, s.getRank(), s.getTeam(), s.getPlayed(), s.getWin(), s.getDraw(), s.getLose(),
                    s.getGoalsFor() + "/" + s.getGoalsAgainst(), s.getGoalDiff(), s.getPoints());
        }
    }
}
