// Stand-in for greenDAO's DeleteQuery.
package org.greenrobot.greendao.query;

import org.greenrobot.greendao.database.Database;

public class DeleteQuery {

    private final Database db;

    private final String sql;

    private final String[] args;

    DeleteQuery(Database db, String sql, String[] args) {
        this.db = db;
        this.sql = sql;
        this.args = args;
    }

    /** Deletes the rows. */
    public void executeDeleteWithoutDetachingEntities() {
        // Unlike greenDAO, no thread check or transaction.
        db.execSQL(sql, args);
    }
}
