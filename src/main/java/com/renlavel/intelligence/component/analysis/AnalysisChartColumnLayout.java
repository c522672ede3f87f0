/*
 * setContentData clears the columns and builds one per chart item: a value label, a coloured bar
 * and a name label, stacked from the bottom. Bar heights are scaled so the largest value fills the
 * column-height resource, and the three colours repeat in item order.
 */
package com.renlavel.intelligence.component.analysis;

import android.content.Context;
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
 * 柱状图：每项一根柱，高度按与最大值之比，柱顶是数值，柱下是名称（如 主胜 45%、平 25%、客胜 30%）。
 */
public class AnalysisChartColumnLayout extends LinearLayout {

    /**
     * Home, draw and away colours; item i uses COLORS[i % 3], so a fourth item is home-coloured
     * again.
     */
    private static final int[] COLORS = {R.color.analysis_data_home_bar, R.color.analysis_data_draw, R.color.analysis_data_away_bar};

    private TextView titleText;
    private LinearLayout itemsLayout;

    public AnalysisChartColumnLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.analysis_chart_layout, this, true);
        titleText = (TextView) findViewById(R.id.chartTitleText);
        itemsLayout = (LinearLayout) findViewById(R.id.chartItemsLayout);
        itemsLayout.setOrientation(HORIZONTAL);
        // Bottom gravity lines the bars up on a common base even when their heights differ.
        itemsLayout.setGravity(Gravity.BOTTOM);
    }

    public void setContentData(AnalysisChartBean chart) {
        itemsLayout.removeAllViews();
        titleText.setText(chart == null ? "" : chart.getChartTitle());
        // A null chart leaves an empty title; a chart without items keeps its title but has no
        // columns.
        if (chart == null || chart.getItems() == null) {
            return;
        }
        float max = 0f;
        for (AnalysisChartBean.Item item : chart.getItems()) {
            max = Math.max(max, AnalysisRows.number(item.getValue()));
        }
        int fullHeight = getResources().getDimensionPixelSize(R.dimen.analysis_data_chart_column_height);
        for (int i = 0; i < chart.getItems().size(); i++) {
            AnalysisChartBean.Item item = chart.getItems().get(i);
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            column.addView(label(item.getValue()));
            View bar = new View(getContext());
            bar.setBackgroundColor(getResources().getColor(COLORS[i % COLORS.length]));
            // With a full height of 200 px and values 45, 25 and 30, the bars are 200, 111 and 133
            // px. Every bar is at least 1 px, and when the largest value is 0 all bars are 1 px,
            // so the division never runs with 0.
            int height = max == 0 ? 1 : Math.max(1, (int) (fullHeight * AnalysisRows.number(item.getValue()) / max));
            column.addView(bar, new LayoutParams(AnalysisRows.dp(getContext(), 24), height));
            column.addView(label(item.getName()));
            // Width 0 with weight 1 gives every column an equal share of the row.
            itemsLayout.addView(column, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    private TextView label(String text) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setTextColor(getResources().getColor(R.color.analysis_data_text));
        view.setText(text);
        return view;
    }
}
