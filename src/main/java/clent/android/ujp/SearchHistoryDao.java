/*
 * Maps SearchHistoryItem objects to rows of SEARCH_HISTORY_ITEM for greenDAO. DaoMaster calls
 * createTable and dropTable. bindValues writes an entity into the insert or update statement, and
 * the readEntity methods turn a cursor row back into one. Column order is the same everywhere: id,
 * keyword, extra, target id, type, search time. It matches the Property ordinals, the statement
 * indexes 1 to 6 and the cursor offsets 0 to 5.
 */
package clent.android.ujp;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table SEARCH_HISTORY_ITEM.
 */
public class SearchHistoryDao extends AbstractDao<SearchHistoryItem, Long> {

    public static final String TABLENAME = "SEARCH_HISTORY_ITEM";

    /**
     * Properties of entity SearchHistoryItem. Can be used for QueryBuilder and for referencing
     * column names.
     */
    public static class Properties {
        /**
         * The key column is named _id, the name Android cursor adapters look for.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Keyword = new Property(1, String.class, "keyword", false, "KEYWORD");
        public final static Property Extra = new Property(2, String.class, "extra", false, "EXTRA");
        public final static Property TargetId = new Property(3, String.class, "targetId", false, "TARGET_ID");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property SearchTime = new Property(5, Date.class, "searchTime", false, "SEARCH_TIME");
    }

    public SearchHistoryDao(DaoConfig config) {
        super(config);
    }

    public SearchHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows. TYPE is NOT NULL
        // because the entity holds it as a primitive int, and SEARCH_TIME holds milliseconds since
        // the epoch.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' ("
                + "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "'KEYWORD' TEXT,"
                + "'EXTRA' TEXT,"
                + "'TARGET_ID' TEXT,"
                + "'TYPE' INTEGER NOT NULL ,"
                + "'SEARCH_TIME' INTEGER);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SearchHistoryItem entity) {
        // The statement is reused across rows, so old bindings are cleared first; a null field
        // then stays unbound and is stored as NULL instead of keeping the previous row's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so SQLite assigns the next key on insert.
            stmt.bindLong(1, id);
        }
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(3, extra);
        }
        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(4, targetId);
        }
        stmt.bindLong(5, entity.getType());
        Date searchTime = entity.getSearchTime();
        if (searchTime != null) {
            // Stored as milliseconds; readEntity turns them back with new Date(long), so a Date of
            // 1000 ms comes back as 1000.
            stmt.bindLong(6, searchTime.getTime());
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected SearchHistoryItem readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of the _id column, so the same code reads rows whose entity
        // columns start later in a wider cursor. TYPE is read without a null check because the
        // column is NOT NULL.
        return new SearchHistoryItem(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.getInt(offset + 4),
                cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)));
    }

    @Override
    protected void readEntity(Cursor cursor, SearchHistoryItem entity, int offset) {
        // Builds a fresh item and copies its fields into the given one, so references already held
        // to that entity see the reloaded values.
        SearchHistoryItem read = readEntity(cursor, offset);
        entity.id = read.getId();
        entity.keyword = read.getKeyword();
        entity.extra = read.getExtra();
        entity.targetId = read.getTargetId();
        entity.type = read.getType();
        entity.searchTime = read.getSearchTime();
    }

    @Override
    protected Long updateKeyAfterInsert(SearchHistoryItem entity, long rowId) {
        // The new row id becomes the entity's id, so the entity can be updated or deleted after
        // the insert.
        entity.id = rowId;
        return rowId;
    }

    @Override
    protected Long getKey(SearchHistoryItem entity) {
        // A null entity and one not yet inserted both give a null key.
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
