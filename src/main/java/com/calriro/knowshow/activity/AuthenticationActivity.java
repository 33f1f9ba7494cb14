/*
 * Shows the user's identity-certification status and sends a tap to the matching next screen.
 * initData asks the presenter for the current user's data, and showResult maps the returned status
 * to type and a label. onClick opens RealNameActivity for types 0 and 3 and
 * AuthenticationProcessActivity for types 1 and 2, passing type in the bundle. While pressed, the
 * row shrinks through onTouch.
 */
package com.calriro.knowshow.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calriro.knowshow.R;
import com.calriro.knowshow.base.BaseActivity;
import com.calriro.knowshow.entity.PersonalEntity;
import com.calriro.knowshow.model.Authentication.AuthenticationModel;
import com.calriro.knowshow.presenter.AuthenticationPersenter.AuthenticationPersenter;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.view.AuthenticationView;

public class AuthenticationActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, AuthenticationView {

    private RelativeLayout rla;
    private AuthenticationPersenter authenticationPersenter;
    private  Bundle bundle;
    private TextView tvAutProcess;
    /**
     * type mirrors the certification status from the server, and the click handler picks the next
     * screen from it.
     */
    private int type=0;//0未认证 1认证成功  2认证中  3认证失败（跳回认证页面认证）

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_authentication);
    }

    @Override
    protected void initUI() {
        showTitleBack();
        setTitleText("我的认证");
        rla = findViewById(R.id.rla);
        authenticationPersenter = initPresenter();
        authenticationPersenter.attachView(this);
        tvAutProcess = findViewById(R.id.tvAutProcess);
    }

    public AuthenticationPersenter initPresenter() {
        return new AuthenticationPersenter(new AuthenticationModel());
    }

    @Override
    protected void initData() {
        authenticationPersenter.getData(Conten.getInstance().getUserId());

    }

    @Override
    protected void initEvent() {
        rla.setOnClickListener(this);
        // The row gets both listeners; onTouch gives the press feedback and onClick does the
        // navigation.
        rla.setOnTouchListener(this);
    }

    @Override
    protected void startFunction() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rla:
                // Types 0 (uncertified) and 3 (rejected) go to RealNameActivity to submit again,
                // and types 1 and 2 go to the status screen; any other value opens nothing.
                switch (type) {
                    case 0:
                        bundle = new Bundle();
                        bundle.putInt("type",type);
                        mystartActivity(RealNameActivity.class,bundle);
                        break;
                    case 1:
                        bundle = new Bundle();
                        bundle.putInt("type",type);
                        mystartActivity(AuthenticationProcessActivity.class,bundle);
                        break;
                    case 2:
                        bundle = new Bundle();
                        bundle.putInt("type",type);
                        mystartActivity(AuthenticationProcessActivity.class,bundle);
                        break;
                    case 3:
                        bundle = new Bundle();
                        bundle.putInt("type",type);
                        mystartActivity(RealNameActivity.class,bundle);
                        break;
                }

             break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Scales the row to 90% on press and back to full size on release, giving visible feedback
        // without consuming the touch.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (v.getId() == R.id.rla) {
                    rla.setScaleX(0.9f);
                    rla.setScaleY(0.9f);

                }


                break;
            case MotionEvent.ACTION_UP:
                if (v.getId() == R.id.rla) {
                    rla.setScaleX(1.0f);
                    rla.setScaleY(1.0f);
                }
                break;


        }
        // Returning false leaves the event unconsumed, so the view's normal click handling still
        // delivers onClick.
        return false;
    }

    @Override
    public void showResult(PersonalEntity personalEntity) {
        // An unlisted status value leaves type and the label as they were, which defaults to 0,
        // the uncertified path.
        switch (personalEntity.getResponse().getContent().getUsermess().getCertifyname()) {
            case 0:
                type=0;
                tvAutProcess.setText("未审核");
                break;
            case 1:
                type=1;
                tvAutProcess.setText("审核通过");
                break;
            case 2:
                type=2;
                tvAutProcess.setText("审核中");
                break;
            case 3:
                type=3;
                tvAutProcess.setText("审核不通过");
                break;
        }

    }

    @Override
    public void showLoading(String str) {

    }
}
