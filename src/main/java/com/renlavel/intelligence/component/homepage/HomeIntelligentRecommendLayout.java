/*
 * Shows a row of data-channel cells. setChannelData hands the list to DataRecommendAdapter. It
 * then reuses HomeExpertRecommendLayout.fill to rebuild the row with equal widths, which hides the
 * row when the list is empty.
 */
package com.renlavel.intelligence.component.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.renlavel.intelligence.R;
import com.renlavel.intelligence.model.home.HomeDataRecommendBean;

import java.util.List;

import app.home.adapter.DataRecommendAdapter;

/**
 * The home page's smart recommendation block: the data channels side by side (Europe, America,
 * Asia), each with its hit-rate ring (DataRecommendAdapter).
 */
public class HomeIntelligentRecommendLayout extends LinearLayout {

    private final LinearLayout channelRow;
    private final DataRecommendAdapter adapter;

    public HomeIntelligentRecommendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.home_intelligent_recommend_layout, this, true);
        channelRow = (LinearLayout) findViewById(R.id.homeDataChannelRow);
        // One adapter serves for the view's whole lifetime; each setChannelData call replaces its
        // beans and rebuilds every cell.
        adapter = new DataRecommendAdapter(context);
    }

    public void setChannelData(List<HomeDataRecommendBean> channels) {
        adapter.setBeans(channels);
        HomeExpertRecommendLayout.fill(channelRow, adapter, true);
    }
}
