package com.telbevex.boostmaster.pro.service;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.telbevex.boostmaster.pro.data.IgnoreListStore;
import com.telbevex.boostmaster.pro.hardware.HiddenAppsNotification;
import com.telbevex.boostmaster.pro.model.NotifiHideInfo;
import com.telbevex.boostmaster.pro.utils.AppLog;

/**
 * The notification hider: each clearable notification of an app that is not on the ignore list
 * is kept as a NotifiHideInfo, removed from the bar, and counted in the hidden-apps notification.
 */
public class NotificationMonitor extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        try {
            String pname = sbn.getPackageName();
            if (getPackageName().equals(pname) || !sbn.isClearable()
                    || IgnoreListStore.getInstance(this).getIgnoreList().contains(pname)) {
                return;
            }
            Bundle extras = sbn.getNotification().extras;
            NotifiHideInfo info = new NotifiHideInfo();
            info.setPname(pname);
            info.setTitle(String.valueOf(extras.getCharSequence(Notification.EXTRA_TITLE, "")));
            info.setContent(String.valueOf(extras.getCharSequence(Notification.EXTRA_TEXT, "")));
            info.save();
            cancelNotification(sbn.getKey());
            HiddenAppsNotification.getInstance(this).showNotification(NotifiHideInfo.listAll(NotifiHideInfo.class));
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }
}
