/*
 * Looks up nine views of TabIndexActivity by id when the binding is built and stores them in the
 * activity's fields; unbind sets the same fields back to null. Every lookup is required, so the
 * binding must be built after the activity's layout is in place, and unbind may run only once.
 */
package com.renlavel.intelligence.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlavel.intelligence.R;
import com.renlavel.intelligence.component.homepage.HomeAdFlipperLayout;
import com.renlavel.intelligence.component.homepage.HomeBottomLayout;
import com.renlavel.intelligence.component.homepage.HomeExpertRecommendLayout;
import com.renlavel.intelligence.component.homepage.HomeIntelligentRecommendLayout;
import com.renlavel.intelligence.component.homepage.HomeNestedScrollView;
import com.renlavel.intelligence.component.homepage.HomeTopFunctionLayout;
import com.renlavel.intelligence.component.homepage.HomeTopTitle;
import com.renlavel.intelligence.component.refreshlayout.SmoothRefreshLayout;

/**
 * Binds the home page's nine views to the activity's fields by id; unbind clears them again.
 */
public class TabIndexActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which clears it first; that is how a second unbind
     * is detected.
     */
    private TabIndexActivity target;

    @UiThread
    public TabIndexActivity_ViewBinding(TabIndexActivity target) {
        // Without an explicit source view, views are looked up in the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TabIndexActivity_ViewBinding(TabIndexActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view has a different type.
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
        // The string argument names the field in the exception message when a lookup fails.
        target.smoothRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'", SmoothRefreshLayout.class);
        // The layout id homeMidLayout is bound to the field homeTopFunctionLayout; the id name and
        // the field name differ.
        target.homeTopFunctionLayout = Utils.findRequiredViewAsType(source, R.id.homeMidLayout, "field 'homeTopFunctionLayout'", HomeTopFunctionLayout.class);
        target.homeAdFlipperLayout = Utils.findRequiredViewAsType(source, R.id.homeAdFlipperLayout, "field 'homeAdFlipperLayout'", HomeAdFlipperLayout.class);
        target.homeNestedScrollView = Utils.findRequiredViewAsType(source, R.id.homeNestedScrollView, "field 'homeNestedScrollView'", HomeNestedScrollView.class);
        target.homeTopTitle = Utils.findRequiredViewAsType(source, R.id.homeTopTitle, "field 'homeTopTitle'", HomeTopTitle.class);
        target.homeExportRecommendLayout = Utils.findRequiredViewAsType(source, R.id.homeExportRecommendLayout, "field 'homeExportRecommendLayout'", HomeExpertRecommendLayout.class);
        target.homeIntelligentRecommendLayout = Utils.findRequiredViewAsType(source, R.id.homeIntelligentRecommendLayout, "field 'homeIntelligentRecommendLayout'", HomeIntelligentRecommendLayout.class);
        target.homeBottomLayout = Utils.findRequiredViewAsType(source, R.id.homeBottomLayout, "field 'homeBottomLayout'", HomeBottomLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TabIndexActivity target = this.target;
        // unbind works only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the check above fails on any later call.
        this.target = null;
        // Nulling the fields drops the activity's references to the views, so code that runs after
        // unbind sees null fields.
        target.container = null;
        target.smoothRefreshLayout = null;
        target.homeTopFunctionLayout = null;
        target.homeAdFlipperLayout = null;
        target.homeNestedScrollView = null;
        target.homeTopTitle = null;
        target.homeExportRecommendLayout = null;
        target.homeIntelligentRecommendLayout = null;
        target.homeBottomLayout = null;
    }
}
