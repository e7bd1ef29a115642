/*
 * Holds the SQL that creates refer_tb, one row per credited install with package, type, title,
 * time and image.
 */
package com.online.sdk.balinter;

/** The refer table: installs credited to offers. */
public final class ReferStore {
    static final String REFER_TABLE_SQL = "CREATE TABLE IF NOT EXISTS refer_tb ("
            + "r_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "r_pkg varchar(100) NOT NULL,"
            + "r_type int default 0,"
            + "r_title varchar(100),"
            + "r_time LONG DEFAULT 0,"
            + "r_img varchar(200));";
}
