/*
 * Static wrappers that turn each app action into one Retrofit call and hand the outcome to a
 * BaseObserver. Each method fetches a client singleton and builds a fresh service proxy with
 * create. Account, order and VIP calls use ApiClient; shop, goods and address calls use
 * EncryptedApiClient; file upload uses ScalarApiClient. ApiClient and EncryptedApiClient both
 * encrypt parameters into APIDATA, while ScalarApiClient sends them in plain text.
 */
package app.net.api;

import apache.rio.kluas_base.bean.request.Req_login;
import apache.rio.kluas_base.bean.response.Res_ServerCustomer;
import apache.rio.kluas_base.bean.response.Res_Share;
import apache.rio.kluas_base.bean.response.Res_UserInfo;
import apache.rio.kluas_base.bean.response.Res_login;
import apache.rio.kluas_base.bean.response.Res_shopOrder;
import apache.rio.kluas_base.bean.response.Res_vip;
import apache.rio.kluas_base.bean.response.Res_vipConfig;
import apache.rio.kluas_third.wx.bean.WxPayBean;
import apache.rio.pets.bean.AddressResultBean;
import apache.rio.pets.bean.AliPayBean;
import apache.rio.pets.bean.BaseEntity;
import apache.rio.pets.bean.CateListBean;
import apache.rio.pets.bean.GoodsBean;
import apache.rio.pets.bean.GoodsDetailBean;
import apache.rio.pets.bean.GoodsListBean;
import apache.rio.pets.model.entity.ExpressDetails;
import apache.rio.pets.model.entity.OrderDetails;
import apache.rio.pets.model.entity.OrderModel;

import app.api.network.ApiClient;
import app.api.network.BaseObserver;
import app.api.network.EncryptedApiClient;
import app.api.network.ScalarApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Query;

/**
 * Static entry points for the pet shop API. Every call subscribes on the Schedulers.io() scheduler
 * and delivers to the main thread, so observers may touch views but must not block.
 */
public class PetApi {
    public PetApi(){}

    /**
     * Does nothing; each client is built lazily by its getInstance on the first call that needs
     * it.
     */
    public static void  init(){
    }

    /**
     * Copies the login fields out of loginData and sends them as the seven arguments of
     * ApiService.login. The interceptor then adds user_id and token from SpUtils.
     */
    public static void login(Req_login loginData,BaseObserver<BaseEntity<Res_login>> observer){
        String  paramCode =loginData.getCode();
        String paramAccount =loginData.getAccount();
        String paramAvatar =loginData.getAvatar();
        String paramNickname =loginData.getNickname();
        String paramMobile =loginData.getMobile();
        String paramDeviceType ="1";
        String paramDeviceId =loginData.getDevice_id();
        // The device type is always sent as "1", whatever loginData holds. A null loginData throws
        // before any request is made.
        ApiClient.getInstance().create(ApiService.class)
                .login(paramCode,paramAccount,paramAvatar,paramNickname,paramMobile,paramDeviceType,paramDeviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Sends exactly the same request as login, through the same client and endpoint, with device
     * type "1".
     */
    public static void loginLegacy(Req_login loginData,BaseObserver<BaseEntity<Res_login>> observer){
        String  paramCode =loginData.getCode();
        String paramAccount =loginData.getAccount();
        String paramAvatar =loginData.getAvatar();
        String paramNickname =loginData.getNickname();
        String paramMobile =loginData.getMobile();
        String paramDeviceType ="1";
        String paramDeviceId =loginData.getDevice_id();
        ApiClient.getInstance().create(ApiService.class)
                .login(paramCode,paramAccount,paramAvatar,paramNickname,paramMobile,paramDeviceType,paramDeviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * checkMember takes no arguments, so the only user identity sent is the user_id and token the
     * interceptor adds from SpUtils.
     */
    public static void getVipInfo(BaseObserver<BaseEntity<Res_vip>> observer){
        ApiClient.getInstance().create(ApiService.class)
                .checkMember()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * Requests the config text stored under the fixed key "ques"; the data arrives as a plain
     * String.
     */
    public static void getQuestions(BaseObserver<BaseEntity<String>> observer){
        ApiClient.getInstance().create(ApiService.class)
                .getConfigText("ques")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * Uses getServerConfig with the fixed key "contact" and maps the data to Res_ServerCustomer.
     */
    public static void getCustomerService(BaseObserver<BaseEntity<Res_ServerCustomer>> observer){
        ApiClient.getInstance().create(ApiService.class)
                .getServerConfig("contact")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * Sends no parameters apart from the common fields the interceptor adds.
     */
    public static void getShareInfo(BaseObserver<BaseEntity<Res_Share>> observer){
        ApiClient.getInstance().create(ApiService.class)
                .getShareConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
        //订单相关
    public static void createWxPay(@Query("order_id")int orderId, BaseObserver<BaseEntity<WxPayBean>> observer){
        // Retrofit reads @Query only on service interface methods, so on this static method it
        // changes nothing. orderId reaches the server as the first argument of repayOrderWx.
        String  _payType ="wx"; //支付方式  ali	string	Y 支付方式 ali 支付宝App支付  wx微信App支付
        ApiClient.getInstance().create(ApiService.class)
                .repayOrderWx(orderId,_payType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * The order id is sent as given, so zero or negative ids reach the server unchecked.
     */
    public static void getExpressDetails(@Query("order_id")int orderId, BaseObserver<BaseEntity<ExpressDetails>> observer){
        ApiClient.getInstance().create(ApiService.class)
                .getShippingDetails(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }
    public static void getOrderDetails(@Query("order_id")int orderId, BaseObserver<BaseEntity<OrderDetails>> observer){
        ApiClient.getInstance().create(ApiService.class)
                .getOrderInfo(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    public static void getOrders(int statusType, BaseObserver<BaseEntity<List<OrderModel>>> observer){
        // Status 0 means all orders and calls getOrderList with no filter. Any other value,
        // negative included, goes to getOrderListByStatus; for example, 2 calls
        // getOrderListByStatus(2).
        if(statusType==0){
            ApiClient.getInstance().create(ApiService.class)
                    .getOrderList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }else{
            ApiClient.getInstance().create(ApiService.class)
                    .getOrderListByStatus(statusType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }
    }
    /**
     * Calls the deleteOrder endpoint for the given order.
     */
    public static void cancelOrder(@Query("order_id")int orderId,BaseObserver<BaseEntity> observer){
        ApiClient.getInstance().create(ApiService.class)
                .deleteOrder(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    public static void createAliPay(@Query("order_id")int orderId, BaseObserver<BaseEntity<AliPayBean>> observer){
        String  _payType ="ali"; //支付方式  ali	string	Y 支付方式 ali 支付宝App支付  wx微信App支付

        // Same as createWxPay, but with pay type "ali" and an AliPayBean response.
        ApiClient.getInstance().create(ApiService.class)
                .repayOrderAli(orderId,_payType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }
    //个人中心
    public static void getUserInfo(BaseObserver<BaseEntity<Res_UserInfo>> observer){
        // Reads the profile of the user whose id and token the interceptor adds.
        ApiClient.getInstance().create(ApiService.class)
                .getBaseInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }



    /**
     * The account to cancel is identified only by the common fields; this method has no
     * confirmation step.
     */
    public static void cancelAccount(BaseObserver<BaseEntity> observer){
        ApiClient.getInstance().create(ApiService.class)
                .cancel()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Ends the session on the server (/api/logout); cancelAccount above cancels the account.
     */
    public static void logoutSession(BaseObserver<BaseEntity<Object>> observer){
        ApiClient.getInstance().create(ApiService.class)
                .logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * attr, goodsId, payType, addressId and amount go to createShopOrderWx unchanged.
     * createAliPayOrder and createShopOrder take the same five values and differ only in endpoint
     * and response type.
     */
    public static void createWxPayOrder(String attr,int goodsId,String payType,String addressId,int amount,BaseObserver<BaseEntity<WxPayBean>> observer){
        // Through EncryptedApiClient these values reach the server only if the service method puts
        // them in the query, because the interceptor encrypts just the query into APIDATA.
        EncryptedApiClient.getInstance().create(ApiService.class)
                .createShopOrderWx(attr,goodsId,payType,addressId,amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }
    /**
     * With ScalarApiClient the multipart body is kept: its interceptor only appends plain query
     * fields, whereas the encrypting interceptor would replace the body with the APIDATA form.
     */
    public static void uploadFile(String title, MultipartBody.Part filePart, BaseObserver<BaseEntity<Object>> observer){
        ScalarApiClient.getInstance().create(ApiService.class)
                .submitSuggestionAgain(title,filePart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * Besides this argument, the interceptor also sends the app's own package name as
     * package_name.
     */
    public static void getVipConfigs(String packageName, BaseObserver<BaseEntity<List<Res_vipConfig>>> observer){
        ApiClient.getInstance().create(ApiService.class)
                .getVipConfigs(packageName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The payType and ID strings are passed through unchecked. Callers must send the pay type the
     * server expects for this AliPayBean response.
     */
    public static void getAliPayParams(@Query("pay_type") String payType, @Query("config_id") String ID, BaseObserver<BaseEntity<AliPayBean>> observer) {
        ApiClient.getInstance().create(ApiService.class)
                .createVipOrderAli(payType,ID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * Mirror of getAliPayParams for createVipOrderWx. The same unchecked payType and ID apply, and
     * the response is a WxPayBean.
     */
    public static void getWxPayParams(@Query("pay_type") String payType, @Query("config_id") String ID, BaseObserver<BaseEntity<WxPayBean>> observer) {
        ApiClient.getInstance().create(ApiService.class)
                .createVipOrderWx(payType,ID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * promote is forwarded unchanged to getCateList and, like every EncryptedApiClient parameter,
     * is sent only inside the encrypted APIDATA field.
     */
    public static void getCategories(int promote,BaseObserver<BaseEntity<List<CateListBean>>> observer){
        EncryptedApiClient.getInstance().create(ApiService.class)
                .getCateList(promote)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static void getGoodsDetail(int goodId,BaseObserver<BaseEntity<GoodsDetailBean>> observer){
        EncryptedApiClient.getInstance().create(ApiService.class)
                .getGoodsDetail(goodId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The page values are passed unchecked, so a zero or negative pageStart or pagesize reaches
     * the server as given.
     */
    public static void getGoodsList(int pageStart,int pagesize,int cateId,BaseObserver<BaseEntity<GoodsListBean>> observer){

        EncryptedApiClient.getInstance().create(ApiService.class)
                .getGoodsList(pageStart,pagesize,cateId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Takes the same five values as createWxPayOrder, sent to createShopOrderAli for an AliPayBean
     * response.
     */
    public static void createAliPayOrder(String attr,int goodsId,String payType,String addressId,int amount,BaseObserver<BaseEntity<AliPayBean>> observer){
        EncryptedApiClient.getInstance().create(ApiService.class)
                .createShopOrderAli(attr,goodsId,payType,addressId,amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * position is passed unchanged, and the result is a list of GoodsBean.
     */
    public static void getPromoteGoods(String position,BaseObserver<BaseEntity<List<GoodsBean>>> observer){
        EncryptedApiClient.getInstance().create(ApiService.class)
                .getPromoteGoods(position)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The parameter order must match editUserAddress: address_id, contact, mobile, country_id,
     * detail, is_default.
     */
    public static void saveAddress(int addressId,String name,String phoneNum,int countryId, String detail,String isDefault,BaseObserver<BaseEntity<AddressResultBean>> observer){
        //id,name,phone,is_default,region,address
        EncryptedApiClient.getInstance().create(ApiService.class)
                .editUserAddress(addressId,name,phoneNum,countryId,detail,isDefault)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Returns a Res_shopOrder rather than the WeChat or Alipay pay parameters that the two order
     * calls above return.
     */
    public static void createShopOrder(String attr,int goodsId,String payType, String addressId,int amount,BaseObserver<BaseEntity<Res_shopOrder>> observer){
        EncryptedApiClient.getInstance().create(ApiService.class)
                .createShopOrder(attr,goodsId,payType,addressId,amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
