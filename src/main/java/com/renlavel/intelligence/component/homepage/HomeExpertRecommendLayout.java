/*
 * Inflates two containers and fills them from adapters without an AdapterView. Expert data goes
 * through ExpertAdapter into a row of equal-width cells. Pick data goes through
 * ExpertRecommendAdapter, which is built lazily with the ExpertHelper, into full-width stacked
 * rows. The static fill helper is shared with HomeIntelligentRecommendLayout.
 */
package com.renlavel.intelligence.component.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.renlavel.intelligence.R;
import com.renlavel.intelligence.model.home.HomeExpertBean;
import com.renlavel.intelligence.model.home.HomeExpertRecommendBean;

import java.util.List;

import app.home.adapter.ExpertAdapter;
import app.home.adapter.ExpertRecommendAdapter;
import util.ExpertHelper;

/**
 * The home page's expert block: a row of up to four experts (ExpertAdapter) over the list of
 * their open picks (ExpertRecommendAdapter). The page scrolls as a whole, so the rows are laid
 * out in plain LinearLayouts rather than in scrolling lists.
 */
public class HomeExpertRecommendLayout extends LinearLayout {

    private final LinearLayout expertRow;
    private final LinearLayout recommendList;
    private final ExpertAdapter expertAdapter;
    /**
     * Created on the first setRecommendData call with whatever expertHelper holds then; a later
     * setExpertHelper does not reach this adapter.
     */
    private ExpertRecommendAdapter recommendAdapter;
    private ExpertHelper expertHelper;

    public HomeExpertRecommendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.home_expert_recommend_layout, this, true);
        expertRow = (LinearLayout) findViewById(R.id.homeExpertRow);
        recommendList = (LinearLayout) findViewById(R.id.homeRecommendList);
        expertAdapter = new ExpertAdapter(context);
    }

    /** Draws the picks' images; must be set before setRecommendData. */
    public void setExpertHelper(ExpertHelper expertHelper) {
        this.expertHelper = expertHelper;
    }

    public void setExportData(List<HomeExpertBean> experts) {
        expertAdapter.setExperts(experts);
        // true gives each expert cell zero width and weight 1, so the cells share the row equally.
        fill(expertRow, expertAdapter, true);
    }

    public void setRecommendData(List<HomeExpertRecommendBean> items) {
        if (recommendAdapter == null) {
            recommendAdapter = new ExpertRecommendAdapter(getContext(), expertHelper);
        }
        recommendAdapter.setRecommendList(items);
        fill(recommendList, recommendAdapter, false);
    }

    /** One child per adapter row; an empty adapter hides its container. */
    static void fill(LinearLayout container, BaseAdapter adapter, boolean equalWidths) {
        // Every call rebuilds all children, passing null as convertView, so no earlier view is
        // reused.
        container.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each child gets its own params; with width 0 and weight 1, for example, four cells
            // each take a quarter of the row.
            LayoutParams params = equalWidths ? new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                    : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            container.addView(adapter.getView(i, null, container), params);
        }
        // Visibility is set after filling, so an empty list hides the container and later data
        // shows it again.
        container.setVisibility(adapter.getCount() == 0 ? GONE : VISIBLE);
    }
}
