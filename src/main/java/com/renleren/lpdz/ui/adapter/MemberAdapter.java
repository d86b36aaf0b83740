/*
 * Binds membership options, showing each option's content text, its price as a string and a check
 * box that mirrors the bean's checked flag.
 */
package com.renleren.lpdz.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renleren.lpdz.R;
import com.renleren.lpdz.data.bean.MemberListBean;

public class MemberAdapter extends BaseQuickAdapter<MemberListBean, BaseViewHolder> {
    public MemberAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MemberListBean memberListBean) {
        baseViewHolder.setText(R.id.tv_name, memberListBean.getMpcontent());
        baseViewHolder.setText(R.id.tv_price, String.valueOf(memberListBean.getPrice()));
        // The check box is set in both branches so a reused row does not keep a previous option's
        // state.
        if (memberListBean.isChecked()) {
            baseViewHolder.setChecked(R.id.check_box, true);
        } else {
            baseViewHolder.setChecked(R.id.check_box, false);
        }
    }
}
