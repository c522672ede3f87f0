package com.renlavel.intelligence.component.analysis;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renlavel.intelligence.R;
import com.renlavel.intelligence.activity.analysis.BiFaBusinessRankingActivity;
import com.renlavel.intelligence.model.analysis.AnalysisOddsBean;

import java.util.Arrays;
import java.util.List;

import storage.CareStore;

/**
 * 赔率页：小标签切换亚盘、欧赔、大小球（各公司初盘与即时盘）和必发（成交量与庄家盈亏，可进大额交易排名）。
 * 欧赔只列选中的公司：OUPEI_FILE/OUPEI_KEY 中逗号分隔的公司编号，空为全部；选择变了调 reFreshOuPeiAdapter。
 */
public class AnalysisOddsContentLayout extends BaseAnalysisLayout implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    public static final String OUPEI_FILE = "oddsCompany";
    public static final String OUPEI_KEY = "ouPeiCids";

    private CareStore shellRw;
    private LinearLayout headerLayout;
    private RadioGroup tabGroup;
    private TextView summaryText;
    private LinearLayout contentLayout;
    private TextView noDataText;
    private View rankingBtn;
    private AnalysisOddsBean oddsData;

    public AnalysisOddsContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headerLayout = (LinearLayout) findViewById(R.id.oddsHeaderLayout);
        tabGroup = (RadioGroup) findViewById(R.id.oddsTabGroup);
        summaryText = (TextView) findViewById(R.id.oddsSummaryText);
        contentLayout = (LinearLayout) findViewById(R.id.oddsContentLayout);
        noDataText = (TextView) findViewById(R.id.oddsNoDataText);
        rankingBtn = findViewById(R.id.oddsRankingBtn);
        rankingBtn.setOnClickListener(this);
        tabGroup.check(R.id.oddsHandicapTab);
        tabGroup.setOnCheckedChangeListener(this);
        showContent();
    }

    public void setLottId(String lottId) {
        this.lottId = lottId;
    }

    public void setShellRw(CareStore shellRw) {
        this.shellRw = shellRw;
    }

    /**
     * 头部视图；null 清空。
     */
    public void setHeaderData(List<View> views) {
        headerLayout.removeAllViews();
        if (views != null) {
            for (View view : views) {
                headerLayout.addView(view);
            }
        }
    }

    public void setData(AnalysisOddsBean oddsData, String event, String lottId) {
        this.event = event;
        this.lottId = lottId;
        setData(oddsData);
    }

    /**
     * null（请求失败）显示暂无数据。
     */
    public void setData(AnalysisOddsBean oddsData) {
        this.oddsData = oddsData;
        showContent();
    }

    /**
     * 欧赔公司的选择改变后重列欧赔。
     */
    public void reFreshOuPeiAdapter() {
        showContent();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        showContent();
        if (onTabClickListener == null) {
            return;
        }
        if (checkedId == R.id.oddsHandicapTab) {
            onTabClickListener.onTabClicked("action_odds_handicap");
        } else if (checkedId == R.id.oddsOuPeiTab) {
            onTabClickListener.onTabClicked("action_odds_ouPei");
        } else if (checkedId == R.id.oddsBigSmallTab) {
            onTabClickListener.onTabClicked("action_odds_bigsmall");
        } else if (checkedId == R.id.oddsProfitLossTab) {
            onTabClickListener.onTabClicked("action_odds_profitLoss");
        }
    }

    /**
     * 大额交易排名。
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getContext(), BiFaBusinessRankingActivity.class);
        intent.putExtra("lottId", lottId);
        intent.putExtra("event", event);
        getContext().startActivity(intent);
    }

    private void showContent() {
        contentLayout.removeAllViews();
        summaryText.setVisibility(GONE);
        rankingBtn.setVisibility(GONE);
        boolean shown = false;
        if (oddsData != null) {
            int tab = tabGroup.getCheckedRadioButtonId();
            if (tab == R.id.oddsHandicapTab) {
                shown = showHandicap(oddsData.getHandicap(), "主水", "盘口", "客水", false);
            } else if (tab == R.id.oddsOuPeiTab) {
                shown = showOuPei();
            } else if (tab == R.id.oddsBigSmallTab) {
                shown = showHandicap(oddsData.getBigSmall(), "大球", "盘口", "小球", true);
            } else if (tab == R.id.oddsProfitLossTab) {
                shown = showBetfair();
            }
        }
        noDataText.setVisibility(shown ? GONE : VISIBLE);
    }

    private boolean showHandicap(List<AnalysisOddsBean.OddsItem> rows, String first, String line, String last, boolean bigSmall) {
        if (rows == null || rows.isEmpty()) {
            return false;
        }
        AnalysisRows.addRow(contentLayout, true, "公司", "初" + first, "初" + line, "初" + last, "即时" + first, "即时" + line, "即时" + last);
        for (AnalysisOddsBean.OddsItem o : rows) {
            if (bigSmall) {
                AnalysisRows.addRow(contentLayout, false, o.getCompany(), o.getFirstOver(), o.getFirstLine(), o.getFirstUnder(), o.getOver(), o.getLine(), o.getUnder());
            } else {
                AnalysisRows.addRow(contentLayout, false, o.getCompany(), o.getFirstHome(), o.getFirstLine(), o.getFirstAway(), o.getHome(), o.getLine(), o.getAway());
            }
        }
        return true;
    }

    private boolean showOuPei() {
        String selected = shellRw == null ? "" : shellRw.getString(OUPEI_FILE, OUPEI_KEY, "");
        List<String> cids = Arrays.asList(selected.split(","));
        boolean header = false;
        if (oddsData.getOuPei() != null) {
            for (AnalysisOddsBean.OddsItem o : oddsData.getOuPei()) {
                if (!TextUtils.isEmpty(selected) && !cids.contains(o.getCid())) {
                    continue;
                }
                if (!header) {
                    header = true;
                    AnalysisRows.addRow(contentLayout, true, "公司", "初胜", "初平", "初负", "即时胜", "即时平", "即时负", "返还率");
                }
                AnalysisRows.addRow(contentLayout, false, o.getCompany(), o.getFirstWin(), o.getFirstDraw(), o.getFirstLose(), o.getWin(), o.getDraw(), o.getLose(), o.getReturnRate());
            }
        }
        return header;
    }

    private boolean showBetfair() {
        AnalysisOddsBean.Betfair betfair = oddsData.getProfitLoss();
        if (betfair == null || betfair.getItems() == null || betfair.getItems().isEmpty()) {
            return false;
        }
        summaryText.setVisibility(VISIBLE);
        summaryText.setText("必发总成交量：" + betfair.getTotal());
        AnalysisRows.addRow(contentLayout, true, "选项", "价格", "成交量", "成交占比", "庄家盈亏");
        for (AnalysisOddsBean.BetfairItem item : betfair.getItems()) {
            AnalysisRows.addRow(contentLayout, false, item.getName(), item.getPrice(), item.getVolume(), item.getPercent(), item.getProfit());
        }
        rankingBtn.setVisibility(VISIBLE);
        return true;
    }
}
