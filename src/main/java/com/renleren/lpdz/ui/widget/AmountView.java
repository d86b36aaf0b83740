/*
 * A compound LinearLayout stepper that inflates view_amount, applies optional width and text-size
 * attributes to its two buttons and center text, and keeps a count between 1 and goods_storage.
 * Button clicks adjust amount, refresh the text and then report the current amount to an optional
 * listener. Because goods_storage starts at 1, increases do nothing until setGoods_storage gives a
 * larger bound.
 */
package com.renleren.lpdz.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renleren.lpdz.R;

public class AmountView extends LinearLayout implements View.OnClickListener {


    private static final String TAG = "AmountView";

    private TextView etAmount;
    private Button btnDecrease;
    private Button btnIncrease;

    /**
     * 当前的数量
     */
    private int amount = 1;
    /**
     * Upper bound for increments. With the default of 1, the increase button never changes amount
     * until a larger value is set.
     */
    private int goods_storage = 1;

    private OnAmountChangeListener mListener;

    public AmountView(Context context) {
        this(context, null);
    }


    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_amount, this);

        etAmount = findViewById(R.id.etAmount);
        btnDecrease = findViewById(R.id.btnDecrease);
        btnIncrease = findViewById(R.id.btnIncrease);

        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);

        // Unset attributes fall back to an 80 px button width, a WRAP_CONTENT text width and sizes
        // of 0, where 0 means the layout's own text size is kept.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.AmountView);
        int btnWidth = ta.getDimensionPixelSize(R.styleable.AmountView_btnWidth, 80);
        int tvWidth = ta.getDimensionPixelSize(R.styleable.AmountView_tvWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        int tv_size = ta.getDimensionPixelSize(R.styleable.AmountView_tv_size, 0);
        int btn_size = ta.getDimensionPixelSize(R.styleable.AmountView_btn_size, 0);
        ta.recycle();

        // One LayoutParams instance is shared by both buttons, so they always get the same width
        // and fill the height.
        LayoutParams btnParams = new LayoutParams(btnWidth, LayoutParams.MATCH_PARENT);
        btnDecrease.setLayoutParams(btnParams);
        btnIncrease.setLayoutParams(btnParams);
        if (btn_size != 0) {
            btnDecrease.setTextSize(TypedValue.COMPLEX_UNIT_PX, btn_size);
            btnIncrease.setTextSize(TypedValue.COMPLEX_UNIT_PX, btn_size);
        }

        LayoutParams tvParams = new LayoutParams(tvWidth, LayoutParams.MATCH_PARENT);
        etAmount.setLayoutParams(tvParams);
        if (tv_size != 0)
            etAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_size);

    }

    /**
     * Sets the value and the text without clamping to 1..goods_storage and without notifying the
     * listener.
     */
    public void setAmount(int amount) {
        this.amount = amount;
        etAmount.setText(amount + "");
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.mListener = listener;
    }

    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
    }

    /**
     * The listener fires on every click, even when a bound stopped the change. For example, with
     * amount 3 and storage 3, a tap on increase leaves 3 and still reports 3.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDecrease:
                //递减控制
                if (amount > 1) {
                    --amount;
                    etAmount.setText(amount + "");
                }
                break;
            case R.id.btnIncrease:
                if (amount<goods_storage){
                    ++amount;
                    etAmount.setText(amount + "");
                }
              break;
        }

        etAmount.clearFocus();
        if (mListener != null) {
            mListener.onAmountChange(v, amount);
        }
    }

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }
}
