/*
 * Completion hook for the account list header: it lets the layout finish the pull-down completion
 * immediately, with no delay, then writes a log line under the test tag.
 */
package com.renlavel.intelligence.activity.order;

import util.Logger;

import com.renlavel.intelligence.component.refreshlayout.SmoothRefreshLayout;

class PersonAccountHeaderHookListener implements SmoothRefreshLayout.OnHookRefreshCompleteCallback {
  final PersonAccountDetailActivity activity;

  PersonAccountHeaderHookListener(PersonAccountDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onHook(SmoothRefreshLayout.RefreshCompleteHook callback) {
    //下拉刷新回调
    callback.onHookComplete();
    Logger.log("test", "head下拉刷新钩子回调");
  }
}
