/*
 * Sets up a greenDAO schema, version 1, that holds the account and frame DAOs. createAllTables and
 * dropAllTables call each DAO's static table method. OpenHelper creates the tables when a new
 * database file is opened. The constructor registers both DAO classes so that newSession can hand
 * their configurations to a DaoSession.
 */
package com.zalvenix.photoframe.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster
{

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists)
    {
        AccountInfoDao.createTable(db, ifNotExists);
        OnlineFrameInfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists)
    {
        AccountInfoDao.dropTable(db, ifExists);
        OnlineFrameInfoDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper
    {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory)
        {
            // The 1 here is the schema version. It must match the version passed by the DaoMaster
            // constructor.
            super(context, name, factory, 1);
        }

        @Override
        public void onCreate(Database db)
        {
            Log.i("greenDAO", "Creating tables for schema version 1");
            // Passing false is enough here because onCreate runs only on a new, empty database.
            createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper
    {

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory)
        {
            super(context, name, factory);
        }

    }

    public DaoMaster(Database db)
    {
        super(db, 1);
        // Registering builds a DaoConfig for each class in daoConfigMap, and newSession reads that
        // map.
        registerDaoClass(AccountInfoDao.class);
        registerDaoClass(OnlineFrameInfoDao.class);
    }

    @Override
    public DaoSession newSession()
    {
        // The Session identity scope caches loaded entities by key within this session, so
        // repeated loads of one row can return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

}
