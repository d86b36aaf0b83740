package com.renleren.lpdz.common.loadsir;

import com.kingja.loadsir.callback.Callback;
import com.renleren.lpdz.R;

/**
 * Shown when an order list has no orders.
 */
public class OrderEmptyCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_order_empty;
    }
}
