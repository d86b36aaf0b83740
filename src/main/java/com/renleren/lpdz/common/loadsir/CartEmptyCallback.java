package com.renleren.lpdz.common.loadsir;

import com.kingja.loadsir.callback.Callback;
import com.renleren.lpdz.R;

/**
 * Shown when the cart holds no items.
 */
public class CartEmptyCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_cart_empty;
    }
}
