/*
 * Passes the verify-input dialog's events to SmsVerificationActivity. An entered code is stored
 * and submitted with SubmitCodeTask. Cancel is handed to the activity's onVerifyCancelled. Resend
 * sets the resending flag before starting PictureCodeTask.
 */
package com.renlavel.intelligence.activity.login;

import com.renlavel.intelligence.component.VerifyInputDialog;

class SmsVerificationCallback implements VerifyInputDialog.Callback
{
    final SmsVerificationActivity activity;  
  
    SmsVerificationCallback(SmsVerificationActivity activity)
    {
        this.activity=activity;
    }
    
    @Override
    public void onCodeEntered(String code)
    {
        activity.inputCode = code;
        activity.new SubmitCodeTask().execute("");
        // The dialog is not dismissed here; after the task starts it is only marked as not
        // showing.
        activity.verifyDialog.setShowing(false);
    }

    @Override
    public void onCancelled()
    {
        activity.onVerifyCancelled();
    }

    @Override
    public void onResend()
    {
        activity.resending = true;
        activity.new PictureCodeTask().execute("");
    }
    
}
