/*
 * Lists the products of an order being placed. Each line's unit price is the activity price when
 * the product has an activity and its regular price otherwise, and the line total multiplies that
 * price by the cart quantity.
 */
package com.renleren.lpdz.ui.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renleren.lpdz.R;
import com.renleren.lpdz.common.Constant;
import com.renleren.lpdz.common.ImageLoader.GlideLoader;
import com.renleren.lpdz.common.utils.Arith;
import com.renleren.lpdz.data.bean.PreOrderBean;

public class OrderShippingDetailAdapter extends BaseQuickAdapter<PreOrderBean.OrderProductBean, BaseViewHolder> {


    public OrderShippingDetailAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PreOrderBean.OrderProductBean item) {
        GlideLoader.LoadPNG(Constant.IMAGE_URL + item.getProduct().getPictures(), helper.getView(R.id.iv_detail_pic));
        helper.setText(R.id.tv_detail_name, item.getProduct().getName());
        // The same activity check is repeated in the unit-price label below, so the total and the
        // shown unit price always use the same price.
        if(item.getProduct().getActivityMap() != null){
            helper.setText(R.id.tv_detail_total_price, "￥" + Arith.mul(""+item.getProduct().getActivityMap().getPrice(),""+item.getCartProductNum()));
        }else{
            helper.setText(R.id.tv_detail_total_price, "￥" + Arith.mul(""+item.getProduct().getPrice(),""+item.getCartProductNum()));
        }
        // Quantity comes from the cart product count, not a trade number.
        helper.setText(R.id.tv_detail_price_num, "单价：￥" + (item.getProduct().getActivityMap() != null ? item.getProduct().getActivityMap().getPrice() : item.getProduct().getPrice()) + "/份" + "  数量：" + item.getCartProductNum() + "袋");
    }
}
