/*
 * showContent rebuilds the content area from againstData, the checked tab and the two filter
 * boxes, and every change to any of these calls it again. The filter boxes are restored from, and
 * saved to, the store given to setRwSharePreference, and a tab the user picks is reported to
 * onTabClickListener as an action name. Rows are built through AnalysisRows, and a click on a
 * lineup row asks the hosting ZqAnalysisBaseActivity to show that player.
 */
package com.renlavel.intelligence.component.analysis;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renlavel.intelligence.R;
import com.renlavel.intelligence.activity.analysis.ZqAnalysisBaseActivity;
import com.renlavel.intelligence.model.analysis.AgainstDataBean;
import com.renlavel.intelligence.model.analysis.Player;

import java.util.ArrayList;
import java.util.List;

import storage.CareStore;

/**
 * 对阵页：头部对比图，下面三个小标签——交锋战绩（可按同主客、同赛事筛选）、阵容（点球员弹出资料）、
 * 近期战绩（两队各自近期比赛）。筛选条件存在 "recordFilter" 文件中，分析页关闭时清掉。
 */
public class AnalysisAgainstContentLayout extends BaseAnalysisLayout implements RadioGroup.OnCheckedChangeListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * The file and keys the filters are saved under; a key holds "1" when checked and "0"
     * otherwise, and a missing key reads as "0".
     */
    static final String FILTER_FILE = "recordFilter";
    static final String FILTER_SAME_HOME = "sameHome";
    static final String FILTER_SAME_LEAGUE = "sameLeague";

    private CareStore rwSharePreference;
    private LinearLayout headerLayout;
    private RadioGroup tabGroup;
    private View filterLayout;
    private CheckBox sameHomeCheck;
    private CheckBox sameLeagueCheck;
    private LinearLayout contentLayout;
    private TextView noDataText;
    /**
     * Null until setAgainstData is called, and again after a failed request; every tab then shows
     * its no-data text.
     */
    private AgainstDataBean againstData;
    /**
     * 代码切换标签（setDefaultTab）时不通知分析页，只有用户点标签才发动作。
     */
    private boolean notifyTab = true;

    public AnalysisAgainstContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headerLayout = (LinearLayout) findViewById(R.id.againstHeaderLayout);
        tabGroup = (RadioGroup) findViewById(R.id.againstTabGroup);
        filterLayout = findViewById(R.id.againstFilterLayout);
        sameHomeCheck = (CheckBox) findViewById(R.id.againstSameHomeCheck);
        sameLeagueCheck = (CheckBox) findViewById(R.id.againstSameLeagueCheck);
        contentLayout = (LinearLayout) findViewById(R.id.againstContentLayout);
        noDataText = (TextView) findViewById(R.id.againstNoDataText);
        // The first tab is checked before the listeners are set, so no action is reported, and the
        // empty content shows the no-data text until data arrives.
        selectTab(R.id.againstRecordTab);
        tabGroup.setOnCheckedChangeListener(this);
        sameHomeCheck.setOnCheckedChangeListener(this);
        sameLeagueCheck.setOnCheckedChangeListener(this);
    }

    /**
     * 读出本页已选的筛选条件。
     */
    public void setRwSharePreference(CareStore rwSharePreference) {
        // Assigned before the boxes are set, because setChecked fires onCheckedChanged, which
        // writes the value back to this store and redraws.
        this.rwSharePreference = rwSharePreference;
        sameHomeCheck.setChecked("1".equals(rwSharePreference.getString(FILTER_FILE, FILTER_SAME_HOME, "0")));
        sameLeagueCheck.setChecked("1".equals(rwSharePreference.getString(FILTER_FILE, FILTER_SAME_LEAGUE, "0")));
    }

    /**
     * 从投注页进来（isFromLottery）先看交锋战绩，否则先看阵容。
     */
    public void setDefaultTab(boolean isFromLottery) {
        selectTab(isFromLottery ? R.id.againstRecordTab : R.id.againstLineupTab);
    }

    private void selectTab(int id) {
        // RadioGroup.check reports the change at once, inside this call, so the flag is cleared
        // around it to keep a switch from code from counting as a user tap.
        notifyTab = false;
        tabGroup.check(id);
        notifyTab = true;
        // Called again because check reports nothing when the tab is already checked, and the
        // content must still be rebuilt.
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
    public void setAgainstData(AgainstDataBean againstData) {
        this.againstData = againstData;
        showContent();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        showContent();
        // The content is rebuilt on every change; only changes made by the user send the action
        // name.
        if (notifyTab && onTabClickListener != null) {
            if (checkedId == R.id.againstRecordTab) {
                onTabClickListener.onTabClicked("action_against_record");
            } else if (checkedId == R.id.againstLineupTab) {
                onTabClickListener.onTabClicked("action_against_lineup");
            } else if (checkedId == R.id.againstReferenceTab) {
                onTabClickListener.onTabClicked("action_against_reference");
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (rwSharePreference != null) {
            // Any box other than sameHomeCheck is taken as the same-league box. Without a store,
            // the choice only affects the view.
            rwSharePreference.putString(FILTER_FILE, button == sameHomeCheck ? FILTER_SAME_HOME : FILTER_SAME_LEAGUE, isChecked ? "1" : "0");
        }
        showContent();
    }

    private void showContent() {
        int tab = tabGroup.getCheckedRadioButtonId();
        contentLayout.removeAllViews();
        // The filters apply only to the record tab, so they are hidden on the other tabs.
        filterLayout.setVisibility(tab == R.id.againstRecordTab ? VISIBLE : GONE);
        boolean shown = false;
        if (againstData != null) {
            if (tab == R.id.againstRecordTab) {
                shown = showRecord();
            } else if (tab == R.id.againstLineupTab) {
                // The single | runs both calls, so the away section is added even when the home
                // one already was; || would skip it.
                shown = showLineup(againstData.getHomeName(), againstData.getHomeLineup())
                        | showLineup(againstData.getAwayName(), againstData.getAwayLineup());
            } else if (tab == R.id.againstReferenceTab) {
                shown = showRecent(againstData.getHomeName(), againstData.getHomeRecent())
                        | showRecent(againstData.getAwayName(), againstData.getAwayRecent());
            }
        }
        // The lineup text is used only when data exists and the lineup tab is checked; a failed
        // request shows the general text there too.
        noDataText.setText(againstData != null && tab == R.id.againstLineupTab ? "暂无阵容数据" : "暂无数据");
        noDataText.setVisibility(shown ? GONE : VISIBLE);
    }

    /**
     * 交锋战绩，结果按本场主队的视角统计，例如 "近3次交锋，曼联 2胜1平0负"。
     */
    private boolean showRecord() {
        List<AgainstDataBean.Record> rows = new ArrayList<AgainstDataBean.Record>();
        if (againstData.getRecord() != null) {
            for (AgainstDataBean.Record record : againstData.getRecord()) {
                // Same home keeps only past matches played with this match's home team at home;
                // same league keeps only matches in this match's league. With both checked, a
                // match must pass both.
                if (sameHomeCheck.isChecked() && !TextUtils.equals(record.getHomeTeam(), againstData.getHomeName())) {
                    continue;
                }
                if (sameLeagueCheck.isChecked() && !TextUtils.equals(record.getLeagueName(), againstData.getLeagueName())) {
                    continue;
                }
                rows.add(record);
            }
        }
        // When the filters remove every record, the tab shows the no-data text.
        if (rows.isEmpty()) {
            return false;
        }
        // For example, 5 records of which 3 had the same home team at home give, with same home
        // checked, a title starting "近3次交锋".
        AnalysisRows.addTitle(contentLayout, "近" + rows.size() + "次交锋，" + againstData.getHomeName() + " " + tally(rows));
        addRecordRows(rows);
        return true;
    }

    private boolean showRecent(String team, List<AgainstDataBean.Record> rows) {
        if (rows == null || rows.isEmpty()) {
            return false;
        }
        AnalysisRows.addTitle(contentLayout, team + "近期战绩 " + tally(rows));
        addRecordRows(rows);
        return true;
    }

    private void addRecordRows(List<AgainstDataBean.Record> rows) {
        // The column-name row is added with true and each match row with false.
        AnalysisRows.addRow(contentLayout, true, "日期", "赛事", "主队", "比分", "客队", "结果");
        for (AgainstDataBean.Record r : rows) {
            AnalysisRows.addRow(contentLayout, false, r.getDate(), r.getLeagueName(), r.getHomeTeam(), r.getScore(), r.getGuestTeam(), r.getResult());
        }
    }

    private static String tally(List<AgainstDataBean.Record> rows) {
        int win = 0, draw = 0, lose = 0;
        for (AgainstDataBean.Record r : rows) {
            if ("胜".equals(r.getResult())) {
                win++;
            } else if ("平".equals(r.getResult())) {
                draw++;
            } else if ("负".equals(r.getResult())) {
                lose++;
            }
        }
        // A result other than 胜, 平 or 负 counts in none of the three, so the sum can be less than
        // the row count; 胜, 胜, 平 gives "2胜1平0负".
        return win + "胜" + draw + "平" + lose + "负";
    }

    private boolean showLineup(String team, List<Player> players) {
        if (players == null || players.isEmpty()) {
            return false;
        }
        AnalysisRows.addTitle(contentLayout, team + "阵容");
        AnalysisRows.addRow(contentLayout, true, "号码", "球员", "位置");
        for (final Player player : players) {
            // Each row gets its own listener holding its player; the cast below requires this
            // layout to sit in a ZqAnalysisBaseActivity.
            View row = AnalysisRows.addRow(contentLayout, false, player.getNumber(), player.getName(), player.getPosition());
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View anchor) {
                    // 行在屏幕上半部时弹在下方，否则弹在上方，免得出屏。
                    int[] location = new int[2];
                    anchor.getLocationOnScreen(location);
                    // Compares the row's vertical centre on screen with half the screen height: a
                    // row at y 600 with height 80 on a 1920 px screen has its centre at 640, below
                    // 960, so useDown is true.
                    boolean useDown = location[1] + anchor.getHeight() / 2 < getResources().getDisplayMetrics().heightPixels / 2;
                    ((ZqAnalysisBaseActivity) getContext()).showPlayerInfo(anchor, useDown, player);
                }
            });
        }
        return true;
    }
}
