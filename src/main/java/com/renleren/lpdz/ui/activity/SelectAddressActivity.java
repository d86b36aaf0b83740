/*
 * Shows the user's delivery addresses from the server and lets the user add, edit, delete or make
 * one the default. The flag extra picks the title, and only flag 1 lets a tap return the chosen
 * address to the caller. Each successful change either reloads the list or updates it in place,
 * and sets isEdit. Leaving by the toolbar back view or the back key then returns the current
 * default, while an empty list returns NO_ADDRESS instead of RESULT_OK. Load failures switch to a
 * timeout page whose reload fetches the list again.
 */
package com.renleren.lpdz.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renleren.lpdz.BaseActivity;
import com.renleren.lpdz.BaseView;
import com.renleren.lpdz.R;
import com.renleren.lpdz.common.loadsir.LoadingCallback;
import com.renleren.lpdz.common.loadsir.TimeoutCallback;
import com.renleren.lpdz.common.rx.RxHttpResponseCompat;
import com.renleren.lpdz.common.rx.observer.RxProgressDialogObserver;
import com.renleren.lpdz.common.rx.observer.RxProgressObserver;
import com.renleren.lpdz.data.api.ApiService;
import com.renleren.lpdz.data.bean.AddRecAddressBean;
import com.renleren.lpdz.data.bean.EmptyBean;
import com.renleren.lpdz.data.bean.PreOrderBean;
import com.renleren.lpdz.di.component.AppComponent;
import com.renleren.lpdz.ui.adapter.SelectAddressAdapter;
import com.renleren.lpdz.ui.widget.CommonDialog;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class SelectAddressActivity extends BaseActivity implements BaseView, View.OnClickListener {
    @BindView(R.id.rl_add_address)
    RelativeLayout mRlAddAddress;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private ApiService mApiService;
    /**
     * Result code returned when the list is empty, so the caller can tell that no address exists.
     */
    static final int NO_ADDRESS = 11;

    /**
     * 所有地址
     */
    private List<PreOrderBean.DefAddressBean> dataList;

    /**
     * Set after any successful change. It makes leaving the screen return defaultBean with
     * RESULT_OK.
     */
    private boolean isEdit = false;

    private PreOrderBean.DefAddressBean defaultBean;
    private int flag;
    /**
     * Request code used for both adding and editing an address. onActivityResult reloads the list
     * when it comes back with RESULT_OK.
     */
    private static final int CODE = 1;

    @Override
    public void setAppComponent(AppComponent appComponent) {
        mApiService = appComponent.getApiService();
    }

    @Override
    public int setLayout() {
        return R.layout.activity_select_address;
    }

    @Override
    public void init() {

        // The value is -1 when the extra is absent, and then no title is set.
        flag = getIntent().getIntExtra("flag", -1);


        if (flag == 0) {
            setToolbarTitle("添加收货地址");
        } else if (flag == 1) {
            setToolbarTitle("选择收货地址");
        } else if (flag == 2) {
            setToolbarTitle("我的收货地址");
        }

        getAddressList();
    }

    private void getAddressList() {
        mApiService.getRecAddress()
                .compose(RxHttpResponseCompat.compatResult())
                .subscribe(new RxProgressObserver<List<PreOrderBean.DefAddressBean>>(this, this) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<PreOrderBean.DefAddressBean> allAddressBeans) {
                        // The list is rebuilt on each load: initViews makes a new adapter over
                        // this list and wires every listener again.
                        dataList = allAddressBeans;
                        initViews();
                        // When several addresses are marked default, the last one wins. When none
                        // is, defaultBean keeps its earlier value.
                        for (PreOrderBean.DefAddressBean bean : dataList) {
                            if (bean.getIsDefault() == 1) {
                                defaultBean = bean;
                            }
                        }

                        mBaseLoadService.showSuccess();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initViews() {
        mRlAddAddress.setOnClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        SelectAddressAdapter selectAddressAdapter = new SelectAddressAdapter(R.layout.item_show_address);
        selectAddressAdapter.bindToRecyclerView(mRecyclerView);
        selectAddressAdapter.addData(dataList);
        selectAddressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only selection mode (flag 1) returns the tapped address, and the other modes
                // ignore row taps.
                if (flag != 1) { //只是查看地址, 不能跳转
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("AllAddressBean", dataList.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });


        selectAddressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                //编辑地址
                if (view.getId() == R.id.iv_edit) {
                    Intent intent = new Intent(SelectAddressActivity.this, ShippingAddressActivity.class);
                    intent.putExtra("AllAddressBean", dataList.get(position));
                    startActivityForResult(intent, CODE);
                } else if (view.getId() == R.id.cb_check) {
                    //设为默认
                    if (((PreOrderBean.DefAddressBean) adapter.getData().get(position)).getIsDefault() != 1) {
                        setDefault(adapter, position);
                        ((CheckBox) view.findViewById(R.id.cb_check)).setChecked(false);
                    } else {
                        ((CheckBox) view.findViewById(R.id.cb_check)).setChecked(true);
                    }
                }
            }
        });

        selectAddressAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final BaseQuickAdapter adapter, View view, final int position) {


                new CommonDialog(SelectAddressActivity.this, R.style.dialog, "您确定要删除该地址？", new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // The id is read from the adapter's data at the pressed position only
                            // once the user confirms.
                            mApiService.delRecAddress(((PreOrderBean.DefAddressBean) adapter.getData().get(position)).getId())
                                    .compose(RxHttpResponseCompat.compatResult())
                                    .subscribe(new RxProgressDialogObserver<EmptyBean>(SelectAddressActivity.this) {
                                        @Override
                                        public void onNext(EmptyBean emptyBean) {
                                            // Reloaded as after an edit, so the server's new
                                            // default is shown and returned.
                                            isEdit = true;
                                            getAddressList();
                                        }
                                    });
                            // The dialog closes as soon as the request is sent, without waiting
                            // for the answer.
                            dialog.dismiss();
                        }
                    }
                }).setTitle("提示").show();
                return true;

            }
        });


        mRlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks the same result as the back key: NO_ADDRESS for an empty list, the default
                // address after a change, and plain RESULT_OK otherwise.
                if (dataList.size() == 0) {
                    setResult(NO_ADDRESS);
                } else if (isEdit) {
                    Intent intent = new Intent();
                    intent.putExtra("AllAddressBean", defaultBean);
                    setResult(RESULT_OK, intent);
                } else {
                    setResult(RESULT_OK);
                }
                finish();
            }
        });

    }

    private void setDefault(final BaseQuickAdapter adapter, final int position) {
        new CommonDialog(SelectAddressActivity.this, R.style.dialog, "您确定将该地址设为默认地址？", new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    // The update sends every shown field of the address together with the default
                    // flag set to 1, not just the flag.
                    AddRecAddressBean addRecAddressBean = new AddRecAddressBean();
                    addRecAddressBean.setIsDefault(1); // 是否默认, 1是, 0否
                    addRecAddressBean.setBrand(dataList.get(position).getBrand()); // 门牌号
                    addRecAddressBean.setName(dataList.get(position).getName()); // 收货人
                    addRecAddressBean.setPhone(dataList.get(position).getPhone()); // 手机号
                    addRecAddressBean.setId(dataList.get(position).getId()); // id
                    addRecAddressBean.setVillageName(dataList.get(position).getVillageName());

                    mApiService.updRecAddress(addRecAddressBean)
                            .compose(RxHttpResponseCompat.compatResult())
                            .subscribe(new RxProgressDialogObserver<EmptyBean>(SelectAddressActivity.this) {
                                @Override
                                public void onNext(EmptyBean emptyBean) {
                                    // Locally the old default is cleared and the new one is set,
                                    // matching the server without a reload. The result is also set
                                    // at once, so the new default is already the result if the
                                    // screen closes.
                                    if (defaultBean != null) {
                                        defaultBean.setIsDefault(0);
                                    }
                                    ((PreOrderBean.DefAddressBean) adapter.getData().get(position)).setIsDefault(1);
                                    defaultBean = (PreOrderBean.DefAddressBean) adapter.getData().get(position);
                                    isEdit = true;
                                    Intent intent = new Intent();
                                    intent.putExtra("AllAddressBean", defaultBean);
                                    setResult(RESULT_OK, intent);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                    dialog.dismiss();
                }
            }
        }).setTitle("提示").show();

    }

    @Override
    public void onClick(View v) {
        // The add-address row opens the address form with no address, so the form creates a new
        // one, and its result comes back under CODE.
        Intent intent = new Intent();
        intent.setClass(SelectAddressActivity.this, ShippingAddressActivity.class);
        startActivityForResult(intent, CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, or from other requests, leave the list unchanged.
        if (resultCode == RESULT_OK && requestCode == CODE) {
            isEdit = true;
            getAddressList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNetReload(View v) {
        super.onNetReload(v);
        // Shows the loading page before fetching again, and a successful load switches back to the
        // content.
        mBaseLoadService.showCallback(LoadingCallback.class);
        getAddressList();
    }

    @Override
    public void showErrorMsg(String s) {
        // The message is not shown. Instead the timeout page, with its reload action, replaces the
        // content.
        mBaseLoadService.showCallback(TimeoutCallback.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The null check covers a back press before the first load has finished. The result is
            // set before super handles the key.
            if (dataList == null || dataList.size() == 0) {
                setResult(NO_ADDRESS);
            } else if (isEdit) {
                Intent intent = new Intent();
                intent.putExtra("AllAddressBean", defaultBean);
                setResult(RESULT_OK, intent);
            } else {
                setResult(RESULT_OK);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
