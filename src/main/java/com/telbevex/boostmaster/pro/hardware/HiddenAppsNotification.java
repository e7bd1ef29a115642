/*
 * Singleton that posts an ongoing notification summing up a list of NotifiHideInfo entries,
 * showing their count, a formatted message and the icons of up to three distinct packages.
 * showNotification first stores the list in hiddenApps, and buildRemoteViews and fillIcons read
 * that field, so they depend on this assignment having happened first. A null or empty list posts
 * nothing and leaves any earlier notification as it is. The notification uses id 12 on the
 * low-importance channel "self_channel3", and because it is ongoing and not auto-cancelled it
 * stays until cancelNotification runs.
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
import com.telbevex.boostmaster.pro.model.NotifiHideInfo;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 隐藏应用 显示通知
 */
public class HiddenAppsNotification {

	private NotificationManager notificationManager;
	private Notification notification;
	private RemoteViews remoteViews;
	private List<NotifiHideInfo> hiddenApps;

	private Context context;
	private final String channelId = "self_channel3";

	private HiddenAppsNotification(Context context) {
		this.context = context;
	}

	/**
	 * Same launch setup as the other notifiers, with from 18. The request code is the clicked
	 * view's id, so each area keeps its own PendingIntent.
	 */
	private PendingIntent buildIntent(int id) {
		PendingIntent pi = null;
		try {
			Intent intent = new Intent(context, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.putExtra("from", 18);
			pi = PendingIntent.getActivity(context, id, intent,
					PendingIntent.FLAG_CANCEL_CURRENT);

		} catch (Exception e) {
			AppLog.logException(e);
		}

		return pi;
	}

	private static volatile HiddenAppsNotification instance;

	public static HiddenAppsNotification getInstance(Context context) {
		if (instance == null) {
			synchronized (HiddenAppsNotification.class) {
				if (instance == null) {
					instance = new HiddenAppsNotification(context);
				}
			}

		}
		return instance;
	}

	/**
	 * 显示最多三个不同应用的图标
	 */
	private void fillIcons(RemoteViews remoteViews) {
		// Collects distinct package names in first-seen order, e.g. pnames a, b, a, c, d give [a,
		// b, c, d], of which only a, b and c get icons.
		List<String> key = new ArrayList<>();

		for (int i = 0; i < hiddenApps.size(); i++) {
			NotifiHideInfo hideinfo = hiddenApps.get(i);
			String pname = hideinfo.getPname();
			if (!key.contains(pname)) {
				key.add(pname);
			}
		}

		if (key.size() >= 3) {
			String packageName1 = key.get(0);
			remoteViews.setImageViewBitmap(R.id.iv_icon1,
					(AppUtils.getAppIcon(context, packageName1)));

			String packageName2 = key.get(1);
			remoteViews.setImageViewBitmap(R.id.iv_icon2,
					(AppUtils.getAppIcon(context, packageName2)));

			String packageName3 = key.get(2);
			remoteViews.setImageViewBitmap(R.id.iv_icon3,
					(AppUtils.getAppIcon(context, packageName3)));

		} else if (key.size() == 2) {
			String packageName1 = key.get(0);
			remoteViews.setImageViewBitmap(R.id.iv_icon1,
					(AppUtils.getAppIcon(context, packageName1)));

			String packageName2 = key.get(1);
			remoteViews.setImageViewBitmap(R.id.iv_icon2,
					(AppUtils.getAppIcon(context, packageName2)));

		} else {
			// This branch assumes at least one name. That holds because showNotification returns
			// early on an empty list, so the list always has at least one entry.
			String packageName1 = key.get(0);
			remoteViews.setImageViewBitmap(R.id.iv_icon1,
					(AppUtils.getAppIcon(context, packageName1)));

		}

	}

	/**
	 * 创建通知的视图
	 */
	private RemoteViews buildRemoteViews() {
		try {
			remoteViews = new RemoteViews(context.getPackageName(),
					R.layout.notifi_self_hide);

			// The count is the list size including repeated packages, e.g. entries a, a, b show
			// "3" but only two icons.
			String number = String.valueOf(hiddenApps.size());
			// 数字
			remoteViews.setTextViewText(R.id.tv_hide_count, number);
			// 内容信息
			remoteViews.setTextViewText(R.id.tv_notifi_hidecontent,
					(context.getString(R.string.notifi_self_hiddencontent,
							number)));

			remoteViews.setOnClickPendingIntent(R.id.ll_notifi_hidden_action,
					buildIntent(R.id.ll_notifi_hidden_action));

			// 设置pendingIntent的打开方式
			remoteViews.setOnClickPendingIntent(R.id.ll_notifi_hide,
					buildIntent(R.id.ll_notifi_hide));

			fillIcons(remoteViews);

		} catch (Exception e) {
			AppLog.logException(e);
			// A failure here makes setContent receive null.
			return null;
		}

		return remoteViews;
	}

	/**
	 * Does nothing until showNotification has run with a non-empty list, because only that path
	 * assigns notificationManager.
	 */
	public void cancelNotification() {
		if (notificationManager != null) {
			notificationManager.cancel(12);
		}
	}

	/**
	 * 显示通知，隐藏应用的通知
	 * 
	 * @param hidden_deleted
	 *            隐藏的应用列表
	 */
	public void showNotification(List<NotifiHideInfo> hidden_deleted) {
		try {

			// Assigned before the check, so a null argument also clears the stored list. Nothing
			// reads it on that path.
			hiddenApps = hidden_deleted;
			if (hiddenApps == null || hiddenApps.size() == 0) {
				return;
			}

			// 通知管理器
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			// 构造消息显示
			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					context, channelId);
			builder.setSmallIcon(R.drawable.ic_launcher); // 默认图标
			builder.setContent(buildRemoteViews());
			// Being ongoing and not auto-cancelled keeps the notification when tapped or swiped,
			// so only cancelNotification or a new post with id 12 changes it.
			builder.setAutoCancel(false);
			builder.setOngoing(true);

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
			notificationManager.notify(12,
					notification);

		} catch (Exception e) {
			AppLog.logException(e);
		}
	}
}
