/*
 * Passes each refresh start from the refresh layout to the activity's refreshData, whether it was
 * a pull-down or a load-more.
 */
package com.renlavel.intelligence.activity.order;

import com.renlavel.intelligence.component.refreshlayout.RefreshLayoutListener;

class DataOrderDetailRefreshListener extends RefreshLayoutListener {
  final DataOrderDetailActivity activity;

  DataOrderDetailRefreshListener(DataOrderDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefreshBegin(boolean isRefresh) {
    activity.refreshData();
  }
}
