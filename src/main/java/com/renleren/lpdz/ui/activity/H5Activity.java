/*
 * Shows a web page in a WebView. init reads the "title" and "url" extras, uses a fixed title when
 * the title is missing or empty, turns on JavaScript and loads the url. The WebViewClient keeps
 * followed links inside this WebView by loading each one itself and returning true.
 */
package com.renleren.lpdz.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.renleren.lpdz.BaseActivity;
import com.renleren.lpdz.R;
import com.renleren.lpdz.di.component.AppComponent;

public class H5Activity extends BaseActivity {
    @BindView(R.id.web_view)
    WebView web_view;
    @Override
    public void init() {
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        // The null check comes first, so isEmpty is never called on null.
        if (title == null || title.isEmpty()) {
            setToolbarTitle("良品大宗");
        }else {
            setToolbarTitle(title);
        }
        mBaseLoadService.showSuccess();
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.loadUrl(url);
        web_view.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void setAppComponent(AppComponent appComponent) {

    }

    @Override
    public int setLayout() {
        return R.layout.activity_h5;
    }
}
