/*
 * Binds the six view fields of PersonAccountDetailActivity to views found by id, and clears them
 * on unbind, following Butterknife's Unbinder contract.
 */
package com.renlavel.intelligence.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlavel.intelligence.R;
import com.renlavel.intelligence.component.CommonDefaultPageLayout;
import com.renlavel.intelligence.component.refreshlayout.SmoothRefreshLayout;

public class PersonAccountDetailActivity_ViewBinding implements Unbinder {
  private PersonAccountDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  @UiThread
  public PersonAccountDetailActivity_ViewBinding(PersonAccountDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an exception naming the field if the id is missing or the view has a
   * different type.
   */
  @UiThread
  public PersonAccountDetailActivity_ViewBinding(PersonAccountDetailActivity target,
      View source) {
    this.target = target;

    target.centerTopTitle = Utils.findRequiredViewAsType(source, R.id.centerTopTitle, "field 'centerTopTitle'", TextView.class);
    target.commonBackBtn = Utils.findRequiredViewAsType(source, R.id.commonBackBtn, "field 'commonBackBtn'", Button.class);
    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'balanceTv'", TextView.class);
    target.smoothRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'", SmoothRefreshLayout.class);
    target.moneyListRecycleView = Utils.findRequiredViewAsType(source, R.id.money_list_recycleView, "field 'moneyListRecycleView'", RecyclerView.class);
    target.defaultPage = Utils.findRequiredViewAsType(source, R.id.defaultPage, "field 'defaultPage'", CommonDefaultPageLayout.class);
  }

  /**
   * Clears target first, so a second call throws instead of running again. It then nulls each
   * bound field so the activity no longer holds the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonAccountDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.centerTopTitle = null;
    target.commonBackBtn = null;
    target.balanceTv = null;
    target.smoothRefreshLayout = null;
    target.moneyListRecycleView = null;
    target.defaultPage = null;
  }
}
