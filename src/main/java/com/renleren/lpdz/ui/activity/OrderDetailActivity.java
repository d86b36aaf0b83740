/*
 * Shows one order fetched by the id passed in the intent, and lets the user cancel it or pay for
 * it by WeChat Pay or Alipay. getOrderDetail loads the order and fills the status, money, payment
 * and shipping views. It then stores the product list and calls initViews, which rebuilds the list
 * and re-subscribes to IntegerBean events on RxBus so that each such event triggers another fetch.
 * The total worked out during a fetch is kept in totalMoney and sent by wxPay or aliPay, which the
 * pay popup chooses through payFlag. A successful cancel or Alipay payment posts true on RxBus,
 * and a cancel also closes the screen.
 */
package com.renleren.lpdz.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.renleren.lpdz.App;
import com.renleren.lpdz.BaseActivity;
import com.renleren.lpdz.BaseView;
import com.renleren.lpdz.R;
import com.renleren.lpdz.common.alipay.PayResult;
import com.renleren.lpdz.common.loadsir.LoadingCallback;
import com.renleren.lpdz.common.loadsir.TimeoutCallback;
import com.renleren.lpdz.common.rx.RxBus;
import com.renleren.lpdz.common.rx.RxHttpResponseCompat;
import com.renleren.lpdz.common.rx.observer.RxProgressDialogObserver;
import com.renleren.lpdz.common.rx.observer.RxProgressObserver;
import com.renleren.lpdz.common.utils.Arith;
import com.renleren.lpdz.common.utils.MyLog;
import com.renleren.lpdz.common.utils.ToastUtils;
import com.renleren.lpdz.data.api.ApiService;
import com.renleren.lpdz.data.bean.AlipayBean;
import com.renleren.lpdz.data.bean.EmptyBean;
import com.renleren.lpdz.data.bean.IntegerBean;
import com.renleren.lpdz.data.bean.OrderDetailBean;
import com.renleren.lpdz.data.bean.WxPayBean;
import com.renleren.lpdz.di.component.AppComponent;
import com.renleren.lpdz.ui.adapter.OrderDetailProductsAdapter;
import com.renleren.lpdz.ui.widget.CommonDialog;
import com.renleren.lpdz.ui.widget.MyPayPop;
import com.tencent.mm.opensdk.modelpay.PayReq;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own MyPayPop item listener, so taps inside the pay popup arrive at onItemClick.
 */
public class OrderDetailActivity extends BaseActivity implements BaseView, MyPayPop.OnItemClickListener {

    @BindView(R.id.tv_send_tiem)
    TextView mTvSendTime;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_shipping_proson)
    TextView tvShippingPerson;
    @BindView(R.id.tv_shipping_proson_name)
    TextView tvShippingPersonName;
    @BindView(R.id.tv_shipping_address)
    TextView tvShippingAddress;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_totle_menoy)
    TextView tvTotalMoney;
    @BindView(R.id.tv_pay_menoy)
    TextView tvPayMoney;
    @BindView(R.id.tv_order_creattime)
    TextView tvOrderCreateTime;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_trade_no)
    TextView tvTradeNo;
    @BindView(R.id.tv_order_pay)
    TextView tvOrderPay;
    @BindView(R.id.rl_pay_type)
    RelativeLayout rlPayType;
    @BindView(R.id.rl_trade_no)
    RelativeLayout rlTradeNo;
    @BindView(R.id.rl_handle)
    RelativeLayout rlHandle;
    @BindView(R.id.ll_order_parent)
    LinearLayout llOrderParent;
    private int status;
    /**
     * Product rows of the last fetched order; initViews adds them to a fresh adapter and leaves
     * the list empty when this is null.
     */
    private List<OrderDetailBean.ProductsBean> mProductsList;
    /**
     * Order id from the "order_id" extra; every fetch, cancel and payment request sends it.
     */
    private String id;
    /**
     * Sum of price times quantity over the last fetched products; it is reset to zero at each
     * fetch and sent, as its string form, as the amount of both payment requests.
     */
    private BigDecimal totalMoney = new BigDecimal("0.00");
    private ApiService mApiService;
    /**
     * A new popup is created on each pay click, and onItemClick dismisses it after confirm.
     */
    private MyPayPop mMyPayPop;
    /**
     * Subscription to IntegerBean events on RxBus, held so it can be disposed before
     * re-subscribing and in onDestroy.
     */
    private Disposable mDisposable;
    /**
     * True selects WeChat Pay and false Alipay; each new popup starts on WeChat Pay, as its layout
     * shows.
     */
    private boolean payFlag = true;

    @Override
    public void setAppComponent(AppComponent appComponent) {
        // getOrderDetail and the cancel and pay requests all call this service, so it must be set
        // before they run.
        mApiService = appComponent.getApiService();
    }

    @Override
    public void init() {

        endTransaction(false);
        // A missing extra leaves id null, and that null is still passed to getOrderById.
        id = getIntent().getStringExtra("order_id");
        status = getIntent().getIntExtra("status",-1);
        getOrderDetail(id);

        setToolbarTitle("订单详情");
    }

    @Override
    public void onNetReload(View v) {
        super.onNetReload(v);
        // Switches to the loading screen before refetching, so the timeout screen from
        // showErrorMsg is replaced while the request runs.
        mBaseLoadService.showCallback(LoadingCallback.class);
        getOrderDetail(id);
    }

    @Override
    public void showErrorMsg(String msg) {
        // Any error, whatever its message, swaps the page for the timeout screen; onNetReload then
        // refetches.
        mBaseLoadService.showCallback(TimeoutCallback.class);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_order_detail;
    }

    private void initViews() {

        // Posts the string "OnRefresh" on RxBus on every call, which means after each successful
        // fetch, for any subscriber of String events.
        RxBus.getInstance().post("OnRefresh");
        // Vertical scrolling is turned off, so the product list does not scroll on its own.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // A new adapter is built on each call, so a refresh replaces the rows shown before instead
        // of appending to them.
        OrderDetailProductsAdapter mAdapter = new OrderDetailProductsAdapter(R.layout.item_order_shipping_detail);
        mAdapter.bindToRecyclerView(mRecyclerView);
        if (mProductsList != null) {
            mAdapter.addData(mProductsList);
        }

        // 每次刷新都会重新订阅，先释放旧的订阅
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        // Any IntegerBean posted on RxBus, whatever its value, refetches this order.
        mDisposable = RxBus.getInstance().toObservable(IntegerBean.class).subscribe(new Consumer<IntegerBean>() {
            @Override
            public void accept(@NonNull IntegerBean result) throws Exception {
                getOrderDetail(id);
            }
        });
    }

    private void getOrderDetail(String id) {

        mApiService.getOrderById(id)
                .compose(RxHttpResponseCompat.<OrderDetailBean>compatResult())
                .subscribe(new RxProgressObserver<OrderDetailBean>(this, this) {
                    // Overridden empty, so the superclass onSubscribe is not run and the
                    // Disposable is not kept.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(OrderDetailBean orderDetailBean) {
                        // A status outside -1 to 4 leaves the previous status text in place.
                        switch (orderDetailBean.getStatus()) {
                            case -1:
                                tvStatus.setText("订单关闭");
                                break;
                            case 0:
                                try {

                                    // Status 0 with no expire value is shown as closed. Otherwise
                                    // the text shows 30 minus expire, so "12" shows 18 minutes. A
                                    // non-numeric value throws, is caught, and leaves the text
                                    // unchanged.
                                    if (TextUtils.isEmpty(orderDetailBean.getExpire())) {
                                        tvStatus.setText("订单关闭");

                                    } else {
                                        tvStatus.setText("待付款（还有" + (30 - Integer.parseInt(orderDetailBean.getExpire())) + "分钟订单关闭）");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;
                            case 1:
                                tvStatus.setText("采购中");
                                break;
                            case 2:
                                tvStatus.setText("待配送");
                                break;
                            case 3:
                                tvStatus.setText("配送中");
                                break;
                            case 4:
                                tvStatus.setText("已完成");
                                break;
                        }
                        // The rlHandle bar shows only for status 0 with a non-empty expire, the
                        // same case that shows the countdown text.
                        if (orderDetailBean.getStatus() == 0) {
                            if (TextUtils.isEmpty(orderDetailBean.getExpire())) {
                                rlHandle.setVisibility(View.GONE);
                            } else {
                                rlHandle.setVisibility(View.VISIBLE);
                            }
                        } else {
                            rlHandle.setVisibility(View.GONE);
                        }
                        //商品列表
                        List<OrderDetailBean.ProductsBean> products = orderDetailBean.getProducts();
                        // Reset before summing so a refetch does not add onto the old total. Each
                        // line adds price times quantity through Arith, so lines of 2.5 × 3 and 4
                        // × 1 give 11.5.
                        totalMoney = new BigDecimal("0.00");
                        for (OrderDetailBean.ProductsBean p : products
                                ) {
                            totalMoney = Arith.add(String.valueOf(totalMoney), "" + Arith.mul("" + p.getTradePrice(), "" + p.getTradeNumber()));
                        }
                        // The same total fills both the total view and the pay amount view.
                        tvTotalMoney.setText("" + totalMoney);
                        tvPayMoney.setText("" + totalMoney);
                        tvOrderCreateTime.setText(orderDetailBean.getCreatetime());
                        tvOrderId.setText(orderDetailBean.getId() + " ");

                        // A value of 1 is labelled Alipay, and any other non-zero value is
                        // labelled WeChat Pay.
                        if (orderDetailBean.getPayType() != 0) {//0未支付
                            tvPayType.setText(orderDetailBean.getPayType() == 1 ? "支付宝支付" : "微信支付");
                            rlPayType.setVisibility(View.VISIBLE);
                        } else {
                            rlPayType.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(orderDetailBean.getTradeNo())) {
                            tvTradeNo.setText(orderDetailBean.getTradeNo());
                            rlTradeNo.setVisibility(View.VISIBLE);
                        } else {
                            rlTradeNo.setVisibility(View.GONE);
                        }
                        tvShippingPerson.setText("收货人：" + orderDetailBean.getRecname());
                        tvShippingAddress.setText(orderDetailBean.getRecaddress());
                        // The send-date text is the creation date moved forward one day, as
                        // yyyy-MM-dd, followed by a space and the service time.
                        mTvSendTime.setText(getDateTimeFromMillisecond(timeStrToMillis(orderDetailBean.getCreatetime())) + " " + orderDetailBean.getSertime());
                        mProductsList = orderDetailBean.getProducts();
                        // initViews runs after every successful fetch and rebuilds both the list
                        // and the RxBus subscription.
                        initViews();
                        // Replaces the loading or timeout screen with the order content.
                        mBaseLoadService.showSuccess();
                    }

                    @Override
                    public void onComplete() {
                    }

                });

    }

    @OnClick({R.id.tv_order_cancle, R.id.tv_order_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_order_cancle:
                // Only a confirmed choice sends the request and dismisses the dialog.
                new CommonDialog(this, R.style.dialog, "您确定取消此订单？", new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // Status -1 is the value the status text shows as a closed order.
                            mApiService.updOrderStatus(id, -1)
                                    .compose(RxHttpResponseCompat.<EmptyBean>compatResult())
                                    .subscribe(new RxProgressDialogObserver<EmptyBean>(OrderDetailActivity.this) {

                                        @Override
                                        public void onNext(EmptyBean emptyBean) {
                                            ToastUtils.showToastShort(OrderDetailActivity.this, "取消订单成功");
                                            // Posts true on RxBus for subscribers of Boolean
                                            // events, then closes this screen.
                                            RxBus.getInstance().post(true);
                                            finish();
                                        }

                                    });

                            dialog.dismiss();
                        }
                    }
                }).setTitle("提示").show();
                break;
            case R.id.tv_order_pay:
                // Reset here because a previous popup may have left it false.
                payFlag = true;
                mMyPayPop = new MyPayPop(OrderDetailActivity.this);
                mMyPayPop.setItemClickListener(this);
                // Anchored at the bottom of the page's root layout.
                mMyPayPop.showAtLocation(llOrderParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                break;
        }
    }

    /**
     * 阿里支付
     */
    private void aliPay() {
        // The amount sent is the total from the last fetch, as its BigDecimal string.
        mApiService.aliPay(id, totalMoney + "")
                .compose(RxHttpResponseCompat.<AlipayBean>compatResult())
                .subscribe(new RxProgressDialogObserver<AlipayBean>(this) {
                    @Override
                    public void onNext(final AlipayBean alipayBean) {
                        // payV2 runs on a new thread instead of the main thread. Its result map is
                        // posted to mHandler, which handles it on the thread that created the
                        // handler.
                        final Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(OrderDetailActivity.this);
                                Map<String, String> result = alipay.payV2(alipayBean.getAliPay(), true);

                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };

                        Thread payThread = new Thread(payRunnable);
                        payThread.start();

                    }
                });

    }

    /**
     * Message code that marks Alipay results for mHandler.
     */
    private static final int SDK_PAY_FLAG = 1001;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                MyLog.e("Pay:" + payResult.getResult());
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(OrderDetailActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

                    // Refetches to show the new status, then posts true on RxBus for Boolean
                    // subscribers.
                    getOrderDetail(id);
                    RxBus.getInstance().post(true);
                } else {
                    Toast.makeText(OrderDetailActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * 微信支付
     */
    private void wxPay() {
        mApiService.wxPay(id, totalMoney + "")
                .compose(RxHttpResponseCompat.<WxPayBean>compatResult())
                .subscribe(new RxProgressDialogObserver<WxPayBean>(this) {
                    @Override
                    public void onNext(@NonNull WxPayBean mWxPayBean) {
                        // Fills the WeChat request from the server's fields; packageValue is the
                        // fixed "Sign=WXPay" that the WeChat SDK expects for app payment.
                        PayReq req = new PayReq();
                        try {
                            req.appId = mWxPayBean.getAppid();
                            req.partnerId = mWxPayBean.getPartnerid();
                            req.prepayId = mWxPayBean.getPrepayid();
                            req.nonceStr = mWxPayBean.getNoncestr();
                            req.timeStamp = mWxPayBean.getTimestamp();
                            req.packageValue = "Sign=WXPay";
                            req.sign = mWxPayBean.getSign();
                            Toast.makeText(OrderDetailActivity.this, "正常调起支付", Toast.LENGTH_SHORT).show();
                            App.getWxApi().sendReq(req);
                        } catch (Exception e) {
                            Log.e("PAY_GET", "异常：" + e.getMessage());
                            Toast.makeText(OrderDetailActivity.this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }

                });

    }

    @Override
    public void onItemClick(View view) {
        // Taps on the two pay options only change payFlag; no request is sent until the confirm
        // tap.
        switch (view.getId()) {
            case R.id.rl_wx_pay:
                payFlag = true;
                break;
            case R.id.rl_zfb_pay:
                payFlag = false;
                break;
            case R.id.tv_confirm:
                if (payFlag) {
                    wxPay();
                } else {
                    aliPay();
                }
                // Dismissed right after the chosen request starts, whichever method was picked.
                mMyPayPop.dismiss();
                break;
        }
    }

    /**
     * 毫秒转日期
     */
    public static String getDateTimeFromMillisecond(Long milliSecond) {
        // A new formatter is built on each call and uses the default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        // Adds one day, 24 × 60 × 60 × 1000 = 86,400,000 ms, before formatting, so the returned
        // date is the day after the given instant.
        milliSecond+=24*60*60*1000;//加一天
        MyLog.e("订单多一天="+milliSecond);
        String dateTime = simpleDateFormat.format(new Date(milliSecond));
        MyLog.e("订单格式多一天="+milliSecond);
        return dateTime;
    }

    /**
     * 将时间转换为时间戳
     */
    public static Long timeStrToMillis(String time) {
        // Starts at PARSE_FAILED, so a null or unparsable string returns -1 instead of throwing.
        Long millis = PARSE_FAILED;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Expects yyyy-MM-dd HH:mm:ss in the default time zone and returns epoch milliseconds.
            millis = sdf.parse(time).getTime();
            MyLog.e("订单时间="+millis);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * Returned by timeStrToMillis when parsing fails.
     */
    private static final Long PARSE_FAILED = -1L;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops IntegerBean events from triggering fetches once the screen is gone.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
