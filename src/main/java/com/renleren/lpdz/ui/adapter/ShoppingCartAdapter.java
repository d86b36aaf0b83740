/*
 * Binds shopping cart rows of two view types. Type 1 is a normal line with picture, spec, price,
 * line total, a selection check box and an AmountView for quantity. Type 2 uses the lose layout
 * and shows only picture, name and spec. Each entry's type picks the layout registered in the
 * constructor, and quantity changes from the AmountView go, with the row and its bean, to the
 * OnItemAmountChange callback set through setOnItemAmountChange.
 */
package com.renleren.lpdz.ui.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renleren.lpdz.R;
import com.renleren.lpdz.common.Constant;
import com.renleren.lpdz.common.ImageLoader.GlideLoader;
import com.renleren.lpdz.common.utils.Arith;
import com.renleren.lpdz.data.bean.ShippingCartProductBean;
import com.renleren.lpdz.ui.widget.AmountView;

import java.util.List;

public class ShoppingCartAdapter extends BaseMultiItemQuickAdapter<ShippingCartProductBean.ListBean, BaseViewHolder> {

    private boolean flag = true;

    /**
     * Receives every quantity change from type 1 rows; null until setOnItemAmountChange is called.
     */
    private OnItemAmountChange mItemAmountChange;

    public ShoppingCartAdapter(List<ShippingCartProductBean.ListBean> data) {
        super(data);
        // BaseMultiItemQuickAdapter takes each item's type from the bean and inflates the layout
        // registered for it here.
        addItemType(1, R.layout.item_shopping_cart);
        addItemType(2, R.layout.item_shopping_cart_lose);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final ShippingCartProductBean.ListBean productBean) {

        switch (baseViewHolder.getItemViewType()) {
            case 1:
                // Rows whose product is null get no binding at all.
                if (productBean.getProduct() != null) {
                    GlideLoader.LoadPNG(Constant.IMAGE_URL + productBean.getProduct().getPictures(), baseViewHolder.getView(R.id.iv_cart_pic));
                    baseViewHolder.setText(R.id.tv_cart_name, productBean.getProduct().getName());
                    baseViewHolder.setText(R.id.tv_cart_desc, "规格：" + productBean.getProduct().getUnit() + "/" + productBean.getProduct().getAmount());
                    baseViewHolder.setText(R.id.tv_cart_price, "￥" + productBean.getProduct().getPrice() + "/" + productBean.getProduct().getUnit());
                    // Type 1 rows always show the regular price, so the small activity price tag
                    // is hidden.
                    baseViewHolder.getView(R.id.tv_cart_little_price).setVisibility(View.INVISIBLE);
                    baseViewHolder.setText(R.id.tv_money, "￥" + Arith.mul("" + productBean.getProduct().getPrice(), "" + productBean.getCartproductnum()));
                    // Only a checked_state of 1 checks the box.
                    if (productBean.getChecked_state() == 1) {
                        ((CheckBox) baseViewHolder.getView(R.id.cb_checked)).setChecked(true);
                    } else {
                        ((CheckBox) baseViewHolder.getView(R.id.cb_checked)).setChecked(false);
                    }
                    // The max-count warning shows when the cart number exceeds max_count: 5
                    // against 3 shows it, 3 against 3 hides it.
                    if (productBean.getCartproductnum() > productBean.getProduct().getMax_count()) {
                        baseViewHolder.getView(R.id.ll_max).setVisibility(View.VISIBLE);
                    } else {
                        baseViewHolder.getView(R.id.ll_max).setVisibility(View.GONE);
                    }
                    // Check box clicks are routed to the adapter's item-child-click listener.
                    baseViewHolder.addOnClickListener(R.id.cb_checked);
                    AmountView amount_view = baseViewHolder.getView(R.id.amount_view);
                    amount_view.setAmount(productBean.getCartproductnum());
                    // Passes max_count to the AmountView as its storage limit.
                    amount_view.setGoods_storage(productBean.getProduct().getMax_count());
                    // A new listener is set on each bind, capturing this row's holder and bean so
                    // the callback gets the current item.
                    amount_view.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
                        @Override
                        public void onAmountChange(View view, int amount) {
                            // setOnItemAmountChange must be called before any amount changes, or
                            // this throws NullPointerException.
                            mItemAmountChange.onItemAmountChange(baseViewHolder, productBean, view, amount);
                        }
                    });

                }
                break;
            case 2:
                if (productBean.getProduct() != null) {
                    GlideLoader.LoadPNG(Constant.IMAGE_URL + productBean.getProduct().getPictures(), baseViewHolder.getView(R.id.iv_cart_pic));
                    baseViewHolder.setText(R.id.tv_cart_name, productBean.getProduct().getName());
                    baseViewHolder.setText(R.id.tv_cart_desc, "规格：" + productBean.getProduct().getUnit() + "/" + productBean.getProduct().getAmount());
                }
                break;
            default:
                break;
        }

    }

    public void setOnItemAmountChange(OnItemAmountChange amountChange) {
        this.mItemAmountChange = amountChange;
    }

    /**
     * Callback for AmountView changes in type 1 rows, given the row holder, its cart bean, the
     * AmountView and the new amount.
     */
    public interface OnItemAmountChange {
        void onItemAmountChange(BaseViewHolder baseViewHolder, ShippingCartProductBean.ListBean productBean, View view, int amount);
    }
}
