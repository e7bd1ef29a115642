/*
 * Decides on each checkAll call which reminder notifications to post, using timestamps stored in
 * preferences. The rubbish reminder comes at most every 24 hours, and the memory reminder every 4
 * hours or when a stored screen-on count reaches 10. The CPU reminder comes every 3 hours, but
 * only once an hour has passed since install. Each check saves the current time before posting, so
 * a post that fails inside the notifier still waits the full interval.
 */
package com.telbevex.boostmaster.pro.hardware;

import android.content.Context;

import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.AppUtils;
import com.telbevex.boostmaster.pro.utils.PrefsUtils;

/**
 * 通知提示
 */
public class ReminderScheduler {
	private Context context;

	private ReminderScheduler(Context context) {
		this.context = context;
	}

	private static ReminderScheduler instance;

	public static ReminderScheduler getInstance(Context context) {
		if (instance == null) {
			synchronized (ReminderScheduler.class) {
				if (instance == null) {
					instance = new ReminderScheduler(context);
				}
			}
		}

		return instance;
	}

	/**
	 * Unlike the other two checks, this one has no try/catch, so an exception from the utilities
	 * propagates out of checkAll.
	 */
	private void checkCpuReminder() {

		long firstInstallTime = AppUtils.getFirstInstallTime(context);
		long currentTime = System.currentTimeMillis();

		// 安装后一个小时才开始推送
		if (currentTime - firstInstallTime > 60 * 60 * 1000) {

			long lastCpuNotifiTime = PrefsUtils.getLong(context,
					"last_clear_cpu_notifi_time");

			// 3个小时显示一次
			if (currentTime - lastCpuNotifiTime >= 3 * 60 * 60 * 1000) {
				PrefsUtils.setLong(context, "last_clear_cpu_notifi_time",
						currentTime);
				// 显示CPU降温提示通知
				CpuNotification
						.getInstance(context)
						.showNotification();
			}
		}
	}

	/**
	 * 检查是否需要显示系统垃圾清理通知提示
	 */
	private void checkRubbishReminder() {
		try {
			long lastClearRubbishTime = PrefsUtils.getLong(context,
					"last_clear_rubbish_notifi_time");
			long currentTime = System.currentTimeMillis();

			// 时间差达到24小时，提示清理系统垃圾
			if (currentTime - lastClearRubbishTime >= 24 * 60 * 60 * 1000) {
				// The time is stored before showing, so the 86,400,000 ms interval restarts even
				// if the notification fails.
				PrefsUtils.setLong(context,
						"last_clear_rubbish_notifi_time",
						currentTime);

				CleanNotifier notifier = new CleanNotifier(context);
				notifier.showNotification(2);
			}

		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	/**
	 * 检查是否需要显示内存清理通知
	 */
	private void checkMemoryReminder() {
		try {
			boolean isCleanedMemory = false;

			long cleanMemoryLastTime = PrefsUtils.getLong(context,
					"clean_memory_last_time");

			long currentTime = System.currentTimeMillis();

			// 判断清理后台的时间间隔是否超过4小时
			if (currentTime - cleanMemoryLastTime >= 4 * 60 * 60 * 1000) {
				// The flag stops the screen-count rule below from posting a second memory
				// notification in the same call.
				isCleanedMemory = true;

				// 新增一个提示
				PrefsUtils.setLong(context,
						"clean_memory_last_time", currentTime);

				// 发出清理通知
				CleanNotifier notifier = new CleanNotifier(context);
				notifier.showNotification(1);
			}

			// 获取屏幕点亮的时间间隔
			long lastOpenScreenTime = PrefsUtils.getLong(context,
					"open_screen_last_time");
			// This method reads and resets open_screen_count but never increases it.
			int openCount = PrefsUtils.getInt(context,
					"open_screen_count", 0);

			// When the 4-hour window has passed, the count and window restart without notifying.
			// Otherwise, 10 or more counts within the window restart them and notify unless the
			// time rule already did.
			if (System.currentTimeMillis() - lastOpenScreenTime >= 4 * 60 * 60 * 1000) {
				// 重新计数
				PrefsUtils.setLong(context,
						"open_screen_last_time",
						System.currentTimeMillis());
				PrefsUtils.setInt(context, "open_screen_count", 0);

			} else if (openCount >= 10) {
				// 重新计数
				PrefsUtils.setLong(context,
						"open_screen_last_time",
						System.currentTimeMillis());
				PrefsUtils.setInt(context, "open_screen_count", 0);

				if (!isCleanedMemory) {
					CleanNotifier notifier = new CleanNotifier(context);
					notifier.showNotification(1);
				}
			}

		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	/**
	 * 检查所有提示
	 */
	public void checkAll() {
		// 手机存储是否需要清理
		checkRubbishReminder();

		// 手机内存是否需要清理
		checkMemoryReminder();

		// 手机cpu是否需要降温
		checkCpuReminder();
	}
}
