/*
 * Binds advertisement rows with a picture and text. Each row's tv_app view opens the item's target
 * info as a URI through an ACTION_VIEW intent started from the stored context.
 */
package com.renleren.lpdz.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.LayoutRes;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renleren.lpdz.R;
import com.renleren.lpdz.common.Constant;
import com.renleren.lpdz.common.ImageLoader.GlideLoader;
import com.renleren.lpdz.data.bean.MeAdvBean;

public class MeADAdapter extends BaseQuickAdapter<MeAdvBean.ListBean, BaseViewHolder> {

    /**
     * Needed to start the view intent from inside the click listener.
     */
    private Context context;

    public MeADAdapter(Context context, @LayoutRes int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MeAdvBean.ListBean item) {
        GlideLoader.LoadPNG(Constant.IMAGE_URL + item.getPic(), helper.getView(R.id.iv_video_pic));
        // A new listener is attached on every bind, replacing the one from the row's previous
        // item, and it captures this item so the click opens the right target.
        helper.setOnClickListener(R.id.tv_app, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(item.getTargetinfo());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        });
        helper.setText(R.id.tv_desc, item.getContent());
    }
}
