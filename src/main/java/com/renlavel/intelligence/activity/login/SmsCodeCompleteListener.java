/*
 * When the code view reports a complete code, this listener shows a progress dialog on the
 * activity and sends phone number, SMS type, code, request key and source page to the activity's
 * SMS check service. It then hides the soft keyboard for the code view.
 */
package com.renlavel.intelligence.activity.login;

import com.renlavel.intelligence.component.VerificationCodeView;

import util.DialogUtils;

class SmsCodeCompleteListener implements VerificationCodeView.CodeCompleteListener
{
    final SmsVerificationActivity activity;
  
    SmsCodeCompleteListener(SmsVerificationActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onCodeComplete(String code)
    {
        // The dialog is kept in the activity's progressDialog field.
        activity.progressDialog = DialogUtils.showProgressDialog(activity, true);
        activity.mPhoneSMSCheckService.checkSmsCode(activity.phoneNumber, activity.smsType, code, activity.requestKey, activity.fromPage);
        DialogUtils.hideSoftInput(activity.mVerificationCodeView);
    }
}
