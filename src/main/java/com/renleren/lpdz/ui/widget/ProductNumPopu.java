/*
 * A popup for picking how many units of a product to add. It inflates popu_product_num, fills the
 * picture, price, spec and unit texts from the ProductBean, and embeds an AmountView capped at the
 * product's max count. AmountView reports each click to onAmountChange, which stores the count in
 * currentNum and refreshes the selected text. The add button dismisses the popup and hands
 * currentNum to the registered OnPopuAddProductListener.
 */
package com.renleren.lpdz.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renleren.lpdz.R;
import com.renleren.lpdz.common.Constant;
import com.renleren.lpdz.common.ImageLoader.GlideLoader;
import com.renleren.lpdz.common.utils.ToastUtils;
import com.renleren.lpdz.data.bean.ProductBean;

public class ProductNumPopu extends PopupWindow implements View.OnClickListener, AmountView.OnAmountChangeListener {

    ImageView mIvPopuProductPic;
    TextView mTvPopuPrice;
    TextView mTvNum;
    AmountView mAmountView;
    TextView mTvPopuNum;
    private TextView tv_popu_close;
    private TextView tv_popu_add,tv_buy_num;
    private Context mContext;
    private View mPopView;
    private ProductBean mProductBean;
    private OnPopuAddProductListener mAddProductListener;
    /**
     * Starts at 1 to match AmountView's initial amount, so the add button sends 1 if the stepper
     * is never touched.
     */
    private int currentNum=1;

    public ProductNumPopu(Context cnt, ProductBean productBean) {
        super(cnt);
        mContext = cnt;
        mProductBean = productBean;
        init(cnt);
        // init must run first, because setPopupWindow installs mPopView as the content view.
        setPopupWindow();
    }

    private void init(Context cnt) {
         mPopView = LayoutInflater.from(cnt).inflate(R.layout.popu_product_num, null);
        mIvPopuProductPic = mPopView.findViewById(R.id.iv_popu_product_pic);
        tv_popu_close = mPopView.findViewById(R.id.tv_popu_close);
        tv_popu_add = mPopView.findViewById(R.id.tv_popu_add);
        mTvPopuPrice = mPopView.findViewById(R.id.tv_popu_price);
        mTvPopuNum = mPopView.findViewById(R.id.tv_popu_num);
        mTvNum= mPopView.findViewById(R.id.tv_num);
        tv_buy_num = mPopView.findViewById(R.id.tv_buy_num);
        mAmountView = mPopView.findViewById(R.id.amount_view);
        // Increase clicks stop at the max count. The product also needs at least one picture for
        // the image load below.
        mAmountView.setGoods_storage(mProductBean.getMax_count());
        mAmountView.setOnAmountChangeListener(this);



        tv_popu_close.setOnClickListener(this);
        tv_popu_add.setOnClickListener(this);
        GlideLoader.LoadPNG(Constant.IMAGE_URL+mProductBean.getPictures().get(0),mIvPopuProductPic);
        mTvPopuPrice.setText("￥"+mProductBean.getPrice()+"/"+mProductBean.getUnit());
        mTvPopuNum.setText("已选："+currentNum+"/"+mProductBean.getUnit());
        mTvNum.setText("规格："+mProductBean.getAmount()+"/"+mProductBean.getUnit());
        tv_buy_num.setText("购买数量("+mProductBean.getUnit()+")");
    }

    @SuppressLint("InlinedApi")
    private void setPopupWindow() {
        this.setContentView(this.mPopView);// 设置View
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗口的宽
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹出窗口的高
        this.setFocusable(true);// 设置弹出窗口可获取焦点
        this.setAnimationStyle(R.style.mypopwindow_anim_style);// 设置动画
        this.setBackgroundDrawable(new ColorDrawable(51));// 设置背景颜色

        mPopView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // On ACTION_UP, a tap above the top of ll_popu_num dismisses the popup. Every
                // touch on the root view is consumed.
                int height = mPopView.findViewById(R.id.ll_popu_num).getTop();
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

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_popu_close:
                this.dismiss();
                break;
            // Dismisses before notifying. A listener must already have been set through
            // setOnPopuAddProductListener by the time this button is tapped.
            case R.id.tv_popu_add:
                this.dismiss();
                mAddProductListener.onAddProduct(currentNum);
                break;
            default:
                break;

        }

    }

    @Override
    public void onAmountChange(View view, int amount) {
        // AmountView calls back on each click, even at the cap. With a max count of 5, reaching 5
        // from 4 shows the limit toast, and each further increase tap at 5 keeps 5 and shows it
        // again.
        if (amount >= mProductBean.getMax_count()) {
            ToastUtils.showToastShort(mContext, "只能买这么多商品");
        }
        currentNum=amount;
        mTvPopuNum.setText("已选："+currentNum+"/"+mProductBean.getUnit());

    }
    public void setOnPopuAddProductListener(OnPopuAddProductListener listener) {
        mAddProductListener = listener;
    }
    public interface OnPopuAddProductListener {
         void onAddProduct(int num);
    }
}
