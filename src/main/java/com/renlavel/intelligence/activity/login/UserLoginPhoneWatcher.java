/*
 * Recomputes the login screen after each phone edit. The clear icon follows only whether the field
 * is empty. The phone background and login button use the same rule as UserLoginCheckListener:
 * checkbox checked and exactly 11 characters. That shared rule gives the same result whichever
 * control changed last.
 */
package com.renlavel.intelligence.activity.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.renlavel.intelligence.R;

class UserLoginPhoneWatcher implements TextWatcher
{
    final UserLoginActivity activity;
  
    UserLoginPhoneWatcher(UserLoginActivity activity)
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
        // The clear icon ignores the checkbox and length, so any non-empty text shows it.
        if (TextUtils.isEmpty(activity.phoneNumber.getText().toString()))
        {
            activity.clear_img.setVisibility(View.GONE);
        }
        else
        {
            activity.clear_img.setVisibility(View.VISIBLE);
        }
        // Example: 11 characters with the box unchecked, or the box checked with 12 characters,
        // both give the _f background and the unused colour.
        if(activity.btn_check_agree.isChecked() && !TextUtils.isEmpty(activity.phoneNumber
                .getText().toString())&&activity.phoneNumber
                .getText().toString().length()==11)
        {
            activity.phoneNumber
                    .setBackgroundResource(R.drawable.login_edittext_bg_t);
            activity.loginBtn
                    .setSolidColor(activity.getResources().getColor(
                            R.color.app_common_red));
        }
        else
        {
            activity.phoneNumber
                    .setBackgroundResource(R.drawable.login_edittext_bg_f);
            activity.loginBtn.setSolidColor(activity.getResources().getColor(
                    R.color.btn_red_bg_unused));
        }
    }
    
}
