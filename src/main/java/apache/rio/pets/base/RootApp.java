package apache.rio.pets.base;

import apache.rio.kluas_base.base.App;
import apache.rio.kluas_base.bean.LoginBean;
import apache.rio.kluas_base.bean.response.Res_UserInfo;
import apache.rio.pets.bean.BaseEntity;

import app.base.core.config.AppConfig;
import app.base.core.config.SdkInit;
import app.base.core.config.ServiceInit;
import app.database.DatabaseManager;
import app.image.ImageLoader;
import app.base.lib.net.api.ApiClient;
import app.base.lib.net.observer.ResultObserver;
import app.base.lib.util.AppManager;

import com.google.gson.Gson;
import com.umeng.commonsdk.UMConfigure;

import ext.image.loader.ImageLoaderConfig;
import ext.tools.util.log.ErrorLog;

public class RootApp extends App {

    //保存登录信息
    public static void saveLogin(LoginBean info) {
        saveLoginInfo(info);
    }

    /**
     * The login is stored as the string from LoginBean.toString(), and checkUserInfo reads it back
     * with Gson. toString must therefore stay JSON that Gson can parse.
     */
    public static void saveLoginInfo(LoginBean info) {
        ErrorLog.log("login info:" + info);
        ServiceInit.put(appContext, "login_info", info.toString());
    }

    /**
     * 校验用户信息
     */
    public static void checkUserInfo() {
        // Only a successful response with non-null data is merged into the stored login. Failures
        // and errors are just logged.
        ApiClient.request(new ResultObserver<BaseEntity<Res_UserInfo>>() {
            @Override
            public void onNext(BaseEntity<Res_UserInfo> response) {
                if (response.isSuccess()) {
                    Res_UserInfo data = response.getData();
                    ErrorLog.info("checkUserInfo info:" + data);
                    if (data != null) {
                        // With nothing stored yet, the default is an empty LoginBean serialized
                        // the same way, so there is always input to parse and merge into.
                        String localLoginInfo = (String) ServiceInit.get(appContext, "login_info", new LoginBean().toString());
                        LoginBean loginBean = new Gson().fromJson(localLoginInfo, LoginBean.class);
                        loginBean.updateUserInfo(data);
                        saveLogin(loginBean);
                    }
                } else {
                    ErrorLog.log("checkUserInfo isUnauthorized:" + response.toString());
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                ErrorLog.log("checkUserInfo Throwable:" + t.toString());
            }
        });
    }

    @Override
    public void initApp() {
        // The activity manager is set up first. The database instance is then created from the
        // application context before initDatabase runs on it.
        AppManager.getInstance().init(this);//初始化activity管理
        DatabaseManager.getInstance(getApplicationContext());
        DatabaseManager.initDatabase();
        AppConfig.init(this);
        SdkInit.init(this);
        ImageLoaderConfig.setLoader(new ImageLoader());
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");//友盟统计
        UMConfigure.setLogEnabled(false);
    }
}
