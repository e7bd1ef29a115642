package com.telbevex.boostmaster.pro.utils;

import android.Manifest;

import com.telbevex.boostmaster.pro.R;

/** Fixed tables of the app. */
public class Constants {

    /** Apps whose notifications the notification hider leaves alone from the start. */
    public static final String[] DEFAULT_IGNORE_PACKAGES = {
            "com.android.phone", "com.android.dialer", "com.google.android.dialer",
            "com.android.mms", "com.google.android.apps.messaging", "com.android.systemui",
            "com.telbevex.boostmaster.pro"};

    /** Apps the app lock suggests locking, with the reason shown for each (same order). */
    public static final String[] LOCK_GUIDE_PNAMES = {
            "com.whatsapp", "com.facebook.katana", "com.facebook.orca", "com.instagram.android",
            "com.android.gallery3d", "com.google.android.apps.photos", "com.android.mms",
            "com.google.android.apps.messaging", "com.android.contacts", "com.google.android.gm"};
    public static final int[] LOCK_GUIDE_DES_IDS = {
            R.string.lock_guide_chat, R.string.lock_guide_social, R.string.lock_guide_chat,
            R.string.lock_guide_social, R.string.lock_guide_photos, R.string.lock_guide_photos,
            R.string.lock_guide_messages, R.string.lock_guide_messages, R.string.lock_guide_contacts,
            R.string.lock_guide_mail};

    /** Runtime permissions the app asks for; storage comes first. */
    public static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_CONTACTS,
            Manifest.permission.CAMERA};

    /**
     * The dangerous permission groups an installed app may ask for: a permission belongs to the
     * group whose key its name contains. PERMISSION_NAME_IDS names them in the same order.
     */
    public static final String[] PERMISSION_GROUP_KEYS = {
            "LOCATION", "CAMERA", "CONTACTS", "SMS", "PHONE", "STORAGE", "RECORD_AUDIO", "CALENDAR"};
    /** Names of the dangerous permission groups that a newly installed app asks for. */
    public static final int[] PERMISSION_NAME_IDS = {
            R.string.permission_location, R.string.permission_camera, R.string.permission_contacts,
            R.string.permission_sms, R.string.permission_phone, R.string.permission_storage,
            R.string.permission_microphone, R.string.permission_calendar};

    /** The junk groups; each id is also the group's position in the list. */
    public static final int[] GROUP_IDS = {0, 1, 2, 3, 4, 5};
    /** The type a scanned file gets: the id of its group. */
    public static final int[] mediaTypes = GROUP_IDS;
    public static final int[] TITLE_RES_IDS = {
            R.string.junk_system_cache, R.string.junk_app_cache, R.string.junk_apk,
            R.string.junk_video, R.string.junk_log, R.string.junk_big_file};

    /** Rows of the uninstall residue screen: app residue, ad junk, memory junk. */
    public static final int[] TRASH_TITLES = {
            R.string.trash_app_residue, R.string.trash_ad_junk, R.string.trash_memory_junk};
    public static final int[] TRASH_ICONS = {
            R.drawable.ic_icon_file, R.drawable.ic_icon_folder, R.drawable.ic_icon_file};

    /** Thermal files holding the CPU temperature in millidegrees. */
    public static final String[] CPU_TEMP_PATHS = {
            "/sys/class/thermal/thermal_zone0/temp",
            "/sys/devices/virtual/thermal/thermal_zone0/temp",
            "/sys/class/thermal/thermal_zone1/temp",
            "/sys/devices/platform/omap/omap_temp_sensor.0/temperature",
            "/sys/class/hwmon/hwmon0/device/temp1_input"};
}
