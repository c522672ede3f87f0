package com.renlavel.intelligence.component.analysis;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 分析页内容布局的父类（对阵、赛事、赔率）。子页里的小标签被点击时，以动作名通知分析页
 * （例如 "action_against_record"），由分析页决定是否请求数据。
 */
public class BaseAnalysisLayout extends LinearLayout {

    /**
     * 子标签点击回调，actionName 为标签的动作名。
     */
    public interface OnTabClickListener {
        void onTabClicked(String actionName);
    }

    protected OnTabClickListener onTabClickListener;
    protected String lottId = "";
    protected String event = "";

    public BaseAnalysisLayout(Context context) {
        super(context);
    }

    public BaseAnalysisLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
    }

    /**
     * 当前赛事的彩种和赛事编号。
     */
    public void setEventKey(String lottId, String event) {
        this.lottId = lottId;
        this.event = event;
    }

    /**
     * 切到别的页时调用：本页的滚动内容回到顶部。
     */
    public void scrollToTop() {
        scrollToTop(this);
    }

    private static void scrollToTop(View view) {
        if (view instanceof ScrollView || view instanceof android.support.v4.widget.NestedScrollView) {
            view.scrollTo(0, 0);
        } else if (view instanceof android.support.v7.widget.RecyclerView) {
            ((android.support.v7.widget.RecyclerView) view).scrollToPosition(0);
        } else if (view instanceof AbsListView) {
            ((AbsListView) view).setSelection(0);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scrollToTop(group.getChildAt(i));
            }
        }
    }
}
