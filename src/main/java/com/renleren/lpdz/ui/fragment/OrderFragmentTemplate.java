/*
 * Shows one tab of the user's orders, filtered by a status code set through setStates before init,
 * as a paged list whose rows can be cancelled, paid, tracked or used to reach support. init sends
 * the first page request, builds the adapter and subscribes to two RxBus event types: payment
 * results and list refresh signals. Load-more requests go through the same getAllOrderByStatus
 * path, with pageNo shared between them. A pay tap stores the row, its id and the summed price in
 * fields and opens MyPayPop, and onItemClick then starts WeChat Pay or Alipay. Alipay's result
 * comes back through mHandler, while WeChat's arrives as an IntegerBean on the bus; onDetach
 * disposes both subscriptions and the page request.
 */
package com.renleren.lpdz.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.Unbinder;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renleren.lpdz.App;
import com.renleren.lpdz.BaseFragment;
import com.renleren.lpdz.BaseView;
import com.renleren.lpdz.R;
import com.renleren.lpdz.common.alipay.PayResult;
import com.renleren.lpdz.common.loadsir.LoadingCallback;
import com.renleren.lpdz.common.loadsir.OrderEmptyCallback;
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
import com.renleren.lpdz.data.bean.OrderStatusBean;
import com.renleren.lpdz.data.bean.WxPayBean;
import com.renleren.lpdz.di.component.AppComponent;
import com.renleren.lpdz.ui.activity.LogisticsActivity;
import com.renleren.lpdz.ui.activity.OrderDetailActivity;
import com.renleren.lpdz.ui.activity.OrderManageActivity;
import com.renleren.lpdz.ui.adapter.TemplateAdapter;
import com.renleren.lpdz.ui.widget.CommonDialog;
import com.renleren.lpdz.ui.widget.MyPayPop;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Serves as the adapter's load-more listener and as the click listener for the payment popup's
 * rows and confirm button.
 */
public class OrderFragmentTemplate extends BaseFragment implements BaseView, BaseQuickAdapter.RequestLoadMoreListener, MyPayPop.OnItemClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    Unbinder unbinder;

    private ApiService mApiService;

    /**
     * The order status code this tab filters on, sent to the API as a string; init reads it for
     * the first request and the adapter, so setStates must come first.
     */
    private int states;
    /**
     * Subscription to Boolean bus events, each of which reloads the list from page 1.
     */
    private Disposable disposable;
    /**
     * The next page to request, starting at 1. It rises only when a page brings rows, and onNext
     * treats 1 as "replace the list" rather than "append".
     */
    private int pageNo = 1;
    private TemplateAdapter mTemplateAdapter;
    /**
     * Subscription to IntegerBean bus events that carry a WeChat payment result.
     */
    private Disposable mDisposable;
    private MyPayPop mMyPayPop;
    /**
     * The id of the last row whose child view was tapped; payment requests, logistics and the
     * detail screen all read it.
     */
    private String mOrderId;
    /**
     * True means WeChat Pay and false means Alipay. Each new popup starts on WeChat Pay, as its
     * layout shows.
     */
    private boolean payFlag = true;
    /**
     * The sum of the tapped order's product trade prices, sent as the amount in both payment
     * requests.
     */
    private BigDecimal totalMoney;
    /**
     * The adapter position of the tapped row, removed after an Alipay success; -1 until the first
     * tap.
     */
    private int clickPosition = -1;
    private OrderStatusBean.ListBean bean;
    /** True while a WeChat payment sent from this tab waits for its result. */
    private boolean mWxPaying;
    /** The order page request, cancelled when the fragment is detached. */
    private Disposable mListDisposable;

    @BindView(R.id.template_parent)
    LinearLayout templateParent;


    @Override
    public void setAppComponent(AppComponent appComponent) {
        // mApiService must be set before init, because init sends a request through it at once.
        this.mApiService = appComponent.getApiService();
    }

    @Override
    public int setLayout() {
        return R.layout.template_fragment;
    }

    @Override
    public void init() {
        setNoToolbar();
        // The request goes out before initViews builds the adapter, so onNext relies on the
        // response arriving later than that.
        getAllOrderByStatus(states + "", pageNo);
        initViews();


        // A flag of 1 opens the detail of mOrderId and reposts true on the bus. Any other value
        // only shows a failure toast. Only the tab that sent the payment answers. This
        // subscription lives until onDetach.
        mDisposable = RxBus.getInstance().toObservable(IntegerBean.class).subscribe(new Consumer<IntegerBean>() {
            @Override
            public void accept(@NonNull IntegerBean bean) throws Exception {
                if (!mWxPaying) {
                    return;
                }
                // The flag is cleared before the flag check, so a second result event for the same
                // payment is ignored.
                mWxPaying = false;
                if (bean.getFlag() == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("order_id", mOrderId);
                    intent.setClass(getActivity(), OrderDetailActivity.class);
                    startActivity(intent);
                    // Posting true reaches the Boolean subscription below in every tab, this one
                    // included, so each reloads from page 1.
                    RxBus.getInstance().post(true);
                } else {
                    ToastUtils.showToastShort(getActivity(), "支付失败");
                }
            }
        });
        // true on the bus: an order was paid or cancelled elsewhere, so the list starts again.
        disposable = RxBus.getInstance().toObservable(Boolean.class).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean changed) throws Exception {
                // With pageNo back at 1, onNext clears the adapter data before showing the fresh
                // page.
                pageNo = 1;
                getAllOrderByStatus(states + "", pageNo);
            }
        });
    }

    @Override
    public void onNetReload(View v) {
        super.onNetReload(v);
        // pageNo did not advance on the failed request, so this retries the same page.
        mLoadService.showCallback(LoadingCallback.class);
        getAllOrderByStatus(states + "", pageNo);
    }

    @Override
    public void showErrorMsg(String msg) {
        // Any request error swaps the content for the timeout view, whose reload leads to
        // onNetReload; msg itself is not shown.
        mLoadService.showCallback(TimeoutCallback.class);
    }

    public void setStates(int states) {
        this.states = states;
    }

    /**
     * The tab of this status: 待付款(0), 待配送(2), 配送中(3), 全部订单(-2) are tabs 0 to 3.
     */
    private int tab() {
        // Returns -1 for any status outside the list; for example, states 3 gives index 2.
        return Arrays.asList(0, 2, 3, -2).indexOf(states);
    }


    private void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTemplateAdapter = new TemplateAdapter(getActivity(), states);
        mTemplateAdapter.bindToRecyclerView(mRecyclerView);
        // Scrolling to the end calls onLoadMoreRequested, which asks for pageNo.
        mTemplateAdapter.setOnLoadMoreListener(this);
        mTemplateAdapter.setEnableLoadMore(true);
        mTemplateAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter baseQuickAdapter, View view, final int position) {
                // Every child click first records the row, its id and its position in fields. The
                // branches below and the later payment callbacks read those fields.
                bean = (OrderStatusBean.ListBean) baseQuickAdapter.getData().get(position);
                mOrderId = bean.getId();
                clickPosition = position;
                Intent intent;
                switch (view.getId()) {
                    case R.id.tv_order_cancle:
                        // 取消订单
                        new CommonDialog(getActivity(), R.style.dialog, "您确定取消此订单？", new CommonDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    // Sends -1 as the new status for this order; the row stays in
                                    // the list until the server accepts the change.
                                    mApiService.updOrderStatus(bean.getId(), -1)
                                            .compose(RxHttpResponseCompat.compatResult())
                                            .subscribe(new RxProgressDialogObserver<EmptyBean>(getActivity()) {
                                                @Override
                                                public void onNext(EmptyBean bean) {
                                                    // Removes the position captured at tap time; the
                                                    // removal happens only inside onNext, so a failed
                                                    // request leaves the list unchanged.
                                                    baseQuickAdapter.remove(position);
                                                    // Asks the adapter to put its load-more footer back
                                                    // to loading after the list shrank.
                                                    baseQuickAdapter.notifyLoadMoreToLoading();
                                                    ToastUtils.showToastShort(getActivity(), "取消订单成功");
                                                    // Removing the last row hides the dot on this tab.
                                                    if (baseQuickAdapter.getData().size() == 0) {
                                                        OrderManageActivity activity = (OrderManageActivity) getActivity();
                                                        activity.mTabLayout.hideMsg(tab());
                                                    }
                                                }
                                            });
                                    // The dialog closes as soon as the request is sent, not when
                                    // it finishes; with confirm false nothing here dismisses it.
                                    dialog.dismiss();
                                }
                            }
                        }).setTitle("提示").show();
                        break;

                    case R.id.tv_order_pay:
                        // 支付
                        if (bean.getProducts().size() == 1) {
                            totalMoney = new BigDecimal(bean.getProducts().get(0).getTradePrice() + "");
                        } else {
                            totalMoney = new BigDecimal("0.00");
                            for (int i = 0; i < bean.getProducts().size(); i++) {
                                totalMoney = Arith.add(String.valueOf(totalMoney), bean.getProducts().get(i).getTradePrice() + "");
                            }
                        }
                        // Matches the new popup's initial WeChat selection, so a confirm with no
                        // choice pays by WeChat.
                        payFlag = true;
                        mMyPayPop = new MyPayPop(getActivity());
                        mMyPayPop.setItemClickListener(OrderFragmentTemplate.this);
                        // Anchors the popup to the fragment's root layout; its rows and confirm
                        // button call back into onItemClick.
                        mMyPayPop.showAtLocation(templateParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        break;
                    case R.id.tv_logistics:
                        intent = new Intent();
                        intent.putExtra("order_id", mOrderId);
                        intent.setClass(getActivity(), LogisticsActivity.class);
                        startActivity(intent);
                        break;

                    case R.id.tv_service:
                        // 联系客服
                        new CommonDialog(getActivity(), R.style.dialog, "您确定拨打客服电话？", new CommonDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    // The phone call starts only after CALL_PHONE is granted, in
                                    // listener.onSucceed.
                                    requestPermission();
                                    dialog.dismiss();
                                }
                            }
                        }).setTitle("提示").show();
                        break;

                    case R.id.tv_qq_service:
                        // QQ客服
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=100000000")));
                        break;
                }
            }
        });
    }

    /**
     * onSucceed dials at once with ACTION_CALL, while a denial is ignored without a message.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "12300000000"));
            startActivity(intent);
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {

        }
    };

    /**
     * Passes requestCode -1 to AndPermission; the listener does not check it.
     */
    private void requestPermission() {
        AndPermission.with(getActivity())
                .permission(Manifest.permission.CALL_PHONE)
                .requestCode(-1)
                .callback(listener)
                .start();
    }

    /**
     * The states parameter hides the field of the same name, so the "-2" test below compares
     * strings. Each call fetches one page; the base observer is given this fragment as its
     * BaseView.
     */
    private void getAllOrderByStatus(final String states, int page) {
        Log.e("zzw","zzw1");
        mApiService.getAllOrderByStatus(states, page)
                .compose(RxHttpResponseCompat.compatResult())
                .subscribe(new RxProgressObserver<OrderStatusBean>(getActivity(), this) {


                    // This body replaces RxProgressObserver's own onSubscribe handling.
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeps only the newest request's handle, so onDetach cancels that one.
                        mListDisposable = d;
                    }

                    @Override
                    public void onNext(OrderStatusBean bean) {
                        // An empty first page shows the empty view and hides the tab dot, then
                        // returns. An empty later page falls through, and the code below ends
                        // paging with loadMoreEnd.
                        if (pageNo == 1 && bean.getList().size() == 0) {
                            mLoadService.showCallback(OrderEmptyCallback.class);
                            // Errors from the cast or from the tab layout are only printed on this
                            // path.
                            try {
                                OrderManageActivity activity = (OrderManageActivity) getActivity();
                                activity.mTabLayout.hideMsg(tab());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        } else {
                            // The all-orders tab (-2) never gets a dot. The other tabs show one
                            // for any response that is not an empty first page.
                            if (!TextUtils.equals(states, "-2")) {
                                OrderManageActivity activity = (OrderManageActivity) getActivity();
                                activity.mTabLayout.showDot(tab());
                            }
                        }
                        if (pageNo == 1) {
                            // Clearing here makes the size check below send page 1 to setNewData
                            // instead of addData.
                            mTemplateAdapter.getData().clear();
                        }
                        if (bean.getList() != null && bean.getList().size() > 0) {
                            // Advancing only after rows arrive means a retry after an error asks
                            // for the same page.
                            pageNo++;
                            if (mTemplateAdapter.getData().size() == 0) {
                                mTemplateAdapter.setNewData(bean.getList());
                            } else {
                                mTemplateAdapter.addData(bean.getList());
                            }
                            mTemplateAdapter.loadMoreComplete();
                        } else {
                            // A page with no rows shows the end footer; a later refresh resets
                            // pageNo to 1.
                            mTemplateAdapter.loadMoreEnd();
                        }
                        mLoadService.showSuccess();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void onLoadMoreRequested() {
        // pageNo already points one past the last page shown.
        getAllOrderByStatus(states + "", pageNo);
    }

    /**
     * The message code that ties the Alipay result from the pay thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1001;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // msg.obj holds the result map returned by payV2 in aliPay.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultStatus = payResult.getResultStatus();

                    MyLog.e("Pay:" + payResult.getResult());

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        mTemplateAdapter.remove(clickPosition);
                        // Mirrors the cancel path: it resets load-more, shows a toast and hides
                        // the dot when the list empties. It then opens the paid order's detail.
                        mTemplateAdapter.notifyLoadMoreToLoading();
                        ToastUtils.showToastShort(getActivity(), "支付成功");
                        if (mTemplateAdapter.getData().size() == 0) {
                            OrderManageActivity activity = (OrderManageActivity) getActivity();
                            activity.mTabLayout.hideMsg(tab());
                        }
                        Intent intent = new Intent();
                        intent.putExtra("order_id", mOrderId);
                        intent.setClass(getActivity(), OrderDetailActivity.class);
                        startActivity(intent);
                    } else {
                        // Any status other than 9000 is reported as a failure.
                        Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void aliPay() {
        // totalMoney is sent in its BigDecimal string form, for example 15.7.
        mApiService.aliPay(mOrderId, totalMoney + "")
                .compose(RxHttpResponseCompat.compatResult())
                .subscribe(new RxProgressDialogObserver<AlipayBean>(getActivity()) {
                    @Override
                    public void onNext(final AlipayBean alipayBean) {

                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(getActivity());
                                // payV2 blocks until the Alipay flow ends, so it runs on its own
                                // thread and hands the map back through mHandler.
                                Map<String, String> result = alipay.payV2(alipayBean.getAliPay(), true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };

                        // A new thread starts for each payment; nothing keeps or joins it.
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                });
    }

    private void wxPay() {
        mApiService.wxPay(mOrderId, totalMoney + "")
                .compose(RxHttpResponseCompat.compatResult())
                .subscribe(new RxProgressDialogObserver<WxPayBean>(getActivity()) {
                    @Override
                    public void onNext(final WxPayBean bean) {
                        try {
                            PayReq request = new PayReq();
                            request.appId = bean.getAppid();
                            request.partnerId = bean.getPartnerid();
                            request.prepayId = bean.getPrepayid();
                            request.nonceStr = bean.getNoncestr();
                            request.timeStamp = bean.getTimestamp();
                            // The fixed package value the WeChat open SDK expects for app
                            // payments.
                            request.packageValue = "Sign=WXPay";
                            request.sign = bean.getSign();

                            Toast.makeText(getActivity(), "正常调起支付", Toast.LENGTH_SHORT).show();
                            // Set just before sending, so that init's IntegerBean subscription
                            // takes the next result as this tab's.
                            mWxPaying = true;
                            // sendReq gives no payment outcome here; init's IntegerBean
                            // subscription handles it.
                            App.getWxApi().sendReq(request);
                        } catch (Exception e) {
                            // Any exception while building or sending the request ends with a log
                            // entry and a toast showing its message.
                            Log.e("PAY_GET", "异常：" + e.getMessage());
                            Toast.makeText(getActivity(), "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(View view) {
        // The two payment rows only record the choice; tv_confirm starts the chosen payment and
        // closes the popup.
        switch (view.getId()) {
            case R.id.rl_zfb_pay:
                payFlag = false;
                break;
            case R.id.rl_wx_pay:
                payFlag = true;
                break;
            case R.id.tv_confirm:
                if (payFlag) {
                    wxPay();
                } else {
                    aliPay();
                }
                // The popup closes right after the request is sent, before the server answers.
                mMyPayPop.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the payment-result subscription and the page request so they cannot start
        // activities or touch the host after the fragment is detached.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (mListDisposable != null) {
            mListDisposable.dispose();
        }
        // Stops the list reloads that true on the bus would trigger.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
