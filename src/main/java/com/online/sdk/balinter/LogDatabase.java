package com.online.sdk.balinter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Log database helper class
 * Responsible for creating and managing log-related database tables
 */
public final class LogDatabase extends SQLiteOpenHelper {

	/**
	 * Raising this reruns onCreate on existing databases through onUpgrade.
	 */
	private static final int DATABASE_VERSION = 3;

	private static LogDatabase instance = null;

	private LogDatabase(Context context) {
		// The file is named after the package plus "mol". Only a null context falls back to the
		// fixed name.
		super(context, context != null ? context.getPackageName() + "mol"
				: "mul.log.db", null, DATABASE_VERSION);
	}

	/**
	 * Gets the database instance, creating a singleton if needed
	 * @param context The Context object
	 * @return SQLiteDatabase instance
	 */
	public static SQLiteDatabase getDatabase(Context context) {
		// The first caller's context is kept for the lifetime of the singleton.
		if (instance == null) {
			instance = new LogDatabase(context);
		}

		// Writes go through this handle too; it is normally the same writable database.
		return instance.getReadableDatabase();
	}

	/**
	 * Called when database is created for the first time
	 * Creates all necessary log-related tables
	 * @param db SQLiteDatabase instance
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {
		// The tables are created in sequence, so one failure leaves the later tables uncreated.
		try {
			db.execSQL(LogTable.createSql);
			db.execSQL(ClickTable.createSql);
			db.execSQL(ReferStore.REFER_TABLE_SQL);
			db.execSQL(AfLogTable.createSql);
			db.execSQL(SlotStore.SLOT_TABLE_SQL);
		} catch (Exception e) {
			Logger.logError(e);
		}
	}

	/**
	 * Called when database version number is upgraded
	 * Runs the table creation again
	 * @param db SQLiteDatabase instance
	 * @param oldVersion Old version number
	 * @param newVersion New version number
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// Every statement uses IF NOT EXISTS, so this adds missing tables but never alters or
		// drops existing ones.
		onCreate(db);
	}
}
