/*
 * Opens the app's SQLite database at schema version 1 and creates both the key/value table and the
 * manufacturer table from the statements held in KeyValueStore.
 */
package app.swipe;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class MicroAtmDbHelper extends SQLiteOpenHelper {

    public MicroAtmDbHelper(Context context) {
        super(context, "fingpay_microatm", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(KeyValueStore.KEY_VALUE_TABLE_CREATE_TABLE_SHARED_PREF);
        sqLiteDatabase.execSQL(KeyValueStore.KEY_VALUE_TABLE_CREATE_TABLE_MICROATM_MANUFACTURER);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Any version change drops both tables and recreates them empty, so stored data does not
        // survive an upgrade.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS sharedpreferences");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS MICROATM_MANUFACTURER");
        onCreate(sqLiteDatabase);
    }

}
