package com.renleren.lpdz.common.loadsir;

import com.kingja.loadsir.callback.Callback;
import com.renleren.lpdz.R;

/**
 * Shown while a screen's first request runs (the default state).
 */
public class LoadingCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_loading;
    }
}
