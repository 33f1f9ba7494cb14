/*
 * Runs the forgotten-password screen, where the user asks for a verification code by phone number
 * and then submits phone, code and new password through ForgetPasswordPresenter. The presenter
 * calls back into showResult once a code is sent and into passWord once the change succeeds. After
 * a code is sent, a background thread counts down once a second and posts messages to the handler,
 * which updates the send button on the main thread. The fields isCode and time are shared by that
 * thread and the handler and are reset together when the countdown ends.
 */
package com.calriro.knowshow.activity;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calriro.knowshow.R;
import com.calriro.knowshow.base.BaseActivity;
import com.calriro.knowshow.model.ForgetPassword.ForgetPasswordModel;
import com.calriro.knowshow.presenter.ForgetPassword.ForgetPasswordPresenter;
import com.calriro.knowshow.view.ForgetPasswordView;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener,ForgetPasswordView {

    private EditText forgetUserPhone;
    private EditText forgetInputCode;
    private TextView tvSendCode;
    private EditText forgetPassWord;
    private Button btForget;
    private CheckBox cbForgetPassWord;
    private ForgetPasswordPresenter forgetPasswordPresenter;
    /**
     * Keeps the countdown thread looping; it is cleared when the count runs out and set back to
     * true by the handler so a later send can start a new loop.
     */
    private boolean isCode=true;
    /**
     * Seconds left before the code can be requested again; it starts at 59, is decremented only by
     * the countdown thread and is restored to 59 by the handler.
     */
    private int time=59;

    /**
     * Receives countdown messages from the background thread so the button text and state are
     * changed on the main thread. Message 1 shows the remaining seconds and message 2 re-enables
     * sending.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 1:
                    tvSendCode.setText(time+"S");
                    break;
                case 2:
                    tvSendCode.setText("重新发送");
                    tvSendCode.setClickable(true);
                    tvSendCode.setBackgroundResource(R.drawable.login_sure_button_background);
                    // Restores the starting values so the next send shows 59S again and the new
                    // thread's loop can run.
                    time=59;
                    isCode=true;
                    break;
            }
        }
    };

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_forget_password);
    }

    @Override
    protected void initUI() {
        showTitleBack();
        forgetUserPhone = findViewById(R.id.forgetUserPhone);
        forgetInputCode = findViewById(R.id.forgetInputCode);
        tvSendCode = findViewById(R.id.tvSendCode);
        forgetPassWord = findViewById(R.id.forgetPassWord);
        btForget = findViewById(R.id.btForget);
        // The presenter must be attached here, before initEvent wires the click listeners that
        // call code and editPassWord on it.
        forgetPasswordPresenter=initPresenter();
        forgetPasswordPresenter.attachView(this);
        cbForgetPassWord = findViewById(R.id.cbForgetPassWord);
    }

    public ForgetPasswordPresenter initPresenter() {
        return new ForgetPasswordPresenter(new ForgetPasswordModel());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        tvSendCode.setOnClickListener(this);
        btForget.setOnClickListener(this);
        cbForgetPassWord.setOnClickListener(this);
    }

    @Override
    protected void startFunction() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.tvSendCode:
                String phone =forgetUserPhone.getText().toString();
                // Only the length is checked, so any 11-character input is sent to the presenter
                // and anything else shows a toast.
                if(phone.length()==11)
                {
                    forgetPasswordPresenter.code(phone);
                }else
                {
                    Toast.makeText(this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btForget:
                startForget();
                break;
            case R.id.cbForgetPassWord:
                showOrHide(forgetPassWord);
                break;

        }
    }

    @Override
    public void showLoading(String s) {

    }
    /**
     * Called when a code has been sent. It disables the button, shows the starting count, fills
     * the code field with the string passed in, and starts a thread that ticks once per second.
     */
    @Override
    public void showResult(String s) {
        Toast.makeText(this,"验证码已发送请注意查收",Toast.LENGTH_SHORT).show();
        tvSendCode.setClickable(false);
        tvSendCode.setBackgroundResource(R.drawable.send_but_background);
        tvSendCode.setText(time+"S");
        forgetInputCode.setText(s);

        new Thread()
        {
            @Override
            public void run() {
                while (isCode)
                {
                    SystemClock.sleep(1000);
                    // With time starting at 59, the first 59 ticks count down to 0S and the 60th
                    // tick sees time below 1. It then clears isCode before posting message 2, so
                    // this thread's loop ends.
                    if(time<1)
                    {
                        isCode=false;
                        Message message=new Message();
                        message.what=2;
                        handler.sendMessage(message);
                    }else
                    {
                        time--;
                        Message message=new Message();
                        message.what=1;
                        handler.sendMessage(message);
                    }
                }
            }
        }.start();
    }

    @Override
    public void fail() {

    }

    /**
     * Called when the password change succeeds; it closes the screen after the toast.
     */
    @Override
    public void passWord() {
        Toast.makeText(this,"修改成功",Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * 开始更改密码
     */
    private void startForget() {
        String mobile=forgetUserPhone.getText().toString().trim();
        String captcha = forgetInputCode.getText().toString().trim();
        String password = forgetPassWord.getText().toString().trim();
        // The request is sent only when none of the three trimmed fields is empty; otherwise a
        // toast asks for input.
        if(!password.equals("")&&!captcha.equals("")&&!mobile.equals("")){
            Map<String, String> map = new HashMap<>();
            map.put("phone", mobile);
            map.put("code", captcha);
            map.put("password", password);
            forgetPasswordPresenter.editPassWord(map);
        }else {
            Toast.makeText(ForgetPasswordActivity.this,"请输入",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 密码是否可见
     */
    private void showOrHide(EditText editText) {
        // The caret position is saved first because setInputType can move the cursor, and it is
        // put back afterwards.
        int index = editText.getSelectionStart();
        // Any input type other than the plain password combination, including the visible-password
        // one, switches to hidden. So a field that starts in some other type becomes hidden on the
        // first tap.
        if (editText.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        editText.setSelection(index);
    }
}
