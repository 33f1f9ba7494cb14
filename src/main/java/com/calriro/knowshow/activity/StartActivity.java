/*
 * Shows a full-screen splash for two seconds, then opens the main screen if a user token is stored
 * in the shared Conten instance, or the password login screen if not, and closes itself.
 */
package com.calriro.knowshow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.calriro.knowshow.R;
import com.calriro.knowshow.utils.Conten;

public class StartActivity extends AppCompatActivity {


    Conten instance = Conten.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because window features must be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        setContentView(R.layout.activity_start);
        init();

    }

    private void init() {
        if (instance.getUserToken() != null) {
            openAfterDelay(MainActivity.class);
        } else {
            openAfterDelay(PassWordLoginActivity.class);
        }
    }

    private void openAfterDelay(Class<?> target) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The wait runs on a worker thread, so the main thread stays free to draw the
                // splash. After two seconds the next screen is started and this one finished.
                SystemClock.sleep(2000);
                startActivity(new Intent(StartActivity.this, target));
                finish();
            }
        }).start();
    }

}
