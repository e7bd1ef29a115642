package com.online.sdk.balinter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * A slot's show cap: at most total_num shows within total_time seconds from the first show;
 * past that the slot is blocked (state 2) until the window ends.
 */
public final class SlotStore {
    static final int STATE_OPEN = 1;
    static final int STATE_BLOCKED = 2;

    static final String SLOT_TABLE_SQL = "CREATE TABLE IF NOT EXISTS slot_tb ("
            + "s_slot varchar(30) NOT NULL PRIMARY KEY,"
            + "s_mark_per varchar(20),"
            + "s_mark_time varchar(20),"
            + "s_total_num INTEGER DEFAULT 0,"
            + "s_total_time LONG DEFAULT 0,"
            + "s_count INTEGER DEFAULT 0,"
            + "s_start LONG DEFAULT 0);";

    /** Stores the slot's cap; a count already running is kept. */
    public static synchronized void saveSlot(Context context, AdRecord record) {
        try {
            SQLiteDatabase db = LogDatabase.getDatabase(context);
            ContentValues values = new ContentValues();
            values.put("s_mark_per", record.markPer);
            values.put("s_mark_time", record.markTime);
            values.put("s_total_num", record.totalNum);
            values.put("s_total_time", record.totalTime);
            if (db.update("slot_tb", values, "s_slot=?", new String[]{record.slotId}) == 0) {
                values.put("s_slot", record.slotId);
                db.insert("slot_tb", null, values);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /** Counts one show; the first show of a window starts it. */
    public static void increaseSlotCount(Context context, String slotId) {
        try {
            SQLiteDatabase db = LogDatabase.getDatabase(context);
            db.execSQL("update slot_tb set s_start = case when s_count = 0 then ? else s_start end,"
                    + " s_count = s_count + 1 where s_slot = ?",
                    new Object[]{System.currentTimeMillis(), slotId});
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /** 2 when the slot has reached its cap within the window, else 1 (an ended window restarts). */
    public static int getSlotAdState(Context context, String slotId) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = LogDatabase.getDatabase(context);
            cursor = db.rawQuery("select s_total_num, s_total_time, s_count, s_start from slot_tb where s_slot = ?",
                    new String[]{slotId});
            if (!cursor.moveToFirst()) {
                return STATE_OPEN;
            }
            int totalNum = cursor.getInt(0);
            long totalTime = cursor.getLong(1);
            int count = cursor.getInt(2);
            long start = cursor.getLong(3);
            if (System.currentTimeMillis() - start > totalTime * 1000L) {
                db.execSQL("update slot_tb set s_count = 0, s_start = 0 where s_slot = ?", new Object[]{slotId});
                return STATE_OPEN;
            }
            return totalNum > 0 && count >= totalNum ? STATE_BLOCKED : STATE_OPEN;
        } catch (Exception e) {
            Logger.logError(e);
            return STATE_OPEN;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
