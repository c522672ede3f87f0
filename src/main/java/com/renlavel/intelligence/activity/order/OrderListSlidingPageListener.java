/*
 * When the sliding view changes page, stores the new index as the activity's current tab, then
 * reloads orders, so the tab is set before the reload begins.
 */
package com.renlavel.intelligence.activity.order;

import com.renlavel.intelligence.component.SlidingView;

class OrderListSlidingPageListener implements SlidingView.PageChangeListener {
  final OrderListActivity activity;

  OrderListSlidingPageListener(OrderListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void SlidingViewPageChange(int index) {
    activity.currentTab = index;
    activity.refreshOrders();
  }
}
