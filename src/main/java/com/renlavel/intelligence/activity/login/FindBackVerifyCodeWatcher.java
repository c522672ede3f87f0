/*
 * Updates the verification-code field's background after each edit and recolours btnNext from the
 * same three-field test the phone and password watchers use. This field has no clear icon. Its
 * active colour is common_item_text_red_color, while the phone and password watchers use
 * app_common_red, so the active shade depends on which field was edited last.
 */
package com.renlavel.intelligence.activity.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.renlavel.intelligence.R;

class FindBackVerifyCodeWatcher implements TextWatcher
{
    final FindBackPasswordActivity activity;  
  
    FindBackVerifyCodeWatcher(FindBackPasswordActivity activity)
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
        // Empty code text gives the _f background and any text gives the _t background.
        if (TextUtils.isEmpty(activity.editVerifyCode.getText().toString()))
        {
            activity.editVerifyCode
                    .setBackgroundResource(R.drawable.login_edittext_bg_f);
        }
        else
        {
            activity.editVerifyCode
                    .setBackgroundResource(R.drawable.login_edittext_bg_t);
        }
        // The button is active only when phone, password and code are all non-empty; otherwise it
        // gets the unused colour.
        if (!TextUtils.isEmpty(activity.editPhone.getText().toString()) && !TextUtils.isEmpty(activity.editPwd
                .getText().toString())&&!TextUtils.isEmpty(activity.editVerifyCode
                        .getText().toString()))
        {
            activity.btnNext
                    .setSolidColor(activity.getResources().getColor(
                            R.color.common_item_text_red_color));
        }
        else
        {
            activity.btnNext.setSolidColor(activity.getResources().getColor(
                    R.color.btn_red_bg_unused));
        }
    }
    
}
