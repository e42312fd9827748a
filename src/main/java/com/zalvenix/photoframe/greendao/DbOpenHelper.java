package com.zalvenix.photoframe.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens the app's database, creating the schema (version 1) on first use.
 */
public class DbOpenHelper extends DaoMaster.OpenHelper {

    /**
     * The name is the database file's name. A null factory gives SQLite's default cursors.
     */
    public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }
}
