/*
 * Binds each product of a multi-product order to a cell that shows only its picture, loaded from
 * Constant.IMAGE_URL plus the product's picture path. TemplateAdapter creates one per such row,
 * and the layout id passed in must contain iv_pic.
 */
package com.renleren.lpdz.ui.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renleren.lpdz.R;
import com.renleren.lpdz.common.Constant;
import com.renleren.lpdz.common.ImageLoader.GlideLoader;
import com.renleren.lpdz.data.bean.OrderStatusBean;

public class TemplateItemAdapter extends BaseQuickAdapter<OrderStatusBean.ListBean.ProductsBean, BaseViewHolder> {
    public TemplateItemAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, OrderStatusBean.ListBean.ProductsBean item) {
        GlideLoader.LoadPNG(Constant.IMAGE_URL+item.getPictures(),helper.getView(R.id.iv_pic));
    }
}
