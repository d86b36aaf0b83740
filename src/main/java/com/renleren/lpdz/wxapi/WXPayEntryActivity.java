/*
 * Receives the pay result through the WeChat SDK handler. A new instance and a reused one both
 * pass their intent to handleIntent, which calls back onResp. onResp posts the outcome and closes
 * the activity.
 */
package com.renleren.lpdz.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renleren.lpdz.App;
import com.renleren.lpdz.common.rx.RxBus;
import com.renleren.lpdz.data.bean.IntegerBean;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat Pay callback. The result goes out on RxBus as an IntegerBean: flag 1 paid, 0 not.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getWxApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the latest intent after this instance is reused.
        setIntent(intent);
        App.getWxApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            IntegerBean bean = new IntegerBean();
            // Any code other than ERR_OK, a user cancel included, becomes flag 0.
            bean.setFlag(resp.errCode == BaseResp.ErrCode.ERR_OK ? 1 : 0);
            RxBus.getInstance().post(bean);
        }
        // finish runs for every response type, not only pay responses.
        finish();
    }
}
