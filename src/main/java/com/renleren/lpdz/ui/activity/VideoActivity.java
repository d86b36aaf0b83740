package com.renleren.lpdz.ui.activity;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.VideoView;

import com.renleren.lpdz.BaseActivity;
import com.renleren.lpdz.R;
import com.renleren.lpdz.common.Constant;
import com.renleren.lpdz.common.ImageLoader.GlideLoader;
import com.renleren.lpdz.data.bean.MeAdvBean;
import com.renleren.lpdz.di.component.AppComponent;
import com.renleren.lpdz.presenter.BasePresenter;

/**
 * One ad of the "My" page (the "bean" extra): its picture, its text, and its video when it has one.
 */
public class VideoActivity extends BaseActivity<BasePresenter> {

    @Override
    public int setLayout() {
        return R.layout.activity_video;
    }

    @Override
    public void setAppComponent(AppComponent appComponent) {

    }

    @Override
    public void init() {
        // The ad has no title field.
        setToolbarTitle("视频");
        mBaseLoadService.showSuccess();
        MeAdvBean.ListBean bean = (MeAdvBean.ListBean) getIntent().getSerializableExtra("bean");
        if (bean == null) {
            return;
        }
        GlideLoader.LoadPNG(Constant.IMAGE_URL + bean.getPic(), findViewById(R.id.iv_pic));
        ((TextView) findViewById(R.id.tv_content)).setText(bean.getContent());
        if (!TextUtils.isEmpty(bean.getVideo())) {
            VideoView videoView = findViewById(R.id.video_view);
            // A server path ("/...") is taken like the picture paths; a full address as it is.
            String video = bean.getVideo().startsWith("/") ? Constant.IMAGE_URL + bean.getVideo() : bean.getVideo();
            videoView.setVideoURI(Uri.parse(video));
            videoView.start();
        }
    }
}
