/*
 * Reacts to power broadcasts: every received intent runs the reminder scheduler's checks first,
 * and a charger connection then opens the battery screen; any failure is logged and dropped.
 */
package com.telbevex.boostmaster.pro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telbevex.boostmaster.pro.hardware.ReminderScheduler;
import com.telbevex.boostmaster.pro.ui.activity.BatteryActivity;
import com.telbevex.boostmaster.pro.utils.AppLog;

public class BatteryReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent != null) {
			try {
				ReminderScheduler.getInstance(context).checkAll();
				String action = intent.getAction();
				if(action.equals(Intent.ACTION_POWER_CONNECTED)) {
					AppLog.logError("ACTION_POWER_CONNECTED");
					Intent intentSetting = new Intent(context, BatteryActivity.class);
					// A receiver's context is not an activity, so starting one from here needs
					// FLAG_ACTIVITY_NEW_TASK.
					intentSetting.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intentSetting);
				} 
			} catch (Exception e) {
				AppLog.logException(e);
			}
		}
	}


}
