// Stand-in for greenDAO's AbstractDaoSession: the DAOs of one database.
package org.greenrobot.greendao;

import org.greenrobot.greendao.database.Database;

public abstract class AbstractDaoSession {

    protected final Database db;

    protected AbstractDaoSession(Database db) {
        this.db = db;
    }
}
