// Stand-in for greenDAO's DaoConfig: a DAO's table and columns, read from its TABLENAME and Properties.
package org.greenrobot.greendao.internal;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;

public final class DaoConfig {

    public final Database db;

    public final String tablename;

    /** The columns in ordinal order. */
    public final Property[] properties;

    public DaoConfig(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        this.db = db;
        try {
            tablename = (String) daoClass.getField("TABLENAME").get(null);
            Class<?> columns = Class.forName(daoClass.getName() + "$Properties", true, daoClass.getClassLoader());
            // greenDAO rejects duplicate ordinals with DaoException; here they are only sorted.
            properties = Arrays.stream(columns.getDeclaredFields())
                    .filter(field -> field.getType() == Property.class)
                    .map(DaoConfig::property)
                    .sorted(Comparator.comparingInt(property -> property.ordinal))
                    .toArray(Property[]::new);
        } catch (ReflectiveOperationException e) {
            // greenDAO throws DaoException here instead.
            throw new IllegalStateException("Not a DAO: " + daoClass, e);
        }
    }

    private static Property property(Field field) {
        try {
            return (Property) field.get(null);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
