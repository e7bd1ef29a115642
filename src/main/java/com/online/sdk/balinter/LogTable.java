/*
 * Stores ad action events such as "install" in log_tb_ac and reads them back as JSON grouped by
 * the l_cid value, which saveLog fills with the slot ID. saveLog inserts one row per action unless
 * AdUtils reports it as already recorded. collectLogs returns the row count together with a JSON
 * object keyed by l_cid, hasLogs tells whether any rows exist, and trimLogs removes the oldest
 * rows. All of them use the database opened through LogDatabase.
 */
package com.online.sdk.balinter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.online.sdk.ad2.AdOffer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Log Table Manager
 * Manages the log recording table in the database
 */
public final class LogTable {

    /**
     * Table name
     */
    private static final String TABLE_NAME = "log_tb_ac";

    /**
     * collectLogs reads by position and depends on this column order: 1 l_adid, 2 l_pkg, 3 l_act,
     * 4 l_time, 5 l_type, 6 l_pid, 7 l_cid.
     */
    protected static final String createSql = new StringBuffer(
              "CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME)
              .append(" (").append("l_id").append(" INTEGER")
              .append("  NOT NULL PRIMARY KEY AUTOINCREMENT,")
              .append("l_adid").append(" varchar(50) NOT NULL,")
              .append("l_pkg").append(" varchar(100) NOT NULL,")
              .append("l_act").append(" varchar(20) NOT NULL,")
              .append("l_time").append(" TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL,")
              .append("l_type").append(" int default 0,")
              .append("l_pid").append(" varchar(50),")
              .append("l_cid").append(" varchar(50))").toString();

    /**
     * Deletes the given number of oldest log records
     * @param context The Context object
     * @param gap Number of records to delete
     */
    public static void trimLogs(Context context, int gap) {
        try {
            // Oldest means lowest l_id. Gap 50 deletes the 50 lowest ids and gap 0 deletes none,
            // while SQLite treats a negative limit as no limit and deletes every row.
            StringBuffer sb = new StringBuffer("delete from ").append(TABLE_NAME)
                      .append(" where ").append("l_id")
                      .append(" in (select ").append("l_id")
                      .append(" from ").append(TABLE_NAME).append(" order by ")
                      .append("l_id").append(" asc limit ")
                      .append(gap).append(");");

            LogDatabase.getDatabase(context).execSQL(sb.toString());
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Saves a log record to the database
     * @param context The Context object
     * @param offer Ad OfferBean containing ad info
     * @param kpi KPI action type
     */
    public static void saveLog(Context context, AdOffer offer, String kpi) {
        if (offer != null && !TextUtils.isEmpty(kpi)) {
            SQLiteStatement statement = null;

            try {
                // Check if already recorded
                if (AdUtils.isAlreadyRecorded(context, kpi, offer)) {
                    return;
                }

                StringBuffer sb = new StringBuffer("insert into ").append(TABLE_NAME)
                          .append(" (").append("l_adid").append(",")
                          .append("l_pkg").append(",")
                          .append("l_act").append(",")
                          .append("l_pid").append(",")
                          .append("l_cid")
                          .append(") values(?,?,?,?,?)");

                // l_time and l_type are left to their column defaults, so the time is the
                // database's insert time and the type is 0.
                statement = LogDatabase.getDatabase(context).compileStatement(sb.toString());
                statement.bindString(1, offer.getAdId());
                statement.bindString(2, offer.getPackageName());
                statement.bindString(3, kpi);
                statement.bindString(4, offer.getAppId());
                statement.bindString(5, offer.getSlotId());
                statement.executeInsert();
            } catch (Exception e) {
                Logger.logError(e);
            } finally {
                if (statement != null) {
                    statement.close();
                }
            }
        }
    }

    /**
     * Collects all log records from the database
     * @param context The Context object
     * @return Array containing: [0] count of records (int), [1] JSON object with grouped logs
     */
    public static Object[] collectLogs(Context context) {
        JSONObject adsLog = new JSONObject();
        Cursor cursor = null;
        int count = 0;

        try {
            // Ordering by l_cid makes rows with the same value adjacent, which lets the loop below
            // build one array per value.
            StringBuffer sb = new StringBuffer("select * from ")
                      .append(TABLE_NAME).append(" order by ")
                      .append("l_cid");

            cursor = LogDatabase.getDatabase(context).rawQuery(sb.toString(), null);
            JSONArray jsonArray = null;

            String cId = "";
            String pId = "";

            if (cursor != null) {
                try {
                    // count is the number of rows read, not the number of groups, and it is
                    // returned even if building the JSON fails partway.
                    count = cursor.getCount();
                    cursor.moveToFirst();

                    while (!cursor.isAfterLast()) {
                        // Each row's own l_pid goes into its d_pid, while the group's p_id keeps
                        // the value from the group's first row.
                        pId = cursor.getString(6);
                        String currentCId = cursor.getString(7);

                        // The first row, and each new l_cid, opens a fresh array. The group's p_id
                        // comes from its first row.
                        if (jsonArray == null || !cId.equals(currentCId)) {
                            cId = currentCId;
                            JSONObject item = new JSONObject();
                            jsonArray = new JSONArray();
                            item.put("adlog", jsonArray);
                            item.put("p_id", pId);
                            adsLog.put(cId, item);
                        }

                        if (jsonArray != null) {
                            JSONObject jobj = new JSONObject();
                            jobj.put("adv_id", cursor.getString(1));
                            jobj.put("adv_pname", cursor.getString(2));
                            jobj.put("action", cursor.getString(3));
                            jobj.put("time", cursor.getString(4));
                            jobj.put("adv_type", cursor.getInt(5));
                            jobj.put("d_pid", pId);
                            jobj.put("d_cid", cId);
                            jsonArray.put(jobj);
                        }

                        cursor.moveToNext();
                    }
                } catch (Exception e) {
                    Logger.logError(e);
                }
            }
        } catch (Exception ex) {
            Logger.logError(ex);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        // Index 0 holds an Integer through autoboxing and index 1 the JSONObject. After an error
        // the object may be empty or hold only the groups built so far.
        return new Object[] { count, adsLog };
    }

    /**
     * Checks if there are any log records in the database
     * @param context The Context object
     * @return true if logs exist, false otherwise
     */
    public static boolean hasLogs(Context context) {
        SQLiteStatement statement = null;

        try {
            StringBuffer sb = new StringBuffer("select count(*) from ")
                      .append(TABLE_NAME);

            statement = LogDatabase.getDatabase(context).compileStatement(sb.toString());
            long count = statement.simpleQueryForLong();

            // Errors also fall through to false, so callers see them as no logs.
            if (count > 0) {
                return true;
            }
        } catch (Exception e) {
            Logger.logError(e);
        } finally {
            if (statement != null) {
                statement.close();
            }
        }

        return false;
    }
}
