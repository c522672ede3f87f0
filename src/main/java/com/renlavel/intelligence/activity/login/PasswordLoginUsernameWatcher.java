/*
 * Keeps the password-login form in step with its username field. After each edit it shows or hides
 * the username clear icon and switches that field's background. It then colours loginBtn active
 * only when both username and password are non-empty. This mirrors the password watcher, so the
 * button state does not depend on which field changed.
 */
package com.renlavel.intelligence.activity.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.renlavel.intelligence.R;

class PasswordLoginUsernameWatcher implements TextWatcher
{
    final PasswordLoginActivity activity;  
  
    PasswordLoginUsernameWatcher(PasswordLoginActivity activity)
    {
        this.activity=activity;
    }
    
    /**
     * Only afterTextChanged does any work; this and onTextChanged exist to satisfy TextWatcher.
     */
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after)
    {
    }

    public void onTextChanged(CharSequence s, int start, int before,
            int count)
    {
        
    }

    public void afterTextChanged(Editable s)
    {
        // Empty username text hides clear_img and gives the _f background; any text shows it and
        // gives the _t background.
        if (TextUtils.isEmpty(activity.editUsername.getText().toString()))
        {
            activity.clear_img.setVisibility(View.GONE);
            activity.editUsername
                    .setBackgroundResource(R.drawable.login_edittext_bg_f);
        }
        else
        {
            activity.clear_img.setVisibility(View.VISIBLE);
            activity.editUsername
                    .setBackgroundResource(R.drawable.login_edittext_bg_t);
        }
        // Both fields are checked: clearing the username makes the button unused even when a
        // password is typed.
        if (!TextUtils.isEmpty(activity.editUsername.getText().toString())
                && !TextUtils.isEmpty(activity.editPassword.getText()
                        .toString()))
        {
            activity.loginBtn
                    .setSolidColor(activity.getResources().getColor(
                            R.color.app_common_red));
        }
        else
        {
            activity.loginBtn.setSolidColor(activity.getResources().getColor(
                    R.color.btn_red_bg_unused));
        }
    }
}
