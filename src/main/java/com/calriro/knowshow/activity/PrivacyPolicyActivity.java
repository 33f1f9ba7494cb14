/*
 * Shows the privacy policy page in a WebView under a titled back bar: initUI finds the view, and
 * initData loads the page and sets its zoom, layout and JavaScript options.
 */
package com.calriro.knowshow.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.calriro.knowshow.R;
import com.calriro.knowshow.base.BaseActivity;

public class PrivacyPolicyActivity extends BaseActivity {

    private WebView web;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_privacy_policy);
    }

    @Override
    protected void initUI() {
        showTitleBack();
        setTitleText("隐私政策");
        web = findViewById(R.id.web);
    }

    @Override
    protected void initData() {
        // The address comes from the knowshow.privacy system property when it is set, and from the
        // built-in default otherwise.
        web.loadUrl(System.getProperty("knowshow.privacy", "https://privacy.example/PrivacyAgreement.html"));
        //设置可自由缩放网页
        web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        web.getSettings().setSupportZoom(true);
        web.getSettings().setUseWideViewPort(false);
        web.getSettings().setLoadWithOverviewMode(true);
        web.setHorizontalScrollBarEnabled(false);//滚动条水平不显示
        web.getSettings().setBuiltInZoomControls(true); //support zoom，设置出现缩放工具
        web.getSettings().setDisplayZoomControls(false);  //隐藏webview缩放按钮

        //设置可使用js代码
        web.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void startFunction() {

    }
}
