/*
 * Lists the products of an existing order, showing each product's picture, name, line total and
 * unit price with quantity.
 */
package com.renleren.lpdz.ui.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renleren.lpdz.R;
import com.renleren.lpdz.common.Constant;
import com.renleren.lpdz.common.ImageLoader.GlideLoader;
import com.renleren.lpdz.common.utils.Arith;
import com.renleren.lpdz.data.bean.OrderDetailBean;

public class OrderDetailProductsAdapter extends BaseQuickAdapter<OrderDetailBean.ProductsBean, BaseViewHolder> {


    public OrderDetailProductsAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailBean.ProductsBean item) {
        // The whole pictures value is appended to the image URL without splitting.
        GlideLoader.LoadPNG(Constant.IMAGE_URL + item.getPictures(), helper.getView(R.id.iv_detail_pic));
        helper.setText(R.id.tv_detail_name, item.getName());
        // The line total is the trade price (the unit price) times the quantity.
        helper.setText(R.id.tv_detail_total_price, "￥" + Arith.mul("" + item.getTradePrice(), "" + item.getTradeNumber()));
        // For a trade price of 2.5 and a number of 3 this reads 单价：￥2.5/份  数量：3袋.
        helper.setText(R.id.tv_detail_price_num, "单价：￥" + item.getTradePrice() + "/份" + "  数量：" + item.getTradeNumber() + "袋");
    }
}
