/*
 * Maps AccountInfo objects to rows of the ACCOUNT_INFO SQLite table for greenDAO. createTable and
 * dropTable manage the table. The two bindValues overloads copy an entity's nine fields into
 * statement parameters, and readEntity rebuilds an entity from a cursor row. readKey, getKey and
 * updateKeyAfterInsert handle the auto-increment _id key, which the entity holds in sqlId. The
 * column order in createTable, the parameter indexes in bindValues, the cursor offsets in
 * readEntity and the ordinals in Properties all describe one layout, so a change to any of them
 * must be made to all four.
 */
package com.zalvenix.photoframe.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalvenix.photoframe.beans.AccountInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long key type is the sqlId field, stored in the _id column.
 */
public class AccountInfoDao extends AbstractDao<AccountInfo, Long>
{

    /**
     * Matches the table name written into the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "ACCOUNT_INFO";

    /**
     * Reads the key from the first column of this entity's block in the cursor, so offset lets the
     * block start at a later column. A NULL _id yields null rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset)
    {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * greenDAO builds this through the DaoSession, using the DaoConfig that DaoMaster registered
     * for this class.
     */
    public AccountInfoDao(DaoConfig config, DaoSession daoSession)
    {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists)
    {
        // With ifNotExists true the statement does nothing when the table already exists; with
        // false, creating an existing table fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // PHONE is UNIQUE, so inserting a second row with the same non-null phone fails.
        // IS_CURRENT_USER is NOT NULL and holds the boolean as 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"ACCOUNT_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," // 0: sqlId
                + "\"ID\" TEXT," // 1: id
                + "\"WXNAME\" TEXT,"         // 2: wxname
                + "\"WXACCOUNT\" TEXT,"      // 3: wxaccount
                + "\"WXUUID\" TEXT,"         // 4: wxuuid
                + "\"ICON_URI\" TEXT,"       // 5: iconUri
                + "\"PHONE\" TEXT UNIQUE ,"  // 6: phone
                + "\"TOKEN\" TEXT,"          // 7: token
                + "\"IS_CURRENT_USER\" INTEGER NOT NULL );"); // 8: isCurrentUser
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists)
    {
        // With ifExists false, dropping a table that is not there throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACCOUNT_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Each parameter index is the property ordinal plus one: sqlId, ordinal 0, binds to 1, and
     * phone, ordinal 6, binds to 7.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AccountInfo entity)
    {
        // The statement is reused across entities, so clearing first turns every parameter skipped
        // below into NULL instead of the previous entity's value.
        stmt.clearBindings();

        Long sqlId = entity.getSqlId();
        // When sqlId is null, parameter 1 stays NULL and SQLite assigns a fresh _id to the
        // AUTOINCREMENT key.
        if (sqlId != null)
        {
            stmt.bindLong(1, sqlId);
        }

        String id = entity.getId();
        if (id != null)
        {
            stmt.bindString(2, id);
        }

        String wxname = entity.getWxname();
        if (wxname != null)
        {
            stmt.bindString(3, wxname);
        }

        String wxaccount = entity.getWxaccount();
        if (wxaccount != null)
        {
            stmt.bindString(4, wxaccount);
        }

        String wxuuid = entity.getWxuuid();
        if (wxuuid != null)
        {
            stmt.bindString(5, wxuuid);
        }

        String iconUri = entity.getIconUri();
        if (iconUri != null)
        {
            stmt.bindString(6, iconUri);
        }

        String phone = entity.getPhone();
        if (phone != null)
        {
            stmt.bindString(7, phone);
        }

        String token = entity.getToken();
        if (token != null)
        {
            stmt.bindString(8, token);
        }
        // The flag is always bound, as 1 or 0, because its column is NOT NULL.
        stmt.bindLong(9, entity.getIsCurrentUser() ? 1L : 0L);
    }

    /**
     * Binds the same values as the DatabaseStatement overload. greenDAO calls whichever overload
     * fits the statement it holds, so both must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AccountInfo entity)
    {
        stmt.clearBindings();

        Long sqlId = entity.getSqlId();
        if (sqlId != null)
        {
            stmt.bindLong(1, sqlId);
        }

        String id = entity.getId();
        if (id != null)
        {
            stmt.bindString(2, id);
        }

        String wxname = entity.getWxname();
        if (wxname != null)
        {
            stmt.bindString(3, wxname);
        }

        String wxaccount = entity.getWxaccount();
        if (wxaccount != null)
        {
            stmt.bindString(4, wxaccount);
        }

        String wxuuid = entity.getWxuuid();
        if (wxuuid != null)
        {
            stmt.bindString(5, wxuuid);
        }

        String iconUri = entity.getIconUri();
        if (iconUri != null)
        {
            stmt.bindString(6, iconUri);
        }

        String phone = entity.getPhone();
        if (phone != null)
        {
            stmt.bindString(7, phone);
        }

        String token = entity.getToken();
        if (token != null)
        {
            stmt.bindString(8, token);
        }
        stmt.bindLong(9, entity.getIsCurrentUser() ? 1L : 0L);
    }

    /** @inheritdoc */
    @Override
    public AccountInfo readEntity(Cursor cursor, int offset)
    {
        // Nullable columns are checked with isNull so that stored NULLs come back as null.
        // isCurrentUser is true for any non-zero value: 1 gives true and 0 gives false.
        AccountInfo entity = new AccountInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // sqlId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // wxname
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // wxaccount
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // wxuuid
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // iconUri
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // phone
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // token
                cursor.getShort(offset + 8) != 0 // isCurrentUser
        );
        return entity;
    }

    /**
     * Copies the row id SQLite assigned into the entity, so a later update or delete of the same
     * object finds its row.
     */
    @Override
    protected final Long updateKeyAfterInsert(AccountInfo entity, long rowId)
    {
        entity.setSqlId(rowId);
        return rowId;
    }

    /**
     * A null entity gives a null key instead of throwing.
     */
    @Override
    public Long getKey(AccountInfo entity)
    {
        if (entity != null)
        {
            return entity.getSqlId();
        }
        else
        {
            return null;
        }
    }

    /** Properties of entity AccountInfo.<br/> Can be used for QueryBuilder and for referencing column names. */
    public static class Properties
    {

        /**
         * Only SqlId is marked as the primary key. Each ordinal is the entity's column position
         * from createTable.
         */
        public final static Property SqlId = new Property(0, Long.class, "sqlId", true, "_id");

        public final static Property Id = new Property(1, String.class, "id", false, "ID");

        public final static Property Wxname = new Property(2, String.class, "wxname", false, "WXNAME");

        public final static Property Wxaccount = new Property(3, String.class, "wxaccount", false, "WXACCOUNT");

        public final static Property Wxuuid = new Property(4, String.class, "wxuuid", false, "WXUUID");

        public final static Property IconUri = new Property(5, String.class, "iconUri", false, "ICON_URI");

        public final static Property Phone = new Property(6, String.class, "phone", false, "PHONE");

        public final static Property Token = new Property(7, String.class, "token", false, "TOKEN");

        public final static Property IsCurrentUser = new Property(8, boolean.class, "isCurrentUser", false, "IS_CURRENT_USER");
    };

}
