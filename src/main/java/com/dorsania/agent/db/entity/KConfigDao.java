/*
 * Maps KConfig onto the three KCONFIG columns for greenDAO. createTable and dropTable run the DDL.
 * bindValues writes an entity's fields into statement slots 1 to 3, readEntity and readKey read
 * them back from cursor columns starting at an offset, and updateKeyAfterInsert stores the new row
 * id. Column order must stay the same in Properties, the DDL, the binding and the reading.
 */
package com.dorsania.agent.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "KCONFIG", shaped like greenDAO's generated code. KEY is unique, so
 * insertOrReplace keeps one row per key.
 */
public class KConfigDao extends AbstractDao<KConfig, Long> {

    public static final String TABLENAME = "KCONFIG";

    /**
     * Properties of entity KConfig.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 are the cursor offsets and the bind indexes less one; _id is the
         * primary-key column.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Key = new Property(1, String.class, "key", false, "KEY");
        public static final Property Value = new Property(2, String.class, "value", false, "VALUE");
    }

    public KConfigDao(DaoConfig config) {
        super(config);
    }

    public KConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating over an existing table makes execSQL throw;
        // DaoMaster.onCreate passes false.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because KEY is UNIQUE, a plain insert of a key that is already stored fails the
        // constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"KCONFIG\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"KEY\" TEXT UNIQUE ," +
                "\"VALUE\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KCONFIG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, KConfig entity) {
        // Clearing first leaves a null field's slot NULL instead of holding the previous entity's
        // value on a reused statement.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves _id NULL, so SQLite assigns a new row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, KConfig entity) {
        // Binds exactly as the DatabaseStatement overload does, for the platform statement type.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in a cursor that may carry other columns
        // first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public KConfig readEntity(Cursor cursor, int offset) {
        return new KConfig(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, KConfig entity, int offset) {
        // Refills an existing object in place, using the same column order as the constructor call
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(KConfig entity, long rowId) {
        // Once the row id is set here, hasKey returns true and later updates target that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(KConfig entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(KConfig entity) {
        // A null id means the entity has no row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
