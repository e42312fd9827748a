// Stand-in for greenDAO's AbstractDao: runs an entity's SQL on Android's SQLite through the subclass's column
// bindings and cursor reads (the columns in Properties order, the key in the first column).
package org.greenrobot.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractDao<T, K> {

    protected final DaoConfig config;

    protected final Database db;

    private final String columns;

    public AbstractDao(DaoConfig config, AbstractDaoSession daoSession) {
        this.config = config;
        this.db = config.db;
        StringBuilder list = new StringBuilder();
        for (Property property : config.properties) {
            list.append(list.length() == 0 ? "" : ",").append("T.\"").append(property.columnName).append('"');
        }
        columns = list.toString();
    }

    /** Reads the key at the offset. */
    public abstract K readKey(Cursor cursor, int offset);

    /** Reads the entity at the offset. */
    public abstract T readEntity(Cursor cursor, int offset);

    /** The entity's key, or null. */
    public abstract K getKey(T entity);

    protected abstract void bindValues(DatabaseStatement stmt, T entity);

    protected abstract void bindValues(SQLiteStatement stmt, T entity);

    protected abstract K updateKeyAfterInsert(T entity, long rowId);

    public QueryBuilder<T> queryBuilder() {
        return new QueryBuilder<>(this);
    }

    /** The entities selected by the SQL after "SELECT ... FROM table T ". */
    public List<T> queryRaw(String where, String... args) {
        List<T> entities = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT " + columns + " FROM \"" + config.tablename + "\" T " + where, args)) {
            while (cursor.moveToNext()) {
                entities.add(readEntity(cursor, 0));
            }
        }
        return entities;
    }

    /** Every entity. */
    public List<T> loadAll() {
        return queryRaw("");
    }

    public long insert(T entity) {
        return insert(entity, "INSERT INTO ");
    }

    /** Inserts the entity, replacing a row that has its key or one of its unique values. */
    public long insertOrReplace(T entity) {
        return insert(entity, "INSERT OR REPLACE INTO ");
    }

    /** Inserts or replaces each entity, in one transaction. */
    public void insertOrReplaceInTx(Iterable<T> entities) {
        db.beginTransaction();
        try {
            for (T entity : entities) {
                insertOrReplace(entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Writes every column of the entity to the row with its key. */
    public void update(T entity) {
        StringBuilder sql = new StringBuilder("UPDATE \"" + config.tablename + "\" SET ");
        for (Property property : config.properties) {
            sql.append(property.ordinal == 0 ? "" : ",").append('"').append(property.columnName).append("\"=?");
        }
        sql.append(" WHERE \"").append(config.properties[0].columnName).append("\"=?");
        DatabaseStatement statement = db.compileStatement(sql.toString());
        bindValues(statement, entity);
        // Only numeric keys bind here. greenDAO binds other keys as strings and throws
        // DaoException when the key is null.
        statement.bindLong(config.properties.length + 1, ((Number) getKey(entity)).longValue());
        statement.execute();
        statement.close();
    }

    /** Deletes the entity's row; an entity without a key deletes nothing. */
    public void delete(T entity) {
        K key = getKey(entity);
        // A null key deletes nothing here; greenDAO's delete throws DaoException for an entity
        // without a key.
        if (key != null) {
            db.execSQL("DELETE FROM \"" + config.tablename + "\" WHERE \"" + config.properties[0].columnName + "\"=?",
                    new Object[] {key});
        }
    }

    /** Deletes every row. */
    public void deleteAll() {
        db.execSQL("DELETE FROM \"" + config.tablename + "\"");
    }

    public DaoConfig getConfig() {
        return config;
    }

    private long insert(T entity, String statementStart) {
        StringBuilder sql = new StringBuilder(statementStart + "\"" + config.tablename + "\" (");
        StringBuilder values = new StringBuilder();
        for (Property property : config.properties) {
            sql.append(property.ordinal == 0 ? "" : ",").append('"').append(property.columnName).append('"');
            values.append(property.ordinal == 0 ? "?" : ",?");
        }
        DatabaseStatement statement = db.compileStatement(sql + ") VALUES (" + values + ")");
        bindValues(statement, entity);
        long rowId = statement.executeInsert();
        statement.close();
        updateKeyAfterInsert(entity, rowId);
        return rowId;
    }
}
