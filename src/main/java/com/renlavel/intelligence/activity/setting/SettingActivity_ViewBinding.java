/*
 * Binds SettingActivity's ten annotated views. The constructor looks each one up by id in the
 * given root view, which is the window's decor view in the one-argument form, and assigns it to
 * the matching package-private field. findRequiredViewAsType throws if a view is absent or of
 * another type. unbind sets every one of these fields back to null and drops the target, so the
 * binder can be used once.
 */
package com.renlavel.intelligence.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlavel.intelligence.R;
import com.renlavel.intelligence.component.ShapeTextView;

/**
 * SettingActivity的ViewBinding
 */
public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // The decor view is the search root here, so every id below has to be in the activity's
        // window when binding runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        target.login_quit = Utils.findRequiredViewAsType(source, R.id.login_quit, "field 'login_quit'", ShapeTextView.class);
        // Field names don't always follow the ids. The view with id quiet_btn goes into
        // selectorButton, which SettingActivity uses as switch 0.
        target.selectorButton = Utils.findRequiredViewAsType(source, R.id.quiet_btn, "field 'selectorButton'", TextView.class);
        target.matchPushLayout = Utils.findRequiredViewAsType(source, R.id.match_push_layout, "field 'matchPushLayout'", RelativeLayout.class);
        target.matchPushLinear = Utils.findRequiredViewAsType(source, R.id.match_push_linear, "field 'matchPushLinear'", LinearLayout.class);
        target.expertPushBtn = Utils.findRequiredViewAsType(source, R.id.follow_expert_push, "field 'expertPushBtn'", TextView.class);
        target.dataPushBtn = Utils.findRequiredViewAsType(source, R.id.follow_data_push, "field 'dataPushBtn'", TextView.class);
        // imagePushRight is the arrow that changeMatchPushState swaps when the match push section
        // opens or closes.
        target.imagePushRight = Utils.findRequiredViewAsType(source, R.id.img_push_right, "field 'imagePushRight'", ImageView.class);
        target.commonBackBtn = Utils.findRequiredViewAsType(source, R.id.commonBackBtn, "field 'commonBackBtn'", Button.class);
        target.centerTopTitle = Utils.findRequiredViewAsType(source, R.id.centerTopTitle, "field 'centerTopTitle'", TextView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // A null target means unbind has already run, so a second call throws instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before the fields are cleared, so any later call fails at the
        // check above.
        this.target = null;

        target.login_quit = null;
        target.selectorButton = null;
        target.matchPushLayout = null;
        target.matchPushLinear = null;
        target.expertPushBtn = null;
        target.dataPushBtn = null;
        target.imagePushRight = null;
        target.commonBackBtn = null;
        target.centerTopTitle = null;
        target.container = null;
    }
}
