/*
 * Persists string key/value pairs in a SQLite table, in the manner of shared preferences. Each
 * table method opens the database itself and closes the helper on the way out, so calls can come
 * in any order without the caller managing connections; database is the shared handle, reopened
 * whenever it is null or closed. put looks the key up with getId and then either inserts a row or
 * updates the value in place. Errors are swallowed: reads then yield an empty string or -1, and
 * writes do nothing.
 */
package app.swipe;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.device.connect.json.GsonHolder;

public final class KeyValueStore {
     public MicroAtmDbHelper helper;
     public SQLiteDatabase database;
     public KeyValueTable keyValueTable;


    /**
     * On an SQLiteException or VerifyError the store is left with helper and keyValueTable both
     * null.
     */
    public KeyValueStore(Context context) {
        try {
            helper = new MicroAtmDbHelper(context);
            keyValueTable = new KeyValueTable();
        } catch (SQLiteException | VerifyError ignored) {
        }
    }

   /**
    * An inner class, so each instance works through the outer store's database handle and helper.
    */
   public final class KeyValueTable {

        public final void put(String key, String value) {
            openWritable();
            try {
                // Values that fail GsonHolder.isNotEmpty are stored as an empty string, which the
                // not-null VALUE column needs.
                if (!GsonHolder.isNotEmpty(value)) {
                    value = "";
                }
                // Keys that fail the same check are skipped without any write.
                if (GsonHolder.isNotEmpty(key)) {
                    int id = getId(key);
                    // -1 means no row with this key was found, including when the lookup itself
                    // failed.
                    if (id == -1) {
                        // getId has already closed the helper, so the handle is reopened as
                        // writable before the insert.
                        openWritable();
                        try {
                            ContentValues values = new ContentValues();
                            values.put(KEY_STORE_KEY_TABLE_SHARED_PREF, key);
                            values.put(KEY_STORE_VALUE_TABLE_SHARED_PREF, value);
                            database.insert(KEY_VALUE_TABLE_NAME_SHARED_PREF, null, values);
                        } catch (Exception ignored) {
                        }
                        close();
                    } else {
                        update(key, value);
                    }
                }
            } catch (Exception ignored) {
            }
            // This runs after the inner close; it has no effect when the handle already reports
            // closed.
            close();
        }

        /**
         * Returns the VALUE of the first matching row, with the key bound as a parameter; after
         * put("pin", "1234"), get("pin") gives "1234", while an absent key or a failed query gives
         * "".
         */
        public final String get(String key) {
            openReadable();
            Cursor cursor = null;
            String res = "";
            try {
                String query = "SELECT  "
                        + KEY_STORE_VALUE_TABLE_SHARED_PREF
                        + " FROM " + KEY_VALUE_TABLE_NAME_SHARED_PREF
                        + " WHERE " + KEY_STORE_KEY_TABLE_SHARED_PREF
                        + " = ?";

                cursor = database.rawQuery(query, new String[]{key});
                if (cursor.moveToFirst()) {
                    res = cursor.getString(0);
                }

            } catch (Exception ignored) {
            }
            if (cursor != null) {
                cursor.close();
            }
            close();
            return res;
        }

        /**
         * Returns the autoincrement id of the key's first row, or -1 when the key is absent or the
         * query fails.
         */
        public final int getId(String key) {
            openReadable();
            int id = -1;
            try {
                String query = "SELECT  "
                        + KEY_STORE_ID_TABLE_SHARED_PREF
                        + " FROM " + KEY_VALUE_TABLE_NAME_SHARED_PREF
                        + " WHERE " + KEY_STORE_KEY_TABLE_SHARED_PREF
                        + " = ?";
                Cursor cursor = database.rawQuery(query, new String[]{key});
                if (cursor.moveToFirst()) {
                    id = cursor.getInt(0);
                }
            } catch (Exception ignored) {
            }
            close();
            return id;
        }


        /**
         * Overwrites VALUE on every row whose KEY matches; a missing key changes nothing.
         */
        public final void update(String key, String value) {
            openWritable();
            try {
                ContentValues values = new ContentValues();
                values.put(KEY_STORE_VALUE_TABLE_SHARED_PREF, value);
                database.update(KEY_VALUE_TABLE_NAME_SHARED_PREF, values, KEY_STORE_KEY_TABLE_SHARED_PREF
                        + " = ?", new String[]{key});
            } catch (Exception ignored) {
            }
            close();
        }

    }

    @SuppressLint("NewApi")
    public final void openWritable() {
        // True when database is null or closed, so an already open handle is reused whether it was
        // opened for reading or writing.
        if ((database != null && !database.isOpen()) || database == null) {
            try {
                // A failure leaves the previous handle in place.
                database = helper.getWritableDatabase();
            } catch (Exception ignored) {
            }

        }
    }

    public final void openReadable() {
        if ((database != null && !database.isOpen()) || database == null) {
            // Unlike openWritable, an exception here reaches the caller, since get and getId call
            // this outside their try blocks.
            database = helper.getReadableDatabase();
        }
    }

    public final void close() {
        if (database != null && database.isOpen()) {
            // Closing the helper closes the database it opened, so the next call reopens it.
            helper.close();
        }
    }

    static final private String KEY_VALUE_TABLE_NAME_SHARED_PREF = "sharedpreferences";
    static final private String KEY_STORE_ID_TABLE_SHARED_PREF = "SHARED_PREF_KEY_ID";
    static final private String KEY_STORE_KEY_TABLE_SHARED_PREF = "KEY";
    static final private String KEY_STORE_VALUE_TABLE_SHARED_PREF = "VALUE";

    /**
     * Schema for the key/value table; the AUTOINCREMENT id column is what getId returns.
     */
    static final String KEY_VALUE_TABLE_CREATE_TABLE_SHARED_PREF = "create table "
            + KEY_VALUE_TABLE_NAME_SHARED_PREF
            + "("
            + KEY_STORE_ID_TABLE_SHARED_PREF
            + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_STORE_KEY_TABLE_SHARED_PREF
            + " text not null, "
            + KEY_STORE_VALUE_TABLE_SHARED_PREF
            + " text not null);";

    /**
     * A second table that the helper creates; this class never reads or writes it.
     */
    static final String KEY_VALUE_TABLE_CREATE_TABLE_MICROATM_MANUFACTURER = "create table "
            + "MICROATM_MANUFACTURER"
            + "("
            + "MICROATM_MANUFACTURER_KEY_ID"
            + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "MICROATM_MANUFACTURER_COLUMN_ID"
            + " INTEGER, "
            + "MICROATM_MANUFACTURER_COLUMN_NAME"
            + " TEXT );";
}
