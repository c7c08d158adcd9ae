/*
 * Records mobile recharges in a local SQLite table and answers two lookups over it. One asks
 * whether a given time falls after the stored time for a number; the other asks whether a number
 * already has a row with a given amount. Every value, the amount included, is kept as text, so
 * lookups match the exact strings that were written. The table is created on first open, and each
 * method opens the database through the helper itself, so no setup call is needed first.
 */
package app.core.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Date;

public class RechargeDbHelper extends SQLiteOpenHelper {
    public RechargeDbHelper(Context context) {
        // Database file name and schema version 1; onCreate runs once when the file is first
        // created, and onUpgrade runs only when this version number is raised.
        super(context, "tramo_db", null, 1);
    }

    public boolean insertRecharge(String rechargeNumber, String rechargeOperator, String rechargeType, String time, String amount) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("recharge_number", rechargeNumber);
        values.put("recharge_type", rechargeType);
        values.put("recharge_operator", rechargeOperator);
        values.put("recharge_time", time);
        values.put("recharge_amount", amount);
        // insert returns the new row id, or -1 on failure; AUTOINCREMENT ids start at 1, so any
        // stored row gives true.
        return db.insert("tbl_recharge", null, values) > 0;
    }

    public boolean updateRecharge(String rechargeNumber, String time, String amount) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("recharge_time", time);
        values.put("recharge_amount", amount);
        // Rewrites time and amount on every row with this number and returns true if at least one
        // row changed; a number with no rows gives false and inserts nothing.
        return db.update("tbl_recharge", values, "recharge_number = ?", new String[]{rechargeNumber}) > 0;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS tbl_recharge(id INTEGER PRIMARY KEY AUTOINCREMENT,recharge_type TEXT,recharge_amount TEXT,recharge_time DATE,recharge_operator TEXT,recharge_number TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns false when no row exists for the number. Only the latest row is read. The stored text
     * must parse with Date(String), which throws IllegalArgumentException otherwise. The
     * comparison is strict, so equal times give false.
     */
    public boolean isRechargeTimeAfter(String rechargeNumber, Date date) {
        boolean isAfter = false;
        String selectQuery = "SELECT recharge_time FROM tbl_recharge WHERE recharge_number = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(rechargeNumber)});
        if (cursor.moveToLast()) {
            String time = cursor.getString(0);
            Date rechargeTime = new Date(time);
            if (date.after(rechargeTime)) {
                isAfter = true;
            }
        }
        cursor.close();
        return isAfter;
    }

    public boolean hasRecharge(String rechargeNumber, String amount) {
        boolean rechargeExist = false;
        // Both values are compared as text, so an amount of "100" does not match a stored
        // "100.00".
        String selectQuery = "SELECT recharge_number FROM tbl_recharge WHERE recharge_number = ? AND recharge_amount = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(rechargeNumber), String.valueOf(amount)});
        if (cursor.moveToFirst()) {
            rechargeExist = true;
        }
        cursor.close();
        return rechargeExist;
    }
}
