/*
 * Shows a full-width, bottom-content popup listing send-time options from the given list in a
 * vertical RecyclerView. Taps on an item are forwarded to an optional item listener, while the
 * complete and cancel labels share a second listener that receives the tapped view. A release
 * above the content block also calls that second listener and then dismisses the popup. Both
 * listeners are read at event time, so they may be set after construction.
 */
package com.renleren.lpdz.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renleren.lpdz.R;
import com.renleren.lpdz.data.bean.SendTimeBean;
import com.renleren.lpdz.ui.adapter.SendTimeAdapter;

import java.util.List;

public class SelectSendTimePopu extends PopupWindow implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    private Context mContext;
    private View mPopView;
    private TextView mTvComplete;
    private TextView mTvCancel;
    private RecyclerView mRecyclerView;
    private OnCompleteAndCancelClickListener mCompleteAndCancelClickListener;
    private OnMyItemClickListener mMyItemClickListener;

    /**
     * init must run before setPopupWindow and the click wiring, because it assigns mPopView and
     * the two labels that those steps use.
     */
    public SelectSendTimePopu(final Context context, List<SendTimeBean.ListBean> list) {
        super(context);
        mContext = context;
        init(context, list);
        setPopupWindow();
        mTvComplete.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }


    private void init(Context context, List<SendTimeBean.ListBean> list) {
        mPopView = LayoutInflater.from(context).inflate(R.layout.popup_send_time, null);
        mTvComplete = mPopView.findViewById(R.id.tv_complete);
        mTvCancel = mPopView.findViewById(R.id.tv_canlce);
        mRecyclerView = mPopView.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is bound to the RecyclerView before addData, so the supplied items appear in
        // the list at once.
        SendTimeAdapter adapter = new SendTimeAdapter(R.layout.item_send_time, mContext);
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.addData(list);
        // Item taps go through this anonymous listener, which checks mMyItemClickListener on each
        // tap, so a listener set later still receives them.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mMyItemClickListener != null) {
                    mMyItemClickListener.onSendTimeItemClick(adapter, view, position);
                }
            }
        });

    }

    /**
     * Full width with wrapped height; focusable lets the popup take input while shown.
     */
    @SuppressLint("InlinedApi")
    private void setPopupWindow() {
        this.setContentView(this.mPopView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        // In ARGB the top byte is alpha, so this background color is fully transparent.
        ColorDrawable dw = new ColorDrawable(0x00000033);
        this.setBackgroundDrawable(dw);
        // Touching above the content area acts like cancel and dismisses the popup
        mPopView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // The touch y and this top edge are compared in mPopView coordinates; with
                // parentTop 200, a release at y 150 dismisses, while one at y 250 does nothing.
                int parentTop = mPopView.findViewById(R.id.ll_send_time_parent).getTop();
                int py = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (py < parentTop) {
                        if (mCompleteAndCancelClickListener != null) {
                            // The root view, not a label, is passed here, which lets the listener
                            // tell an outside tap from complete or cancel.
                            mCompleteAndCancelClickListener.onCompleteOrCancelClick(v);
                        }
                        dismiss();
                    }
                }
                // Returning true consumes every touch reaching the root, including the down event,
                // so the later up event is delivered here.
                return true;
            }
        });

    }

    /**
     * Forwards with the same null check as the adapter's anonymous listener.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (mMyItemClickListener != null) {
            mMyItemClickListener.onSendTimeItemClick(adapter, view, position);
        }
    }

    public void setOnCompleteAndCancelClickListener(OnCompleteAndCancelClickListener completeAndCancelClickListener) {
        mCompleteAndCancelClickListener = completeAndCancelClickListener;
    }

    public void setOnMyItemClickListener(OnMyItemClickListener myItemClickListener) {
        mMyItemClickListener = myItemClickListener;
    }


    /**
     * Only notifies the listener; the popup does not dismiss itself here, so the listener must
     * call dismiss when needed.
     */
    @Override
    public void onClick(View v) {
        if (mCompleteAndCancelClickListener != null) {
            mCompleteAndCancelClickListener.onCompleteOrCancelClick(v);
        }
    }


    /**
     * One callback serves complete, cancel and outside taps, told apart by the view passed in.
     */
    public interface OnCompleteAndCancelClickListener {
        void onCompleteOrCancelClick(View v);
    }

    public interface OnMyItemClickListener {
        void onSendTimeItemClick(BaseQuickAdapter adapter, View view, int position);
    }

}
