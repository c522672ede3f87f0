/*
 * Keeps the find-back-password form in step with its phone field. After each edit it shows or
 * hides the phone clear icon and switches that field's background. It then colours btnNext active
 * only when phone, password and verification code are all non-empty. It uses the same three-field
 * test as the password watcher, so either field's edits lead to the same button colour.
 */
package com.renlavel.intelligence.activity.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.renlavel.intelligence.R;

class FindBackPhoneWatcher implements TextWatcher
{
    final FindBackPasswordActivity activity;  
  
    FindBackPhoneWatcher(FindBackPasswordActivity activity)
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
        // The field is read from the activity; empty text hides clear_img and gives the _f
        // background.
        if (TextUtils.isEmpty(activity.editPhone.getText().toString()))
        {
            activity.clear_img.setVisibility(View.GONE);
            activity.editPhone
                    .setBackgroundResource(R.drawable.login_edittext_bg_f);
        }
        else
        {
            activity.clear_img.setVisibility(View.VISIBLE);
            activity.editPhone
                    .setBackgroundResource(R.drawable.login_edittext_bg_t);
        }
        // All three fields are checked on each phone edit, so typing a phone number while the code
        // field is still empty leaves the button in the unused colour.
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
