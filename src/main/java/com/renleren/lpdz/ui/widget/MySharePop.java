/*
 * A popup that shares a product page through UMShareUtils to one of two targets. It inflates
 * popu_share, sends clicks on both rows to onClick, and dismisses on taps above
 * ll_share_pop_parent. A click builds the link, a title with price, the description and the first
 * picture URL from the ProductBean given to the constructor, starts the share, and then forwards
 * the click to the listener. mShareListener closes the popup once sharing starts and shows a toast
 * with the outcome.
 */
package com.renleren.lpdz.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.renleren.lpdz.R;
import com.renleren.lpdz.common.Constant;
import com.renleren.lpdz.common.utils.UMShareUtils;
import com.renleren.lpdz.data.bean.ProductBean;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class MySharePop extends PopupWindow implements View.OnClickListener {


    private LinearLayout ll_wx, ll_pyq;
    private Context mCnt;
    private View mShareView;
    private OnItemClickListener onItemClickListener;
    /**
     * Read on every click. The product must have a non-empty picture list, since the first picture
     * is used as the share image.
     */
    private ProductBean mProductBean;

    public MySharePop(Context cnt, ProductBean productBean) {
        super();
        this.mCnt = cnt;
        this.mProductBean = productBean;
        init(mCnt);

    }

    private void init(Context cnt) {
        mShareView = LayoutInflater.from(cnt).inflate(R.layout.popu_share, null);
        ll_wx = mShareView.findViewById(R.id.ll_wx);
        ll_pyq = mShareView.findViewById(R.id.ll_pyq);

        ll_wx.setOnClickListener(this);
        ll_pyq.setOnClickListener(this);
        setPopupWindow();
    }

    @SuppressLint("InlinedApi")
    private void setPopupWindow() {
        this.setContentView(this.mShareView);// 设置View
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗口的宽
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹出窗口的高
        this.setFocusable(true);// 设置弹出窗口可获取焦点
        this.setAnimationStyle(R.style.mypopwindow_anim_style);// 设置动画
        this.setBackgroundDrawable(new ColorDrawable(51));// 设置背景颜色
        mShareView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // Only an ACTION_UP above the panel's top dismisses the popup. Returning true
                // swallows every touch on the root view.
                int height = mShareView.findViewById(R.id.ll_share_pop_parent).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

    }

    public void setItemClickListener(OnItemClickListener listener) {

        onItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Sharing only runs when a listener is registered. The context passed to the constructor
        // must be an Activity, or this cast throws ClassCastException.
        if (onItemClickListener != null) {
            UMShareUtils umShareUtils= new UMShareUtils((Activity) mCnt);
            String price;
            // The activity price wins over the regular price whenever an activity map is present.
            // For example, a regular price of 20 and an activity price of 15 put 15 into the
            // title.
            if (mProductBean. getActivityMap()!=null)
                price=mProductBean.getActivityMap().getPrice()+"";
            else
                price=mProductBean.getPrice()+"";

            switch (v.getId()) {
                case R.id.ll_wx:

                    umShareUtils.umweb(Constant.SHARE_URL+mProductBean.getId(),mProductBean.getName(),mProductBean.getDescr(),Constant.IMAGE_URL+mProductBean.getPictures().get(0));
                    umShareUtils.umweb(Constant.SHARE_URL+mProductBean.getId(),"我在优选商城发现了一个宝贝("+mProductBean.getName()+"/￥"+price+")",mProductBean.getDescr(),Constant.IMAGE_URL+mProductBean.getPictures().get(0));
                    // Target 0 is used for the ll_wx row and 1 for ll_pyq below. Both rows build
                    // identical content and differ only in this index.
                    umShareUtils.share(0,mShareListener);

                    break;
                case R.id.ll_pyq:

                    umShareUtils.umweb(Constant.SHARE_URL+mProductBean.getId(),mProductBean.getName(),mProductBean.getDescr(),Constant.IMAGE_URL+mProductBean.getPictures().get(0));
                    umShareUtils.umweb(Constant.SHARE_URL+mProductBean.getId(),"我在优选商城发现了一个宝贝("+mProductBean.getName()+"/￥"+price+")",mProductBean.getDescr(),Constant.IMAGE_URL+mProductBean.getPictures().get(0));
                    umShareUtils.share(1,mShareListener);

                    break;

            }
            onItemClickListener.onItemClick(v);
        }
    }
    /**
     * This field initializer runs before the constructor body, so the listener exists before any
     * click. onStart closes the popup, and the other callbacks only show a long toast on mCnt.
     */
    private UMShareListener mShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            dismiss();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(mCnt,"成功了",Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mCnt,"失败"+t.getMessage(),Toast.LENGTH_LONG).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mCnt,"取消了",Toast.LENGTH_LONG).show();

        }
    };

    public interface OnItemClickListener {
        void onItemClick(View v);
    }

}
