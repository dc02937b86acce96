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

import e.c.a.b.d0;

import java.util.List;

public class DatabaseManager {

    public static final String DEFAULT_NAME = "";
    public static final String STORE_SUFFIX = "_store";
    public static final String SEARCH_SUFFIX = "_search";

    public static final int PAGE_SIZE = 20;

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
        AppDatabaseHelper helper = new AppDatabaseHelper(appContext, DEFAULT_NAME);
        SQLiteDatabase db = helper.getWritableDatabase();
        daoSession = new DaoMaster(db).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public void insertXizao(XizaoModel model) {
        if (daoSession == null) {
            return;
        }
        daoSession.getXizaoModelDao().i(model);
    }

    public void updateXizao(XizaoModel model) {
        if (daoSession == null) {
            return;
        }
        daoSession.getXizaoModelDao().h(model);
    }

    public void deleteXizao(XizaoModel model) {
        if (daoSession == null) {
            return;
        }
        daoSession.getXizaoModelDao().b(model);
        List<XizaoModel> xizaos = daoSession.getXizaoModelDao().p().b(XizaoModelDao.Properties.Id).a().e();
        if (xizaos.isEmpty()) {
            resetXizaoSequence();
        }
    }

    public List<XizaoModel> loadXizaos() {
        if (daoSession == null) {
            return null;
        }
        return daoSession.getXizaoModelDao().p().b(XizaoModelDao.Properties.Id).a().e();
    }

    public void insertQiandao(QiandaoModel model) {
        if (daoSession == null) {
            return;
        }
        daoSession.getQiandaoModelDao().i(model);
    }

    public void deleteQiandao(QiandaoModel model) {
        if (daoSession == null) {
            return;
        }
        daoSession.getQiandaoModelDao().b(model);
    }


    public void resetXizaoSequence() {
        if (daoSession == null) {
            return;
        }

        try {
            daoSession.b().a("update sqlite_sequence SET seq = 0 where name ='xizaoDb'");
        } catch (Exception e) {
            d0.c(e.toString());
        }
    }

    public List<QiandaoModel> loadQiandaos() {
        if (daoSession == null) {
            return null;
        }
        return daoSession.getQiandaoModelDao().p().b(QiandaoModelDao.Properties.Id).a().e();
    }

    public void insertMemo(MemoModel model) {
        if (daoSession == null) {
            return;
        }
        daoSession.getMemoModelDao().i(model);
    }

    public void deleteMemo(MemoModel model) {
        if (daoSession == null) {
            return;
        }

        daoSession.getMemoModelDao().b(model);
    }

    public List<MemoModel> loadMemos() {
        if (daoSession == null) {
            return null;
        }
        return daoSession.getMemoModelDao().p().b(MemoModelDao.Properties.Id).a().e();
    }

    public MemoModel findMemo(String id) {
        if (daoSession == null) {
            return null;
        }
        return daoSession.getMemoModelDao().p().a(MemoModelDao.Properties.Id.a(id)).a(MemoModelDao.Properties.SortKey).a().i();
    }


    public void insertAlbum(AlbumModel model) {
        if (daoSession == null) {
            return;
        }
        daoSession.getAlbumModelDao().i(model);
    }

    public void deleteAlbum(AlbumModel model) {
        if (daoSession == null) {
            return;
        }

        daoSession.getAlbumModelDao().b(model);
    }

    public List<AlbumModel> loadAlbums() {
        if (daoSession == null) {
            return null;
        }

        return daoSession.getAlbumModelDao().p().b(AlbumModelDao.Properties.Id).a().e();
    }

}
