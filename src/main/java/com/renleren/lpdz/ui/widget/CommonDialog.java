/*
 * Builds a two-button dialog whose content is fixed at construction and whose title can be set
 * before or after the dialog is created. onCreate inflates the layout, fills both texts and routes
 * both buttons to onClick, which hands the choice to the listener. The title is kept in mTitle and
 * copied to mTvTitle by showTitle whenever that view exists.
 */
package com.renleren.lpdz.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renleren.lpdz.R;

/**
 * A confirm dialog with a title, a message and 取消/确定. Confirm only reports to the listener (the
 * callers dismiss); cancel reports and then dismisses itself.
 */
public class CommonDialog extends Dialog implements View.OnClickListener {
    private TextView mTvTitle;
    private String mTitle;
    private String mContent;
    private OnCloseListener mListener;

    public CommonDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        mContent = content;
        mListener = listener;
    }

    /**
     * Returns this so show() can be chained.
     */
    public CommonDialog setTitle(String title) {
        mTitle = title;
        // Before onCreate, mTvTitle is still null, so the title is only stored here and shown
        // later from onCreate.
        if (mTvTitle != null) {
            showTitle();
        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        mTvTitle = findViewById(R.id.tv_dialog_title);
        TextView tvContent = findViewById(R.id.tv_dialog_content);
        tvContent.setText(mContent);
        showTitle();
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.tv_dialog_submit).setOnClickListener(this);
    }

    private void showTitle() {
        // An empty or null title hides the title row instead of leaving a blank line.
        if (TextUtils.isEmpty(mTitle)) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setText(mTitle);
            mTvTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dialog_submit) {
            // With no listener, confirm does nothing visible, since this branch never dismisses.
            if (mListener != null) {
                mListener.onClick(this, true);
            }
        } else if (v.getId() == R.id.tv_dialog_cancel) {
            if (mListener != null) {
                mListener.onClick(this, false);
            }
            dismiss();
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
