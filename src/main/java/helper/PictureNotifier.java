/*
 * Builds and posts a notification from a background thread. It fetches the image with Picasso and
 * sets the title, text, tap intent and chosen sound and vibration. When the picture loaded, it is
 * added as the expanded style, and the notification is posted under a random id.
 */
package helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import com.renlavel.intelligence.R;
import com.squareup.picasso.Picasso;

import java.util.Random;

/**
 * Posts a push that carries a picture as a big-picture notification. The picture is loaded on a
 * worker thread; if it can't be loaded the notification is posted with its text only. Needs
 * SdkHelper.init first.
 */
public class PictureNotifier {

	/**
	 * A random id makes each push its own notification instead of replacing the previous one.
	 */
	private static final Random RANDOM = new Random(System.currentTimeMillis());

	public static void show(final String title, final String text, final String imageUrl,
			final boolean sound, final boolean vibrate, final PendingIntent tap) {
		final Context context = SdkHelper.getContext();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap picture = null;
				try {
					// Picasso's get() blocks until the image is loaded, which is why this work
					// runs on its own thread; any failure leaves picture null.
					picture = Picasso.with(context).load(imageUrl).get();
				} catch (Exception e) {
					e.printStackTrace();
				}
				Notification.Builder builder = new Notification.Builder(context)
						.setSmallIcon(R.drawable.icon_2)
						.setContentTitle(title)
						.setContentText(text)
						.setContentIntent(tap)
						.setAutoCancel(true)
						.setWhen(System.currentTimeMillis());
				// Lights are always on, and the flags add to them: for example, sound true and
				// vibrate false give DEFAULT_LIGHTS | DEFAULT_SOUND.
				int defaults = Notification.DEFAULT_LIGHTS;
				if (sound) defaults |= Notification.DEFAULT_SOUND;
				if (vibrate) defaults |= Notification.DEFAULT_VIBRATE;
				builder.setDefaults(defaults);
				if (picture != null) {
					// The summary text replaces the content text while the notification is
					// expanded.
					builder.setStyle(new Notification.BigPictureStyle().bigPicture(picture).setSummaryText(text));
				}
				NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				manager.notify(RANDOM.nextInt(), builder.build());
			}
		}).start();
	}
}
