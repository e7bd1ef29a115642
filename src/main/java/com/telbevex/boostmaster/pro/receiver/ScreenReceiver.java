/*
 * Ties the app-lock monitor to the screen state: screen-off stops it and relocks apps, and
 * screen-on counts the event and starts it again. Reminder checks run after either action, and
 * after any other action too; a failure anywhere is logged and swallowed.
 */
package com.telbevex.boostmaster.pro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telbevex.boostmaster.pro.hardware.AppLockMonitor;
import com.telbevex.boostmaster.pro.hardware.ReminderScheduler;
import com.telbevex.boostmaster.pro.data.AppLockManager;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.PrefsUtils;

public class ScreenReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String action = intent.getAction();
			if(Intent.ACTION_SCREEN_OFF.equals(action)) {
				AppLog.logError("SCREEN_OFF");
				AppLockMonitor.getInstance(context).stop();
				// Apps unlocked while the screen was on lock again.
				AppLockManager.getInstance(context).resetAll(1);
			} else if(Intent.ACTION_SCREEN_ON.equals(action)) {
				AppLog.logError("SCREEN_ON");
				// Read-then-write increment of a stored counter, starting from 0 when the key is
				// missing.
				PrefsUtils.setInt(context, "open_screen_count", PrefsUtils.getInt(context, "open_screen_count", 0) + 1);
				AppLockMonitor.getInstance(context).start();
			}
			ReminderScheduler.getInstance(context).checkAll();
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}
}
