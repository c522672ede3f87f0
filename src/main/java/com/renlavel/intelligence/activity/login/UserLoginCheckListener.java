/*
 * Recomputes the login screen's ready state whenever the agreement checkbox changes. The state is
 * ready only when the box is checked and the phone field holds exactly 11 characters. Ready gives
 * the phone field the _t background and the login button app_common_red; anything else gives the
 * _f background and the unused colour.
 */
package com.renlavel.intelligence.activity.login;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.renlavel.intelligence.R;

//协议勾选状态监听
class UserLoginCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final UserLoginActivity activity;
  
    UserLoginCheckListener(UserLoginActivity activity)
    {
        this.activity=activity;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Example: box checked with a 10-character phone gives the not-ready branch; unchecking
        // the box always gives it, whatever the phone holds.
        if (isChecked && !TextUtils.isEmpty(activity.phoneNumber.getText().toString())
                &&activity.phoneNumber.getText().toString().length()==11)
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
