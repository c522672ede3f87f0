/*
 * Sends pull-down refreshes to reloadFirstPage, which restarts at page 1 and replaces the list.
 * Pull-up load-more goes to loadNextPage, which appends the next page.
 */
package com.renlavel.intelligence.activity.order;

import com.renlavel.intelligence.component.refreshlayout.RefreshLayoutListener;

class PersonAccountDetailRefreshListener extends RefreshLayoutListener {
  final PersonAccountDetailActivity activity;

  PersonAccountDetailRefreshListener(PersonAccountDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefreshBegin(boolean isRefresh) {
    if (isRefresh)
      activity.reloadFirstPage();
    else
      activity.loadNextPage();
  }
}
