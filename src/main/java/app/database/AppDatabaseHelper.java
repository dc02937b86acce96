/*
 * Opens the greenDAO database and, on a schema version change, migrates the four entity tables
 * instead of running DevOpenHelper's default upgrade, which drops and recreates all tables.
 */
package app.database;

import android.content.Context;

import apache.rio.pets.model.db.AlbumModelDao;
import apache.rio.pets.model.db.MemoModelDao;
import apache.rio.pets.model.db.QiandaoModelDao;
import apache.rio.pets.model.db.XizaoModelDao;

import app.data.db.DaoMaster;

import lib.db.upgrade.MigrationHelper;

import org.greenrobot.greendao.database.Database;

/**
 *  数据库升级
 *
 */
public class AppDatabaseHelper extends DaoMaster.DevOpenHelper {
    public AppDatabaseHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // MigrationHelper gets the four DAO classes plus callbacks so it can drop and recreate
        // every table through DaoMaster, with the ifExists and ifNotExists flags passed straight
        // through.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {

            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, QiandaoModelDao.class, XizaoModelDao.class, MemoModelDao.class, AlbumModelDao.class);
    }
}
