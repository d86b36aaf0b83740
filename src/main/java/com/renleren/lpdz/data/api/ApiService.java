/*
 * Declares, as a Retrofit interface, the HTTP endpoints the app calls for listings, categories,
 * product details, cart, orders, addresses, payment, login and user data. Retrofit generates the
 * implementation. Each method returns an RxJava Observable of BaseBean wrapping the typed payload,
 * and no request is sent until that Observable is subscribed. Paths are relative and resolve
 * against the base URL of the Retrofit instance that creates this service, whether they start with
 * app/liangpin or sit at the root, like order/ or shoppingcart/.
 */
package com.renleren.lpdz.data.api;

import com.renleren.lpdz.data.bean.AddRecAddressBean;
import com.renleren.lpdz.data.bean.AddShippingCartBean;
import com.renleren.lpdz.data.bean.AddressBean;
import com.renleren.lpdz.data.bean.AlipayBean;
import com.renleren.lpdz.data.bean.AllVillageBean;
import com.renleren.lpdz.data.bean.BannerBean;
import com.renleren.lpdz.data.bean.BaseBean;
import com.renleren.lpdz.data.bean.ClassifyBean;
import com.renleren.lpdz.data.bean.DeviceBean;
import com.renleren.lpdz.data.bean.DeviceInfoBean;
import com.renleren.lpdz.data.bean.EmptyBean;
import com.renleren.lpdz.data.bean.HomeBean;
import com.renleren.lpdz.data.bean.KindBean;
import com.renleren.lpdz.data.bean.LoginBean;
import com.renleren.lpdz.data.bean.LogisticsBean;
import com.renleren.lpdz.data.bean.MeAdvBean;
import com.renleren.lpdz.data.bean.MemberListBean;
import com.renleren.lpdz.data.bean.MyOrderStatusBean;
import com.renleren.lpdz.data.bean.OrderDetailBean;
import com.renleren.lpdz.data.bean.OrderIdBean;
import com.renleren.lpdz.data.bean.OrderShippingBean;
import com.renleren.lpdz.data.bean.OrderStatusBean;
import com.renleren.lpdz.data.bean.PreOrderBean;
import com.renleren.lpdz.data.bean.ProductBean;
import com.renleren.lpdz.data.bean.ProductImageDetailItemBean;
import com.renleren.lpdz.data.bean.RequestCartNumBean;
import com.renleren.lpdz.data.bean.RequestCartStatsBean;
import com.renleren.lpdz.data.bean.RequestLoginBean;
import com.renleren.lpdz.data.bean.SendTimeBean;
import com.renleren.lpdz.data.bean.ShippingCartProductBean;
import com.renleren.lpdz.data.bean.UserInfoBean;
import com.renleren.lpdz.data.bean.VersionBean;
import com.renleren.lpdz.data.bean.WChatBean;
import com.renleren.lpdz.data.bean.WxBeanResp;
import com.renleren.lpdz.data.bean.WxPayBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService  {

    /**
     * Fetches one page of a module's products. Both arguments travel as query parameters, so
     * moduleId 3 and pageNo 1 post to getModuleProduct?moduleId=3&pageNo=1. getKindDetailList
     * reuses the same HomeBean payload for category pages.
     */
    @POST("app/liangpin/awproduct/getModuleProduct")
    Observable<BaseBean<HomeBean>> getHomeList(@Query("moduleId") int moduleId, @Query("pageNo") int pageNo);

    /**
     * A POST with no parameters and no body. The payload is a plain list of MemberListBean, with
     * no paging arguments.
     */
    @POST("app/liangpin/awproduct/getMemberProductList")
    Observable<BaseBean<List<MemberListBean>>> getMemberList();

    /**
     * banner轮播图
     * @return
     */
    @GET("app/liangpin/homepic/homeAdvList")
    Observable<BaseBean<List<BannerBean>>> getBannerList();


    /**
     * 分类  大类
     * @return
     */
    @GET("category/getAllCL1")
    Observable<BaseBean<ClassifyBean>> getBigClassify();


    /**
     * 分类 小类
     * @return
     */
    @GET("category/getAllCL2ByCL1/{pid}")
    Observable<BaseBean<List<KindBean>>> getKindList(@Path("pid") String pid);


    //分类点击更新分类详细商品
    @POST("app/liangpin/awproduct/getProductByCL2")
    Observable<BaseBean<HomeBean>> getKindDetailList(@Query("categoryId") String kindId , @Query("pageNo") int pageNo);


    /**
     * 搜索
     * @param name
     * @return
     */
    @GET("product/getProductByName")
    Observable<BaseBean<List<HomeBean.ListBean>>> getProductByName(@Query("name")String name);

    /**
     * 商品详情
     *
     * @param id
     * @return
     */
    @GET("app/liangpin/awproduct/getDetailById/{id}")
    Observable<BaseBean<ProductBean>> getProductDetail(@Path("id") String id);



    /**
     * 获取预订单
     *
     * @return
     */
    @GET("order/preOrder")
    Observable<BaseBean<PreOrderBean>> preOrder();

    //获取支付宝支付支付包
    @POST("alipay/pay")
    Observable<BaseBean<AlipayBean>> aliPay(@Query("outtradeno") String orderId, @Query("totalAmount") String productcost);

    //获取微信支付字段
    @POST("wxpay/pay")
    Observable<BaseBean<WxPayBean>> wxPay(@Query("orderId") String orderId, @Query("totalFee") String productcost);

    /**
     * 按状态获取订单
     *
     * @param id
     * @return
     */
    @GET("order/getOrderByStatus/{status}")
    Observable<BaseBean<ProductBean>> getOrderByStatus(@Path("status") String status);


    //获取首页订单数量
    @GET("order/getGroupStatus")
    Observable<BaseBean<List<MyOrderStatusBean>>> getMyOrderStatus();

    //生成订单号
    @POST("order/add")
    Observable<BaseBean<OrderIdBean>> addOrder(@Body OrderShippingBean bean);

    /**
     * Sends status as a string query parameter together with pageNo on a POST. getOrderByStatus
     * instead puts the status into the path of a GET on a different endpoint, with no paging.
     */
    @POST("app/liangpin/aworder/getUserOrder")
    Observable<BaseBean<OrderStatusBean>> getAllOrderByStatus(@Query("status") String status, @Query("pageNo") int pageNo);

    //查询有哪些入驻小区
    @GET("address/getAllVillage")
    Observable<BaseBean<AllVillageBean>> getAllVillage();


    //获取收货地址列表
    @GET("address/getRecAddress")
    Observable<BaseBean<List<PreOrderBean.DefAddressBean>>> getRecAddress();


    //查询我的默认地址
    @GET("address/getDefaultRecAddress")
    Observable<BaseBean<AddressBean>> getDefaultRecAddress();


    //提交用户新增地址信息
    @POST("address/addRecAddress")
    Observable<BaseBean<EmptyBean>> addRecAddress(@Body AddRecAddressBean addRecAddressBean);


    //删除地址
    @GET("address/delRecAddress/{id}")
    Observable<BaseBean<EmptyBean>> delRecAddress(@Path("id") String id);


    //编辑地址
    @POST("address/updRecAddress")
    Observable<BaseBean<EmptyBean>> updRecAddress(@Body AddRecAddressBean addRecAddressBean);


    /**
     * Sends only a page number, and the payload comes back as a single MeAdvBean rather than a
     * list.
     */
    @POST("app/liangpin/mevideo/meAdvList")
    Observable<BaseBean<MeAdvBean>> getMeAdv(@Query("pageNo") int pageNo);

    //加载商品详情图片列表
    @GET("app/liangpin/awproduct/getdetailPicList/{id}")
    Observable<BaseBean<List<ProductImageDetailItemBean>>> getProductImageList(@Path("id") String id);


    //获取下单时间
    @GET("serviceTime/getServiceTime")
    Observable<BaseBean<SendTimeBean>> getSendTimeList();


    /**
     * This overload takes no arguments and calls app/liangpin/awshoppingcart/getProduct. The
     * one-argument overload calls shoppingcart/getProduct/{state}, so the two differ in endpoint
     * as well as in the state filter, though both yield ShippingCartProductBean.
     */
    @GET("app/liangpin/awshoppingcart/getProduct")
    Observable<BaseBean<ShippingCartProductBean>> getShippingCartProduct();


    /**
     * 商品 通过状态
     * @return
     */
    @GET("shoppingcart/getProduct/{state}")
    Observable<BaseBean<ShippingCartProductBean>> getShippingCartProduct(@Path("state") String state);

    //购物车 添加
    @POST("shoppingcart/addProduct")
    Observable<BaseBean<EmptyBean>> addProduct(@Body AddShippingCartBean addShippingCartBean);

    //购物车更新请求参数(修改数量和是否选中状态)
    @POST("shoppingcart/updShoppingCartProduct")
    Observable<BaseBean<EmptyBean>> updShippingProductState(@Body RequestCartStatsBean requestCartStatsBean);


    /**
     * Posts to the same URL as updShippingProductState. Only the body type differs, so the request
     * carries the serialized fields of RequestCartNumBean instead of RequestCartStatsBean.
     */
    @POST("shoppingcart/updShoppingCartProduct")
    Observable<BaseBean<EmptyBean>> updShippingProductNum(@Body RequestCartNumBean numBean);


    //所有商品 选中和取消选中
    @POST("shoppingcart/updAllProductCheckState/{checkedState}")
    Observable<BaseBean<EmptyBean>> updAllProductCheckState(@Path("checkedState") int checkedState);


    //购物车删除
    @GET("shoppingcart/delProduct/{id}")
    Observable<BaseBean<EmptyBean>> delProduct(@Path("id") String id);


    /****
     * app端服务器升级
     */
    @GET("user/updVersion/{version}")
    Observable<BaseBean<VersionBean>> checkVersion(@Path("version") int version);


    /**
     *订单详情
     */
    @GET("app/liangpin/aworder/getOrderById/{id}")
    Observable<BaseBean<OrderDetailBean>> getOrderById(@Path("id") String id);


    //根据订单id查询物流详情
    @POST("app/liangpin/aworder/expressInfoByOrderId")
    Observable<BaseBean<LogisticsBean>> getLogisticsList(@Query("orderId") String orderId);


    /**
     * 更新订单状态
     *
     * @param orderId
     * @param status
     * @return
     */

    @POST("order/updOrderStatus")
    Observable<BaseBean<EmptyBean>> updOrderStatus(@Query("id") String orderId, @Query("status") int status);


    //微信登录获取用户信息
    @POST("user/wx/login")
    Observable<BaseBean<WxBeanResp>> getLoginWX(@Body WChatBean wChatBean);


    /**
     * 用户登陆
     *
     * @return
     */
    @POST("user/login")
    Observable<BaseBean<LoginBean>> getLoginPhone(@Body RequestLoginBean requestLoginBean);


    /**
     * 获取验证码
     *
     * @return
     */
    @GET("user/getValidateCode")
    Observable<BaseBean<EmptyBean>> getValidateCode(@Query("phone") String phone);

    /**
     * 获取用户信息 填充 资料界面
     *
     * @return
     */
    @GET("user/getUserInfo")
    Observable<BaseBean<UserInfoBean>> getUserInfo();




  /**
   * 提交设备信息
   *
   * @return
   */
  @POST("user/setDeviceInfo")
  Observable<BaseBean<DeviceBean>> subDeviceInfo(@Body DeviceInfoBean deviceInfoBean);


  /**
   * 退出登录
   *
   * @return
   */
  @GET("user/logout")
  Observable<BaseBean<EmptyBean>> logout();

    /**
     * 用户编辑个人信息
     *
     * @return
     */
    @POST("user/updUserInfo")
    Observable<BaseBean<EmptyBean>> updUserInfo(@Body UserInfoBean userInfoBean);

}
