/*
 * Binds home-page product rows: picks one picture from the comma-separated list and flags items
 * that are offline. It then shows either an activity price with the regular price struck through,
 * or the regular price with the location label.
 */
package com.renleren.lpdz.ui.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renleren.lpdz.R;
import com.renleren.lpdz.common.Constant;
import com.renleren.lpdz.common.ImageLoader.GlideLoader;
import com.renleren.lpdz.data.bean.HomeBean;

public class HomeAdapter extends BaseQuickAdapter<HomeBean.ListBean, BaseViewHolder> {

    public HomeAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean.ListBean item) {
        // With "a.png,b.png" the second picture, b.png, is loaded; a single name with no comma
        // falls to the else branch and loads picture[0].
        String[] picture = item.getPictures().split(",");
        if (picture.length > 1) {
            GlideLoader.LoadPNG(Constant.IMAGE_URL + picture[1], helper.getView(R.id.iv_pic));
        } else {
            GlideLoader.LoadPNG(Constant.IMAGE_URL + picture[0], helper.getView(R.id.iv_pic));
        }
        // An online value of 0 shows the sold-out label; any other value hides it.
        if (item.getOnline() == 0) {
            helper.getView(R.id.tv_sell_out).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_sell_out).setVisibility(View.INVISIBLE);
        }

        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_desc, item.getDescr());
        // When an activity applies, its price becomes the main price per unit and item.getPrice()
        // moves to the struck-through market label; otherwise that label and the small price tag
        // are hidden and the location shows.
        if (item.getActivityMap() != null) {
            helper.setText(R.id.tv_home_price, "￥" + item.getActivityMap().getPrice() + "/" + item.getUnit());
            helper.setText(R.id.tv_home_market_price, "￥" + item.getPrice());
            ((TextView) helper.getView(R.id.tv_home_market_price)).getPaint().setStrikeThruText(true);
            helper.getView(R.id.tv_home_market_price).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_location).setVisibility(View.GONE);
            helper.getView(R.id.tv_little_price).setVisibility(View.VISIBLE);
        } else {
            helper.setText(R.id.tv_home_price, "￥" + item.getPrice() + "/" + item.getUnit());
            helper.getView(R.id.tv_home_market_price).setVisibility(View.GONE);
            helper.getView(R.id.tv_location).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_little_price).setVisibility(View.GONE);
        }
    }
}
