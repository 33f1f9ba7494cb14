/*
 * Changes the login password through the model–view–presenter pattern. The activity checks the
 * three fields locally and hands a parameter map to ModifyLogInPresenter. The presenter reports
 * back through the ModifyLogInView callbacks: showLoading opens a progress dialog, and showResult
 * or fail closes it. A link also leads to the forgot-password screen.
 */
package com.calriro.knowshow.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calriro.knowshow.R;
import com.calriro.knowshow.base.BaseActivity;
import com.calriro.knowshow.dialog.CustomDialog;
import com.calriro.knowshow.model.ModifyLogIn.ModifyLogInModel;
import com.calriro.knowshow.presenter.ModifyLogIn.ModifyLogInPresenter;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.view.ModifyLogInView;

import java.util.HashMap;
import java.util.Map;

//修改登录密码界面
public class ModifyLogInActivity extends BaseActivity implements View.OnClickListener, ModifyLogInView {

    private TextView tvForgetPass;
    private EditText edInputOriginal;
    private EditText edInputNew;
    private EditText edInputNewSure;
    private Button sure_Button;
    private Conten instance;
    private CustomDialog dialog;
    private ModifyLogInPresenter modifyLogInPresenter;//Presenter

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_modify_log_in);
    }

    @Override
    protected void initUI() {
        showTitleBack();
        setTitleText("修改登录密码");
        tvForgetPass = findViewById(R.id.tvForgetPass);
        edInputOriginal =findViewById(R.id.edInputOriginal);
        edInputNew =findViewById(R.id.edInputNew);
        edInputNewSure =findViewById(R.id.edInputNewSure);
        // The presenter must be created and attached before any click can reach btSure, which
        // calls it.
        modifyLogInPresenter = initPresenter();//初始化Presenter
        modifyLogInPresenter.attachView(this);//绑定View

        sure_Button =findViewById(R.id.sure_Button);
        instance = Conten.getInstance();

    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initEvent() {
        tvForgetPass.setOnClickListener(this);
        sure_Button.setOnClickListener(this);

    }

    @Override
    protected void startFunction() {

    }
    //创建Presenter
    public ModifyLogInPresenter initPresenter() {
        return new ModifyLogInPresenter(new ModifyLogInModel());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvForgetPass:
                mystartActivity(ForgetPasswordActivity.class);
                break;
            case R.id.sure_Button:
                btSure();
                break;
        }
    }
    //成功并返回信息
    @Override
    public void showResult(String s) {
        // The null check covers a result that arrives without showLoading having opened the
        // dialog; on success the screen also closes.
        if (dialog!=null){
            dialog.dismiss();
        }
        Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
        finish();
    }
    //失败的回调
    @Override
    public void fail() {
        if (dialog!=null){
            dialog.dismiss();
        }
        Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
    }
    //开始执行
    @Override
    public void showLoading(String string) {
        // A new dialog is created on each call and the field keeps only the latest one, which is
        // the one dismissed by showResult or fail.
        dialog=new CustomDialog(this,"正在修改......");
        dialog.show();
    }
    //点击确认后触发方法
    public void btSure() {
        String originalPass = edInputOriginal.getText().toString();
        String newPass = edInputNew.getText().toString();
        String confirmPass = edInputNewSure.getText().toString();
        // Empty fields are caught first, so the mismatch message appears only when all three
        // fields are filled.
        if (originalPass.equals("")||newPass.equals("")||confirmPass.equals("")){
            Toast.makeText(this,"请填写修改信息",Toast.LENGTH_SHORT).show();
        }else if (newPass.equals(confirmPass)){
            Map<String, String> map = new HashMap<>();
            map.put("id", instance.getUserId());
            // The new password is sent under the key "name" and the old one under "password",
            // together with the user id and token from Conten.
            map.put("name", newPass);
            map.put("usertoken", instance.getUserToken());
            map.put("password", originalPass);
            //调用请求方法
            modifyLogInPresenter.modify(map);

        }else {
            Toast.makeText(this,"密码不一致",Toast.LENGTH_SHORT).show();
        }
    }
}
