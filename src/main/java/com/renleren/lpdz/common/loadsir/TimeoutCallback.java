package com.renleren.lpdz.common.loadsir;

import com.kingja.loadsir.callback.Callback;
import com.renleren.lpdz.R;

/**
 * Shown when a request fails; a tap on it is the retry (onReload).
 */
public class TimeoutCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_timeout;
    }
}
