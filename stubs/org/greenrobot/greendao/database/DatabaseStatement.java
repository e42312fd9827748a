// Stand-in for greenDAO's DatabaseStatement, over Android's SQLiteStatement.
package org.greenrobot.greendao.database;

import android.database.sqlite.SQLiteStatement;

/**
 * A class here; greenDAO's DatabaseStatement is an interface.
 */
public class DatabaseStatement {

    private final SQLiteStatement statement;

    DatabaseStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    /** Clears every binding. */
    public void clearBindings() {
        statement.clearBindings();
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    public long executeInsert() {
        return statement.executeInsert();
    }

    public void execute() {
        statement.execute();
    }

    public void close() {
        statement.close();
    }
}
