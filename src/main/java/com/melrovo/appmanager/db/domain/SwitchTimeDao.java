/*
 * Maps SwitchTime objects to rows of SWITCH_TIME for greenDAO's AbstractDao, which calls these
 * methods when it inserts, updates and loads. The Properties ordinals 0 to 7 fix the column order,
 * and createTable, bindValues and readEntity must all follow it. A new column has to be added in
 * each of them, and existing databases only get it after DaoMaster.SCHEMA_VERSION is raised.
 * Because _id is an INTEGER PRIMARY KEY, an entity inserted without an id gets the row id SQLite
 * picks.
 */
package com.melrovo.appmanager.db.domain;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SWITCH_TIME", in greenDAO's generated form.
 */
public class SwitchTimeDao extends AbstractDao<SwitchTime, Long> {

    public static final String TABLENAME = "SWITCH_TIME";

    /**
     * Properties of entity SwitchTime.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PackageName = new Property(1, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property StartDate = new Property(2, String.class, "startDate", false, "START_DATE");
        public final static Property EndDate = new Property(3, String.class, "endDate", false, "END_DATE");
        public final static Property StartTime = new Property(4, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(5, String.class, "endTime", false, "END_TIME");
        public final static Property DayOfWeeks = new Property(6, String.class, "dayOfWeeks", false, "DAY_OF_WEEKS");
        /**
         * This is the only primitive property, so MigrationHelper fills it with 0 when an older
         * table lacks the column.
         */
        public final static Property IsKeepAlive = new Property(7, boolean.class, "isKeepAlive", false, "IS_KEEP_ALIVE");
    }

    public SwitchTimeDao(DaoConfig config) {
        super(config);
    }

    public SwitchTimeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only IS_KEEP_ALIVE is NOT NULL; the text columns accept NULL for unset fields.
        db.execSQL("CREATE TABLE " + constraint + "\"SWITCH_TIME\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PACKAGE_NAME\" TEXT," + // 1: packageName
                "\"START_DATE\" TEXT," + // 2: startDate
                "\"END_DATE\" TEXT," + // 3: endDate
                "\"START_TIME\" TEXT," + // 4: startTime
                "\"END_TIME\" TEXT," + // 5: endTime
                "\"DAY_OF_WEEKS\" TEXT," + // 6: dayOfWeeks
                "\"IS_KEEP_ALIVE\" INTEGER NOT NULL );"); // 7: isKeepAlive
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SWITCH_TIME\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SwitchTime entity) {
        // The statement is reused, so it is cleared first; a null text left unbound then becomes
        // NULL instead of an earlier entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The order must follow the columns PACKAGE_NAME to DAY_OF_WEEKS, which are ordinals 1 to
        // 6.
        String[] texts = {entity.getPackageName(), entity.getStartDate(), entity.getEndDate(),
                entity.getStartTime(), entity.getEndTime(), entity.getDayOfWeeks()};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                // Parameters count from 1 and parameter 1 is the id, so text i goes to parameter i
                // + 2. For example, startDate at i = 1 binds to parameter 3, START_DATE.
                stmt.bindString(i + 2, texts[i]);
            }
        }
        // Parameter 8 is IS_KEEP_ALIVE; true is stored as 1 and false as 0.
        stmt.bindLong(8, entity.getIsKeepAlive() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SwitchTime entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so a joined query can
        // hold several entities side by side.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SwitchTime readEntity(Cursor cursor, int offset) {
        SwitchTime entity = new SwitchTime();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SwitchTime entity, int offset) {
        // Reads the columns in Properties order from offset; a NULL text column gives null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPackageName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStartDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEndDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStartTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEndTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDayOfWeeks(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Any non-zero value reads as true.
        entity.setIsKeepAlive(cursor.getShort(offset + 7) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(SwitchTime entity, long rowId) {
        // rowId is the _id that SQLite assigned on insert; storing it lets later updates and
        // deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SwitchTime entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SwitchTime entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
