/*
 * Click listener for views on the match tab, holding the TabMatchActivity it was created for.
 */
package com.renlavel.intelligence.activity.home;

import android.view.View;

class TabMatchClickListener implements View.OnClickListener {
    final TabMatchActivity activity;

    TabMatchClickListener(TabMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
