/*
 * Shows and saves the user's match filters (age range, distance and which sex to show) and links
 * to the other account screens. initUI loads the stored filters from the shared Conten instance
 * into the two-thumb age bar, the distance bar and the radio group. saveSettings reads them back,
 * writes them to Conten and the local database, and posts an event so other screens can reload.
 * Signing out clears the local Category table and the open activities before opening the password
 * login screen.
 */
package com.calriro.knowshow.activity;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calriro.knowshow.R;
import com.calriro.knowshow.appmanager.AppManager;
import com.calriro.knowshow.base.BaseActivity;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.InsertSQL;
import com.calriro.knowshow.utils.MyDatabaseHelper;
import com.calriro.knowshow.utils.ProgressView;
import com.calriro.knowshow.utils.TwoWayProgressView;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {


    private Button btSignOut;
    private RelativeLayout rlBlackList;
    private RelativeLayout rlNotice;
    private RelativeLayout rlPassword;
    private RelativeLayout rlFeedback;
    private RelativeLayout rlAbout;
    private RelativeLayout rlUserAgreement;
    private RelativeLayout rlPrivacyPolicy;
    private TwoWayProgressView twoWayProgressVIew;
    private RadioGroup rgGroup;
    private ProgressView progress;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void initUI() {
        showTitleBack();
        setTitleText("设置");
        setRightTitleText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSettings();
            }
        });
        twoWayProgressVIew = findViewById(R.id.progressVIew);
        btSignOut = findViewById(R.id.btSignOut);
        rlBlackList = findViewById(R.id.rlBlackList);
        rlNotice = findViewById(R.id.rlNotice);
        rlPassword = findViewById(R.id.rlPassword);
        rlFeedback = findViewById(R.id.rlFeedback);
        rlAbout = findViewById(R.id.rlAbout);
        rlUserAgreement = findViewById(R.id.rlUserAgreement);
        rlPrivacyPolicy = findViewById(R.id.rlPrivacyPolicy);
        rgGroup = findViewById(R.id.rgGroup);
        progress = findViewById(R.id.mProgressView);
        // Missing start age, end age and distance fall back to 18, 80 and 100.
        Conten instance = Conten.getInstance();
        String startage = instance.getStartage();
        int startAge = Integer.parseInt(startage == null ? "18" : startage);
        twoWayProgressVIew.setStartNumber(startAge);
        String endage = instance.getEndage();
        int endAge = Integer.parseInt(endage == null ? "80" : endage);
        twoWayProgressVIew.setEndNumber(endAge);
        String distance = instance.getDistance();
        int distanceValue = Integer.parseInt(distance == null ? "100" : distance);
        progress.setDistance(distanceValue);
        // screenSex has no fallback and must be a numeric string, because Integer.parseInt throws
        // on null or non-numeric text.
        int screenSex = Integer.parseInt(instance.getScreenSex());
        // Stored codes map to buttons as 1 to the first, 0 to the second, and any other value to
        // the child at that index, so 2 selects the third. saveSettings reverses this mapping.
        if (screenSex == 0) {
            ((RadioButton) rgGroup.getChildAt(1)).setChecked(true);
        } else if (screenSex == 1) {
            ((RadioButton) rgGroup.getChildAt(0)).setChecked(true);
        } else {
            ((RadioButton) rgGroup.getChildAt(screenSex)).setChecked(true);
        }

    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        btSignOut.setOnClickListener(this);
        rlBlackList.setOnClickListener(this);
        rlNotice.setOnClickListener(this);
        rlPassword.setOnClickListener(this);
        rlFeedback.setOnClickListener(this);
        rlAbout.setOnClickListener(this);
        rlUserAgreement.setOnClickListener(this);
        rlPrivacyPolicy.setOnClickListener(this);
    }

    @Override
    protected void startFunction() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btSignOut:
                // Opens the Category database at version 1 and deletes all of its rows, removing
                // the locally stored account data.
                MyDatabaseHelper dbHelper = new MyDatabaseHelper(this, "Category", null, 1);
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                db.execSQL("delete  from Category");
                // Open activities are finished through AppManager before the login screen is
                // started from this activity.
                AppManager.getAppManager().finishAllActivity();
                mystartActivity(PassWordLoginActivity.class);
                break;
            case R.id.rlBlackList:
                mystartActivity(BlackListActivity.class);
                break;
            case R.id.rlNotice:
                mystartActivity(NoticeActivity.class);
                break;
            case R.id.rlPassword:
                mystartActivity(ModifyLogInActivity.class);
                break;
            case R.id.rlFeedback:
                mystartActivity(FeedbackActivity.class);
                break;
            case R.id.rlAbout:
                mystartActivity(AboutActivity.class);
                break;
            case R.id.rlUserAgreement:
                mystartActivity(UserAgreementActivity.class);
                break;
            case R.id.rlPrivacyPolicy:
                mystartActivity(PrivacyPolicyActivity.class);
                break;
        }
    }

    //设置保存
    private void saveSettings() {
        // Takes the first checked button. If none is checked, the index stays 0 and the stored
        // code becomes "1".
        int checkedIndex = 0;
        for (int i = 0; i < rgGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) rgGroup.getChildAt(i);

            if (radioButton.isChecked()) {
                checkedIndex = i;
                break;
            }
        }
        String screenSex = "1";
        // Index to code: 0 gives "1", 1 gives "0", and 2 gives "2", the reverse of initUI. Saving
        // without changes keeps the same code, and choosing the second button saves "0".
        switch (checkedIndex) {
            case 0:
                screenSex = "1";
                break;
            case 1:
                screenSex = "0";
                break;
            case 2:
                screenSex = "2";
                break;
        }
        Conten instance = Conten.getInstance();
        instance.setScreenSex(screenSex);

        // The age bar values and the distance are written as strings to both Conten and the
        // database map, so the two stay in step.
        int endData = twoWayProgressVIew.getEndData();
        int startData = twoWayProgressVIew.getStartData();
        instance.setStartage(String.valueOf(startData));
        instance.setEndage(String.valueOf(endData));
        int distance = progress.getDistance();
        instance.setDistance(String.valueOf(distance));
        Map<String,String> map = new HashMap<>();
        map.put("distance",String.valueOf(distance));
        map.put("startage",String.valueOf(startData));
        map.put("endage",String.valueOf(endData));
        map.put("screenSex",screenSex);
        // Saves the four filter values through the shared InsertSQL instance.
        InsertSQL.getInstance().insertDBUpdate(this,map);
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
        finish();
        // Posted after finish() with the tag updateIndexData, so subscribers registered for that
        // tag can reload with the new filters.
        EventBus.getDefault().post("updateIndexData", "updateIndexData");
    }

}
