/*
 * Runs the order confirmation screen. It loads the pre-order, lists only the products whose online
 * flag is non-zero, and sums each unit price (the activity price when present) times its quantity
 * into totalMoney. It also shows the default address and loads the delivery time slots. Pressing
 * pay requires the member flag, an address and a confirmed time slot; it then fills
 * orderShippingBean and shows the payment choice. Confirming posts the order and keeps the
 * returned id in mOrderId. payFlag then picks WeChat or Alipay, and each payment request sends
 * mOrderId with totalMoney. After an Alipay result reaches mHandler, or after an IntegerBean
 * arrives on RxBus, the screen opens the order detail and posts the cart count reduced by
 * totalProductNum.
 */
package com.renleren.lpdz.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renleren.lpdz.App;
import com.renleren.lpdz.BaseActivity;
import com.renleren.lpdz.BaseView;
import com.renleren.lpdz.R;
import com.renleren.lpdz.common.alipay.PayResult;
import com.renleren.lpdz.common.loadsir.LoadingCallback;
import com.renleren.lpdz.common.loadsir.TimeoutCallback;
import com.renleren.lpdz.common.rx.RxBus;
import com.renleren.lpdz.common.rx.RxHttpResponseCompat;
import com.renleren.lpdz.common.rx.observer.RxErrorHandleObserver;
import com.renleren.lpdz.common.rx.observer.RxProgressDialogObserver;
import com.renleren.lpdz.common.rx.observer.RxProgressObserver;
import com.renleren.lpdz.common.utils.Arith;
import com.renleren.lpdz.common.utils.MyLog;
import com.renleren.lpdz.common.utils.SPUtils;
import com.renleren.lpdz.data.api.ApiService;
import com.renleren.lpdz.data.bean.AlipayBean;
import com.renleren.lpdz.data.bean.IntegerBean;
import com.renleren.lpdz.data.bean.OrderIdBean;
import com.renleren.lpdz.data.bean.OrderShippingBean;
import com.renleren.lpdz.data.bean.PreOrderBean;
import com.renleren.lpdz.data.bean.SendTimeBean;
import com.renleren.lpdz.data.bean.WxPayBean;
import com.renleren.lpdz.di.component.AppComponent;
import com.renleren.lpdz.ui.adapter.OrderShippingDetailAdapter;
import com.renleren.lpdz.ui.widget.MyPayPop;
import com.renleren.lpdz.ui.widget.SelectSendTimePopu;
import com.tencent.mm.opensdk.modelpay.PayReq;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 确认订单 Activity
 */
public class ConfirmOrderActivity extends BaseActivity implements BaseView, SelectSendTimePopu.OnCompleteAndCancelClickListener,
        MyPayPop.OnItemClickListener, SelectSendTimePopu.OnMyItemClickListener {


    /**
     * The message code the Alipay worker thread uses to hand its result to mHandler; handleMessage
     * acts on no other code.
     */
    private static final int SDK_PAY_FLAG = 1001;


    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_address_detail)
    RelativeLayout rlAddressDetail;
    @BindView(R.id.tv_add_address)
    TextView tvAddAddress;
    @BindView(R.id.tv_shipping_proson_name)
    TextView tvShippingPersonName;
    @BindView(R.id.tv_shipping_address)
    TextView mTvShippingAddress;
    @BindView(R.id.tv_totle_menoy)
    TextView tvTotalMoney;
    @BindView(R.id.tv_pay_moeny)
    TextView mTvPayMoney;
    @BindView(R.id.tv_pay_order)
    TextView mTvPayOrder;
    @BindView(R.id.ll_shipping_info)
    LinearLayout mLlShippingInfo;
    @BindView(R.id.tv_shipping_proson)
    TextView mTvShippingPerson;
    @BindView(R.id.rl_shipping_info)
    RelativeLayout mRlShippingInfo;
    @BindView(R.id.ll_ok_send_tiem)
    LinearLayout mLlOkSendTime;
    @BindView(R.id.tv_send_time)
    TextView mTvSendTime;
    @BindView(R.id.tv_time_change)
    TextView mTvTimeChange;
    @BindView(R.id.tv_add_send_tiem)
    TextView mTvAddSendTime;


    /**
     * Running sum of price times quantity over the listed products. It is sent as text with both
     * payment requests, so it must match the prices put into orderShippingBean.
     */
    private BigDecimal totalMoney = new BigDecimal("0.00");

    //订单实体
    private OrderShippingBean orderShippingBean = new OrderShippingBean();


    /**
     * Only products whose online flag is non-zero are added here. The adapter, the order product
     * list and totalProductNum are all built from this list.
     */
    private List<PreOrderBean.OrderProductBean> mListBeans = new ArrayList<>();

    /**
     * This list is handed to every SelectSendTimePopu. Its items' checkType flags mark which slot
     * is ticked, and getSendTimeList appends the server's slots to it.
     */
    private List<SendTimeBean.ListBean> sendTimeList = new ArrayList<>();

    /**
     * The address whose id goes into the order. It is set from the pre-order's default address or
     * from the address picked in SelectAddressActivity.
     */
    private PreOrderBean.DefAddressBean mDefAddressBean;

    private ApiService mApiService;

    /**
     * True once an address is known. It decides whether tapping the address row opens selection
     * (request 101) or creation (request 102), and whether pay can go on to the payment popup.
     */
    private boolean isDefaultAddress = false;

    private SelectSendTimePopu mSelectSendTimePopu;

    //时间列表适配器
    private BaseQuickAdapter mPopuAdapter;

    /**
     * Set only when the time popup's complete button is pressed.
     */
    private boolean selectedTime = false;

    /**
     * The slot tapped in the popup but not yet confirmed. Cancel resets it to mSelectCurrentBean.
     */
    private SendTimeBean.ListBean mCurrentBean;

    /**
     * The confirmed slot. Its id becomes the order's service time id, and while it is null, pay
     * opens the time popup instead of ordering.
     */
    private SendTimeBean.ListBean mSelectCurrentBean;


    private MyPayPop mMyPayPop;

    /**
     * True selects WeChat and false selects Alipay. It is reset to true each time the pay popup
     * opens, so WeChat is the default choice.
     */
    private boolean payFlag = true;
    //订单id
    private String mOrderId;


    @Override
    public void setAppComponent(AppComponent appComponent) {
        // Every request on this screen goes through this service, so it must be set before init
        // runs.
        mApiService = appComponent.getApiService();
    }

    @Override
    public void init() {
        setToolbarTitle("确认订单");
        // onNetReload calls init again after a failure, which repeats this request.
        getPreOrder();
    }

    @Override
    public void onNetReload(View v) {
        super.onNetReload(v);
        // Shows the loading state while the retry runs, replacing the timeout screen that
        // showErrorMsg set.
        mBaseLoadService.showCallback(LoadingCallback.class);
        init();
    }

    @Override
    public void showErrorMsg(String msg) {
        // Any error text is dropped; the user only sees the timeout screen, whose reload button
        // leads to onNetReload.
        mBaseLoadService.showCallback(TimeoutCallback.class);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_confirm_order;
    }


    //获取订单信息
    private void getPreOrder() {
        mApiService.preOrder()
                .compose(RxHttpResponseCompat.compatResult())
                .subscribe(new RxProgressObserver<PreOrderBean>(this, this) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(PreOrderBean preOrderBean) {
                        // Resetting first keeps a repeated response from adding onto an earlier
                        // sum.
                        totalMoney = new BigDecimal("0.00");
                        for (int i = 0; i < preOrderBean.getOrderProduct().size(); i++) {
                            // Products with online equal to 0 are neither listed nor charged.
                            if (preOrderBean.getOrderProduct().get(i).getProduct().getOnline() != 0) {
                                PreOrderBean.OrderProductBean orderProduct = preOrderBean.getOrderProduct().get(i);
                                mListBeans.add(orderProduct);
                                // A non-null activity map means its price replaces the base price.
                                // For example, 12.50 × 2 at base price plus an activity price of
                                // 8.00 × 1 adds 25 and 8 to 0.00, giving 33.
                                if (orderProduct.getProduct().getActivityMap() != null) {
                                    totalMoney = Arith.add(String.valueOf(totalMoney), "" + Arith.mul("" + orderProduct.getProduct().getActivityMap().getPrice(), "" +
                                            orderProduct.getCartProductNum()));
                                } else {
                                    totalMoney = Arith.add(String.valueOf(totalMoney), "" + Arith.mul("" + orderProduct.getProduct().getPrice(), "" +
                                            orderProduct.getCartProductNum()));
                                }
                            }
                        }
                        // The pay label and the total label show the same amount.
                        mTvPayMoney.setText("￥" + totalMoney);
                        // With a default address the details row replaces the add-address prompt,
                        // and isDefaultAddress lets the pay button go past the address step.
                        if (preOrderBean.getDefAddress() != null) {
                            //有地址
                            rlAddressDetail.setVisibility(View.VISIBLE);
                            tvAddAddress.setVisibility(View.GONE);
                            mDefAddressBean = preOrderBean.getDefAddress();
                            isDefaultAddress = true;
                            tvShippingPersonName.setText(preOrderBean.getDefAddress().getName() + "   " + preOrderBean.getDefAddress().getPhone());
                            mTvShippingAddress.setText(preOrderBean.getDefAddress().getVillageName() + preOrderBean.getDefAddress().getBrand());
                        } else {
                            //没有地址
                            rlAddressDetail.setVisibility(View.GONE);
                            tvAddAddress.setVisibility(View.VISIBLE);
                        }
                        tvTotalMoney.setText("￥" + totalMoney);

                        // initViews must run after mListBeans is filled, because the adapter takes
                        // the list's contents at that moment. The time slots are fetched now so
                        // the popup has data before pay is pressed.
                        initViews();
                        getSendTimeList();
                        mBaseLoadService.showSuccess();
                    }
                });
    }


    /**
     * Builds the product list, counts the purchased units and subscribes to the RxBus IntegerBean
     * events that finish a payment.
     */
    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(layoutManager);
        OrderShippingDetailAdapter mAdapter = new OrderShippingDetailAdapter(R.layout.item_order_shipping_detail);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.addData(mListBeans);
        // Adds up units across products, for example 2 + 1 = 3. That amount is later taken off the
        // stored cart count.
        for (int i = 0; i < mListBeans.size(); i++) {
            totalProductNum += mListBeans.get(i).getCartProductNum();
        }
        // The subscription is kept so onDestroy can dispose it. Whenever any IntegerBean is
        // posted, its contents are ignored, and the order detail for the current mOrderId is
        // opened.
        disposable = RxBus.getInstance().toObservable(IntegerBean.class)
                .subscribe(new Consumer<IntegerBean>() {
                    @Override
                    public void accept(@NonNull IntegerBean bean) throws Exception {
                        Intent intent = new Intent();
                        intent.putExtra("order_id", mOrderId);
                        intent.setClass(ConfirmOrderActivity.this, OrderDetailActivity.class);
                        startActivity(intent);
                        // A stored count of 0 is posted as 0; otherwise the bought units are
                        // subtracted, so 5 stored with 3 bought posts 2. The posted value is a
                        // plain Integer, not an IntegerBean, so it does not trigger this
                        // subscriber again.
                        int shippingCartNum = (Integer) SPUtils.getParam(ConfirmOrderActivity.this, "SHIPPING_CART_NUM", 0);
                        if (shippingCartNum != 0) {
                            shippingCartNum = shippingCartNum - totalProductNum;
                        }
                        RxBus.getInstance().post(shippingCartNum);
                    }
                });
    }


    @OnClick({R.id.rl_shipping_info, R.id.tv_time_change, R.id.tv_pay_order, R.id.tv_add_send_tiem})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_shipping_info:
                //选择地址
                if (isDefaultAddress) {
                    intent.putExtra("flag", 1);
                    intent.setClass(this, SelectAddressActivity.class);
                    startActivityForResult(intent, 101);
                } else {
                    intent.putExtra("flag", 0);
                    intent.putExtra("isDefaultAddress", false);
                    intent.setClass(this, ShippingAddressActivity.class);
                    startActivityForResult(intent, 102);
                }
                break;
            case R.id.tv_time_change:
                //选择配送时间
                if (mSelectSendTimePopu != null) {
                    mPopuAdapter.notifyDataSetChanged();
                    mSelectSendTimePopu.showAtLocation((View) findViewById(R.id.rl_confirm_order_parent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            case R.id.tv_pay_order:
                //当前用户为非会员用户
                if (!(Boolean) SPUtils.getParam(this, "isMember", false)) {
                    startActivity(new Intent(this, MemberListActivity.class));
                    return;
                }
                //支付
                if (!isDefaultAddress) {
                    //没有地址
                    intent.putExtra("flag", 0);
                    intent.putExtra("isDefaultAddress", false);
                    intent.setClass(this, ShippingAddressActivity.class);
                    startActivityForResult(intent, 102);
                } else {
                    //有地址
                    if (mSelectCurrentBean == null) {
                        mSelectSendTimePopu = new SelectSendTimePopu(this, sendTimeList);
                        mSelectSendTimePopu.setOnCompleteAndCancelClickListener(this);
                        mSelectSendTimePopu.setOnMyItemClickListener(this);
                        mSelectSendTimePopu.showAtLocation((View) findViewById(R.id.rl_confirm_order_parent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        return;
                    }
                    // The product list is rebuilt on each pay press. It uses the same online
                    // filter and the same activity-or-base price as totalMoney, so the order and
                    // the charged amount agree.
                    List<OrderShippingBean.ProductsBean>list=new ArrayList<>();
                    orderShippingBean.setAddressId(mDefAddressBean.getId());
                    if (mSelectCurrentBean!=null){
                        orderShippingBean.setServiceTimeId(mSelectCurrentBean.getId());
                    }
                    for (int i=0;i<mListBeans.size();i++){
                        if(mListBeans.get(i).getProduct().getOnline()!=0){
                            OrderShippingBean.ProductsBean bean=new OrderShippingBean.ProductsBean();
                            bean.setProductId(mListBeans.get(i).getProduct().getId());
                            if (mListBeans.get(i).getProduct().getActivityMap() != null){
                                bean.setPrice(mListBeans.get(i).getProduct().getActivityMap().getPrice());
                            }else{
                                bean.setPrice(mListBeans.get(i).getProduct().getPrice());
                            }
                            bean.setNumber(mListBeans.get(i).getCartProductNum());
                            list.add(bean);
                        }
                    }
                    orderShippingBean.setProducts(list);
                    // Resetting here makes WeChat the default choice in the new pay popup.
                    payFlag = true;
                    mMyPayPop=new MyPayPop(this);
                    mMyPayPop.setItemClickListener(this);
                    // The order is not placed yet; placeAnOrder runs only when the popup's confirm
                    // button reaches onItemClick.
                    mMyPayPop.showAtLocation((View) findViewById(R.id.rl_confirm_order_parent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            case R.id.tv_add_send_tiem:
                // A fresh popup is built on each tap, but all of them share sendTimeList and its
                // check flags.
                mSelectSendTimePopu = new SelectSendTimePopu(this, sendTimeList);
                mSelectSendTimePopu.setOnCompleteAndCancelClickListener(this);
                mSelectSendTimePopu.setOnMyItemClickListener(this);
                mSelectSendTimePopu.showAtLocation((View) findViewById(R.id.rl_confirm_order_parent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    if (data != null) {
                        mDefAddressBean = (PreOrderBean.DefAddressBean) data.getSerializableExtra("AllAddressBean");
                        tvShippingPersonName.setText(mDefAddressBean.getName() + "   " + mDefAddressBean.getPhone());
                        mTvShippingAddress.setText(mDefAddressBean.getVillageName() + mDefAddressBean.getBrand());
                    }
                    break;
                case 102:
                    // Only the address part of this response is used; the product list and totals
                    // stay as first loaded.
                    mApiService.preOrder()
                            .compose(RxHttpResponseCompat.compatResult())
                            .subscribe(new RxProgressObserver<PreOrderBean>(this, this) {
                                @Override
                                public void onComplete() {

                                }

                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onNext(PreOrderBean preOrderBean) {
                                    if (preOrderBean.getDefAddress() != null) {
                                        //有地址
                                        rlAddressDetail.setVisibility(View.VISIBLE);
                                        tvAddAddress.setVisibility(View.GONE);
                                        mDefAddressBean = preOrderBean.getDefAddress();
                                        isDefaultAddress = true;
                                        tvShippingPersonName.setText(preOrderBean.getDefAddress().getName() + "   " + preOrderBean.getDefAddress().getPhone());
                                        mTvShippingAddress.setText(preOrderBean.getDefAddress().getVillageName() + preOrderBean.getDefAddress().getBrand());
                                    } else {
                                        //没有地址
                                        rlAddressDetail.setVisibility(View.GONE);
                                        tvAddAddress.setVisibility(View.VISIBLE);
                                    }
                                    mBaseLoadService.showSuccess();
                                }
                            });
                    break;
                default:
                    break;
            }
        } else if (resultCode == SelectAddressActivity.NO_ADDRESS) {
            isDefaultAddress = false;
            rlAddressDetail.setVisibility(View.GONE);
            tvAddAddress.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Posts the filled orderShippingBean. The returned id is stored before payment starts, because
     * both payment requests and the later order detail screen read mOrderId.
     */
    private void placeAnOrder() {
        mApiService.addOrder(orderShippingBean)
                .compose(RxHttpResponseCompat.compatResult())
                .subscribe(new RxErrorHandleObserver<OrderIdBean>(this) {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(OrderIdBean orderIdBean) {
                        mOrderId = orderIdBean.getId();
                        if (payFlag){
                            wxPay();
                        }else {
                            aliPay();
                        }

                    }
                });
    }

    /**
     * Appends the server's slots to the shared list that the time popups display.
     */
    private void getSendTimeList() {
        mApiService.getSendTimeList()
                .compose(RxHttpResponseCompat.compatResult())
                .subscribe(new RxErrorHandleObserver<SendTimeBean>(this) {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SendTimeBean sendTimeBean) {
                        sendTimeList.addAll(sendTimeBean.getList());
                    }
                });
    }


    @Override
    public void onCompleteOrCancelClick(View view) {

        switch (view.getId()) {
            case R.id.rl_time_parent:
            case R.id.tv_canlce:
                if (mSelectCurrentBean != null) {
                    mCurrentBean.setCheckType(false);
                    mSelectCurrentBean.setCheckType(true);
                } else {
                    uncheckAllSendTimes();
                }
                mCurrentBean = mSelectCurrentBean;
                mSelectSendTimePopu.dismiss();
                break;
            case R.id.tv_complete:
                selectedTime = true;
                if (selectedTime && mCurrentBean != null) {
                    mSelectCurrentBean = mCurrentBean;
                    mSelectCurrentBean.setCheckType(true);
                    // INVISIBLE rather than GONE keeps the prompt's space while the chosen time
                    // row is shown.
                    mTvAddSendTime.setVisibility(View.INVISIBLE);
                    mLlOkSendTime.setVisibility(View.VISIBLE);
                    mTvSendTime.setText("时间   " + mCurrentBean.getTime());
                    mSelectSendTimePopu.dismiss();
                } else {
                    mSelectSendTimePopu.dismiss();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onSendTimeItemClick(BaseQuickAdapter mAdapter, View view, int position) {
        this.mPopuAdapter = mAdapter;
        mCurrentBean = (SendTimeBean.ListBean) mAdapter.getData().get(position);
        uncheckAllSendTimes();
        mCurrentBean.setCheckType(true);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the checkType flag on every slot in the shared list.
     */
    private void uncheckAllSendTimes() {
        for (int i = 0; i < sendTimeList.size(); i++) {
            if (sendTimeList.get(i).isCheckType()) {
                sendTimeList.get(i).setCheckType(false);
            }
        }
    }




    /**
     * Total units in the order, summed in initViews. It is subtracted from the stored cart count
     * once payment finishes.
     */
    private int totalProductNum = 0;

    @Override
    public void onItemClick(View view) {
        switch (view.getId()) {
            //微信支付
            case R.id.rl_wx_pay:
                payFlag = true;
                break;
            //支付宝支付
            case R.id.rl_zfb_pay:
                payFlag = false;
                break;
            case R.id.tv_confirm:

                placeAnOrder();

                mMyPayPop.dismiss();
                break;
            default:
                break;
        }

    }

    //支付宝支付
    private void aliPay() {
        // The server returns the signed Alipay order string for this order id and amount.
        // PayTask.payV2 blocks until the user finishes, so it runs on a new thread, and the second
        // argument asks the SDK to show its loading UI.
        mApiService.aliPay(mOrderId, "" +totalMoney)
                .compose(RxHttpResponseCompat.compatResult())
                .subscribe(new RxProgressDialogObserver<AlipayBean>(this) {
                    @Override
                    public void onNext(final AlipayBean alipayBean) {
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(ConfirmOrderActivity.this);
                                Map<String, String> result = alipay.payV2(alipayBean.getAliPay(), true);

                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                // The result map is sent back as a Message so the handling runs on
                                // the thread that created mHandler.
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                });
    }


    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity. The
     * Alipay result is logged, then the order detail for mOrderId is opened and the cart count,
     * reduced by totalProductNum, is posted, just as the RxBus subscriber does.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    startTransaction(true);
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    MyLog.e("Pay:"+payResult.getResult());
                    payResult.getResultStatus();
                    Intent intent = new Intent();
                    intent.putExtra("order_id", mOrderId);
                    intent.setClass(ConfirmOrderActivity.this, OrderDetailActivity.class);
                    startActivity(intent);
                    int shippingCartNum = (Integer) SPUtils.getParam(ConfirmOrderActivity.this, "SHIPPING_CART_NUM", 0);
                    if (shippingCartNum != 0) {
                        shippingCartNum = shippingCartNum - totalProductNum;
                    }
                    RxBus.getInstance().post(shippingCartNum);
                    break;
                }
                default:
                    break;
            }
        }
    };


    //微信支付
    private void wxPay() {
        // The server's prepay fields are copied into a PayReq, with the package value fixed to
        // "Sign=WXPay". sendReq hands the request to WeChat through the shared API from App.
        mApiService.wxPay(mOrderId, "" + totalMoney)
                .compose(RxHttpResponseCompat.compatResult())
                .subscribe(new RxProgressDialogObserver<WxPayBean>(this) {
                    @Override
                    public void onNext(WxPayBean wxPayBean) {
                        try {
                            startTransaction(true);
                            PayReq payReq = new PayReq();
                            payReq.appId = wxPayBean.getAppid();
                            payReq.partnerId = wxPayBean.getPartnerid();
                            payReq.prepayId = wxPayBean.getPrepayid();
                            payReq.nonceStr = wxPayBean.getNoncestr();
                            payReq.timeStamp = wxPayBean.getTimestamp();
                            payReq.packageValue = "Sign=WXPay";
                            payReq.sign = wxPayBean.getSign();
                            App.getWxApi().sendReq(payReq);
                        } catch (Exception e) {
                            // A failure while building or sending the request is only logged; the
                            // user gets no message.
                            MyLog.e("微信异常：" + e.getMessage() );
                        }
                    }
                });
    }






    /**
     * Holds the RxBus subscription made in initViews. It is disposed in onDestroy so the bus stops
     * starting screens from this activity after it is gone.
     */
    private Disposable disposable;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable!=null){
            disposable.dispose();
        }
    }
}
