/*
 * Delivers request results to a ResponseCallback on the handler's thread. The send methods wrap a
 * bean or list in a message Bundle under the key "message", together with the request code and
 * optionally a data type and toast flag. handleMessage reads these back and routes a "single" bean
 * to dispatchBean and everything else to dispatchList. dispatchBean interprets ReturnBean error
 * codes, either calling the success method or only showing a toast, while dispatch runs the same
 * routing directly on the caller's thread.
 */
package app.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.renlavel.intelligence.component.ToastHelper;
import com.renlavel.intelligence.model.BaseBean;
import com.renlavel.intelligence.model.ReturnBean;

import java.util.ArrayList;
import java.util.List;

public class ResponseHandler extends Handler {
    public static final int DEFAULT_FLAG = 1;

    private ResponseCallback callback;
    /**
     * Read from the callback at construction and used for every toast.
     */
    private Context context;

    public ResponseHandler(ResponseCallback callback) {
        this.callback = callback;
        // Dereferences the callback, so a null callback makes construction throw a
        // NullPointerException.
        this.context = this.callback.getContext();
    }

    /**
     * 获取bundle数据。
     * 根据isToastShow属性是否为true，来判断是否显示出toast信息。DataType有两种，
     * 当其值为single时，就代表 返回的是一Bean
     * 否则返回的是List列表集，然后进行信息的分发
     */
    @Override
    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        String dataType = bundle.getString("dataType");
        String requestCode = bundle.getString("requestCode");

        // Messages from sendList carry no toast flag or data type, so these read as false and
        // null; null is not "single", so lists take the else branch.
        boolean isToastShow = bundle.getBoolean("isToastShow", false);
        if ("single".equals(dataType)) {
            BaseBean datas = msg.getData().getParcelable("message");
            dispatchBean(datas, requestCode, isToastShow);
        } else {
            List<BaseBean> datas = msg.getData().getParcelableArrayList("message");
            dispatchList(datas, requestCode);
        }
    }

    private void dispatchBean(BaseBean bean, String requestCode, boolean isToastShow) {
        if (bean != null) {
            if (bean instanceof ReturnBean) {
                ReturnBean ret = (ReturnBean) bean;
                String errorCode = ret.getErrorCode();
                String errorMessage = ret.getMessage();
                // Outcome by code: "9999", and any code other than "0000" or "1001", only shows
                // the message as a toast with no callback; "0000" and "1001" call
                // errorCode_SUCCESS and toast only when isToastShow is set. errorCode_ERROR is
                // never called from here.
                if ("9999".equals(errorCode)) {
                    ToastHelper.showToast(context,errorMessage);
                } else {
                    if ("0000".equals(errorCode)) {
                        // success
                        this.callback.errorCode_SUCCESS(ret, requestCode);
                        if (isToastShow) {
                            ToastHelper.showToast(context,errorMessage);
                        }
                    }
                    else{
                        if ("1001".equals(errorCode)){
                            this.callback.errorCode_SUCCESS(bean, requestCode);
                            if (isToastShow) {
                                ToastHelper.showToast(context,errorMessage);
                            }
                        }else{
                            ToastHelper.showToast(context,errorMessage);
                        }
                    }

                }

            } else {
                // Beans that are not a ReturnBean carry no error code and always go to the success
                // callback; a null bean is dropped without any callback.
                this.callback.errorCode_SUCCESS(bean, requestCode);
            }
        }
    }

    private void dispatchList(List<BaseBean> beans, String requestCode) {
        // A null list is ignored, so the callback hears nothing for that message.
        if (beans != null) {
            this.callback.errorCode_SUCCESS(beans, requestCode);
        }
    }

    /**
     * 不经过Message，直接进行信息的分发
     */
    public void dispatch(BaseBean bean, String requestCode, boolean isToastShow) {
        // Unlike the send methods, this runs on the calling thread, so the callback and any toast
        // happen there immediately.
        dispatchBean(bean, requestCode, isToastShow);
    }

    /**
     * 将BaseBean 以bundle数据的形式保存在Message中。
     */
    public void sendBean(BaseBean bean, String requestCode, String dataType) {
        if (bean != null) {
            Bundle bundle = new Bundle();
            // The toast flag is forced off; sendBeanWithToast is the variant that lets the caller
            // choose it.
            bundle.putBoolean("isToastShow", false);
            bundle.putString("dataType", dataType);
            bundle.putString("requestCode", requestCode);
            bundle.putParcelable("message", bean);
            Message m = obtainMessage();
            m.setData(bundle);
            sendMessage(m);
        }
    }

    /**
     * 将BaseBean 以bundle数据的形式保存在Message中。isToastShow代表 是否需要显示toast
     */
    public void sendBeanWithToast(BaseBean bean, String requestCode, String dataType,
            boolean isToastShow) {
        if (bean != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isToastShow", isToastShow);
            bundle.putString("dataType", dataType);
            bundle.putString("requestCode", requestCode);
            bundle.putParcelable("message", bean);
            Message m = obtainMessage();
            m.setData(bundle);
            sendMessage(m);
        }
    }

    /**
     * 将list 集以bundle数据的形式保存在Message中
     */
    @SuppressWarnings("rawtypes")
    public void sendList(List list, String requestCode, String dataType) {
        if (list != null) {
            Bundle bundle = new Bundle();
            bundle.putString("requestCode", requestCode);
            // No dataType is stored, so handleMessage treats this as a list whatever dataType
            // argument is passed; the cast requires the list to be an ArrayList, otherwise a
            // ClassCastException is thrown.
            bundle.putParcelableArrayList("message", (ArrayList) list);
            Message m = obtainMessage();
            m.setData(bundle);
            sendMessage(m);
        }
    }



}
