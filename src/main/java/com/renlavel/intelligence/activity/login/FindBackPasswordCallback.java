/*
 * Passes the verify-input dialog's events to FindBackPasswordActivity. An entered code is stored
 * on the activity and then submitted with SubmitCodeTask. Cancel dismisses the dialog. Resend sets
 * the activity's resending flag and then runs PictureCodeTask.
 */
package com.renlavel.intelligence.activity.login;

import com.renlavel.intelligence.component.VerifyInputDialog;

class FindBackPasswordCallback implements VerifyInputDialog.Callback
{
    /**
     * Activity whose fields and inner tasks all three callbacks read and write.
     */
    final FindBackPasswordActivity activity;  
  
    FindBackPasswordCallback(FindBackPasswordActivity activity)
    {
        this.activity=activity;
    }
    
    @Override
    public void onCodeEntered(String code)
    {
        // The code is stored on the activity before SubmitCodeTask is created and started.
        activity.inputCode = code;
        activity.new SubmitCodeTask().execute("");
    }

    @Override
    public void onCancelled()
    {
        activity.verifyDialog.dismiss();
    }

    @Override
    public void onResend()
    {
        // The resending flag is raised before PictureCodeTask starts.
        activity.resending = true;
        activity.new PictureCodeTask().execute("");
    }
    
}
