package com.renlavel.intelligence.component.analysis;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavel.intelligence.R;
import com.renlavel.intelligence.contansts.ActivityNames;
import com.renlavel.intelligence.model.analysis.AnalysisExpertPlan;
import com.renlavel.intelligence.model.tuijian.ExpertRecommendInfoBean;

import util.DialogUtils;

/**
 * 方案 tab: the expert picks that include this match, one row each.
 */
public class AnalysisRecommendPlanLayout extends LinearLayout {
    private TextView noDataView;
    private LinearLayout planList;

    public AnalysisRecommendPlanLayout(Context context) {
        super(context);
    }

    public AnalysisRecommendPlanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        noDataView = (TextView) findViewById(R.id.planNoData);
        planList = (LinearLayout) findViewById(R.id.planList);
    }

    /**
     * Shows one page of plans: appended to the rows shown (load more) or in their place.
     */
    public void setPlanData(AnalysisExpertPlan plan, boolean isAddMore) {
        if (!isAddMore) {
            planList.removeAllViews();
        }
        if (plan != null && plan.getList() != null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (final ExpertRecommendInfoBean info : plan.getList()) {
                View row = inflater.inflate(R.layout.analysis_zq_recommend_item, planList, false);
                ((TextView) row.findViewById(R.id.planExpertName)).setText(info.getExpertName());
                ((TextView) row.findViewById(R.id.planTitle)).setText(info.getTitle());
                ((TextView) row.findViewById(R.id.planTime)).setText(info.getTimeDesc());
                // Free picks have no payment or "0"; paid ones show their price in 红料.
                String payment = info.getPayment();
                ((TextView) row.findViewById(R.id.planPrice)).setText(TextUtils.isEmpty(payment) || "0".equals(payment)
                        ? "免费" : DialogUtils.formatAmount(payment) + "红料");
                // A row opens the pick, as the pick rows of the expert screens do.
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent().setClassName(getContext(), ActivityNames.PageActivityNames.EXPERT_DETAIL_ACTIVITY);
                        intent.putExtra("expertId", info.getExpertId());
                        intent.putExtra("recommendId", info.getRecommendId());
                        getContext().startActivity(intent);
                    }
                });
                planList.addView(row);
            }
        }
        noDataView.setVisibility(planList.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The plan request failed: no rows, "暂无推荐数据".
     */
    public void setNoDataView() {
        planList.removeAllViews();
        noDataView.setVisibility(View.VISIBLE);
    }
}
