/*
 * Maps MainApp objects to rows of MAIN_APP for greenDAO's AbstractDao, which calls these methods
 * from its insert, update, load and query code. The Properties ordinals 0 to 3 fix the column
 * order, and createTable, bindValues and readEntity must all agree with it. _id is an INTEGER
 * PRIMARY KEY, so SQLite fills it in when an entity without an id is inserted, and
 * updateKeyAfterInsert copies that row id back.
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
 * DAO for table "MAIN_APP", in greenDAO's generated form.
 */
public class MainAppDao extends AbstractDao<MainApp, Long> {

    public static final String TABLENAME = "MAIN_APP";

    /**
     * Properties of entity MainApp.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, field name, key flag and column name; the ordinal is
         * the column's place counted from the offset that readEntity uses.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PackageName = new Property(1, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property IsKeepAlive = new Property(2, boolean.class, "isKeepAlive", false, "IS_KEEP_ALIVE");
        public final static Property IsBackgroundRun = new Property(3, boolean.class, "isBackgroundRun", false, "IS_BACKGROUND_RUN");
    }

    public MainAppDao(DaoConfig config) {
        super(config);
    }

    public MainAppDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, the statement fails if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MAIN_APP\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PACKAGE_NAME\" TEXT," + // 1: packageName
                "\"IS_KEEP_ALIVE\" INTEGER NOT NULL ," + // 2: isKeepAlive
                "\"IS_BACKGROUND_RUN\" INTEGER NOT NULL );"); // 3: isBackgroundRun
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAIN_APP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MainApp entity) {
        // The statement is reused, so it is cleared first; a null field left unbound then becomes
        // NULL instead of the last entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Parameters count from 1. An unbound id lets SQLite choose the row id.
            stmt.bindLong(1, id);
        }

        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(2, packageName);
        }
        // Booleans are stored as 1 or 0 to fill the NOT NULL integer columns.
        stmt.bindLong(3, entity.getIsKeepAlive() ? 1L : 0L);
        stmt.bindLong(4, entity.getIsBackgroundRun() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MainApp entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor row, so a joined query can
        // hold several entities side by side.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MainApp readEntity(Cursor cursor, int offset) {
        MainApp entity = new MainApp();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MainApp entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPackageName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Any non-zero value reads as true; the column is NOT NULL, so no null check is needed.
        entity.setIsKeepAlive(cursor.getShort(offset + 2) != 0);
        entity.setIsBackgroundRun(cursor.getShort(offset + 3) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(MainApp entity, long rowId) {
        // rowId is the value SQLite assigned to _id; the entity now carries it for later updates
        // and deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MainApp entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MainApp entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
