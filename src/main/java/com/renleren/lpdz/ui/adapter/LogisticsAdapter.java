/*
 * Shows one tracking step per row with its time and description, using the fixed item_logostics
 * layout.
 */
package com.renleren.lpdz.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renleren.lpdz.R;
import com.renleren.lpdz.data.bean.LogisticsBean;

public class LogisticsAdapter extends BaseQuickAdapter<LogisticsBean.ShowapiResBodyBean.DataBean, BaseViewHolder> {


    public LogisticsAdapter() {
        super(R.layout.item_logostics);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsBean.ShowapiResBodyBean.DataBean item) {
        // Keeps the second space-separated part of the time; a time with no space throws
        // ArrayIndexOutOfBoundsException.
        helper.setText(R.id.tv_date, item.getTime().split(" ")[1]);
        helper.setText(R.id.tv_content, item.getContext());
    }
}
