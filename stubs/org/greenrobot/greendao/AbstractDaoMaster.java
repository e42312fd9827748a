// Stand-in for greenDAO's AbstractDaoMaster: the schema's DAO classes and their configurations.
package org.greenrobot.greendao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractDaoMaster {

    /** The database. */
    protected final Database a;

    /** The configuration of each registered DAO class. */
    protected final Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> b_3 = new HashMap<>();

    protected final int schemaVersion;

    public AbstractDaoMaster(Database db, int schemaVersion) {
        this.a = db;
        this.schemaVersion = schemaVersion;
    }

    protected void registerDaoClass(Class<? extends AbstractDao<?, ?>> daoClass) {
        b_3.put(daoClass, new DaoConfig(a, daoClass));
    }

    /** A new session over the database. */
    public abstract AbstractDaoSession a();
}
