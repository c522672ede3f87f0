package com.renlavel.intelligence.component.analysis;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavel.intelligence.R;
import com.renlavel.intelligence.model.analysis.AnalysisTeamInfoBean;

import java.util.List;

/**
 * 情报 tab: for each team, its 有利情报 and 不利情报.
 */
public class AnalysisInfoLayout extends LinearLayout {
    private TextView noDataView;
    private TextView homeName;
    private TextView guestName;
    private LinearLayout homeList;
    private LinearLayout guestList;

    public AnalysisInfoLayout(Context context) {
        super(context);
    }

    public AnalysisInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        noDataView = (TextView) findViewById(R.id.infoNoData);
        homeName = (TextView) findViewById(R.id.homeInfoName);
        guestName = (TextView) findViewById(R.id.guestInfoName);
        homeList = (LinearLayout) findViewById(R.id.homeInfoList);
        guestList = (LinearLayout) findViewById(R.id.guestInfoList);
    }

    public void setTeamName(String home, String guest) {
        homeName.setText(home);
        guestName.setText(guest);
    }

    public void setInfoData(AnalysisTeamInfoBean bean) {
        homeList.removeAllViews();
        guestList.removeAllViews();
        if (bean == null) {
            noDataView.setVisibility(View.VISIBLE);
            return;
        }
        noDataView.setVisibility(View.GONE);
        fillTeam(homeList, bean.getHome());
        fillTeam(guestList, bean.getGuest());
    }

    private void fillTeam(LinearLayout list, AnalysisTeamInfoBean.TeamInfo team) {
        addSection(list, "有利情报", team == null ? null : team.getGood(), R.color.analysis_good);
        addSection(list, "不利情报", team == null ? null : team.getBad(), R.color.analysis_bad);
    }

    private void addSection(LinearLayout list, String title, List<String> items, int colorRes) {
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextColor(getResources().getColor(colorRes));
        titleView.setPadding(0, 12, 0, 4);
        list.addView(titleView);
        if (items == null || items.isEmpty()) {
            list.addView(itemView("暂无"));
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            list.addView(itemView((i + 1) + ". " + items.get(i)));
        }
    }

    private TextView itemView(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(getResources().getColor(R.color.analysis_text));
        view.setPadding(0, 4, 0, 4);
        return view;
    }
}
