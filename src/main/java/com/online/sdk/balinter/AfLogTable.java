/*
 * Keeps one row per package name and slot pair in log_tb_af, holding a total, a running count, a
 * start time in milliseconds and an interval in seconds. saveAfRecord creates the row or refreshes
 * its total and interval. incrementCount and resetCount adjust the counter and its window, and
 * getStatus compares them with the clock to classify the pair. The public methods reach the shared
 * database through LogDatabase.getDatabase, log and swallow exceptions, and close their statement
 * or cursor in finally blocks.
 */
package com.online.sdk.balinter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.online.sdk.ad2.AdOffer;

/**
 * Manages the log_tb_af table: per package and slot counters within a time interval
 */
public final class AfLogTable {
    /** Table name */
    private static final String TABLE_NAME = "log_tb_af";

    /**
     * af_s_time holds System.currentTimeMillis() values, while getStatus reads af_i_time as
     * seconds, so the default of 7200 means 7,200,000 ms. af_key receives the package name.
     */
    protected static final String createSql = new StringBuffer(
              "CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(" (")
              .append("af_id").append(" INTEGER  NOT NULL PRIMARY KEY AUTOINCREMENT,")
              .append("af_key").append(" varchar(100) NOT NULL,")
              .append("af_total").append(" INTEGER DEFAULT 0,")
              .append("af_count").append(" INTEGER DEFAULT 0,")
              .append("af_s_time").append(" LONG DEFAULT 0,")
              .append("af_i_time").append(" LONG DEFAULT 7200,")
              .append("af_slot").append(" varchar(30) NOT NULL")
              .append(");").toString();

    /**
     * Saves a record to the database, updating it if it already exists
     * @param context The Context object
     * @param adOffer Ad offer containing package name, order index, and cache timeout
     */
    public static void saveAfRecord(Context context, AdOffer adOffer) {
        // A null offer is ignored without touching the database.
        if (adOffer != null) {
            SQLiteStatement statement = null;

            try {
                // The lookup by package name and slot picks between updating the existing row and
                // inserting a new one.
                if (isRecorded(context, adOffer.getPackageName(), adOffer.getSlotId())) {
                    // Already exists, update
                    StringBuffer sb = new StringBuffer("update ").append(TABLE_NAME)
                              .append(" set ").append("af_total").append("=?,")
                              .append("af_i_time").append("=? where ")
                              .append("af_key").append("=? and ")
                              .append("af_slot").append("=?");

                    // The update refreshes only af_total and af_i_time, so an existing row keeps
                    // its count and start time. Of the methods here, only resetCount restarts the
                    // window.
                    statement = LogDatabase.getDatabase(context).compileStatement(sb.toString());
                    statement.bindLong(1, adOffer.getOrderIndex());
                    statement.bindLong(2, adOffer.getCacheTimeout());
                    statement.bindString(3, adOffer.getPackageName());
                    statement.bindString(4, adOffer.getSlotId());
                    statement.execute();
                } else {
                    // Not exists, insert
                    StringBuffer sb = new StringBuffer("insert into ").append(TABLE_NAME)
                              .append(" (").append("af_key").append(",")
                              .append("af_total").append(",")
                              .append("af_s_time").append(",")
                              .append("af_i_time").append(",")
                              .append("af_slot")
                              .append(") values(?,?,?,?,?)");

                    statement = LogDatabase.getDatabase(context).compileStatement(sb.toString());
                    statement.bindString(1, adOffer.getPackageName());
                    statement.bindLong(2, adOffer.getOrderIndex());
                    // A new row starts its window now and gets af_count 0 from the column default.
                    statement.bindLong(3, System.currentTimeMillis());
                    statement.bindLong(4, adOffer.getCacheTimeout());
                    statement.bindString(5, adOffer.getSlotId());
                    statement.executeInsert();
                }
            } catch (Exception e) {
                // Android's bindString throws IllegalArgumentException on a null string, so a null
                // package name or slot ID ends up here and nothing is written.
                Logger.logError(e);
            } finally {
                closeStatement(statement);
            }
        }
    }

    /**
     * Reset count and start time
     * @param context The Context object
     * @param packageName Package name
     * @param slotId Slot ID
     */
    public static void resetCount(Context context, String packageName, String slotId) {
        SQLiteStatement statement = null;

        try {
            // Empty or null identifiers skip the update. A pair with no row also changes nothing,
            // because the update matches zero rows.
            if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(slotId)) {
                StringBuffer sb = new StringBuffer("update ").append(TABLE_NAME)
                          .append(" set ").append("af_count").append("=?,")
                          .append("af_s_time").append("=? where ")
                          .append("af_key").append("=? and ")
                          .append("af_slot").append("=?");

                statement = LogDatabase.getDatabase(context).compileStatement(sb.toString());
                // Zeroing the count and stamping the current time restarts the window that
                // getStatus measures.
                statement.bindLong(1, 0L);
                statement.bindLong(2, System.currentTimeMillis());
                statement.bindString(3, packageName);
                statement.bindString(4, slotId);
                statement.execute();
            }
        } catch (Exception e) {
            Logger.logError(e);
        } finally {
            closeStatement(statement);
        }
    }

    /**
     * Close database cursor
     * @param cursor Database cursor
     */
    private static void closeCursor(Cursor cursor) {
        // Close failures are logged and swallowed, so cleanup in a caller's finally block cannot
        // replace that caller's result or exception.
        try {
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Close SQL statement
     * @param statement SQL statement
     */
    private static void closeStatement(SQLiteStatement statement) {
        try {
            if (statement != null) {
                statement.close();
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Get recording status
     * @param context The Context object
     * @param adOffer Ad offer object
     * @return 2 if the interval has passed since the start time, 1 if the count is below the total,
     *         3 otherwise (also when there is no record or on error)
     */
    public static int getStatus(Context context, AdOffer adOffer) {
        Cursor cursor = null;

        try {
            String slotId = adOffer.getSlotId();
            String packageName = adOffer.getPackageName();

            StringBuffer sb = new StringBuffer("select * from ").append(TABLE_NAME)
                      .append(" where ").append("af_key").append("=? and ")
                      .append("af_slot").append("=?;");

            cursor = LogDatabase.getDatabase(context).rawQuery(sb.toString(),
                      new String[] { packageName, slotId });
            if (cursor != null) {
                // With no matching row the cursor has no first row, so the reads below throw and
                // the catch leads to the final return of 3.
                cursor.moveToFirst();

                int total = cursor.getInt(cursor
                          .getColumnIndex("af_total"));
                int count = cursor.getInt(cursor
                          .getColumnIndex("af_count"));
                long startTime = cursor.getLong(cursor
                          .getColumnIndex("af_s_time"));
                long intervalTime = cursor.getLong(cursor
                          .getColumnIndex("af_i_time"));

                // The interval check runs before the count check, so an elapsed window returns 2
                // even when count is below total. For example, start 1,000,000 ms with interval 60
                // s gives 2 once now exceeds 1,060,000 ms.
                if (System.currentTimeMillis() - startTime > 1000 * intervalTime) {
                    return 2;
                }

                // Inside the window, 1 means the counter has not reached af_total. For example,
                // total 3 with count 2 gives 1, while count 3 falls through to 3.
                if (count < total) {
                    //重复广告
                    return 1;
                }
            }
        } catch (Exception e) {
            Logger.logError(e);
        } finally {
            closeCursor(cursor);
        }

        return 3;
    }

    /**
     * Increment count
     * @param context The Context object
     * @param packageName Package name
     * @param slotId Slot ID
     */
    public static void incrementCount(Context context, String packageName, String slotId) {
        SQLiteStatement statement = null;

        try {
            if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(slotId)) {
                // The increment happens inside SQL (af_count = af_count + 1), so the new value
                // comes from the stored one without a separate read.
                StringBuffer sb = new StringBuffer("update ").append(TABLE_NAME)
                          .append(" set ").append("af_count").append("=")
                          .append("af_count").append("+1 where ")
                          .append("af_key").append("=? and ")
                          .append("af_slot").append("=?");

                statement = LogDatabase.getDatabase(context).compileStatement(sb.toString());
                statement.bindString(1, packageName);
                statement.bindString(2, slotId);
                statement.execute();
            }
        } catch (Exception e) {
            Logger.logError(e);
        } finally {
            closeStatement(statement);
        }
    }

    /**
     * Check if a record exists in the database
     * @param context The Context object
     * @param pkgName Package name
     * @param slotId Slot ID
     * @return true if record exists, false otherwise
     */
    private static boolean isRecorded(Context context, String pkgName, String slotId) {
        SQLiteStatement statement = null;

        try {
            StringBuffer sb = new StringBuffer("select count(*) from ").append(TABLE_NAME)
                      .append(" where ").append("af_key")
                      .append("=? and ").append("af_slot")
                      .append("=?");

            statement = LogDatabase.getDatabase(context).compileStatement(sb.toString());
            statement.bindString(1, pkgName);
            statement.bindString(2, slotId);
            // simpleQueryForLong returns the single count(*) value, so any positive count,
            // including more than one row for the pair, counts as recorded.
            long count = statement.simpleQueryForLong();

            if (count > 0) {
                return true;
            }
        } catch (Exception e) {
            Logger.logError(e);
        } finally {
            closeStatement(statement);
        }

        // Errors during the lookup also yield false, which sends saveAfRecord down the insert
        // path.
        return false;
    }
}
