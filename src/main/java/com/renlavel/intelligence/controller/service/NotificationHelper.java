/*
 * Builds and posts a status-bar notification for one push message. show fills a shared
 * Notification with icon, lights, optional sound and vibration and auto-cancel, and wraps a launch
 * intent holding the push data in a PendingIntent. With an image it hands everything to
 * PictureNotifier; otherwise it fills a custom RemoteViews layout and posts through
 * NotificationManager under a random id. setSound and setVibrate must be called before show to
 * take effect.
 */
package com.renlavel.intelligence.controller.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.renlavel.intelligence.R;
import com.renlavel.intelligence.activity.home.MainActivity;
import com.renlavel.intelligence.activity.welcome.StartActivity;
import com.renlavel.intelligence.contansts.AppConstants;

import java.util.Random;

import util.DialogUtils;
import helper.PictureNotifier;

public class NotificationHelper {
    private Context context;
    private Notification notification;
    /**
     * Seeded from the clock once per class load; random ids keep successive notifications from
     * replacing each other, though two pushes can draw the same id.
     */
    private static final Random RANDOM = new Random(System.currentTimeMillis());
    private NotificationManager notificationManager;
    boolean sound;
    boolean vibrate;

    public NotificationHelper(Context context) {
        this.context = context;
        // One Notification object is reused for every call to show, so fields and flags set on it
        // stay from one call to the next.
        notification = new Notification();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void setSound(boolean sound) {
        this.sound = sound;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public void show(String title, String content, String image, String type, String pushPage, String pushValue, String pushUrl) {
        notification.icon = R.drawable.icon_2;
        // Assigning rather than OR-ing resets defaults on each call, so sound or vibration from an
        // earlier push does not carry over.
        notification.defaults = Notification.DEFAULT_LIGHTS;
        if (sound) notification.defaults |= Notification.DEFAULT_SOUND;
        if (vibrate) notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.when = System.currentTimeMillis();
        int notificationId = RANDOM.nextInt();
        Intent intent = buildIntent(type, pushPage, pushValue, content, title);
        if (intent != null) {
            // The id doubles as the request code, so each notification gets its own PendingIntent;
            // FLAG_UPDATE_CURRENT replaces extras only when the same code comes up again.
            PendingIntent pi = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // With an image, PictureNotifier receives title, text, image, sound, vibrate and the
            // pending intent; this branch does not call notificationManager.notify itself.
            if (!TextUtils.isEmpty(image)) {
                PictureNotifier.show(title, content, image, sound, vibrate, pi);
            } else {
                // Pushes whose type equals AppConstants.userType get the layout with both title
                // and text; all others get notification_view, which here is given only the text.
                if (AppConstants.userType.equals(type)) {
                    RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_user_view);
                    contentView.setTextViewText(R.id.notification_title, title);
                    contentView.setTextViewText(R.id.notification_text, content);
                    contentView.setImageViewResource(R.id.notification_small_icon, R.drawable.icon_2);
                    notification.contentView = contentView;
                    notification.contentIntent = pi;
                } else {
                    // If building the layout throws, notify below still runs with the contentView
                    // and contentIntent left from an earlier call, or none on the first.
                    try {
                        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
                        contentView.setTextViewText(R.id.notification_text, content);
                        contentView.setImageViewResource(R.id.notification_small_icon, R.drawable.icon_2);
                        notification.contentView = contentView;
                        notification.contentIntent = pi;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                notificationManager.notify(notificationId, notification);
            }
        }
    }

    /**
     * Chooses the launch target, MainActivity when DialogUtils.isReviewMode is true and
     * StartActivity otherwise, and adds the push fields as extras. pushFlag marks the launch as
     * coming from a push, and pushMessage joins title and message with no separator: title "Goal"
     * and message "2-1" give "Goal2-1".
     */
    private Intent buildIntent(String type, String pushPage, String pushValue, String pushMessage, String pushTitle) {
        Intent intent;
        if (DialogUtils.isReviewMode(context)) {
            intent = new Intent(context, MainActivity.class);
        } else {
            intent = new Intent(context, StartActivity.class);
        }

        // Brings an existing instance of the target activity to the front instead of starting a
        // new one on top of it.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("type", type);
        intent.putExtra("pushPage", pushPage);
        intent.putExtra("pushValue", pushValue);
        intent.putExtra("pushFlag", true);
        intent.putExtra("pushMessage", pushTitle + pushMessage);
        return intent;
    }
}
