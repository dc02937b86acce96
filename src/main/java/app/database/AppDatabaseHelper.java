package app.database;

import android.content.Context;

import apache.rio.pets.model.db.AlbumModelDao;
import apache.rio.pets.model.db.MemoModelDao;
import apache.rio.pets.model.db.QiandaoModelDao;
import apache.rio.pets.model.db.XizaoModelDao;

import app.data.db.DaoMaster;

/**
 *  数据库升级
 *
 */
public class AppDatabaseHelper extends DaoMaster.DevOpenHelper {
    public AppDatabaseHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void a(h.a.b.m.a db, int oldVersion, int newVersion) {
        e.i.a.a.a.b_2.a(db, new e.i.a.a.a.b_2.a() {

            @Override
            public void a(h.a.b.m.a db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void b(h.a.b.m.a db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, QiandaoModelDao.class, XizaoModelDao.class, MemoModelDao.class, AlbumModelDao.class);
    }
}
