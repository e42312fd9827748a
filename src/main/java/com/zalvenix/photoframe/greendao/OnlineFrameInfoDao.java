/*
 * Maps OnlineFrameInfo objects to rows of the 29-column ONLINE_FRAME_INFO SQLite table for
 * greenDAO. The table's first column is the auto-increment _id, which the entity holds in sqlId.
 * createTable and dropTable manage the table, the two bindValues overloads copy an entity into
 * statement parameters, and readEntity rebuilds an entity from a cursor row. readKey, getKey and
 * updateKeyAfterInsert track the key. For any field, the parameter index is its Properties ordinal
 * plus one and its cursor column is offset plus the ordinal, so createTable, bindValues,
 * readEntity and Properties must change together.
 */
package com.zalvenix.photoframe.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalvenix.photoframe.beans.OnlineFrameInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long key type is the sqlId field, stored in _id; it is separate from the long id column.
 */
public class OnlineFrameInfoDao extends AbstractDao<OnlineFrameInfo, Long>
{

    /**
     * Matches the table name written into the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "ONLINE_FRAME_INFO";

    /**
     * Reads the key from the first column of this entity's block, starting at offset. A NULL _id
     * gives null rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset)
    {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * greenDAO builds this through the DaoSession, using the config DaoMaster registered for this
     * class.
     */
    public OnlineFrameInfoDao(DaoConfig config, DaoSession daoSession)
    {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists)
    {
        // With ifNotExists true an existing table is left as it is; with false, creating it again
        // fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields map to NOT NULL INTEGER columns and String fields to nullable TEXT
        // columns. SN is UNIQUE, so two rows cannot share a non-null sn; SQLite still allows
        // several NULL sn values.
        db.execSQL("CREATE TABLE " + constraint + "\"ONLINE_FRAME_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: sqlId
                "\"ID\" INTEGER NOT NULL ," +         // 1: id
                "\"GROUP_ID\" TEXT," +                // 2: groupId
                "\"AUTO_PLAY\" INTEGER NOT NULL ," +  // 3: autoPlay
                "\"HEIGHT\" TEXT," +                  // 4: height
                "\"NAME\" TEXT," +                    // 5: name
                "\"PLAY_DURATION\" INTEGER NOT NULL ," + // 6: playDuration
                "\"RUN_MODE\" TEXT," +                // 7: runMode
                "\"SHARE\" TEXT," +                   // 8: share
                "\"SHOW_MODE\" TEXT," +               // 9: showMode
                "\"SIZE\" TEXT," +                    // 10: size
                "\"SN\" TEXT UNIQUE ," +              // 11: sn
                "\"SWITCH_TYPE\" TEXT," +             // 12: switchType
                "\"TRANSITION\" TEXT," +              // 13: transition
                "\"VOLUMN\" INTEGER NOT NULL ," +     // 14: volumn
                "\"WIDTH\" TEXT," +                   // 15: width
                "\"WIFI_NAME\" TEXT," +               // 16: wifiName
                "\"WIFI_PASSWORD\" TEXT," +           // 17: wifiPassword
                "\"PROGRAM_COUNT\" TEXT," +           // 18: programCount
                "\"IS_SELECT\" INTEGER NOT NULL ," +  // 19: isSelect
                "\"STATUS\" INTEGER NOT NULL ," +     // 20: status
                "\"LIGHT\" INTEGER NOT NULL ," +      // 21: light
                "\"WEATHER\" INTEGER NOT NULL ," +    // 22: weather
                "\"TOUPING\" INTEGER NOT NULL ," +    // 23: touping
                "\"TIMER_SWITCH\" INTEGER NOT NULL ," + // 24: timerSwitch
                "\"ON_TIME\" TEXT," +                 // 25: onTime
                "\"OFF_TIME\" TEXT," +                // 26: offTime
                "\"PERIOD\" TEXT," +                  // 27: period
                "\"ICON_URI\" TEXT);");               // 28: iconUri
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists)
    {
        // With ifExists false, dropping a table that is not there throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONLINE_FRAME_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Parameters run from 1 to 29, each one the Properties ordinal plus one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OnlineFrameInfo entity)
    {
        // The statement is reused across entities, so clearing first makes each String parameter
        // skipped below NULL instead of a value left over from the previous entity.
        stmt.clearBindings();

        Long sqlId = entity.getSqlId();
        // A null sqlId leaves parameter 1 NULL, so SQLite assigns a new _id.
        if (sqlId != null)
        {
            stmt.bindLong(1, sqlId);
        }
        // id is a primitive long with a NOT NULL column, so it is bound every time with no null
        // check. Its ordinal 1 gives parameter 2.
        stmt.bindLong(2, entity.getId());

        String groupId = entity.getGroupId();
        if (groupId != null)
        {
            stmt.bindString(3, groupId);
        }
        // autoPlay is an int, widened to long for binding, and is always written.
        stmt.bindLong(4, entity.getAutoPlay());

        String height = entity.getHeight();
        if (height != null)
        {
            stmt.bindString(5, height);
        }

        String name = entity.getName();
        if (name != null)
        {
            stmt.bindString(6, name);
        }
        // playDuration has ordinal 6, so it binds to parameter 7.
        stmt.bindLong(7, entity.getPlayDuration());

        String runMode = entity.getRunMode();
        if (runMode != null)
        {
            stmt.bindString(8, runMode);
        }

        String share = entity.getShare();
        if (share != null)
        {
            stmt.bindString(9, share);
        }

        String showMode = entity.getShowMode();
        if (showMode != null)
        {
            stmt.bindString(10, showMode);
        }

        String size = entity.getSize();
        if (size != null)
        {
            stmt.bindString(11, size);
        }

        String sn = entity.getSn();
        // A null sn leaves the SN column NULL, and then DatabaseManager's lookups by sn cannot
        // find the row.
        if (sn != null)
        {
            stmt.bindString(12, sn);
        }

        String switchType = entity.getSwitchType();
        if (switchType != null)
        {
            stmt.bindString(13, switchType);
        }

        String transition = entity.getTransition();
        if (transition != null)
        {
            stmt.bindString(14, transition);
        }
        // volumn has ordinal 14 and binds to parameter 15; it is always written.
        stmt.bindLong(15, entity.getVolumn());

        String width = entity.getWidth();
        if (width != null)
        {
            stmt.bindString(16, width);
        }

        String wifiName = entity.getWifiName();
        if (wifiName != null)
        {
            stmt.bindString(17, wifiName);
        }

        String wifiPassword = entity.getWifiPassword();
        if (wifiPassword != null)
        {
            stmt.bindString(18, wifiPassword);
        }

        // programCount is text; DatabaseManager.updateProgramCount stores the number's decimal
        // string here.
        String programCount = entity.getProgramCount();
        if (programCount != null)
        {
            stmt.bindString(19, programCount);
        }
        // Stored as 1 for true and 0 for false, which is the "1" that
        // DatabaseManager.loadSelectedFrames matches in IS_SELECT.
        stmt.bindLong(20, entity.getIsSelect() ? 1L : 0L);
        // These five int fields fill parameters 21 to 25 in column order and are always bound,
        // since their columns are NOT NULL.
        stmt.bindLong(21, entity.getStatus());
        stmt.bindLong(22, entity.getLight());
        stmt.bindLong(23, entity.getWeather());
        stmt.bindLong(24, entity.getTouping());
        stmt.bindLong(25, entity.getTimerSwitch());

        // onTime, offTime and period fill parameters 26 to 28 only when non-null.
        String onTime = entity.getOnTime();
        if (onTime != null)
        {
            stmt.bindString(26, onTime);
        }

        String offTime = entity.getOffTime();
        if (offTime != null)
        {
            stmt.bindString(27, offTime);
        }

        String period = entity.getPeriod();
        if (period != null)
        {
            stmt.bindString(28, period);
        }

        // iconUri, ordinal 28, is the last column and binds to parameter 29.
        String iconUri = entity.getIconUri();
        if (iconUri != null)
        {
            stmt.bindString(29, iconUri);
        }
    }

    /**
     * Binds exactly what the DatabaseStatement overload binds. greenDAO calls whichever overload
     * fits the statement it holds, so an edit to one must be copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OnlineFrameInfo entity)
    {
        // As in the other overload, clearing keeps earlier values out of the parameters that are
        // skipped.
        stmt.clearBindings();

        Long sqlId = entity.getSqlId();
        // A null key is left unbound so SQLite generates the _id.
        if (sqlId != null)
        {
            stmt.bindLong(1, sqlId);
        }
        // The primitive id needs no null check, since the entity cannot hold a null long.
        stmt.bindLong(2, entity.getId());

        String groupId = entity.getGroupId();
        if (groupId != null)
        {
            stmt.bindString(3, groupId);
        }
        stmt.bindLong(4, entity.getAutoPlay());

        String height = entity.getHeight();
        if (height != null)
        {
            stmt.bindString(5, height);
        }

        String name = entity.getName();
        if (name != null)
        {
            stmt.bindString(6, name);
        }
        stmt.bindLong(7, entity.getPlayDuration());

        String runMode = entity.getRunMode();
        if (runMode != null)
        {
            stmt.bindString(8, runMode);
        }

        String share = entity.getShare();
        if (share != null)
        {
            stmt.bindString(9, share);
        }

        String showMode = entity.getShowMode();
        if (showMode != null)
        {
            stmt.bindString(10, showMode);
        }

        String size = entity.getSize();
        if (size != null)
        {
            stmt.bindString(11, size);
        }

        String sn = entity.getSn();
        if (sn != null)
        {
            stmt.bindString(12, sn);
        }

        String switchType = entity.getSwitchType();
        if (switchType != null)
        {
            stmt.bindString(13, switchType);
        }

        // transition, ordinal 13, binds to parameter 14 only when non-null.
        String transition = entity.getTransition();
        if (transition != null)
        {
            stmt.bindString(14, transition);
        }
        stmt.bindLong(15, entity.getVolumn());

        String width = entity.getWidth();
        if (width != null)
        {
            stmt.bindString(16, width);
        }

        String wifiName = entity.getWifiName();
        if (wifiName != null)
        {
            stmt.bindString(17, wifiName);
        }

        String wifiPassword = entity.getWifiPassword();
        if (wifiPassword != null)
        {
            stmt.bindString(18, wifiPassword);
        }

        String programCount = entity.getProgramCount();
        if (programCount != null)
        {
            stmt.bindString(19, programCount);
        }
        // The same 1 or 0 encoding as the other overload, so selection queries see both paths
        // alike.
        stmt.bindLong(20, entity.getIsSelect() ? 1L : 0L);
        // The five int columns 21 to 25 are always bound here too.
        stmt.bindLong(21, entity.getStatus());
        stmt.bindLong(22, entity.getLight());
        stmt.bindLong(23, entity.getWeather());
        stmt.bindLong(24, entity.getTouping());
        stmt.bindLong(25, entity.getTimerSwitch());

        String onTime = entity.getOnTime();
        if (onTime != null)
        {
            stmt.bindString(26, onTime);
        }

        String offTime = entity.getOffTime();
        if (offTime != null)
        {
            stmt.bindString(27, offTime);
        }

        String period = entity.getPeriod();
        if (period != null)
        {
            stmt.bindString(28, period);
        }

        // The last parameter, 29, is for iconUri.
        String iconUri = entity.getIconUri();
        if (iconUri != null)
        {
            stmt.bindString(29, iconUri);
        }
    }

    /** @inheritdoc */
    @Override
    public OnlineFrameInfo readEntity(Cursor cursor, int offset)
    {
        // Columns backed by primitives are NOT NULL, so they are read with getLong, getInt or
        // getShort and no isNull check. Nullable TEXT columns are checked with isNull so that NULL
        // comes back as null. isSelect is true for any non-zero value: 1 gives true and 0 gives
        // false. Each argument reads column offset plus its ordinal; for example, sn is at offset
        // + 11.
        OnlineFrameInfo entity = new OnlineFrameInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // sqlId
                cursor.getLong(offset + 1), // id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupId
                cursor.getInt(offset + 3), // autoPlay
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // height
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
                cursor.getInt(offset + 6), // playDuration
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // runMode
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // share
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // showMode
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // size
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // sn
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // switchType
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // transition
                cursor.getInt(offset + 14), // volumn
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // width
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // wifiName
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // wifiPassword
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // programCount
                cursor.getShort(offset + 19) != 0, // isSelect
                cursor.getInt(offset + 20), // status
                cursor.getInt(offset + 21), // light
                cursor.getInt(offset + 22), // weather
                cursor.getInt(offset + 23), // touping
                cursor.getInt(offset + 24), // timerSwitch
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // onTime
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // offTime
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // period
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28) // iconUri
        );
        return entity;
    }

    /**
     * Stores the row id SQLite assigned into sqlId, so later updates and deletes of the same
     * object reach its row; DatabaseManager.saveFrame also copies this key to target existing
     * rows.
     */
    @Override
    protected final Long updateKeyAfterInsert(OnlineFrameInfo entity, long rowId)
    {
        entity.setSqlId(rowId);
        return rowId;
    }

    /**
     * A null entity yields a null key instead of throwing.
     */
    @Override
    public Long getKey(OnlineFrameInfo entity)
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

    /** Properties of entity OnlineFrameInfo.<br/> Can be used for QueryBuilder and for referencing column names. */
    public static class Properties
    {

        /**
         * Ordinals follow the column order of createTable, and SqlId alone is the primary key.
         */
        public final static Property SqlId = new Property(0, Long.class, "sqlId", true, "_id");

        /**
         * Declared as primitive long, matching the NOT NULL ID column, unlike the nullable Long
         * key.
         */
        public final static Property Id = new Property(1, long.class, "id", false, "ID");

        public final static Property GroupId = new Property(2, String.class, "groupId", false, "GROUP_ID");

        public final static Property AutoPlay = new Property(3, int.class, "autoPlay", false, "AUTO_PLAY");

        public final static Property Height = new Property(4, String.class, "height", false, "HEIGHT");

        public final static Property Name = new Property(5, String.class, "name", false, "NAME");

        public final static Property PlayDuration = new Property(6, int.class, "playDuration", false, "PLAY_DURATION");

        public final static Property RunMode = new Property(7, String.class, "runMode", false, "RUN_MODE");

        public final static Property Share = new Property(8, String.class, "share", false, "SHARE");

        public final static Property ShowMode = new Property(9, String.class, "showMode", false, "SHOW_MODE");

        public final static Property Size = new Property(10, String.class, "size", false, "SIZE");

        /**
         * DatabaseManager builds its find, save, delete and program-count queries on this
         * property.
         */
        public final static Property Sn = new Property(11, String.class, "sn", false, "SN");

        public final static Property SwitchType = new Property(12, String.class, "switchType", false, "SWITCH_TYPE");

        public final static Property Transition = new Property(13, String.class, "transition", false, "TRANSITION");

        public final static Property Volumn = new Property(14, int.class, "volumn", false, "VOLUMN");

        public final static Property Width = new Property(15, String.class, "width", false, "WIDTH");

        public final static Property WifiName = new Property(16, String.class, "wifiName", false, "WIFI_NAME");

        public final static Property WifiPassword = new Property(17, String.class, "wifiPassword", false, "WIFI_PASSWORD");

        public final static Property ProgramCount = new Property(18, String.class, "programCount", false, "PROGRAM_COUNT");

        /**
         * A boolean property, stored as 0 or 1 in IS_SELECT.
         */
        public final static Property IsSelect = new Property(19, boolean.class, "isSelect", false, "IS_SELECT");

        public final static Property Status = new Property(20, int.class, "status", false, "STATUS");

        public final static Property Light = new Property(21, int.class, "light", false, "LIGHT");

        public final static Property Weather = new Property(22, int.class, "weather", false, "WEATHER");

        public final static Property Touping = new Property(23, int.class, "touping", false, "TOUPING");

        public final static Property TimerSwitch = new Property(24, int.class, "timerSwitch", false, "TIMER_SWITCH");

        public final static Property OnTime = new Property(25, String.class, "onTime", false, "ON_TIME");

        public final static Property OffTime = new Property(26, String.class, "offTime", false, "OFF_TIME");

        public final static Property Period = new Property(27, String.class, "period", false, "PERIOD");

        /**
         * Ordinal 28 is the final column, so the table's 29 columns have ordinals 0 to 28.
         */
        public final static Property IconUri = new Property(28, String.class, "iconUri", false, "ICON_URI");
    };

}
