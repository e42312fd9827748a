// Stand-in for greenDAO's QueryBuilder: selects a DAO's entities by conditions joined with AND.
package org.greenrobot.greendao.query;

import org.greenrobot.greendao.AbstractDao;

import java.util.ArrayList;
import java.util.List;

public class QueryBuilder<T> {

    private final AbstractDao<T, ?> dao;

    private final List<WhereCondition> conditions = new ArrayList<>();

    public QueryBuilder(AbstractDao<T, ?> dao) {
        this.dao = dao;
    }

    /** Adds conditions. */
    public QueryBuilder<T> where(WhereCondition condition, WhereCondition... more) {
        conditions.add(condition);
        conditions.addAll(List.of(more));
        return this;
    }

    /** The matching entities. */
    public List<T> list() {
        return dao.queryRaw(whereClause(), args());
    }

    /** The only matching entity, or null. */
    public T unique() {
        List<T> entities = list();
        if (entities.size() > 1) {
            // greenDAO throws DaoException with this message.
            throw new IllegalStateException("Expected unique result, but count was " + entities.size());
        }
        return entities.isEmpty() ? null : entities.get(0);
    }

    /** A query that deletes the matching rows. */
    public DeleteQuery buildDelete() {
        String table = "\"" + dao.getConfig().tablename + "\"";
        String sql = "DELETE FROM " + table + " WHERE \"" + dao.getConfig().properties[0].columnName + "\" IN (SELECT T.\""
                + dao.getConfig().properties[0].columnName + "\" FROM " + table + " T " + whereClause() + ")";
        return new DeleteQuery(dao.getConfig().db, sql, args());
    }

    private String whereClause() {
        StringBuilder where = new StringBuilder();
        for (WhereCondition condition : conditions) {
            where.append(where.length() == 0 ? "WHERE " : " AND ").append(condition.sql);
        }
        return where.toString();
    }

    private String[] args() {
        // A null value becomes the text "null", where greenDAO passes null.
        return conditions.stream().map(condition -> String.valueOf(condition.value)).toArray(String[]::new);
    }
}
