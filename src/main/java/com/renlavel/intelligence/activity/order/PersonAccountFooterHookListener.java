/*
 * Completion hook for the account list footer: it lets the layout finish the load-more completion
 * immediately, with no delay, then writes a log line under the test tag.
 */
package com.renlavel.intelligence.activity.order;

import util.Logger;

import com.renlavel.intelligence.component.refreshlayout.SmoothRefreshLayout;

class PersonAccountFooterHookListener implements SmoothRefreshLayout.OnHookRefreshCompleteCallback {
  final PersonAccountDetailActivity activity;

  PersonAccountFooterHookListener(PersonAccountDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onHook(SmoothRefreshLayout.RefreshCompleteHook callback) {
    //加载更多回调
    callback.onHookComplete();
    Logger.log("test", "foot加载更多钩子回调");
  }
}
