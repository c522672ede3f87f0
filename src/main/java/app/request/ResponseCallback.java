/*
 * Receiver of request results: one success method for a single bean, one for a list, one for
 * errors, plus the Context that ResponseHandler reads once for its toasts.
 */
package app.request;

import android.content.Context;

import com.renlavel.intelligence.model.BaseBean;

import java.util.List;

public interface ResponseCallback {

    public void errorCode_SUCCESS(BaseBean result, String requestCode);

    public void errorCode_SUCCESS(List<BaseBean> result, String requestCode);

    public void errorCode_ERROR(String commandName, String errorCode,
            String errorText, String requestCode);
    
    public Context getContext();
}
