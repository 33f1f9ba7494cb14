/*
 * Shows the same layout ChatMsgActivity uses inside BaseActivity's title bar. The back arrow leads
 * to goBack, and the remaining lifecycle hooks are left empty.
 */
package com.calriro.knowshow.activity;

import com.calriro.knowshow.R;
import com.calriro.knowshow.base.BaseActivity;

/**
 * The notice screen of Settings: its title and a way back.
 */
public class NoticeActivity extends BaseActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_notice);
    }

    @Override
    protected void initUI() {
        showTitleBack();
        setTitleText("消息通知");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void startFunction() {
    }
}
