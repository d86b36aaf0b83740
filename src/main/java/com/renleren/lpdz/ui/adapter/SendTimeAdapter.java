/*
 * Binds delivery time slots. The box is checked and the c1 color used for a slot whose checkType
 * is set, and a fixed hex color is used for the rest.
 */
package com.renleren.lpdz.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renleren.lpdz.R;
import com.renleren.lpdz.data.bean.SendTimeBean;

public class SendTimeAdapter extends BaseQuickAdapter<SendTimeBean.ListBean, BaseViewHolder> {

    /**
     * Used only to read the c1 color resource.
     */
    private Context mContext;

    public SendTimeAdapter(@LayoutRes int layoutResId, Context context) {
        super(layoutResId);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SendTimeBean.ListBean item) {
        // Both branches set check state and color so a reused row does not keep another slot's
        // look.
        if (item.isCheckType()) {
            ((CheckBox) helper.getView(R.id.cb_send_time_checked)).setChecked(true);
            ((TextView) helper.getView(R.id.tv_send_time)).setTextColor(mContext.getResources().getColor(R.color.c1));
        } else {
            ((CheckBox) helper.getView(R.id.cb_send_time_checked)).setChecked(false);
            ((TextView) helper.getView(R.id.tv_send_time)).setTextColor(Color.parseColor("#8A000000"));
        }
        // Three trailing spaces are appended to the time text.
        helper.setText(R.id.tv_send_time, item.getTime()+"   ");
    }
}
