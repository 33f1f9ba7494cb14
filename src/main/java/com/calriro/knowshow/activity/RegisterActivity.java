/*
 * Runs phone-number registration: the user asks for a verification code, the presenter's callbacks
 * fill in the code and start a resend countdown, and a submit sends the phone number and code for
 * verification. The presenter is created and given this view in setContentView, views are bound in
 * initUI, and listeners are set in initEvent. The countdown runs on a worker thread that only
 * changes the counter and posts messages. The handler makes every view change on the main thread
 * and resets the counter for the next send. A successful verification either opens the main screen
 * or stores local data and moves on to profile completion.
 */
package com.calriro.knowshow.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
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

import androidx.annotation.NonNull;

import com.calriro.knowshow.R;
import com.calriro.knowshow.appmanager.MyApplication;
import com.calriro.knowshow.base.BaseActivity;
import com.calriro.knowshow.dialog.CustomDialog;
import com.calriro.knowshow.model.Register.RegisterModel;
import com.calriro.knowshow.presenter.Register.RegisterPresenter;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.InsertSQL;
import com.calriro.knowshow.view.RegisterView;

import java.util.HashMap;
import java.util.Map;

/**
 * Suppresses the lint warning raised by the anonymous Handler subclass at the bottom, which holds
 * a reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class RegisterActivity extends BaseActivity implements View.OnClickListener, RegisterView {
    private EditText edText_userPhone;
    private EditText edText_inputCode;
    private EditText edText_passWord;
    private CustomDialog customDialog;
    private TextView tvUS;
    private TextView tvYS;
    private TextView tvSendCode;
    private Button btRegister;
    private CheckBox registPass;
    private RegisterPresenter registerPresenter;
    /**
     * Copied from the inputs by startRegister. userPhone and passWord are read again in register,
     * so they hold the values from the latest submit.
     */
    private String userPhone;
    private String inputCode;
    private String passWord;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_register);
        // The presenter gets this view as soon as the layout is set, before any click can start a
        // request.
        registerPresenter = initPresenter();
        registerPresenter.attachView(this);
    }

    @Override
    protected void initUI() {
        showTitleBack();
        edText_userPhone = findViewById(R.id.edText_userPhone);
        tvUS = findViewById(R.id.tvUS);
        tvYS = findViewById(R.id.tvYS);
        tvSendCode = findViewById(R.id.tvSendCode);
        btRegister = findViewById(R.id.btRegister);
        edText_inputCode = findViewById(R.id.edText_inputCode);
        edText_passWord = findViewById(R.id.edText_passWord);
        registPass = findViewById(R.id.registPass);
    }

    @Override
    protected void initData() {

    }

    public RegisterPresenter initPresenter() {
        return new RegisterPresenter(new RegisterModel());
    }

    @Override
    protected void initEvent() {
        tvUS.setOnClickListener(this);
        tvSendCode.setOnClickListener(this);
        tvYS.setOnClickListener(this);
        btRegister.setOnClickListener(this);
        registPass.setOnClickListener(this);
    }

    @Override
    protected void startFunction() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvUS:
                mystartActivity(UserAgreementActivity.class);
                break;
            case R.id.tvYS:
                mystartActivity(PrivacyPolicyActivity.class);
                break;
            case R.id.tvSendCode:
                String phone = edText_userPhone.getText().toString();
                // Only the length is checked, so any 11-character text, digits or not, is passed
                // to the presenter.
                if (phone.length() != 11) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                registerPresenter.code(phone);
                break;
            case R.id.btRegister:
                startRegister();
                break;
            case R.id.registPass:
                showOrHide(edText_passWord);
                break;
        }
    }

    @Override
    public void showResult(String code) {
        Toast.makeText(this, "验证码已发送请注意查收", Toast.LENGTH_SHORT).show();
        // With clicks disabled, no second request can start until the handler makes the label
        // clickable again at the end of the countdown.
        tvSendCode.setClickable(false);
        tvSendCode.setBackgroundResource(R.drawable.send_but_background);
        tvSendCode.setText(time +  "S");
        // The code handed back by the presenter is written straight into the code field.
        edText_inputCode.setText(code);
        // Each pass sleeps one second and then counts down. Starting from 59 the label goes 58S,
        // 57S and on to 0S. On the pass after reaching 0, isCode turns false and message 2 ends
        // the loop, about 60 seconds in all.
        new Thread() {
            @Override
            public void run() {
                while (isCode) {
                    SystemClock.sleep(1000);
                    if (time < 1) {
                        isCode = false;
                        Message message = new Message();
                        message.what = 2;
                        handler.sendMessage(message);

                    } else {
                        time--;
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }
            }
        }.start();
    }

    @Override
    public void fail() {
        if (customDialog != null) customDialog.dismiss();
        Toast.makeText(this, "注册失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void register(String data) {
        // Relies on showLoading having already created the dialog. Unlike fail, there is no null
        // check here.
        customDialog.dismiss();
        // The server string is first mapped to a local outcome: "1" becomes 0 and opens the main
        // screen, "2" becomes 1 and goes to the profile step, and "0" becomes 2 and shows the
        // wrong-code toast. Any other string leaves -1, which matches no case, so only the dialog
        // is closed.
        int outcome = -1;
        switch (data) {
            case "0":
                outcome = 2;
                break;
            case "1":
                outcome = 0;
                break;
            case "2":
                outcome = 1;
                break;
        }
        switch (outcome) {
            case 0:
                mystartActivity(MainActivity.class);
                break;
            case 1:
                // Outcome 1 stores a local row for the new phone number with fixed defaults. It
                // also copies the 18–80 age range and the distance into the shared Conten
                // instance, and passes the typed password to PerfectActivity in the bundle.
                Conten conten = Conten.getInstance();
                InsertSQL sql = new InsertSQL();
                Map<String, String> map = new HashMap<>();
                map.put("phone", userPhone);
                map.put("usertoken", "1");
                map.put("token", "1");
                map.put("userId", "1");
                map.put("username", "1");
                map.put("userphont", "1");
                map.put("startage", "18");
                map.put("endage", "80");
                map.put("screenSex", "1");
                map.put("distance", "100000");
                map.put("age","1");
                map.put("sex","1");
                map.put("birthday","1");
                conten.setEndage("80");
                conten.setStartage("18");
                conten.setDistance("100000");
                conten.setPhone(userPhone);
                sql.insertDB(MyApplication.getContext(), map);
                Bundle bundle = new Bundle();
                bundle.putString("pass", passWord);
                mystartActivity(PerfectActivity.class, bundle);
                break;
            case 2:
                Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
                break;
        }
    }
    @Override
    public void showLoading(String erro) {
        // A new dialog is made on each call, and the erro argument is not used.
        customDialog = new CustomDialog(this,"正在注册...");
        customDialog.show();
    }

    private void startRegister() {
        userPhone = edText_userPhone.getText().toString();
        inputCode = edText_inputCode.getText().toString();
        passWord = edText_passWord.getText().toString();
        // All three fields must be non-empty. The password is not sent for verification here; it
        // is only kept for the later profile step.
        if (!userPhone.equals("") && !inputCode.equals("") && !passWord.equals("")) {
            registerPresenter.Verification(userPhone,inputCode);
        } else {
            Toast.makeText(RegisterActivity.this, "请完善信息", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 切换密码的明文与暗文显示
     */
    private void showOrHide(EditText editText) {
        // The cursor position is saved before the type change and put back after it, so the caret
        // stays where the user left it.
        int index = editText.getSelectionStart();
        // Any type other than the exact hidden-password combination, including the visible one,
        // switches to hidden. Only the hidden combination switches to visible.
        if (editText.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        editText.setSelection(index);
    }
    /**
     * Shared by the countdown thread and the handler: isCode keeps the loop running, and time
     * holds the seconds left.
     */
    private boolean isCode = true;
    private int time = 59;
    /**
     * Created along with the activity on the main thread, so handleMessage runs there and may
     * touch views. Message 1 refreshes the label. Message 2 restores the button and resets time
     * and isCode, so the next send starts a fresh count from 59.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    tvSendCode.setText(time + "S");
                    break;
                case 2:
                    tvSendCode.setText("重新发送");
                    tvSendCode.setClickable(true);
                    tvSendCode.setBackgroundResource(R.drawable.login_sure_button_background);
                    time = 59;
                    isCode = true;
                    break;
            }
        }
    };
}
