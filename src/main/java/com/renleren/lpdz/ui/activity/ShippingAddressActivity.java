/*
 * init fills the form from the passed address, if there is one, and wires three inputs: the
 * village row opens the area picker, an RxBus subscription writes the chosen village name back,
 * and the save button runs save. save checks the fields, builds an AddRecAddressBean, and sends it
 * as an update when mAddress is set or as a new address otherwise. The subscription is kept in
 * mDisposable and disposed in onDestroy.
 */
package com.renleren.lpdz.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.renleren.lpdz.BaseActivity;
import com.renleren.lpdz.R;
import com.renleren.lpdz.common.rx.RxBus;
import com.renleren.lpdz.common.rx.RxHttpResponseCompat;
import com.renleren.lpdz.common.rx.observer.RxProgressDialogObserver;
import com.renleren.lpdz.common.utils.StrUtil;
import com.renleren.lpdz.common.utils.ToastUtils;
import com.renleren.lpdz.data.api.ApiService;
import com.renleren.lpdz.data.bean.AddRecAddressBean;
import com.renleren.lpdz.data.bean.AllVillageBean;
import com.renleren.lpdz.data.bean.BaseBean;
import com.renleren.lpdz.data.bean.EmptyBean;
import com.renleren.lpdz.data.bean.PreOrderBean;
import com.renleren.lpdz.di.component.AppComponent;
import com.renleren.lpdz.presenter.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Adds a delivery address, or edits the one passed as "AllAddressBean". The village comes from
 * AreaSelectActivity -> HomeSelectedActivity, which posts it on RxBus. Saving returns RESULT_OK.
 */
public class ShippingAddressActivity extends BaseActivity<BasePresenter> {
    private EditText mEtName;
    private EditText mEtPhone;
    private EditText mEtBrand;
    private TextView mTvVillage;
    private CheckBox mCbDefault;
    private ApiService mApiService;
    /**
     * The address being edited; null when adding.
     */
    private PreOrderBean.DefAddressBean mAddress;
    private Disposable mDisposable;

    @Override
    public int setLayout() {
        return R.layout.activity_shipping_address;
    }

    @Override
    public void setAppComponent(AppComponent appComponent) {
        mApiService = appComponent.getApiService();
    }

    @Override
    public void init() {
        mBaseLoadService.showSuccess();
        mEtName = findViewById(R.id.et_name);
        mEtPhone = findViewById(R.id.et_phone);
        mEtBrand = findViewById(R.id.et_brand);
        mTvVillage = findViewById(R.id.tv_village);
        mCbDefault = findViewById(R.id.cb_default);
        Button btnSave = findViewById(R.id.btn_save);

        mAddress = (PreOrderBean.DefAddressBean) getIntent().getSerializableExtra("AllAddressBean");
        if (mAddress != null) {
            setToolbarTitle("编辑收货地址");
            mEtName.setText(mAddress.getName());
            mEtPhone.setText(mAddress.getPhone());
            mEtBrand.setText(mAddress.getBrand());
            mTvVillage.setText(mAddress.getVillageName());
            // Only 1 shows as checked, and any other value shows unchecked.
            mCbDefault.setChecked(mAddress.getIsDefault() == 1);
        } else {
            setToolbarTitle("添加收货地址");
        }

        mTvVillage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain startActivity, because the village comes back over RxBus rather than as
                // a result.
                startActivity(new Intent(ShippingAddressActivity.this, AreaSelectActivity.class));
            }
        });
        // Takes every VillagesBean posted while this screen lives. Each one overwrites the text,
        // so picking twice keeps the second choice.
        mDisposable = RxBus.getInstance().toObservable(AllVillageBean.ListBean.VillagesBean.class)
                .subscribe(new Consumer<AllVillageBean.ListBean.VillagesBean>() {
                    @Override
                    public void accept(AllVillageBean.ListBean.VillagesBean village) throws Exception {
                        // Only the name is kept, and save later reads it back from this TextView.
                        mTvVillage.setText(village.getName());
                    }
                });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        String name = mEtName.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();
        String brand = mEtBrand.getText().toString().trim();
        // The village comes from the shown text, so it is either the edited address's name or the
        // last village picked.
        String village = mTvVillage.getText().toString().trim();
        // All four fields are required after trimming. For example, a name of only spaces counts
        // as empty.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(village) || TextUtils.isEmpty(brand)) {
            ToastUtils.showToastShort(this, "请填写完整信息");
            return;
        }
        // This runs after the empty check, so an empty phone gets the first message, not this one.
        if (!StrUtil.getInstance().isMobileNo(phone)) {
            ToastUtils.showToastShort(this, "请输入正确的手机号");
            return;
        }
        AddRecAddressBean bean = new AddRecAddressBean();
        bean.setName(name);
        bean.setPhone(phone);
        bean.setBrand(brand);
        bean.setVillageName(village);
        bean.setIsDefault(mCbDefault.isChecked() ? 1 : 0); // 1 default, 0 not
        Observable<BaseBean<EmptyBean>> call;
        if (mAddress != null) {
            // The id makes the request an edit of the existing address. A new address leaves it
            // unset.
            bean.setId(mAddress.getId());
            call = mApiService.updRecAddress(bean);
        } else {
            call = mApiService.addRecAddress(bean);
        }
        // Both branches share one pipeline. The screen closes with RESULT_OK only in onNext, so if
        // the request fails it stays open with the form as entered.
        call.compose(RxHttpResponseCompat.<EmptyBean>compatResult())
                .subscribe(new RxProgressDialogObserver<EmptyBean>(this) {
                    @Override
                    public void onNext(EmptyBean emptyBean) {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check covers a screen destroyed before init reached the subscription.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
