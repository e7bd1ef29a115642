/*
 * Posts a reminder notification that prompts the user to clean memory or system junk, and tapping
 * it opens MainActivity with a "from" extra. showNotification defaults to the memory strings and
 * switches to the rubbish strings only for id 2. It gets the tap action from buildIntent using the
 * same id. On Android O and later it creates channel "channel" and posts under notification id 100
 * + id. Any failure is logged and swallowed, so the caller gets no notification and no error.
 */
package com.telbevex.boostmaster.pro.hardware;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.telbevex.boostmaster.pro.MainActivity;
import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.utils.AppLog;

/**
 * 清理通知提示
 */
public class CleanNotifier {

	private Context context;
	private final String channelId = "channel";

	public CleanNotifier(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Maps id 2 to from 11 and every other id to from 12. The id is also the request code, so the
	 * two kinds keep separate PendingIntents, and FLAG_CANCEL_CURRENT replaces an earlier one with
	 * the same id. Returns null if creation throws.
	 */
	private PendingIntent buildIntent(int id) {
		PendingIntent pi = null;
		try {
			int from = 12; // 内存清理提示
			if (id == 2) {
				from = 11; // 系统垃圾提示
			}
			Intent intent = new Intent(context, MainActivity.class);
			intent.putExtra("from", from);
			// NEW_TASK is required because the Context may not be an Activity, and CLEAR_TASK
			// makes the tap start MainActivity in a fresh task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

			pi = PendingIntent.getActivity(context, id, intent,
					PendingIntent.FLAG_CANCEL_CURRENT);

		} catch (Exception e) {
			AppLog.logException(e);
		}

		return pi;
	}

	/**
	 * 显示清理通知（2：系统垃圾，其它：内存）
	 */
	public void showNotification(int id) {
		try {
			// 标题
			String number = context.getString(R.string.app_memory_clean);
			// 内容信息
			String message = context.getString(R.string.app_memory_clean_content);
			// 构造pendingIntent响应通知
			PendingIntent pi = buildIntent(id);

			// The defaults above are overridden only for id 2, so ids 1, 0 or any other value all
			// show the memory text.
			if (id == 2) {
				number = context.getString(R.string.app_rublish_clean);
				message = context.getString(R.string.app_rublish_clean_content);
			}

			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Bitmap bitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.ic_launcher);
			// 构造消息显示
			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					context, channelId);
			// Each kind has its own notification id (100 + id), so one does not replace the other.
			builder.setContentTitle(number)
					.setContentText(message)
					.setContentIntent(pi)
					.setTicker(number)
					.setWhen(System.currentTimeMillis())
					.setAutoCancel(true)
					.setOngoing(false)
					.setDefaults(NotificationCompat.DEFAULT_VIBRATE)
					.setLargeIcon(bitmap)
					.setSmallIcon(R.drawable.ic_launcher);

			// The priority only affects devices before O; from O on, the channel's importance
			// decides how the notification is shown.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
			}

			// 判断SDK版本
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// Creating the channel on every call is harmless, because re-creating an existing
				// channel does not change its importance.
				NotificationChannel notificationChannel = new NotificationChannel(
						channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT);
				manager.createNotificationChannel(notificationChannel);
			}
			// 通知
			manager.notify(100 + id, builder.build());

		} catch (Exception e) {
			// Errors such as a missing service or resource end here, and nothing is posted.
			AppLog.logException(e);
		}

	}
}
