/*
 * Carries error results onto the handler's thread and reports them. sendResult packs command name,
 * error code, message and request code into a message Bundle, and handleMessage later unpacks
 * them, dismisses the stored progress dialog, notifies the callback, then may show a message
 * dialog. The callback and progress dialog are fields set through setters. Under the Guice
 * singleton scope one instance holds them for every user, so each setter replaces the previous
 * value.
 */
package app.request;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import util.DialogUtils;

import com.google.inject.Inject;
import com.google.inject.Singleton;

@Singleton
public class ErrorHandler extends Handler {

    @Inject
    private Context mContext;

    private ProgressDialog progressDialog;

    private ResponseCallback callback;

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    public void setProgressDialog(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }

        String commandName = msg.getData().getString("command");
        String errorCode = msg.getData().getString("code");
        String errorMessage = msg.getData().getString("message");
        String requestCode = msg.getData().getString("requestCode");
        // Falls back to an empty string so the display check below can skip a null message; the
        // callback still receives the raw, possibly null, errorMessage.
        String message = "";
        if (errorMessage != null) {
            message = errorMessage;
        }
        DialogUtils.dismissDialog(progressDialog);
        if(null != callback) {
            callback.errorCode_ERROR(commandName, errorCode, errorMessage, requestCode);
        }
        // The text is shown as a dialog only when DialogUtils.handleErrorCode returns false and
        // there is both a context and non-empty text.
        if (!DialogUtils.handleErrorCode(this.mContext, errorCode, errorMessage)) {                            
            if (this.mContext != null && !TextUtils.isEmpty(message)) {
                DialogUtils.showMessage(this.mContext, message);
            }
        }
    }

    public void sendResult(String commandName, String errorCode, String message,
            String requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("command", commandName);
        bundle.putString("code", errorCode);
        bundle.putString("message", message);
        bundle.putString("requestCode", requestCode);
        Message m = obtainMessage();
        m.setData(bundle);
        sendMessage(m);
    }
    
    public void setContext(Context context) {
        this.mContext = context;
    }
}
