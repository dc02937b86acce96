package app.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import apache.rio.pets.model.db.AlbumModelDao;
import apache.rio.pets.model.db.MemoModelDao;
import apache.rio.pets.model.db.QiandaoModelDao;
import apache.rio.pets.model.db.XizaoModelDao;

import h.a.b.m.f_2;
import h.a.b.n.d_2;

/**
 * Master of DAO (schema version 100): knows all DAOs.
*/
public class DaoMaster extends h.a.b.b_2 {
    /** Creates underlying database table using DAOs. */
    public static void createAllTables(h.a.b.m.a db, boolean ifNotExists) {
        QiandaoModelDao.createTable(db, ifNotExists);
        MemoModelDao.createTable(db, ifNotExists);
        AlbumModelDao.createTable(db, ifNotExists);
        XizaoModelDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(h.a.b.m.a db, boolean ifExists) {
        QiandaoModelDao.dropTable(db, ifExists);
        MemoModelDao.dropTable(db, ifExists);
        AlbumModelDao.dropTable(db, ifExists);
        XizaoModelDao.dropTable(db, ifExists);
    }

    /** Opens the database through a DevOpenHelper and starts a session on it. */
    public static DaoSession newDevSession(Context context, String name) {
        h.a.b.m.a db = new DevOpenHelper(context, name).b();
        return new DaoMaster(db).c();
    }
    
    public static abstract class OpenHelper extends h.a.b.m.b_2 {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
        
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        // Called when the tables have to be created
        @Override
        public void a(h.a.b.m.a db) {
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
        public void a(h.a.b.m.a db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + "" + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            a(db);
        }
    }

    public static final int SCHEMA_VERSION = 100;

    public DaoMaster(SQLiteDatabase db) {
        this(new f_2(db));
    }

    public DaoMaster(h.a.b.m.a db) {
        super(db, SCHEMA_VERSION);
        a(QiandaoModelDao.class);
        a(MemoModelDao.class);
        a(AlbumModelDao.class);
        a(XizaoModelDao.class);
    }
    
    /** Creates a session with the Session scope type. */
    @Override
    public DaoSession c() {
        return new DaoSession(a_3, d_2.Session, c);
    }
    
    @Override
    public DaoSession a(d_2 type) {
        return new DaoSession(a_3, type ,c);
    }
    
}
