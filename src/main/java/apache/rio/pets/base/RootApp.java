/*
 * Application class that starts shared services at launch and keeps the login record in
 * preferences as a string under the key login_info. checkUserInfo fetches the user profile, reads
 * the stored record, parses it with Gson, merges in the profile through updateUserInfo and writes
 * it back through saveLogin. The stored text is whatever LoginBean.toString returns, so that
 * output must be JSON that Gson can parse back into a LoginBean.
 */
package apache.rio.pets.base;

import apache.rio.kluas_base.base.App;
import apache.rio.kluas_base.bean.LoginBean;
import apache.rio.kluas_base.bean.response.Res_UserInfo;
import apache.rio.pets.bean.BaseEntity;

import app.core.base.util.AppConfig;
import app.base.core.config.SdkInit;
import lib.app.base.util.SpUtils;
import app.database.DatabaseManager;
import app.image.ImageLoader;
import app.net.api.PetApi;
import app.api.network.BaseObserver;
import lib.base.core.activity.ActivityStack;

import com.google.gson.Gson;
import com.umeng.commonsdk.UMConfigure;

import ext.image.loader.ImageLoaderConfig;
import app.util.LogUtil;

public class RootApp extends App {

    //保存登录信息
    public static void saveLogin(LoginBean info) {
        // Passes the record unchanged to saveLoginInfo.
        saveLoginInfo(info);
    }

    public static void saveLoginInfo(LoginBean info) {
        LogUtil.logDebug("login info:" + info);
        // Overwrites any earlier login_info entry. A null info throws at toString, before anything
        // is written.
        SpUtils.put(appContext, "login_info", info.toString());
    }

    /**
     * 校验用户信息
     */
    public static void checkUserInfo() {
        PetApi.getUserInfo(new BaseObserver<BaseEntity<Res_UserInfo>>() {
            @Override
            public void onNext(BaseEntity<Res_UserInfo> response) {
                if (response.isSuccess()) {
                    Res_UserInfo data = response.getData();
                    LogUtil.logDebug("checkUserInfo info:" + data);
                    if (data != null) {
                        // With nothing stored yet, the default is a fresh LoginBean's toString, so
                        // the merge starts from an empty record.
                        String localLoginInfo = (String) SpUtils.get(appContext, "login_info", new LoginBean().toString());
                        LoginBean loginBean = new Gson().fromJson(localLoginInfo, LoginBean.class);
                        loginBean.updateUserInfo(data);
                        // Storage is written only for a success response with non-null data; a
                        // failed response or an error only logs.
                        saveLogin(loginBean);
                    }
                } else {
                    LogUtil.logDebug("checkUserInfo isUnauthorized:" + response.toString());
                }
            }

            @Override
            public void onError(Throwable t) {
                // The base observer's error handling runs before the local log line.
                super.onError(t);
                LogUtil.logDebug("checkUserInfo Throwable:" + t.toString());
            }
        });
    }

    @Override
    public void initApp() {
        // Startup order: ActivityStack first; then the database manager is created with the
        // application context before initDatabase runs; then app config, the SDKs, the image
        // loader and finally the analytics SDK.
        ActivityStack.init(this);//初始化activity管理
        DatabaseManager.getInstance(getApplicationContext());
        DatabaseManager.initDatabase();
        AppConfig.init(this);
        SdkInit.init(this);
        ImageLoaderConfig.setLoader(new ImageLoader());
        // The analytics SDK is initialised for phone devices with an empty third argument, and its
        // logging is then turned off.
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");//友盟统计
        UMConfigure.setLogEnabled(false);
    }
}
