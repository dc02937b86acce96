package app.data.db;

import apache.rio.pets.model.db.AlbumModelDao;
import apache.rio.pets.model.db.MemoModelDao;
import apache.rio.pets.model.db.QiandaoModelDao;
import apache.rio.pets.model.db.XizaoModelDao;
import apache.rio.pets.model.entity.AlbumModel;
import apache.rio.pets.model.entity.MemoModel;
import apache.rio.pets.model.entity.QiandaoModel;
import apache.rio.pets.model.entity.XizaoModel;

import h.a.b.c_2;
import h.a.b.n.d_2;

import java.util.Map;

/**
 * Holds one DAO per entity, each with its own copy of the DAO config.
 */
public class DaoSession extends c_2 {

    public final h.a.b.o.a qiandaoConfig;
    public final h.a.b.o.a memoConfig;
    public final h.a.b.o.a albumConfig;
    public final h.a.b.o.a xizaoConfig;

    public final QiandaoModelDao qiandaoDao;
    public final MemoModelDao memoDao;
    public final AlbumModelDao albumDao;
    public final XizaoModelDao xizaoDao;

    public DaoSession(h.a.b.m.a db, d_2 type, Map<Class<? extends h.a.b.a<?, ?>>, h.a.b.o.a> daoConfigMap) {
        super(db);

        qiandaoConfig = daoConfigMap.get(QiandaoModelDao.class).clone();
        qiandaoConfig.a(type);

        memoConfig = daoConfigMap.get(MemoModelDao.class).clone();
        memoConfig.a(type);

        albumConfig = daoConfigMap.get(AlbumModelDao.class).clone();
        albumConfig.a(type);

        xizaoConfig = daoConfigMap.get(XizaoModelDao.class).clone();
        xizaoConfig.a(type);

        qiandaoDao = new QiandaoModelDao(qiandaoConfig, this);
        memoDao = new MemoModelDao(memoConfig, this);
        albumDao = new AlbumModelDao(albumConfig, this);
        xizaoDao = new XizaoModelDao(xizaoConfig, this);

        a(QiandaoModel.class, qiandaoDao);
        a(MemoModel.class, memoDao);
        a(AlbumModel.class, albumDao);
        a(XizaoModel.class, xizaoDao);
    }
    
    public void clearAllCaches(){
        qiandaoConfig.a();
        memoConfig.a();
        albumConfig.a();
        xizaoConfig.a();
    }

    public QiandaoModelDao getQiandaoModelDao() {
        return qiandaoDao;
    }

    public MemoModelDao getMemoModelDao() {
        return memoDao;
    }

    public AlbumModelDao getAlbumModelDao() {
        return albumDao;
    }

    public XizaoModelDao getXizaoModelDao() {
        return xizaoDao;
    }

}
