/*
 * Binds TabMineActivity's @BindView fields to views. By default it searches the window's decor
 * view, with findRequiredViewAsType reporting the field name if an id is missing or has the wrong
 * type. unbind clears every bound field and the target.
 */
package com.renlavel.intelligence.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlavel.intelligence.R;

public class TabMineActivity_ViewBinding implements Unbinder {

    private TabMineActivity target;

    @UiThread
    public TabMineActivity_ViewBinding(TabMineActivity target) {
        // Defaults the search root to the decor view, so the content view must already be set
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TabMineActivity_ViewBinding(TabMineActivity target, View source) {
        this.target = target;

        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'tvBalance'", TextView.class);
        target.personalRecycleView = Utils.findRequiredViewAsType(source, R.id.personl_recycleView, "field 'personalRecycleView'", RecyclerView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
        target.userNameLayout = Utils.findRequiredViewAsType(source, R.id.name_layout, "field 'userNameLayout'", RelativeLayout.class);
        target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userNameTv'", TextView.class);
        target.balanceOutsideLayout = Utils.findRequiredViewAsType(source, R.id.balance_outside_layout, "field 'balanceOutsideLayout'", RelativeLayout.class);
        target.rechargeOutsideLayout = Utils.findRequiredViewAsType(source, R.id.recharge_outside_layout, "field 'rechargeOutsideLayout'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TabMineActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Drops the target before clearing its fields, so any later unbind call fails the null
        // check above.
        this.target = null;

        target.tvBalance = null;
        target.personalRecycleView = null;
        target.container = null;
        target.userNameLayout = null;
        target.userNameTv = null;
        target.balanceOutsideLayout = null;
        target.rechargeOutsideLayout = null;
    }
}
