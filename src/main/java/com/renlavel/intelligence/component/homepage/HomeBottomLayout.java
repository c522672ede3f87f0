/*
 * Fills a news section from an IndexInfoBean. setIndexInformation sets the title, binds the more
 * link, clears the list, and inflates one row per item into it. It then makes the whole block
 * visible, so the block can start hidden and appear once data arrives.
 */
package com.renlavel.intelligence.component.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavel.intelligence.R;
import com.renlavel.intelligence.model.IndexInfoBean;

import util.StatisticsUtils;
import utils.LinkUtils;

/**
 * The news block at the bottom of the home page: its title, a "更多" link to the full news list
 * (event "sypd_morenews") and one row per news item, each opening its link.
 */
public class HomeBottomLayout extends LinearLayout {

    private final TextView titleView;
    private final LinearLayout infoList;

    public HomeBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot true makes the inflated views children of this layout, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.home_bottom_layout, this, true);
        titleView = (TextView) findViewById(R.id.homeInfoTitleView);
        infoList = (LinearLayout) findViewById(R.id.homeInfoList);
    }

    public void setIndexInformation(IndexInfoBean bean) {
        titleView.setText(bean.getTitle());
        findViewById(R.id.homeInfoMoreView).setOnClickListener(new LinkClickListener(bean.getMoreLink(), "sypd_morenews"));
        // Cleared first, so repeated calls replace the rows instead of appending to them.
        infoList.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (IndexInfoBean.InfoItem item : bean.getList()) {
            // Inflating with infoList as parent but attachToRoot false gives the row LinearLayout
            // params; addView below attaches it.
            View row = inflater.inflate(R.layout.home_info_item_layout, infoList, false);
            ((TextView) row.findViewById(R.id.infoTitleView)).setText(item.getTitle());
            ((TextView) row.findViewById(R.id.infoSummaryView)).setText(item.getSummary());
            ((TextView) row.findViewById(R.id.infoTimeView)).setText(item.getTime());
            // A null event means row taps open the link without recording an event.
            row.setOnClickListener(new LinkClickListener(item.getLink(), null));
            infoList.addView(row);
        }
        setVisibility(VISIBLE);
    }

    private class LinkClickListener implements View.OnClickListener {
        private final String link;
        private final String event;

        LinkClickListener(String link, String event) {
            this.link = link;
            this.event = event;
        }

        @Override
        public void onClick(View v) {
            if (event != null) {
                StatisticsUtils.trackEvent(getContext(), event);
            }
            LinkUtils.openLink(getContext(), link);
        }
    }
}
