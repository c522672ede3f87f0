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
        // The progress dialog is kept on the activity and shown before the check request is sent.
        activity.progressDialog = DialogUtils.showProgressDialog(activity, true);
        // PayHttpService is the phone-free login service: login/codeLogin with the phone and code,
        // the result tagged with requestKey.
        activity.mPhoneSMSCheckService.requestPay("codeLogin", activity.phoneNumber, code, activity.smsType, activity.requestKey);
        // The keyboard is hidden only after the check request has been issued.
        DialogUtils.hideSoftInput(activity.mVerificationCodeView);
    }
}
