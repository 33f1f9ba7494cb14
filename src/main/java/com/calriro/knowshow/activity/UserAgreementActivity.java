/*
 * Shows the user agreement page in a WebView under a title bar with a back button.
 */
package com.calriro.knowshow.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.calriro.knowshow.R;
import com.calriro.knowshow.base.BaseActivity;

public class UserAgreementActivity extends BaseActivity {

    private WebView web;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_user_agreement);
    }

    @Override
    protected void initUI() {
        showTitleBack();
        setTitleText("用户协议");
        web = findViewById(R.id.web);
    }

    @Override
    protected void initData() {
        // The address comes from the "knowshow.agreement" system property and falls back to the
        // fixed page when that property is unset.
        web.loadUrl(System.getProperty("knowshow.agreement", "https://app-host.example/UserAgreement.html"));

        web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置加载进来的页面自适应手机屏幕
        web.getSettings().setSupportZoom(true);//支持缩放，默认为true。是下面那个的前提。
        web.getSettings().setUseWideViewPort(false);//不启用宽视口
        web.getSettings().setLoadWithOverviewMode(true);//自适应屏幕
        web.setHorizontalScrollBarEnabled(false);
        // Pinch zoom stays available, while the next line hides the on-screen zoom buttons.
        web.getSettings().setBuiltInZoomControls(true);
        web.getSettings().setDisplayZoomControls(false);
        web.getSettings().setJavaScriptEnabled(true); //支持js

    }

    @Override
    protected void startFunction() {

    }

    @Override
    protected void initEvent() {

    }
}
