/*
 * Binds address choices with name, phone and address text, registers the edit icon and check box
 * as child clicks, and marks the default address.
 */
package com.renleren.lpdz.ui.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renleren.lpdz.R;
import com.renleren.lpdz.data.bean.PreOrderBean;

public class SelectAddressAdapter extends BaseQuickAdapter<PreOrderBean.DefAddressBean, BaseViewHolder> {

    public SelectAddressAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PreOrderBean.DefAddressBean item) {

        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_phone, item.getPhone());
        // The address line is taken from getBrand.
        helper.setText(R.id.tv_address, item.getBrand());
        helper.addOnClickListener(R.id.iv_edit);
        helper.addOnClickListener(R.id.cb_check);
        // Only an isDefault value of 1 checks the box and shows the default label; every other
        // value unchecks it and hides the label while keeping its space.
        if(item.getIsDefault() == 1){
            ((CheckBox) helper.getView(R.id.cb_check)).setChecked(true);
            helper.getView(R.id.tv_default).setVisibility(View.VISIBLE);
        }else {
            ((CheckBox) helper.getView(R.id.cb_check)).setChecked(false);
            helper.getView(R.id.tv_default).setVisibility(View.INVISIBLE);
        }
    }
}
