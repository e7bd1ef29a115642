/*
 * Lazily created singleton that posts a custom-layout cooling reminder showing a temperature.
 * buildRemoteViews fills the layout with a random value between 40 and 65, converted to Fahrenheit
 * when the "temperature_type" preference is "F". It wires both clickable areas to MainActivity
 * with from 15. showNotification posts the view under id 11 on the low-importance channel
 * "self_channel2". cancelNotification removes it, but only after showNotification has stored the
 * manager.
 */
package com.telbevex.boostmaster.pro.hardware;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.telbevex.boostmaster.pro.MainActivity;
import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.AppUtils;
import com.telbevex.boostmaster.pro.utils.PrefsUtils;

/**
 * 手机降温通知提示
 */
public class CpuNotification {

	private NotificationManager notificationManager;
	private Notification notification;
	private RemoteViews remoteViews;

	private Context context;
	private final String channelId = "self_channel2";

	private CpuNotification(Context context) {
		this.context = context;
	}

	/**
	 * The view id is passed as the request code, so the two click targets get distinct
	 * PendingIntents even though their intents are identical.
	 */
	private PendingIntent buildIntent(int id) {
		PendingIntent pi = null;
		try {
			Intent intent = new Intent(context, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.putExtra("from", 15);
			pi = PendingIntent.getActivity(context, id, intent,
					PendingIntent.FLAG_CANCEL_CURRENT);
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return pi;
	}

	private static volatile CpuNotification instance;

	/**
	 * Double-checked locking on the volatile field creates one instance. The Context from the
	 * first call is kept for the life of the process, and later arguments are ignored.
	 */
	public static CpuNotification getInstance(Context context) {
		if (instance == null) {
			synchronized (CpuNotification.class) {
				if (instance == null) {
					instance = new CpuNotification(context);
				}
			}

		}
		return instance;
	}

	/**
	 * 创建通知的视图
	 */
	private RemoteViews buildRemoteViews() {
		try {
			remoteViews = new RemoteViews(context.getPackageName(),
					R.layout.notifi_self_cpu);

			// The value comes from AppUtils.randomFloat(40, 65), and temp + unit prints the float
			// unrounded.
			float temp = AppUtils.randomFloat(40, 65);

			String unit = context.getString(R.string.setting_tempera_unit_select);

			// Falls back to "C" when the preference is unset, so only an exact "F" switches units.
			String selectUnit = PrefsUtils.getString(context,
					"temperature_type", "C");
			if (selectUnit.equals("F")) {// 是F
				// Converts Celsius to Fahrenheit, e.g. 50.0 becomes 50 × 1.8 + 32 = 122.0, and the
				// unit string is swapped to match.
				temp = (float) (temp * 1.8 + 32);
				unit = context
						.getString(R.string.setting_tempera_unit_select_h);
			}

			// 设置温度信号值
			remoteViews.setTextViewText(R.id.tv_notifi_cpu_temp, temp + unit);

			remoteViews.setOnClickPendingIntent(R.id.ll_notifi_cpu_action,
					buildIntent(R.id.ll_notifi_cpu_action));

			remoteViews.setOnClickPendingIntent(R.id.ll_self_cpu,
					buildIntent(R.id.ll_self_cpu));

		} catch (Exception e) {
			AppLog.logException(e);
			// On failure this returns null, and showNotification passes that null to setContent.
			return null;
		}

		return remoteViews;
	}

	/**
	 * 显示通知 手机降温
	 */
	public void showNotification() {
		try {
			// 通知管理器
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			// 构造消息显示
			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					context, channelId);
			builder.setSmallIcon(R.drawable.ic_launcher); // 默认图标
			builder.setContent(buildRemoteViews());
			builder.setAutoCancel(true);
			builder.setOngoing(false);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				builder.setPriority(NotificationCompat.PRIORITY_LOW);
			}

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				NotificationChannel notificationChannel = new NotificationChannel(
						channelId, channelId,
						NotificationManager.IMPORTANCE_LOW);
				notificationManager.createNotificationChannel(notificationChannel);
			}
			// 显示
			notification = builder.build();
			// Id 11 is shared with cancelNotification, and it does not collide with
			// CleanNotifier's 101 and 102 or with the hidden-apps id 12.
			notificationManager.notify(11,
					notification);

		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	/**
	 * 取消通知
	 */
	public void cancelNotification() {
		// notificationManager is set only inside showNotification, so calling this before any show
		// does nothing.
		if (notificationManager != null) {
			notificationManager.cancel(11);
		}
	}
}
