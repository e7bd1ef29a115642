package com.telbevex.boostmaster.pro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.telbevex.boostmaster.pro.data.AppInfoManager;
import com.telbevex.boostmaster.pro.ui.activity.InstallActivity;
import com.telbevex.boostmaster.pro.ui.activity.PhoneActivity;
import com.telbevex.boostmaster.pro.ui.activity.SmsActivity;
import com.telbevex.boostmaster.pro.ui.activity.UnLockActivity;
import com.telbevex.boostmaster.pro.ui.activity.UninstallActivity;
import com.telbevex.boostmaster.pro.ui.activity.WifiActivity;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.AppUtils;
import com.telbevex.boostmaster.pro.utils.Constants;
import com.telbevex.boostmaster.pro.utils.PrefsUtils;

import java.util.List;

/**
 * Opens the event screens: after an app is installed (when it asks for a dangerous permission) or
 * removed, while its setting is on (the app table follows either way), after a call, on a new SMS,
 * on a network change and on unlock.
 */
public class AppEventReceiver extends BroadcastReceiver {
    private String callNumber;
    private boolean inCall;

    /** The system broadcasts this receiver takes, registered at run time by the work service. */
    public static IntentFilter[] filters() {
        IntentFilter packages = new IntentFilter();
        packages.addAction(Intent.ACTION_PACKAGE_ADDED);
        packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packages.addDataScheme("package");
        IntentFilter events = new IntentFilter();
        events.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        events.addAction(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        events.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        events.addAction(Intent.ACTION_USER_PRESENT);
        return new IntentFilter[]{packages, events};
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                onPackageChanged(context, intent);
            } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
                onPhoneState(context, intent);
            } else if (Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(action)) {
                onSms(context, intent);
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // the state the system holds is delivered at registration: only a change opens the screen
                if (!isInitialStickyBroadcast() && !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                    open(context, new Intent(context, WifiActivity.class));
                }
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                open(context, new Intent(context, UnLockActivity.class));
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    private void onPackageChanged(Context context, Intent intent) {
        if (intent.getData() == null || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            return;
        }
        String pname = intent.getData().getSchemeSpecificPart();
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            AppInfoManager.getInstance(context).insertAppAsync(pname);
            String groups = PrefsUtils.getBoolean(context, "share_apk_clean", true) ? dangerousGroups(context, pname) : "";
            if (!groups.isEmpty()) {
                open(context, new Intent(context, InstallActivity.class)
                        .putExtra("uninstall_pname", pname)
                        .putExtra("dangerous_permission", groups));
            }
        } else {
            AppInfoManager.getInstance(context).deleteByPname(pname);
            if (PrefsUtils.getBoolean(context, "share_uninstall_b", true)) {
                open(context, new Intent(context, UninstallActivity.class).putExtra("uninstall_pname", pname));
            }
        }
    }

    /** The groups of the dangerous permissions the app asks for, as their indexes joined by "_". */
    static String dangerousGroups(Context context, String pname) {
        List<String> permissions = AppUtils.getRequestedPermissions(context, pname);
        StringBuilder groups = new StringBuilder();
        for (int i = 0; permissions != null && i < Constants.PERMISSION_GROUP_KEYS.length; i++) {
            for (String permission : permissions) {
                if (permission.contains(Constants.PERMISSION_GROUP_KEYS[i])) {
                    groups.append(groups.length() > 0 ? "_" : "").append(i);
                    break;
                }
            }
        }
        return groups.toString();
    }

    /** A call ends when the phone goes idle after ringing or talking. */
    private void onPhoneState(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        if (!TextUtils.isEmpty(number)) {
            callNumber = number;
        }
        if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            if (inCall) {
                open(context, new Intent(context, PhoneActivity.class).putExtra("ph_num", callNumber));
            }
            inCall = false;
        } else {
            inCall = true;
        }
    }

    private void onSms(Context context, Intent intent) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null || messages.length == 0) {
            return;
        }
        StringBuilder content = new StringBuilder();
        for (SmsMessage message : messages) {
            content.append(message.getMessageBody());
        }
        open(context, new Intent(context, SmsActivity.class)
                .putExtra("sms_name", messages[0].getOriginatingAddress())
                .putExtra("sms_content", content.toString()));
    }

    private static void open(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
