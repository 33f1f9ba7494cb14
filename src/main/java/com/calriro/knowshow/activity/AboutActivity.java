/*
 * Shows a static about page. initUI adds a back button and a title and looks up two text views.
 * initData then fills them with fixed text and attaches LinkMovementMethod so tappable link spans
 * in them respond to touches. The event and startFunction hooks do nothing.
 */
package com.calriro.knowshow.activity;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.calriro.knowshow.R;
import com.calriro.knowshow.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    private TextView tvAboutUrl;

    private TextView tvCustomerService;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void initUI() {
        showTitleBack();
        setTitleText("关于我们");
        tvAboutUrl = findViewById(R.id.tvAboutUrl);
        tvCustomerService = findViewById(R.id.tvCustomerService);
    }

    @Override
    protected void initData() {
        // Both views must already be found in initUI, or these calls throw NullPointerException.
        tvAboutUrl.setText("https://app.example");
        tvAboutUrl.setMovementMethod(LinkMovementMethod.getInstance());
        tvCustomerService.setText("000-00000000");
        tvCustomerService.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void startFunction() {

    }
}
