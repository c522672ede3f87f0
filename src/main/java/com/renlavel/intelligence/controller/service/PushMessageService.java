/*
 * Handles each incoming push for the messaging SDK. onMessage parses the message body, records a
 * click through UTrack, and sorts the extra entries into a type and a target page with its value.
 * A download target starts the download at once, or without network saves it in preferences. Any
 * other push becomes a notification, an app broadcast and a background report tagged with the
 * saved user number. An exception anywhere in onMessage is printed and the message dropped.
 */
package com.renlavel.intelligence.controller.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import java.util.Iterator;

import org.json.JSONObject;

import storage.CareStore;
import app.api.ApiClient;
import util.ExpertHelper;
import util.Logger;
import util.NetworkUtils;
import helper.SdkHelper;
import com.renlavel.intelligence.contansts.AppConstants;
import com.renlavel.intelligence.contansts.PreferenceKeys;

public class PushMessageService extends UmengMessageService {

    /**
     * Replaced by getInstance(context) on every message; the getPreferences call just before that
     * runs on the instance held from before.
     */
    private CareStore prefHelper = new CareStore();

	@Override
    public void onMessage(Context context, Intent intent) {
        try {
        	SdkHelper.init(context);
            // Read once per message; its quietPush entry decides below whether the notification
            // plays a sound.
            SharedPreferences dHelper = prefHelper.getPreferences(context,PreferenceKeys.PUSH_STATE_KEY);
        	prefHelper = prefHelper.getInstance(context);
            String message = intent.getStringExtra("body");
            // A body that cannot be parsed as JSON throws here, and the outer catch skips the
            // whole message.
            UMessage msg = new UMessage(new JSONObject(message));
            UTrack.getInstance(context).trackMsgClick(msg);
            Logger.debug("PushMessageService", "title:  "+msg.title+"    content: "+msg.text+"   imgPath:"+msg.img);
            // The action is the package name with a fixed suffix appended, so only receivers
            // filtering on that exact combined string get the broadcast.
            Intent intentShow  =  new  Intent( context.getPackageName() + "com_renlavel_intelligence_show_background_notification" );
            intentShow.putExtra("title",msg.title);
            intentShow.putExtra("content",msg.text);
            intentShow.putExtra("msg_id",msg.msg_id);
            String type = "";
            String pushPage = "";
            String pushValue = "";
            // A key equal to userType or systemType becomes type, the key named key is skipped,
            // and any other key becomes the target page with its value; with several such keys the
            // last one iterated wins. Example: extras {key: "a", download: "x"} give pushPage
            // download, pushValue x and an empty type.
            if (msg.extra != null) {
                Iterator<String> it = msg.extra.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    if (AppConstants.userType.equals(key) || AppConstants.systemType.equals(key)) {
                        type = key;
                    } else if ("key".equals(key)) {
                        continue;
                    } else {
                        // 其余的键名作为跳转页面，值作为参数
                        pushPage = key;
                        pushValue = msg.extra.get(key);
                    }
                }
                // type goes into the broadcast only when extras exist, though the notification
                // below gets type either way, empty when no type key came.
                intentShow.putExtra("type",type);
            }
            // With no extras pushPage stays empty, so those pushes always take the notification
            // branch.
            if ("download".equals(pushPage)) { //任务下载处理
                //若是下载任务则，则需要确定是否有网络
                if (NetworkUtils.isNetworkAvailable(context)) {
                	ExpertHelper.handleDownload(pushValue, getApplicationContext());
                } else {
                    // The flag and URL are written under PUSH_DOWNLOAD_KEY for later reading; this
                    // method never clears them.
                    prefHelper.saveBoolean(PreferenceKeys.PUSH_DOWNLOAD_KEY, "isPushDown", true);
                    prefHelper.saveString(PreferenceKeys.PUSH_DOWNLOAD_KEY, "pushDownUrl", pushValue);
                }
            } else {
                //广播消息
            	AppConstants.lastPushMessageId = msg.msg_id;
                NotificationHelper helper = new NotificationHelper(context);
                // quietPush defaults to false, so sound is on unless that entry is saved as true;
                // setVibrate is never called, so vibration stays off.
                if (dHelper.getBoolean("quietPush", false)) {
                    helper.setSound(false);
                } else {
                    helper.setSound(true);
                }
                // pushUrl is passed as an empty string.
                helper.show(msg.title, msg.text, msg.img, type, pushPage, pushValue, "");
                // Sent after show, carrying title, content, msg_id and, when extras existed, type.
                context.sendBroadcast(intentShow);

                //上报数据
                PushReportTask task = new PushReportTask();
                // The report text is title and text joined together; a null title or text becomes
                // the literal text null inside it.
                task.execute(msg.title+msg.text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uploads the push report off the main thread; its result is always an empty string, and
     * onPostExecute passes it to an empty hook.
     */
    private class PushReportTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            return reportMessage(params);
        }
        @Override
        protected void onPostExecute(String result) {
            onReportDone(result);
        }

        /**
         * Reads the saved user number, empty when none is stored, and uploads params[0] with the
         * fixed value "1"; failures are printed and an empty string is still returned.
         */
        protected String reportMessage(String... params) {
            try {
                //上传用户信息
                SharedPreferences userInfoPrefs = prefHelper.getPreferences(PushMessageService.this, PreferenceKeys.USER_INFO_KEY);
                String userNo = userInfoPrefs.getString(PreferenceKeys.USER_NO_KEY, "");
                ApiClient.uploadPushLog(PushMessageService.this, userNo, params[0], "1");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        protected void onReportDone(String msg){

        }
    }

}
