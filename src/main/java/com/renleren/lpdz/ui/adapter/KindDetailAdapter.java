/*
 * Binds product rows of a kind's detail list: loads the first picture and switches the add button
 * between an active and an inactive state by online status. The activity price is shown instead of
 * the regular price when an activity exists.
 */
package com.renleren.lpdz.ui.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renleren.lpdz.R;
import com.renleren.lpdz.common.Constant;
import com.renleren.lpdz.common.ImageLoader.GlideLoader;
import com.renleren.lpdz.data.bean.HomeBean;

public class KindDetailAdapter extends BaseQuickAdapter<HomeBean.ListBean, BaseViewHolder> {


    public KindDetailAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean.ListBean item) {
        String[] picture = item.getPictures().split(",");
        // Both branches load picture[0], so the first name in the comma-separated list is always
        // shown.
        if (picture.length > 1) {
            GlideLoader.LoadPNG(Constant.IMAGE_URL + picture[0], helper.getView(R.id.iv_goods_pic));
        } else {
            GlideLoader.LoadPNG(Constant.IMAGE_URL + picture[0], helper.getView(R.id.iv_goods_pic));
        }
        if (item.getOnline() == 0) {
            helper.getView(R.id.tv_sell_out).setVisibility(View.VISIBLE);
            ((ImageView) helper.getView(R.id.iv_goods_add)).setImageResource(R.mipmap.defualt_add);
            // A reused row may still carry the add listener of an item on sale.
            helper.getView(R.id.iv_goods_add).setOnClickListener(null);
        } else {
            helper.getView(R.id.tv_sell_out).setVisibility(View.INVISIBLE);
            ((ImageView) helper.getView(R.id.iv_goods_add)).setImageResource(R.mipmap.ic_add);
            // Registers the add icon as a child view whose clicks reach the adapter's
            // item-child-click listener, which is how the page learns which on-sale item to add.
            helper.addOnClickListener(R.id.iv_goods_add);
        }
        helper.setText(R.id.tv_goods_name, item.getName());
        helper.setText(R.id.tv_goods_desc, item.getDescr());
        // The small price tag only shows next to an activity price; INVISIBLE keeps its space in
        // the layout otherwise.
        if (item.getActivityMap() != null) {
            helper.getView(R.id.tv_little_price).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_goods_price, "￥" + item.getActivityMap().getPrice() + "/" + item.getUnit());
        } else {
            helper.getView(R.id.tv_little_price).setVisibility(View.INVISIBLE);
            helper.setText(R.id.tv_goods_price, "￥" + item.getPrice() + "/" + item.getUnit());
        }
    }
}
