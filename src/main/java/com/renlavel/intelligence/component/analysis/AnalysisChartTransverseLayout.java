package com.renlavel.intelligence.component.analysis;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavel.intelligence.R;
import com.renlavel.intelligence.model.analysis.AnalysisChartBean;

/**
 * 横向条形图。主客对比项（有 home/away）画成从中间向两边伸出的两条，长短按该项两值的占比；
 * 单值项（只有 value）画成一条，长短按与最大值之比。
 */
public class AnalysisChartTransverseLayout extends LinearLayout {

    private TextView titleText;
    private View legendLayout;
    private TextView homeNameText;
    private TextView awayNameText;
    private LinearLayout itemsLayout;
    private boolean neutral;
    private String title = "";

    public AnalysisChartTransverseLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.analysis_chart_layout, this, true);
        titleText = (TextView) findViewById(R.id.chartTitleText);
        legendLayout = findViewById(R.id.chartLegendLayout);
        homeNameText = (TextView) findViewById(R.id.chartHomeNameText);
        awayNameText = (TextView) findViewById(R.id.chartAwayNameText);
        itemsLayout = (LinearLayout) findViewById(R.id.chartItemsLayout);
    }

    /**
     * 中立场（"1"）时标题后注明，主客之分只是名义上的。
     */
    public void setNeutralFlag(String neutrality) {
        neutral = "1".equals(neutrality);
        showTitle();
    }

    public void setContentData(AnalysisChartBean chart) {
        itemsLayout.removeAllViews();
        if (chart == null) {
            title = "";
            showTitle();
            legendLayout.setVisibility(GONE);
            return;
        }
        title = chart.getChartTitle() == null ? "" : chart.getChartTitle();
        showTitle();
        boolean compare = !TextUtils.isEmpty(chart.getHomeName()) || !TextUtils.isEmpty(chart.getAwayName());
        legendLayout.setVisibility(compare ? VISIBLE : GONE);
        homeNameText.setText(chart.getHomeName());
        awayNameText.setText(chart.getAwayName());
        if (chart.getItems() == null) {
            return;
        }
        float max = 0f;
        for (AnalysisChartBean.Item item : chart.getItems()) {
            max = Math.max(max, AnalysisRows.number(item.getValue()));
        }
        for (AnalysisChartBean.Item item : chart.getItems()) {
            if (item.getHome() != null || item.getAway() != null) {
                addCompareRow(item);
            } else {
                addValueRow(item, max);
            }
        }
    }

    private void showTitle() {
        titleText.setText(neutral ? title + "（中立场）" : title);
    }

    private void addCompareRow(AnalysisChartBean.Item item) {
        float home = AnalysisRows.number(item.getHome());
        float away = AnalysisRows.number(item.getAway());
        float sum = home + away;
        LinearLayout row = newRow();
        row.addView(label(item.getHome(), Gravity.LEFT), new LayoutParams(AnalysisRows.dp(getContext(), 36), ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(bar(sum == 0 ? 0 : home / sum, R.color.analysis_data_home_bar, true), new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(label(item.getName(), Gravity.CENTER), new LayoutParams(AnalysisRows.dp(getContext(), 64), ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(bar(sum == 0 ? 0 : away / sum, R.color.analysis_data_away_bar, false), new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(label(item.getAway(), Gravity.RIGHT), new LayoutParams(AnalysisRows.dp(getContext(), 36), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void addValueRow(AnalysisChartBean.Item item, float max) {
        LinearLayout row = newRow();
        row.addView(label(item.getName(), Gravity.LEFT), new LayoutParams(AnalysisRows.dp(getContext(), 64), ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(bar(max == 0 ? 0 : AnalysisRows.number(item.getValue()) / max, R.color.analysis_data_home_bar, false),
                new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(label(item.getValue(), Gravity.RIGHT), new LayoutParams(AnalysisRows.dp(getContext(), 48), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(0, AnalysisRows.dp(getContext(), 4), 0, AnalysisRows.dp(getContext(), 4));
        itemsLayout.addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView label(String text, int gravity) {
        TextView view = new TextView(getContext());
        view.setGravity(gravity);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setTextColor(getResources().getColor(R.color.analysis_data_text));
        view.setText(text);
        return view;
    }

    /**
     * 占 ratio 份的色条；toLeft 为 true 时色条靠右（从中间向左伸出）。
     */
    private LinearLayout bar(float ratio, int colorRes, boolean toLeft) {
        LinearLayout track = new LinearLayout(getContext());
        track.setOrientation(HORIZONTAL);
        View fill = new View(getContext());
        fill.setBackgroundColor(getResources().getColor(colorRes));
        View rest = new View(getContext());
        int height = getResources().getDimensionPixelSize(R.dimen.analysis_data_chart_bar_height);
        LayoutParams fillParams = new LayoutParams(0, height, ratio);
        LayoutParams restParams = new LayoutParams(0, height, 1f - ratio);
        if (toLeft) {
            track.addView(rest, restParams);
            track.addView(fill, fillParams);
        } else {
            track.addView(fill, fillParams);
            track.addView(rest, restParams);
        }
        return track;
    }
}
