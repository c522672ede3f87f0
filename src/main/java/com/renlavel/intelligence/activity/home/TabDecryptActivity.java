/*
 * Shows the third main tab: a title taken from MainTabHelper.tabTitles[2] above a vertical
 * RecyclerView of DecryptInfoBean items loaded by DecryptInfoHelper. initViews fills the bound
 * views and installs a DecryptAdapter. Item clicks go to a DecryptItemListener built with this
 * activity. openLinkOrInformation is the package-visible routine that opens an item's link, either
 * the information screen or a detail page. Leaving the app takes two back presses within three
 * seconds.
 */
package com.renlavel.intelligence.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.renlavel.intelligence.R;
import com.renlavel.intelligence.activity.base.QmBaseFragmentActivity;
import com.renlavel.intelligence.activity.information.ActionDetailActivity;
import com.renlavel.intelligence.activity.information.InformationActivity;
import com.renlavel.intelligence.adapter.DecryptAdapter;
import com.renlavel.intelligence.component.ToastHelper;
import com.renlavel.intelligence.manager.DecryptInfoHelper;
import com.renlavel.intelligence.manager.MainTabHelper;
import com.renlavel.intelligence.model.DecryptInfoBean;

import java.util.List;

public class TabDecryptActivity extends QmBaseFragmentActivity {
    @BindView(R.id.centerTopTitle)
    TextView centerTopTitle;
    @BindView(R.id.decryptListView)
    RecyclerView decryptListView;
    List<DecryptInfoBean> decryptInfos;
    private DecryptAdapter adapter;
    /**
     * Starts at 0, so the first back press can never pass the three-second test and always shows
     * the tip.
     */
    private long lastBackPressTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mian_decrypt_layout;
    }

    @Override
    protected void initViews() {
        centerTopTitle.setText(MainTabHelper.tabTitles[2]);
        setupAdapter();
    }

    private void setupAdapter() {
        decryptInfos = DecryptInfoHelper.loadDecryptInfos();
        adapter = new DecryptAdapter(decryptInfos, this);
        decryptListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        decryptListView.setAdapter(adapter);
        // The listener is attached after the adapter is set on the list; it gets this activity to
        // call back into.
        adapter.setItemClickListener(new DecryptItemListener(this));
    }

    final void openLinkOrInformation(String linkUrl) {
        // The single value "information" opens InformationActivity. Any other value, null
        // included, goes to ActionDetailActivity as the "linkUrl" extra.
        if ("information".equals(linkUrl)) {
            startActivity(new Intent(this, InformationActivity.class));
            return;
        }
        Intent intent = new Intent(this, ActionDetailActivity.class);
        intent.putExtra("linkUrl", linkUrl);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        try {
            // a second back press within three seconds exits the app
            if (lastBackPressTime + 3000L > System.currentTimeMillis()) {
                qmActivityManager.exitApp(getApplicationContext());
                super.onBackPressed();
            } else {
                ToastHelper.show(this, R.string.exit_app_tip);
                // Example: a press at time t records t; a second press before t+3000 exits, while
                // one at t+4000 shows the tip again and restarts the window.
                lastBackPressTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
