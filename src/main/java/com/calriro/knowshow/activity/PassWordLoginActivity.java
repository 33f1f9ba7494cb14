/*
 * Handles phone-and-password login, and also starts the SendAuth request through
 * MyApplication.mWxApi and links to the forgot-password, register, user-agreement and privacy
 * screens. On the login button it toggles the soft keyboard, rejects an empty phone or password
 * field with a toast, and otherwise passes both to the presenter. The presenter reports back
 * through showResult with a numeric state, or through fail. State 1 opens MainActivity and
 * finishes this screen. States 0 and 2 show centred error toasts. The eye checkbox switches the
 * password field between masked and visible input.
 */
package com.calriro.knowshow.activity;

import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calriro.knowshow.R;
import com.calriro.knowshow.appmanager.MyApplication;
import com.calriro.knowshow.base.BaseActivity;
import com.calriro.knowshow.entity.DataVerificationEntity;
import com.calriro.knowshow.model.PassWordLogin.PassWordLoginModel;
import com.calriro.knowshow.presenter.PassWordLogin.PassWordLoginPresenter;
import com.calriro.knowshow.view.PassWordLoginView;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.Map;

public class PassWordLoginActivity extends BaseActivity implements View.OnClickListener,PassWordLoginView{


    private TextView tvForget,tvClickRegister;
    private EditText login_edText;
    private EditText pass_edText;
    private Button btPassWordLogin;
    private PassWordLoginPresenter passWordLoginPresenter;
    private ImageView imWeChat,nameCleaner;
    private TextView tvUS,tvYS;
    private CheckBox passWordLook;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_pass_word_login);
    }

    @Override
    protected void initUI() {
        login_edText= findViewById(R.id.login_edText);
        pass_edText= findViewById(R.id.pass_edText);
        btPassWordLogin= findViewById(R.id.btPassWordLogin);
        tvForget= findViewById(R.id.tvForget);
        tvClickRegister= findViewById(R.id.tvClickRegister);
        passWordLoginPresenter=initPresenter();
        // The presenter is attached here in initUI, so no click can reach it before attachView.
        passWordLoginPresenter.attachView(this);
        imWeChat= findViewById(R.id.imWeChat);
        passWordLook= findViewById(R.id.passWordLook);
        nameCleaner= findViewById(R.id.nameCleaner);
        tvUS= findViewById(R.id.tvUS);
        tvYS= findViewById(R.id.tvYS);
    }

    public PassWordLoginPresenter initPresenter() {
        return new PassWordLoginPresenter(new PassWordLoginModel());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void startFunction() {

    }

    @Override
    protected void initEvent() {
        tvForget.setOnClickListener(this);
        tvClickRegister.setOnClickListener(this);
        btPassWordLogin.setOnClickListener(this);
        imWeChat.setOnClickListener(this);
        passWordLook.setOnClickListener(this);
        nameCleaner.setOnClickListener(this);
        tvUS.setOnClickListener(this);
        tvYS.setOnClickListener(this);
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){


            case R.id.tvForget:

                mystartActivity(ForgetPasswordActivity.class);
                break;
            case R.id.tvClickRegister:

                mystartActivity(RegisterActivity.class);
                break;
            case R.id.passWordLook:
                showOrHide(pass_edText);
                break;
            case R.id.btPassWordLogin:
                // toggleSoftInput flips the keyboard state with the HIDE_NOT_ALWAYS flag before
                // the request is sent.
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
                //启动账号密码登录
                String phone=login_edText.getText().toString();
                String pass=pass_edText.getText().toString();
                // Both fields must be non-empty; whitespace counts as input, since no trimming is
                // done.
                if (phone.length()>0&&pass.length()>0){
                    //传递手机号和密码
                    Map<String,String> map=new HashMap<>();
                    map.put("phone",phone);
                    map.put("password",pass);
                    passWordLoginPresenter.login(map);
                }else{
                    Toast.makeText(this, "请输入账号密码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imWeChat:
                // The scope asks for user-info access, and the state string comes back with the
                // auth response so the reply can be matched to this request.
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "diandi_wx_login";
                MyApplication.mWxApi.sendReq(req);
                break;
            case R.id.nameCleaner:
                // Clears only the account field; the password field is left unchanged.
                login_edText.setText("");
                break;
            case R.id.tvUS:
                mystartActivity(UserAgreementActivity.class);
                break;
            case R.id.tvYS:
                mystartActivity(PrivacyPolicyActivity.class);
                break;
        }
    }
    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showResult(DataVerificationEntity dataVerificationEntity) {
        int state = dataVerificationEntity.getResponse().getContent().getState();
        // Codes other than 1, 0 and 2 fall through silently, so the user stays on this screen with
        // no message.
        switch (state){
            case 1:
                mystartActivity(MainActivity.class);
                // Finishing removes the login screen from the back stack, so Back from
                // MainActivity does not return here.
                finish();
                break;
            case 0:
                // The toasts are posted with runOnUiThread, so this callback can also run safely
                // off the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast toast = Toast.makeText(PassWordLoginActivity.this, "账号或密码错误", Toast.LENGTH_SHORT);
                        //设置Toast的位置
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                });
                break;
            case 2:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast toast = Toast.makeText(PassWordLoginActivity.this, "账号密码不匹配", Toast.LENGTH_SHORT);
                        //设置Toast的位置
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                });
                break;
        }

    }

    @Override
    public void fail() {
        // Unlike showResult, this toast is shown directly without runOnUiThread.
        Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
    }
    /**
     * Any input type other than exactly TEXT|PASSWORD, including the visible-password type,
     * becomes masked, and masked becomes visible.
     */
    private void showOrHide(EditText editText){
        // setInputType can move the caret, so its position is saved first and restored afterwards
        // to keep the cursor where the user left it.
        int index = editText.getSelectionStart();
        if(editText.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)){
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }else{
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        editText.setSelection(index);
    }
}
