/*
 * Binds MessageBackActivity's four annotated views. The constructor looks each one up by id in the
 * given root view (the window's decor view in the one-argument form) and writes it into the
 * activity's package-private field. findRequiredViewAsType throws if a view is missing or has
 * another type. unbind clears the fields and the target.
 */
package com.renlavel.intelligence.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlavel.intelligence.R;
import com.renlavel.intelligence.component.ShapeTextView;

/**
 * MessageBackActivity的ViewBinding
 */
public class MessageBackActivity_ViewBinding implements Unbinder {
	private MessageBackActivity target;

	@UiThread
	public MessageBackActivity_ViewBinding(MessageBackActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MessageBackActivity_ViewBinding(MessageBackActivity target, View source) {
		this.target = target;

		target.commonBackBtn = Utils.findRequiredViewAsType(source, R.id.commonBackBtn, "field 'commonBackBtn'", Button.class);
		target.loginBtn = Utils.findRequiredViewAsType(source, R.id.loginBtn, "field 'loginBtn'", ShapeTextView.class);
		target.messageBack = Utils.findRequiredViewAsType(source, R.id.messageBack, "field 'messageBack'", EditText.class);
		target.centerTopTitle = Utils.findRequiredViewAsType(source, R.id.centerTopTitle, "field 'centerTopTitle'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MessageBackActivity target = this.target;
		// A second unbind finds target already null and throws, so each binding can be cleared
		// only once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.commonBackBtn = null;
		target.loginBtn = null;
		target.messageBack = null;
		target.centerTopTitle = null;
	}
}
