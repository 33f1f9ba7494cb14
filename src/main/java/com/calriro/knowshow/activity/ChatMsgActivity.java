package com.calriro.knowshow.activity;

import com.calriro.knowshow.R;
import com.calriro.knowshow.base.BaseActivity;

/**
 * The screen a row of the message tab's own lists opens: its title and a way back.
 */
public class ChatMsgActivity extends BaseActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_notice);
    }

    @Override
    protected void initUI() {
        showTitleBack();
        setTitleText("消息");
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
