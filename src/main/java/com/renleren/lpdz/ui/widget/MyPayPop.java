/*
 * A full-width popup for choosing between two payment rows and confirming. The constructor
 * inflates popu_pay, wires both rows and the confirm text to this class's onClick, then configures
 * the window. A row tap checks its own box and unchecks the other, so after a tap exactly one box
 * is checked. Every tap on these three views is then forwarded to the registered
 * OnItemClickListener, which decides what confirming does.
 */
package com.renleren.lpdz.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renleren.lpdz.R;

public class MyPayPop extends PopupWindow implements View.OnClickListener {

    private TextView mTvConfirm;
    private Context mCnt;
    private RelativeLayout mRlZfbPay;
    private RelativeLayout mRlWxPay;
    private View mPopView;
    private CheckBox cb_ali,cb_wx;
    private OnItemClickListener onItemClickListener;

    public MyPayPop(Context cnt) {
        super();
        this.mCnt = cnt;
        init(mCnt);

    }

    private void init(Context cnt) {
        mPopView = LayoutInflater.from(cnt).inflate(R.layout.popu_pay, null);
        mRlWxPay = mPopView.findViewById(R.id.rl_wx_pay);
        mRlZfbPay = mPopView.findViewById(R.id.rl_zfb_pay);
        mTvConfirm = mPopView.findViewById(R.id.tv_confirm);
        cb_wx = mPopView.findViewById(R.id.cb_wx);
        cb_ali = mPopView.findViewById(R.id.cb_ali);


        mRlWxPay.setOnClickListener(this);
        mRlZfbPay.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        setPopupWindow();
    }

    @SuppressLint("InlinedApi")
    private void setPopupWindow() {
        this.setContentView(this.mPopView);// 设置View
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗口的宽
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹出窗口的高
        this.setFocusable(true);// 设置弹出窗口可获取焦点
        this.setAnimationStyle(R.style.mypopwindow_anim_style);// 设置动画
        this.setBackgroundDrawable(new ColorDrawable(51));// 设置背景颜色
        // 点击弹出内容上方的区域时关闭
        mPopView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // On ACTION_UP, a tap whose y lies above the top of ll_pay_pop_parent (the area
                // above the panel) dismisses the popup. The touch is always consumed, so nothing
                // under the popup root reacts to it.
                int height = mPopView.findViewById(R.id.ll_pay_pop_parent).getTop();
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
        // Without a listener nothing happens, not even checkbox toggling. The listener is called
        // after the boxes are updated, so it can read the new selection.
        if (onItemClickListener != null) {
            switch (v.getId()) {
                case R.id.rl_wx_pay:
                    cb_wx.setChecked(true);
                    cb_ali.setChecked(false);
                    break;

                case R.id.rl_zfb_pay:
                    cb_wx.setChecked(false);
                    cb_ali.setChecked(true);
                    break;
            }
            onItemClickListener.onItemClick(v);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v);
    }

}
