/*
 * Switches the ranking screen among three tabs (deal, profit and loss) when the user checks a
 * radio button. It works directly on the activity's package-visible fields. For the chosen tab it
 * sets the title, shows that tab's layout and hides the other two, and passes the matching ranking
 * from rankingInfo to showRanking. It also records summaryHtml, currentTab (0, 1 or 2) and
 * currentRanking. After the switch it renders summaryHtml and puts currentAdapter on the list. So
 * the per-tab html, ranking list and adapter fields must be filled before a tab is checked.
 */
package com.renlavel.intelligence.activity.analysis;

import android.text.Html;
import android.view.View;
import android.widget.RadioGroup;

import com.renlavel.intelligence.R;

/**
 * The listener owns no state of its own; every read and write goes through this activity
 * reference.
 */
class RankingTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final BiFaBusinessRankingActivity activity;

    RankingTabCheckListener(BiFaBusinessRankingActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // With no ranking data, no tab can be built. The empty view replaces the list, and the
        // summary and adapter are not touched.
        if (this.activity.rankingInfo == null) {
            this.activity.emptyView.setVisibility(View.VISIBLE);
            this.activity.listView.setVisibility(View.GONE);
            return;
        }
        // An id that matches no case leaves summaryHtml and currentAdapter as they were, so the
        // previous tab's summary and adapter are applied again below.
        switch (checkedId) {
            case R.id.tab_deal:
                this.activity.titleLabel.setText("本场交易量排名：");
                this.activity.dealLayout.setVisibility(View.VISIBLE);
                this.activity.profitLayout.setVisibility(View.GONE);
                this.activity.lossLayout.setVisibility(View.GONE);
                BiFaBusinessRankingActivity.showRanking(this.activity, this.activity.rankingInfo.getTransRanking());
                this.activity.summaryHtml = this.activity.dealHtml;
                this.activity.currentTab = 0;
                this.activity.currentRanking = BiFaBusinessRankingActivity.buildRankingList(this.activity, this.activity.dealRankings);
                // If this tab's adapter is still null, currentAdapter keeps whatever the previous
                // tab set, and that adapter is the one put on the list.
                if (this.activity.dealAdapter != null) {
                    this.activity.currentAdapter = this.activity.dealAdapter;
                    break;
                }
                break;
            case R.id.tab_profit:
                this.activity.titleLabel.setText("本场盈利排名：");
                this.activity.dealLayout.setVisibility(View.GONE);
                this.activity.profitLayout.setVisibility(View.VISIBLE);
                this.activity.lossLayout.setVisibility(View.GONE);
                BiFaBusinessRankingActivity.showRanking(this.activity, this.activity.rankingInfo.getProfitRanking());
                this.activity.summaryHtml = this.activity.profitHtml;
                this.activity.currentTab = 1;
                this.activity.currentRanking = BiFaBusinessRankingActivity.buildRankingList(this.activity, this.activity.profitRankings);
                if (this.activity.profitAdapter != null) {
                    this.activity.currentAdapter = this.activity.profitAdapter;
                    break;
                }
                break;
            case R.id.tab_loss:
                this.activity.titleLabel.setText("本场亏损排名：");
                this.activity.dealLayout.setVisibility(View.GONE);
                this.activity.profitLayout.setVisibility(View.GONE);
                this.activity.lossLayout.setVisibility(View.VISIBLE);
                BiFaBusinessRankingActivity.showRanking(this.activity, this.activity.rankingInfo.getDeficitRanking());
                this.activity.summaryHtml = this.activity.lossHtml;
                this.activity.currentTab = 2;
                this.activity.currentRanking = BiFaBusinessRankingActivity.buildRankingList(this.activity, this.activity.lossRankings);
                if (this.activity.lossAdapter != null) {
                    this.activity.currentAdapter = this.activity.lossAdapter;
                    break;
                }
                break;
        }
        // This runs for any checked id once rankingInfo is non-null, so the summary always follows
        // the last assigned summaryHtml.
        this.activity.summaryText.setText(Html.fromHtml(this.activity.summaryHtml));
        // Setting the adapter after the switch means the list always shows currentAdapter; if that
        // is still null, the list is left without an adapter.
        this.activity.listView.setAdapter(this.activity.currentAdapter);
    }
}
