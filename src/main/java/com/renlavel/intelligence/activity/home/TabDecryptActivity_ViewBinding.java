/*
 * Binds TabDecryptActivity's two annotated view fields to views found under a root view, and
 * clears them again on unbind.
 */
package com.renlavel.intelligence.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlavel.intelligence.R;

public class TabDecryptActivity_ViewBinding implements Unbinder {
    private TabDecryptActivity target;

    @UiThread
    public TabDecryptActivity_ViewBinding(TabDecryptActivity target) {
        // Using the decor view as the root lets the lookups find any id in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TabDecryptActivity_ViewBinding(TabDecryptActivity target, View source) {
        this.target = target;
        // A missing view or one of the wrong type throws, and the message names the field.
        target.centerTopTitle = Utils.findRequiredViewAsType(source, R.id.centerTopTitle, "field 'centerTopTitle'", TextView.class);
        target.decryptListView = Utils.findRequiredViewAsType(source, R.id.decryptListView, "field 'decryptListView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TabDecryptActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.centerTopTitle = null;
        target.decryptListView = null;
    }
}
