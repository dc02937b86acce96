/*
 * Declares the app's HTTP endpoints for Retrofit: each method maps to a POST path and returns an
 * RxJava Observable of the server's BaseEntity wrapper around a typed payload. Most arguments
 * travel as URL query parameters even though the calls are POSTs; the feedback calls send a
 * multipart body, and the v1 order calls serialize a PayParams object as the body. Several paths
 * are declared more than once with different payload types, so the caller picks how one response
 * is parsed by picking the method, for example the Wx or Ali variant of the same order endpoint.
 */
package app.net.api;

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
import apache.rio.pets.net.bean.PayParams;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * 获取获取用户基本资料
     */
    @POST("/api/baseInfo")
    Observable<BaseEntity<Res_UserInfo>> getBaseInfo();

    /**
     * 编辑用户基本资料
     */
    @POST("/api/editBaseInfo")
    Observable<BaseEntity<Res_UserInfo>> editBaseInfo(@Query("mobile") String mobile, @Query("qq") String qq, @Query("wx") String wx, @Query("nickname") String nickname, @Query("avatar_url") String avatar_url);

    /**
     * 用户登陆
     */
    @POST("/api/login")
    Observable<BaseEntity<Res_login>> login(@Query("code") String code, @Query("account") String account, @Query("avatar") String avatar,
                                    @Query("nickname") String nickname, @Query("mobile") String mobile,
                                    @Query("device_type") String device_type, @Query("device_id") String device_id);

    /**
     * 查看是否vip
     */
    @POST("/api/checkMember")
    Observable<BaseEntity<Res_vip>> checkMember();

    /**
     * 获取充值会员选项
     */
    @POST("/api/getConfig")
    Observable<BaseEntity<List<Res_vipConfig>>> getVipConfigs(@Query("type") String type);

    /**
     * 获取分享配置
     */
    @POST("/api/shareConfig")
    Observable<BaseEntity<Res_Share>> getShareConfig();

    /**
     * 获取客服某某某配置
     */
    @POST("/api/getConfig")
    Observable<BaseEntity<Res_ServerCustomer>> getServerConfig(@Query("type") String type);

    /**
     * 创建普通Wx充值订单
     */
    @POST("/api/vipOrder")
    Observable<BaseEntity<WxPayBean>> createVipOrderWx(@Query("pay_type") String pay_type, @Query("config_id") String config_id);

    /**
     * 创建普通AliP充值订单
     */
    @POST("/api/vipOrder")
    Observable<BaseEntity<AliPayBean>> createVipOrderAli(@Query("pay_type") String pay_type, @Query("config_id") String config_id);

    /**
     * 创建商店订单Ali支付
     */
    @POST("/api/shopOrder")
    Observable<BaseEntity<AliPayBean>> createShopOrderAli(@Query("attr") String attr, @Query("goods_id") int goods_id,
                                                  @Query("pay_type") String pay_type, @Query("address_id") String address_id,
                                                  @Query("amount") int amount);

    /**
     * 创建商店订单Wx支付
     */
    @POST("/api/shopOrder")
    Observable<BaseEntity<WxPayBean>> createShopOrderWx(@Query("attr") String attr, @Query("goods_id") int goods_id,
                                                @Query("pay_type") String pay_type, @Query("address_id") String address_id,
                                                @Query("amount") int amount);

    /**
     * 创建商店订单
     */
    @POST("/api/shopOrder")
    Observable<BaseEntity<Res_shopOrder>> createShopOrder(@Query("attr") String attr, @Query("goods_id") int goods_id,
                                                  @Query("pay_type") String pay_type, @Query("address_id") String address_id,
                                                  @Query("amount") int amount);

    /**
     * 重新支付订单-支付宝
     */
    @POST("/api/repayOrder")
    Observable<BaseEntity<AliPayBean>> repayOrderAli(@Query("order_id") int orderId, @Query("pay_type") String pay_type);

    /**
     * 重新支付订单-微信
     */
    @POST("/api/repayOrder")
    Observable<BaseEntity<WxPayBean>> repayOrderWx(@Query("order_id") int orderId, @Query("pay_type") String pay_type);

    /**
     * Unlike the other paths, this one has no leading slash, so Retrofit resolves it relative to
     * the base URL's path instead of from the host root. When the base URL ends in a path segment,
     * the two forms reach different addresses.
     */
    @POST("api/cancel")
    Observable<BaseEntity<Object>> cancel();

    /**
     * 用户登出
     */
    @POST("/api/logout")
    Observable<BaseEntity<Object>> logout();

    /**
     * 获取分类
     */
    @POST("/api/cateList")
    Observable<BaseEntity<List<CateListBean>>> getCateList(@Query("promote") int promote);

    /**
     * 获取商品列表
     * @param page  页码
     * @param limit 一次加载的数量
     * @param cate_id 商品分类id
     */
    @POST("/api/goodsList")
    Observable<BaseEntity<GoodsListBean>> getGoodsList(@Query("page") int page, @Query("limit") int limit, @Query("cate_id") int cate_id);

    /**
     * 获取获取推广商品
     * @param position 展示位置
     */
    @POST("/api/promoteGoods")
    Observable<BaseEntity<List<GoodsBean>>> getPromoteGoods(@Query("position") String position);

    /**
     * 获取商品详情
     * @param goods_id 商品id
     */
    @POST("/api/goodsDetail")
    Observable<BaseEntity<GoodsDetailBean>> getGoodsDetail(@Query("goods_id") int goods_id);

    /**
     * 获取常用配置
     * @param type 配置标识
     */
    @POST("/api/getConfig")
    Observable<BaseEntity<String>> getConfigText(@Query("type") String type);

    /**
     * 获取订单列表
     */
    @POST("/api/getOrderList")
    Observable<BaseEntity<List<OrderModel>>> getOrderList();

    /**
     * 获取订单详情
     * @param order_id 订单id
     */
    @POST("/api/getOrderInfo")
    Observable<BaseEntity<OrderDetails>> getOrderInfo(@Query("order_id") int order_id);

    /**
     * 意见反馈
     */
    @Multipart
    @POST("/api/suggestion")
    Observable<BaseEntity<Object>> submitSuggestion(@Part("message") String message, @Part MultipartBody.Part file);

    /**
     * 意见反馈
     */
    @Multipart
    @POST("/api/suggestion")
    Observable<BaseEntity<Object>> submitSuggestionAgain(@Part("message") String message, @Part MultipartBody.Part file);

    /**
     * 删除订单
     * @param id 订单id
     */
    @POST("/api/orderDel")
    Observable<BaseEntity<OrderModel>> deleteOrder(@Query("order_id") int id);

    /**
     * 查看物流
     */
    @POST("/api/shipping")
    Observable<BaseEntity<ExpressDetails>> getShippingDetails(@Query("order_id") int id);

    /**
     * 按状态查看订单
     */
    @POST("/api/getOrderList")
    Observable<BaseEntity<List<OrderModel>>> getOrderListByStatus(@Query("order_status") int status);

    /**
     * 编辑地址
     */
    @POST("/api/editUserAddress")
    Observable<BaseEntity<AddressResultBean>> editUserAddress(@Query("address_id") int address_id, @Query("contact") String contact,
                                                      @Query("mobile") String mobile, @Query("country_id") int country_id,
                                                      @Query("detail") String detail, @Query("is_default") String is_default);

    /**
     * 创建新的订单接口
     */
    @POST("/api/v1/order")
    Observable<BaseEntity<WxPayBean>> createWxOrder(@Body PayParams params);

    /**
     * 创建新的订单接口
     */
    @POST("/api/v1/order")
    Observable<BaseEntity<AliPayBean>> createAliOrder(@Body PayParams params);


}
