/*
 * Routes refresh-layout events to the order list: a pull-down (isRefresh true) calls
 * refreshOrders, and any other start, a load-more pull, calls loadMore.
 */
package com.renlavel.intelligence.activity.order;

import com.renlavel.intelligence.component.refreshlayout.RefreshLayoutListener;

class OrderListRefreshListener extends RefreshLayoutListener {
  final OrderListActivity activity;

  OrderListRefreshListener(OrderListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefreshBegin(boolean isRefresh) {
    if (isRefresh)
      activity.refreshOrders();
    else
      activity.loadMore();
  }
}
