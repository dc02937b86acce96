/*
 * Keeps one process-wide greenDAO session and wraps it in insert, update, delete and load calls
 * for four entity types. getInstance must run first: it stores the context in the static
 * appContext, opens the database file and creates the shared DaoSession. While that session is
 * null, every data method returns early, and the reads return null, so data calls made before
 * getInstance do nothing. Loads sort by Id descending, so the highest ids come first.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import apache.rio.pets.model.db.AlbumModelDao;
import apache.rio.pets.model.db.MemoModelDao;
import apache.rio.pets.model.db.QiandaoModelDao;
import apache.rio.pets.model.db.XizaoModelDao;
import apache.rio.pets.model.entity.AlbumModel;
import apache.rio.pets.model.entity.MemoModel;
import apache.rio.pets.model.entity.QiandaoModel;
import apache.rio.pets.model.entity.XizaoModel;

import app.data.db.DaoMaster;
import app.data.db.DaoSession;

import com.blankj.utilcode.util.LogUtils;

import java.util.List;

public class DatabaseManager {

    /**
     * Joined with STORE_SUFFIX in openDatabase to form the database file name.
     */
    public static final String DEFAULT_NAME = "";
    public static final String STORE_SUFFIX = "_store";
    public static final String SEARCH_SUFFIX = "_search";

    public static final int PAGE_SIZE = 20;

    /**
     * These are static, so every instance and the static openDatabase share one context and one
     * session. Each constructor call overwrites appContext.
     */
    public static Context appContext;
    public static DaoSession daoSession;
    /**
     * 单实例
     */
    public static DatabaseManager INSTANCE;

    public DatabaseManager(Context context) {
        appContext = context;
    }

    /**
     * 获取到类的单实例
     */
    public static DatabaseManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new DatabaseManager(context);
            DatabaseManager.initDatabase();
        }
        return INSTANCE;
    }

    /**
     * 获取到类的单实例
     */
    public static DatabaseManager peekInstance() {
        return INSTANCE;
    }

    /**
     * 初始化 DB
     */
    public static void initDatabase() {
        DatabaseManager.openDatabase();
    }

    /**
     * 打开数据
     */
    public static void openDatabase() {
        AppDatabaseHelper helper = new AppDatabaseHelper(appContext, DEFAULT_NAME + STORE_SUFFIX);
        SQLiteDatabase db = helper.getWritableDatabase();
        daoSession = new DaoMaster(db).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * insertOrReplace overwrites an existing row with the same key instead of failing on a
     * duplicate.
     */
    public void insertXizao(XizaoModel model) {
        if (daoSession == null) {
            return;
        }
        daoSession.getXizaoModelDao().insertOrReplace(model);
    }

    public void updateXizao(XizaoModel model) {
        if (daoSession == null) {
            return;
        }
        daoSession.getXizaoModelDao().update(model);
    }

    /**
     * After deleting, reloads the remaining rows; when none are left it resets the id sequence, so
     * the next insert starts numbering again from 1.
     */
    public void deleteXizao(XizaoModel model) {
        if (daoSession == null) {
            return;
        }
        daoSession.getXizaoModelDao().delete(model);
        List<XizaoModel> xizaos = daoSession.getXizaoModelDao().queryBuilder().orderDesc(XizaoModelDao.Properties.Id).build().list();
        if (xizaos.isEmpty()) {
            resetXizaoSequence();
        }
    }

    /**
     * Reads return a fresh list; an empty table yields an empty list, not null.
     */
    public List<XizaoModel> loadXizaos() {
        if (daoSession == null) {
            return null;
        }
        return daoSession.getXizaoModelDao().queryBuilder().orderDesc(XizaoModelDao.Properties.Id).build().list();
    }

    public void insertQiandao(QiandaoModel model) {
        if (daoSession == null) {
            return;
        }
        daoSession.getQiandaoModelDao().insertOrReplace(model);
    }

    public void deleteQiandao(QiandaoModel model) {
        if (daoSession == null) {
            return;
        }
        daoSession.getQiandaoModelDao().delete(model);
    }


    /**
     * Sets the sqlite_sequence counter of the xizaoDb table to 0; any SQL error is logged and
     * swallowed rather than thrown.
     */
    public void resetXizaoSequence() {
        if (daoSession == null) {
            return;
        }

        try {
            daoSession.getDatabase().execSQL("update sqlite_sequence SET seq = 0 where name ='xizaoDb'");
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
    }

    public List<QiandaoModel> loadQiandaos() {
        if (daoSession == null) {
            return null;
        }
        return daoSession.getQiandaoModelDao().queryBuilder().orderDesc(QiandaoModelDao.Properties.Id).build().list();
    }

    public void insertMemo(MemoModel model) {
        if (daoSession == null) {
            return;
        }
        daoSession.getMemoModelDao().insertOrReplace(model);
    }

    public void deleteMemo(MemoModel model) {
        if (daoSession == null) {
            return;
        }

        daoSession.getMemoModelDao().delete(model);
    }

    public List<MemoModel> loadMemos() {
        if (daoSession == null) {
            return null;
        }
        return daoSession.getMemoModelDao().queryBuilder().orderDesc(MemoModelDao.Properties.Id).build().list();
    }

    /**
     * Matches one memo by Id; unique() gives null when no row matches.
     */
    public MemoModel findMemo(String id) {
        if (daoSession == null) {
            return null;
        }
        return daoSession.getMemoModelDao().queryBuilder().where(MemoModelDao.Properties.Id.eq(id)).orderAsc(MemoModelDao.Properties.SortKey).build().unique();
    }


    public void insertAlbum(AlbumModel model) {
        if (daoSession == null) {
            return;
        }
        daoSession.getAlbumModelDao().insertOrReplace(model);
    }

    public void deleteAlbum(AlbumModel model) {
        if (daoSession == null) {
            return;
        }

        daoSession.getAlbumModelDao().delete(model);
    }

    public List<AlbumModel> loadAlbums() {
        if (daoSession == null) {
            return null;
        }

        return daoSession.getAlbumModelDao().queryBuilder().orderDesc(AlbumModelDao.Properties.Id).build().list();
    }

}
