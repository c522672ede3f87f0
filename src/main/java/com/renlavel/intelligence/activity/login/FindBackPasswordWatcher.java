/*
 * Keeps the find-back-password form in step with its password field. After each edit it shows or
 * hides the password clear icon and switches that field's background. It then colours btnNext
 * active only when phone, password and verification code are all non-empty. Every field is read
 * from the activity, not from the edited text passed in.
 */
package com.renlavel.intelligence.activity.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.renlavel.intelligence.R;

class FindBackPasswordWatcher implements TextWatcher
{
    final FindBackPasswordActivity activity;  
  
    FindBackPasswordWatcher(FindBackPasswordActivity activity)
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
        // An empty password hides the clear icon and gives the _f background; any text shows the
        // icon and gives the _t background.
        if (TextUtils.isEmpty(activity.editPwd.getText().toString()))
        {
            activity.imgClearPassword.setVisibility(View.GONE);
            activity.editPwd
                    .setBackgroundResource(R.drawable.login_edittext_bg_f);
        }
        else
        {
            activity.imgClearPassword.setVisibility(View.VISIBLE);
            activity.editPwd
                    .setBackgroundResource(R.drawable.login_edittext_bg_t);
        }
        // The button state depends on all three fields, not only this one: with phone and code
        // filled, clearing the password to "" gives the unused colour.
        if (!TextUtils.isEmpty(activity.editPhone.getText().toString()) && !TextUtils.isEmpty(activity.editPwd
                .getText().toString())&&!TextUtils.isEmpty(activity.editVerifyCode
                        .getText().toString()))
        {
            activity.btnNext
                    .setSolidColor(activity.getResources().getColor(
                            R.color.app_common_red));
        }
        else
        {
            activity.btnNext.setSolidColor(activity.getResources().getColor(
                    R.color.btn_red_bg_unused));
        }
    }
    
}
