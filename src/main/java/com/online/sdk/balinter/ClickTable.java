/*
 * Records ad clicks in the click_tb_ac table and later turns the newest click for an installed
 * package into an "install" entry in LogTable. saveClick inserts one row per call with no
 * duplicate check. reportInstalledClick finds the most recent row for a package name, rebuilds an
 * AdOffer from it and passes it to LogTable.saveLog. Both methods use the shared database from
 * LogDatabase and swallow exceptions after logging them.
 */
package com.online.sdk.balinter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.online.sdk.ad2.AdOffer;

/**
 * Click Table Manager
 * Manages the click recording table in the database
 */
public final class ClickTable {

    /** Table name */
    private static final String TABLE_NAME = "click_tb_ac";

    /**
     * reportInstalledClick reads columns by position, so their order matters: 1 is c_adid, 2
     * c_pkg, 5 c_pid and 6 c_cid. The database fills c_time at insert time.
     */
    protected static final String createSql = new StringBuffer(
              "CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME)
              .append(" (").append("c_id").append(" INTEGER")
              .append("  NOT NULL PRIMARY KEY AUTOINCREMENT,")
              .append("c_adid").append(" varchar(50) NOT NULL,")
              .append("c_pkg").append(" varchar(100) NOT NULL,")
              .append("c_time")
              .append(" TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL,")
              .append("c_type").append(" int default 0,")
              .append("c_pid").append(" varchar(50),")
              .append("c_cid").append(" varchar(50))").toString();

    /**
     * Saves a click record to the database
     * @param context The Context object
     * @param offer Ad OfferBean containing click info
     */
    public static void saveClick(Context context, AdOffer offer) {
        if (offer != null) {
            SQLiteStatement statement = null;

            try {
                StringBuffer sb = new StringBuffer("insert into ").append(TABLE_NAME)
                          .append(" (").append("c_adid").append(",")
                          .append("c_pkg").append(",").append("c_pid")
                          .append(",").append("c_cid")
                          .append(") values(?,?,?,?)");

                statement = LogDatabase.getDatabase(context).compileStatement(sb.toString());
                statement.bindString(1, offer.getAdId());
                statement.bindString(2, offer.getPackageName());
                statement.bindString(3, offer.getAppId());
                // The app ID goes into c_pid and the slot ID into c_cid, and reportInstalledClick
                // maps them back the same way. A null value makes bindString throw, which is
                // logged and skips the insert.
                statement.bindString(4, offer.getSlotId());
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
     * Logs an "install" action for the latest click on the given package
     * @param context The Context object
     * @param appPackageName Package name of the installed app
     */
    public static void reportInstalledClick(Context context, String appPackageName) {
        Cursor cursor = null;

        try {
            if (!TextUtils.isEmpty(appPackageName)) {
                // Sorting by c_time descending puts the latest click first, so only that row is
                // used even when the package was clicked several times.
                StringBuffer sb = new StringBuffer("select * from ").append(TABLE_NAME)
                          .append(" where ").append("c_pkg").append("=?")
                          .append(" order by ")
                          .append("c_time").append(" desc");

                cursor = LogDatabase.getDatabase(context).rawQuery(sb.toString(),
                          new String[] { appPackageName });
                cursor.moveToFirst();

                // A package with no click row produces no install entry.
                if (cursor.getCount() > 0) {
                    AdOffer offer = new AdOffer();
                    offer.setAdId(cursor.getString(1));
                    offer.setPackageName(cursor.getString(2));
                    offer.setAppId(cursor.getString(5));
                    offer.setSlotId(cursor.getString(6));
                    // saveLog may still drop the entry if AdUtils reports "install" as already
                    // recorded for this offer.
                    LogTable.saveLog(context, offer, "install");
                }
            }
        } catch (Exception e) {
            Logger.logError(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
