/*
 * Binds OrderListActivity's three view fields by id from a source view and sets them back to null
 * on unbind. The one-argument constructor uses the activity window's decor view as the source. The
 * description strings name each field in the error raised when its view is missing or has the
 * wrong type. unbind works only once: it clears the stored activity first, so a second call throws
 * IllegalStateException.
 */
package com.renlavel.intelligence.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlavel.intelligence.R;

public class OrderListActivity_ViewBinding implements Unbinder
{
    private OrderListActivity activity;

    @UiThread
    public OrderListActivity_ViewBinding(OrderListActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderListActivity_ViewBinding(OrderListActivity target,
            View source)
    {
        this.activity = target;
        
        target.centerTopTitle = Utils.findRequiredViewAsType(source,
                R.id.centerTopTitle, "field 'centerTopTitle'", TextView.class);
        target.commonBackBtn = Utils.findRequiredViewAsType(source,
                R.id.commonBackBtn, "field 'commonBackBtn'", Button.class);
        target.containMainLayout = Utils
                .findRequiredViewAsType(source, R.id.containMainLayout,
                        "field 'containMainLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        OrderListActivity target = this.activity;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The activity reference is cleared before the fields, so any later unbind call fails at
        // the check above.
        this.activity = null;

        target.centerTopTitle = null;
        target.commonBackBtn = null;
        target.containMainLayout = null;
    }
}
