/*
 * Keeps an ongoing status notification that shows battery temperature and memory use, plus a
 * flashlight icon and buttons that open the app or toggle the flashlight. Creating the shared
 * instance registers BatteryReceiver. Each battery broadcast stores the temperature and its text
 * in fields and posts a message to the main-thread handler, which updates the RemoteViews and
 * reposts the notification. show() must run first, since it builds the views, manager and
 * Notification that the handler and updateFlashlight reuse under id 200001.
 */
package com.telbevex.boostmaster.pro.hardware;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.telbevex.boostmaster.pro.MainActivity;
import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.ui.activity.TransparentActivity;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.AppUtils;
import com.telbevex.boostmaster.pro.utils.BitmapUtil;
import com.telbevex.boostmaster.pro.utils.PrefsUtils;
import com.telbevex.boostmaster.pro.utils.SizeFormatter;

public class StatusNotifier {

    private static volatile StatusNotifier instance;
    private Context context;
    private RemoteViews notificationView;
    private final String channelId = "self_channel";
    private BatteryReceiver batteryReceiver;
    private NotificationManager notificationManager;
    private Notification notification;
    /**
     * Latest battery temperature in the unit chosen in preferences, rounded to two decimals;
     * written by BatteryReceiver and read by the handler.
     */
    private float temperature;
    /**
     * Null until the first battery broadcast arrives.
     */
    private String temperatureUnit;
    private String temperatureText;

    /**
     * Only BatteryReceiver sends messages here, and it fills temperature, temperatureUnit and
     * temperatureText before sending.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                // The thresholds are in Celsius and are converted when the unit is F, so 35
                // becomes 95 and 40 becomes 104. A value above warm and below hot shows yellow,
                // hot or above shows red, and anything else shows the launcher icon.
                int warm = 35;
                int hot = 40;

                if (temperatureUnit.equals("F")) {
                    warm = (int) (warm * 1.8 + 32);
                    hot = (int) (hot * 1.8 + 32);
                }

                if (temperature > warm && temperature < hot)
                    notificationView.setImageViewResource(R.id.iv_notifi_cpu, R.drawable.ic_icon_cpu_yellow);
                else if (temperature >= hot)
                    notificationView.setImageViewResource(R.id.iv_notifi_cpu, R.drawable.ic_icon_cpu_red);
                else
                    notificationView.setImageViewResource(R.id.iv_notifi_cpu, R.drawable.ic_launcher);

                notificationView.setTextViewText(R.id.tv_current_cpu, temperatureText);
                long availMemory = AppUtils.getAvailableMemory(context);
                long totalMemory = AppUtils.getTotalMemory(context);
                // Percentage of memory in use: with 4000 total and 1000 available, (4000 - 1000) /
                // 4000 * 100 gives 75.
                int percent = (int) ((totalMemory - availMemory) / (double) totalMemory * 100);
                notificationView.setTextViewText(R.id.tv_current_memory, percent + "%");

                // Reposting the same Notification object applies the changed RemoteViews. Before
                // show() has run, the fields used here are null, so the exception is logged and
                // nothing is posted.
                notificationManager.notify(200001, notification);
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }
    };

    /**
     * Because the receiver is registered here, battery updates begin as soon as the instance
     * exists, even before show().
     */
    private StatusNotifier(Context context) {
        this.context = context;
        batteryReceiver = new BatteryReceiver();
        this.context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * Uses the view id as request code, so each button keeps its own PendingIntent, while
     * FLAG_CANCEL_CURRENT replaces any earlier one for that id. Activity launches carry a from
     * extra of 13, 17 or 19 for the flashlight, memory and CPU buttons, and 16 for any other.
     * Returns null if building fails.
     */
    private PendingIntent createPendingIntent(int id) {
        PendingIntent result = null;

        try {
            Intent intent = null;
            int from = 16;

            switch (id) {
                case R.id.ll_notifi_flashlight:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        intent = new Intent(context, TransparentActivity.class);
                        from = 13;
                    } else {
                        // Older devices toggle the flashlight through a broadcast
                        intent = new Intent("com.action.flashlight");
                        // Returns early because the flags and extra below apply only to activity
                        // intents.
                        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                    }
                    break;
                case R.id.ll_notifi_memoryspeed:
                    intent = new Intent(context, MainActivity.class);
                    from = 17;
                    break;
                case R.id.ll_notifi_cpu:
                    intent = new Intent(context, MainActivity.class);
                    from = 19;
                    break;
                default:
                    intent = new Intent(context, MainActivity.class);
                    break;
            }

            // NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TASK
            // clears the existing task so the target starts fresh.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("from", from);
            result = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return result;
    }

    public static StatusNotifier getInstance(Context context) {
        if (instance == null) {
            synchronized (StatusNotifier.class) {
                if (instance == null) {
                    instance = new StatusNotifier(context);
                }
            }
        }
        return instance;
    }

    /**
     * A new layout is put into notificationView on each call, so a repeated show() replaces the
     * views that later updates modify.
     */
    private RemoteViews createRemoteViews() {
        RemoteViews result = null;

        try {
            notificationView = new RemoteViews(context.getPackageName(), R.layout.notifi_self);

            Bitmap icon = BitmapUtil.roundCorners(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher), 30, BitmapUtil.HalfType.ALL);
            notificationView.setImageViewBitmap(R.id.iv_selfNotifi_icon, icon);

            notificationView.setOnClickPendingIntent(R.id.ll_notifi_flashlight, createPendingIntent(R.id.ll_notifi_flashlight));
            notificationView.setOnClickPendingIntent(R.id.ll_notifi_memoryspeed, createPendingIntent(R.id.ll_notifi_memoryspeed));
            notificationView.setOnClickPendingIntent(R.id.ll_notifi_rubbishclean, createPendingIntent(R.id.ll_notifi_rubbishclean));
            notificationView.setOnClickPendingIntent(R.id.ll_notifi_cpu, createPendingIntent(R.id.ll_notifi_cpu));

            result = notificationView;
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return result;
    }

    public void show() {
        try {
            // The manager is stored only here, which is why the handler and updateFlashlight
            // depend on show() having run.
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
            builder.setSmallIcon(R.drawable.ic_launcher);

            RemoteViews view = createRemoteViews();
            builder.setContent(view);

            builder.setAutoCancel(false);
            builder.setOngoing(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                builder.setPriority(NotificationCompat.PRIORITY_LOW);

            // From Oreo a notification needs an existing channel, so the low-importance channel is
            // created before notify.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(channel);
            }

            notification = builder.build();

            notificationManager.notify(200001, notification);
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Does nothing before show() has created the views.
     */
    public void updateFlashlight(boolean status) {
        try {
            if (notificationView != null) {
                if (status)
                    notificationView.setImageViewResource(R.id.iv_notifi_flashlight, R.drawable.ic_icon_flashlightkai);
                else
                    notificationView.setImageViewResource(R.id.iv_notifi_flashlight, R.drawable.ic_icon_flashlightguan);

                notificationManager.notify(200001, notification);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Stops battery updates; the instance and its notification remain, but the temperature and
     * memory text no longer refresh.
     */
    public void unregister() {
        if (batteryReceiver != null)
            context.unregisterReceiver(batteryReceiver);
    }

    class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                    // Battery temperature is reported in tenths of a degree Celsius
                    temperature = intent.getIntExtra("temperature", 0) / 10f;

                    // The unit label starts as the Celsius string and switches to the Fahrenheit
                    // one when the stored temperature_type is F. For example, an extra of 312
                    // gives 31.2, or 88.16 in F.
                    String unit = StatusNotifier.this.context.getString(R.string.setting_tempera_unit_select);
                    temperatureUnit = PrefsUtils.getString(StatusNotifier.this.context, "temperature_type", "C");
                    if (temperatureUnit.equals("F")) {
                        temperature = (float) (temperature * 1.8 + 32);
                        unit = StatusNotifier.this.context.getString(R.string.setting_tempera_unit_select_h);
                    }

                    // Rounded before the text is built, so the displayed text and the handler's
                    // threshold checks use the same value.
                    temperature = SizeFormatter.roundToDecimals(temperature, 2);
                    temperatureText = (temperature + unit);

                    // Hands off to the main-thread handler, which applies the view updates and
                    // reposts.
                    handler.sendEmptyMessage(10);
                }
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }
    }
}
