/*
 * Builds the per-session DAOs for four entities from the config map that DaoMaster registered.
 * Each config is cloned and given its own identity scope, so entity caches stay private to one
 * session. The DAOs are created from those clones and then registered by entity class with the
 * base session, so its generic entity calls can find them.
 */
package app.data.db;

import apache.rio.pets.model.db.AlbumModelDao;
import apache.rio.pets.model.db.MemoModelDao;
import apache.rio.pets.model.db.QiandaoModelDao;
import apache.rio.pets.model.db.XizaoModelDao;
import apache.rio.pets.model.entity.AlbumModel;
import apache.rio.pets.model.entity.MemoModel;
import apache.rio.pets.model.entity.QiandaoModel;
import apache.rio.pets.model.entity.XizaoModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per entity, each with its own copy of the DAO config.
 */
public class DaoSession extends AbstractDaoSession {

    public final DaoConfig qiandaoConfig;
    public final DaoConfig memoConfig;
    public final DaoConfig albumConfig;
    public final DaoConfig xizaoConfig;

    public final QiandaoModelDao qiandaoDao;
    public final MemoModelDao memoDao;
    public final AlbumModelDao albumDao;
    public final XizaoModelDao xizaoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // get returns null, and clone then throws, if DaoMaster did not register this DAO class;
        // cloning keeps this session's identity scope out of the master's shared config.
        qiandaoConfig = daoConfigMap.get(QiandaoModelDao.class).clone();
        qiandaoConfig.initIdentityScope(type);

        memoConfig = daoConfigMap.get(MemoModelDao.class).clone();
        memoConfig.initIdentityScope(type);

        albumConfig = daoConfigMap.get(AlbumModelDao.class).clone();
        albumConfig.initIdentityScope(type);

        xizaoConfig = daoConfigMap.get(XizaoModelDao.class).clone();
        xizaoConfig.initIdentityScope(type);

        qiandaoDao = new QiandaoModelDao(qiandaoConfig, this);
        memoDao = new MemoModelDao(memoConfig, this);
        albumDao = new AlbumModelDao(albumConfig, this);
        xizaoDao = new XizaoModelDao(xizaoConfig, this);

        // Maps each entity class to its DAO, so the base session's generic insert, load and delete
        // calls are routed to the right DAO.
        registerDao(QiandaoModel.class, qiandaoDao);
        registerDao(MemoModel.class, memoDao);
        registerDao(AlbumModel.class, albumDao);
        registerDao(XizaoModel.class, xizaoDao);
    }
    
    /**
     * Empties every identity scope, so later queries reload entities from the database instead of
     * returning cached objects.
     */
    public void clearAllCaches(){
        qiandaoConfig.clearIdentityScope();
        memoConfig.clearIdentityScope();
        albumConfig.clearIdentityScope();
        xizaoConfig.clearIdentityScope();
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
