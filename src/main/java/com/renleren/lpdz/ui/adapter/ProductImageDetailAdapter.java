package com.renleren.lpdz.ui.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renleren.lpdz.R;
import com.renleren.lpdz.common.Constant;
import com.renleren.lpdz.common.ImageLoader.GlideLoader;
import com.renleren.lpdz.data.bean.ProductImageDetailItemBean;

public class ProductImageDetailAdapter extends BaseQuickAdapter<ProductImageDetailItemBean, BaseViewHolder> {


    public ProductImageDetailAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductImageDetailItemBean item) {
        // The image URL is the base prefix plus the item's osskey, loaded with LoadFullWidthPNG rather
        // than LoadPNG.
        GlideLoader.LoadFullWidthPNG(Constant.IMAGE_URL + item.getOsskey(), helper.getView(R.id.iv_detail));
    }
}
