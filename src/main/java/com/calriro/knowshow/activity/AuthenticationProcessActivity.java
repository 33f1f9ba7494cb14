/*
 * Shows a picture and message for the "type" passed in its extras: 1 shows success, 2 shows under
 * review, and any other value leaves the layout's defaults; the button closes the screen.
 */
package com.calriro.knowshow.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calriro.knowshow.R;
import com.calriro.knowshow.base.BaseActivity;

public class AuthenticationProcessActivity extends BaseActivity implements View.OnClickListener {
    private Button btProcess;
    private ImageView ImProcess;
    private  TextView tvProcess;
    private int type;
    @Override
    protected void setContentView() {
    setContentView(R.layout.activity_authentication_process);
    }

    @Override
    protected void initUI() {
        Bundle bundle = getIntent().getExtras();
        // Expects the starting intent to carry extras; getInt returns 0 when "type" is absent, and
        // 0 matches neither branch in initData.
        type=bundle.getInt("type");
        showTitleBack();
        setTitleText("实名认证");
        btProcess = findViewById(R.id.btProcess);
        ImProcess = findViewById(R.id.ImProcess);
        tvProcess = findViewById(R.id.tvProcess);
    }

    @Override
    protected void initData() {
        if (type==1){
            ImProcess.setImageResource(R.mipmap.successful);
            tvProcess.setText("恭喜你，认证成功！");

        }else if (type==2){
            ImProcess.setImageResource(R.mipmap.audit);
            tvProcess.setText("正在审核中！");
        }

    }

    @Override
    protected void initEvent() {
        btProcess.setOnClickListener(this);
    }

    @Override
    protected void startFunction() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btProcess:
                finish();
                break;
        }
    }


}
