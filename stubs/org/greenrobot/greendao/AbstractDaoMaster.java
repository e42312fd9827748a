// Stand-in for greenDAO's AbstractDaoMaster: the schema's DAO classes and their configurations.
package org.greenrobot.greendao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Lacks greenDAO's newSession(IdentityScopeType) and getSchemaVersion().
 */
public abstract class AbstractDaoMaster {

    /** The database. */
    protected final Database db;

    /** The configuration of each registered DAO class. */
    protected final Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap = new HashMap<>();

    protected final int schemaVersion;

    public AbstractDaoMaster(Database db, int schemaVersion) {
        this.db = db;
        this.schemaVersion = schemaVersion;
    }

    protected void registerDaoClass(Class<? extends AbstractDao<?, ?>> daoClass) {
        daoConfigMap.put(daoClass, new DaoConfig(db, daoClass));
    }

    /** A new session over the database. */
    public abstract AbstractDaoSession newSession();
}
