/*
 * Declares a database schema at version 100 for four entity DAOs, creates or drops their tables,
 * and opens sessions over a database. The constructor registers each DAO class into the inherited
 * config map, and newSession hands that map to each DaoSession it builds. Adding an entity
 * therefore means adding it to the registrations and to both table methods. DevOpenHelper handles
 * a version change by deleting all stored data.
 */
package app.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import apache.rio.pets.model.db.AlbumModelDao;
import apache.rio.pets.model.db.MemoModelDao;
import apache.rio.pets.model.db.QiandaoModelDao;
import apache.rio.pets.model.db.XizaoModelDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 100): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // The flag goes straight to each DAO; onCreate passes false because it runs only when the
        // database has no schema yet.
        QiandaoModelDao.createTable(db, ifNotExists);
        MemoModelDao.createTable(db, ifNotExists);
        AlbumModelDao.createTable(db, ifNotExists);
        XizaoModelDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        QiandaoModelDao.dropTable(db, ifExists);
        MemoModelDao.dropTable(db, ifExists);
        AlbumModelDao.dropTable(db, ifExists);
        XizaoModelDao.dropTable(db, ifExists);
    }

    /** Opens the database through a DevOpenHelper and starts a session on it. */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file and runs onCreate or onUpgrade as the stored
        // version requires, before any DAO is used.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(db).newSession();
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // Each helper passes SCHEMA_VERSION, so raising that constant is what triggers
            // onUpgrade on existing installs.
            super(context, name, SCHEMA_VERSION);
        }
        
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        // Called when the tables have to be created
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
        
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        // Called on a schema version change
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + "" + newVersion + " by dropping all tables");
            // All tables and their rows are lost; ifExists true tolerates tables that are already
            // missing, and onCreate then rebuilds them.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static final int SCHEMA_VERSION = 100;

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration fills daoConfigMap, and DaoSession looks up each of these four classes
        // there.
        registerDaoClass(QiandaoModelDao.class);
        registerDaoClass(MemoModelDao.class);
        registerDaoClass(AlbumModelDao.class);
        registerDaoClass(XizaoModelDao.class);
    }
    
    /** Creates a session with the Session scope type. */
    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    /**
     * Works like newSession() but lets the caller pick the identity scope, for example None to
     * skip entity caching.
     */
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type ,daoConfigMap);
    }
    
}
