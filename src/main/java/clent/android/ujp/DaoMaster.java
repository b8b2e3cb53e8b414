/*
 * Sets up the SQLite schema for saved searches and hands out sessions over it. OpenHelper passes
 * SCHEMA_VERSION to SQLiteOpenHelper, so a new database file gets createAllTables through
 * onCreate. DevOpenHelper answers any version change by dropping every table and creating it
 * again, which loses the stored rows. The DaoMaster constructor registers the SearchHistoryDao
 * config that each new DaoSession copies.
 */
package clent.android.ujp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of the DAO schema (version 1): creates the tables and opens sessions.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Raising this sends existing databases through onUpgrade; with DevOpenHelper that empties
     * SEARCH_HISTORY_ITEM.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates the tables of all DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        SearchHistoryDao.createTable(db, ifNotExists);
    }

    /** Drops the tables of all DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        SearchHistoryDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // onCreate runs only for a database with no stored version, so the tables cannot exist
            // yet and no IF NOT EXISTS is needed.
            createAllTables(db, false);
        }
    }

    /** On an upgrade, drops all tables and creates them again. */
    public static class DevOpenHelper extends OpenHelper {

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // IF EXISTS keeps the drop from failing when the table is missing; onCreate then
            // builds it empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // DaoSession looks this config up by DAO class, so any DAO not registered here gives it
        // null.
        registerDaoClass(SearchHistoryDao.class);
    }

    public DaoSession newSession() {
        // With session scope, loading the same row twice through one session gives the same
        // object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
