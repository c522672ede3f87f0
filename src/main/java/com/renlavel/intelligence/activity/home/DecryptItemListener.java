/*
 * Forwards a tap in the decrypt list to TabDecryptActivity.openLinkOrInformation, passing the
 * row's link.
 */
package com.renlavel.intelligence.activity.home;

import com.renlavel.intelligence.adapter.DecryptAdapter;

/**
 * 解密列表点击监听
 */
class DecryptItemListener implements DecryptAdapter.DecryptItemClickCallback {
    /**
     * Held for the listener's lifetime; every tap calls back into this activity.
     */
    final TabDecryptActivity activity;

    DecryptItemListener(TabDecryptActivity activity) {
        this.activity = activity;
    }

    /**
     * The position is unused; the row's link decides which screen opens.
     */
    @Override
    public void onItemClick(int position, String link) {
        activity.openLinkOrInformation(link);
    }
}
