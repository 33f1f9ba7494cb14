/*
 * Collects the new user's sex, birthday and nickname, then passes the intent extras on to
 * HeadportraitActivity. The presenter's date picker returns the birthday through showDataTime,
 * which also derives the age. The continue button is shown only once a birthday has been picked
 * and the nickname is 2 to 8 characters long, and the check runs again both when the date arrives
 * and after each edit. On submit, the values go to the local database via InsertSQL and into the
 * shared Conten instance before the next screen opens.
 */
package com.calriro.knowshow.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calriro.knowshow.R;
import com.calriro.knowshow.base.BaseActivity;
import com.calriro.knowshow.model.perfect.PerfectModel;
import com.calriro.knowshow.presenter.perfect.PerfectPresenter;
import com.calriro.knowshow.utils.BirthdayToAgeUtil;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.InsertSQL;
import com.calriro.knowshow.view.PerfectView;

import java.util.HashMap;
import java.util.Map;

/**
 * 完善个人信息
 */
public class PerfectActivity extends BaseActivity implements View.OnClickListener,PerfectView,TextWatcher{

    private CheckBox cbMan,cbWoman;
    private LinearLayout llBirthday;
    private TextView tvBirthdayData;
    private EditText edUserName;
    private Button pft_Button;
    private PerfectPresenter perfectPresenter;
    private Bundle extras;
    /**
     * age and birthday stay null until a date is picked, but the button is hidden until then.
     */
    private String sex,age,birthday;//性别，年龄，生日
    private Conten instance=Conten.getInstance();
    /**
     * Becomes true on the first date pick and never resets, so later checks depend only on the
     * name length.
     */
    private boolean isShow=false;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_perfect);
    }

    @Override
    protected void initUI() {

        showTitleBack();
        extras = getIntent().getExtras();
        cbMan = findViewById(R.id.cbMan);
        cbWoman = findViewById(R.id.cbWoman);
        llBirthday = findViewById(R.id.llBirthday);
        tvBirthdayData = findViewById(R.id.tvBirthdayData);
        edUserName = findViewById(R.id.edUserName);
        pft_Button = findViewById(R.id.pft_Button);
        pft_Button.setOnClickListener(this);
        perfectPresenter = initPresenter();
        perfectPresenter.attachView(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void startFunction() {

    }

    @Override
    protected void initEvent() {
        cbWoman.setOnClickListener(this);
        cbMan.setOnClickListener(this);
        llBirthday.setOnClickListener(this);
        edUserName.addTextChangedListener(this);
    }

    public PerfectPresenter initPresenter() {
        return new PerfectPresenter(new PerfectModel());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cbMan:
                // A CheckBox toggles itself before this listener runs. Tapping Man while Woman is
                // checked therefore leaves only Man checked, and tapping an already-checked Man
                // re-checks it, so the two boxes act like radio buttons.
                if (cbWoman.isChecked()){
                    cbWoman.setChecked(false);
                }else {
                    cbMan.setChecked(true);
                }
                break;
            case R.id.cbWoman:
                if (cbMan.isChecked()){
                    cbMan.setChecked(false);
                }else {
                    cbWoman.setChecked(true);
                }
                break;
            case R.id.llBirthday:
                perfectPresenter.time(this);
                break;
            case R.id.pft_Button:
                String screenSex;
                // screenSex is always the opposite of sex: Man gives sex "1" and screenSex "2". If
                // neither box is checked, the else branch sends sex "2".
                if (cbMan.isChecked()){
                    sex="1";
                    screenSex="2";
                }else {
                    sex="2";
                    screenSex="1";
                }
                Map<String,String> map=new HashMap<>();
                map.put("sex",sex);
                map.put("age",age);
                map.put("name",edUserName.getText().toString());
                map.put("birthday",birthday);
                map.put("screenSex",screenSex);
                // The same values are written both to the local database and to the Conten
                // singleton, so later screens can read them without a query.
                new InsertSQL().insertDBUpdate(this,map);
                instance.setScreenSex(screenSex);
                instance.setSex(sex);
                instance.setAge(age);
                instance.setUsername(edUserName.getText().toString());
                instance.setBirthday(birthday);
                mystartActivity(HeadportraitActivity.class,extras);
                break;
        }
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showResult(String s) {

    }

    @Override
    public void showDataTime(String dataTime) {
        tvBirthdayData.setText(dataTime);
        birthday=dataTime;
        // Age is derived from the selected date string by BirthdayToAgeUtil and stored as text for
        // the submit map.
        age= BirthdayToAgeUtil.BirthdayToAge(dataTime);
        isShow=true;
        // The name length is checked again here because the user may type the name before picking
        // a date, e.g. "Li" (2 chars) then a date makes the button visible.
        if (isShow&&edUserName.getText().length()>=2&&edUserName.getText().length()<=8){
            pft_Button.setVisibility(View.VISIBLE);
        }else {
            pft_Button.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Called after each edit: a 9-character name, or an empty one, hides the button even when
        // a birthday is set.
        if (isShow&&s.length()>=2&&s.length()<=8){
            pft_Button.setVisibility(View.VISIBLE);
        }else {
            pft_Button.setVisibility(View.GONE);
        }
    }
}
