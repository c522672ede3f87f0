/*
 * Keeps the password-login form in step with its password field. After each edit it shows or hides
 * the password clear icon and switches that field's background. It then colours loginBtn active
 * only when both username and password are non-empty. The same two-field test appears in the
 * username watcher, so edits to either field lead to the same button colour.
 */
package com.renlavel.intelligence.activity.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.renlavel.intelligence.R;

class PasswordLoginPasswordWatcher implements TextWatcher
{
    final PasswordLoginActivity activity;  
  
    PasswordLoginPasswordWatcher(PasswordLoginActivity activity)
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
        // The field is read from the activity; empty text hides imgClearPassword and gives the _f
        // background.
        if (TextUtils.isEmpty(activity.editPassword.getText().toString()))
        {
            activity.imgClearPassword.setVisibility(View.GONE);
            activity.editPassword
                    .setBackgroundResource(R.drawable.login_edittext_bg_f);
        }
        else
        {
            activity.imgClearPassword.setVisibility(View.VISIBLE);
            activity.editPassword
                    .setBackgroundResource(R.drawable.login_edittext_bg_t);
        }
        // Both fields are checked: a username with an empty password gives the unused colour.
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
