/*
 * Binds a list of strings to rows built from the layout passed to the constructor; each row only
 * has text written into its tv_receiving_name view, and the item itself is not read.
 */
package com.renleren.lpdz.ui.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renleren.lpdz.R;

public class AddressListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public AddressListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_receiving_name, "");
        helper.setText(R.id.tv_receiving_name, "");
        helper.setText(R.id.tv_receiving_name, "");

    }
}
