/*
 * Wires the home page's shortcut bar and rolling message feed. The constructor inflates the
 * layout, attaches a RollingMessageAdapter to the AdapterViewFlipper and routes all four shortcut
 * clicks to onClick. Later calls supply the fourth shortcut's title and link, the feed's messages,
 * its visibility and whether it rolls. onClick dispatches by view id: two ids switch tabs in
 * MainActivity, one starts an activity by class name, and the fourth opens the configured link.
 */
package com.renlavel.intelligence.component.homepage;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavel.intelligence.R;
import com.renlavel.intelligence.adapter.RollingMessageAdapter;
import com.renlavel.intelligence.contansts.ActivityNames;
import com.renlavel.intelligence.contansts.FormatSettingManager;
import com.renlavel.intelligence.model.BaseBean;
import com.renlavel.intelligence.model.MsgBean;
import com.renlavel.intelligence.model.ReturnBean;

import java.util.List;

import util.ExpertHelper;
import util.JsonUtils;
import utils.LinkUtils;

/**
 * The bar under the ads: four shortcuts and the rolling feed of recent hits. The feed shows one
 * message at a time and turns to the next every few seconds while rolling; until the feed
 * arrives it shows RollingMessageAdapter's placeholder.
 */
public class HomeTopFunctionLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Milliseconds between feed messages.
     */
    private static final int ROLL_INTERVAL = 3000;
    /** MainActivity's tab indexes of the first two shortcuts. */
    private static final int EXPERT_TAB = 2;
    private static final int MATCH_TAB = 1;
    /**
     * Started by class name, so this class has no compile-time reference to it and a rename there
     * would not be caught here.
     */
    private static final String AI_RECOMMEND_ACTIVITY = "com.renlavel.intelligence.activity.tuijian.AIMatchRecommend";

    private final View rollingLayout;
    private final AdapterViewFlipper rollingFlipper;
    private final RollingMessageAdapter rollingAdapter;
    private final TextView forthShortcut;
    /**
     * Null until setTopForthIconData runs, so a tap before then passes null to LinkUtils.openLink.
     */
    private String forthLink;

    public HomeTopFunctionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.home_top_function_layout, this, true);
        rollingLayout = findViewById(R.id.homeRollingLayout);
        rollingFlipper = (AdapterViewFlipper) findViewById(R.id.homeRollingFlipper);
        // Built with null as its second argument; setScrollData supplies the messages later.
        rollingAdapter = new RollingMessageAdapter(context, null);
        rollingFlipper.setAdapter(rollingAdapter);
        rollingFlipper.setFlipInterval(ROLL_INTERVAL);
        forthShortcut = (TextView) findViewById(R.id.homeShortcutForth);
        findViewById(R.id.homeShortcutExpert).setOnClickListener(this);
        findViewById(R.id.homeShortcutMatch).setOnClickListener(this);
        findViewById(R.id.homeShortcutAi).setOnClickListener(this);
        forthShortcut.setOnClickListener(this);
    }

    public void setTopForthIconData(FormatSettingManager settings) {
        forthShortcut.setText(settings.getForthIconTitle());
        forthLink = settings.getForthIconLink();
    }

    /** true shows the rolling feed, false hides it. */
    public void setRollingVisible(boolean show) {
        rollingLayout.setVisibility(show ? VISIBLE : GONE);
    }

    /** The feed's messages are the reply's result, a MsgBean array. */
    public void setScrollData(BaseBean bean, ExpertHelper helper) {
        // bean must be a ReturnBean, or the cast throws ClassCastException, and its result must
        // parse as a list of MsgBean.
        List<MsgBean> messages = JsonUtils.parseArray(((ReturnBean) bean).getResult(), MsgBean.class);
        rollingAdapter.setMessages(messages);
        // Makes the flipper rebuild its shown message from the new list.
        rollingAdapter.notifyDataSetChanged();
    }

    /** true (the page is shown) starts rolling, false (the page is left) stops it. */
    public void setRolling(boolean run) {
        if (run) {
            // Stopping and restarting resumes from the message currently shown, with ROLL_INTERVAL
            // between turns.
            rollingFlipper.startFlipping();
        } else {
            rollingFlipper.stopFlipping();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.homeShortcutExpert || id == R.id.homeShortcutMatch) {
            // MainActivity switches to the tab (onNewIntent) for an in-app jump.
            Intent intent = new Intent().setClassName(getContext(), ActivityNames.PageActivityNames.MAIN_ACTIVITY);
            // With CLEAR_TOP and SINGLE_TOP, a running MainActivity is reused and the activities
            // above it are finished, so it gets these extras in onNewIntent instead of a new
            // instance being created.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("isAppInternalTurn", true);
            // For example, the expert shortcut sends 2 and the match shortcut sends 1.
            intent.putExtra("mainTabIndex", id == R.id.homeShortcutExpert ? EXPERT_TAB : MATCH_TAB);
            getContext().startActivity(intent);
        } else if (id == R.id.homeShortcutAi) {
            // Started without flags or extras.
            getContext().startActivity(new Intent().setClassName(getContext(), AI_RECOMMEND_ACTIVITY));
        } else if (id == R.id.homeShortcutForth) {
            LinkUtils.openLink(getContext(), forthLink);
        }
    }
}
