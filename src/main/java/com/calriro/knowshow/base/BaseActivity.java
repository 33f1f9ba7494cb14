/*
 * Gives every screen the same start-up path and a title bar it can fill in. onCreate registers the
 * activity with AppManager before calling the hooks, and onDestroy removes it again. A subclass's
 * setContentView() must call setContentView(int) before initUI uses any view or title helper. That
 * overload nests the screen's layout inside activity_base and stores the bar's views, which every
 * title helper relies on.
 */
package com.calriro.knowshow.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calriro.knowshow.R;
import com.calriro.knowshow.appmanager.AppManager;

/**
 * Screens put their layout below a title bar (back, title, right text, right image), shown once
 * a screen sets one of them, in setContentView(); then initUI, initData, initEvent and startFunction run in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * The running subclass's simple name, so each screen gets its own log tag without extra code.
     */
    protected String TAG = getClass().getSimpleName();
    private TextView tvTitle, tvTitleRight;
    private ImageView ivTitleBack, ivTitleRight;
    private View titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView();
        initUI();
        initData();
        initEvent();
        startFunction();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The base layout is inflated with no parent, so its root's own layout params are dropped;
        // it becomes the window content only at the end of this method.
        View base = getLayoutInflater().inflate(R.layout.activity_base, null);
        ViewGroup content = base.findViewById(R.id.base_content);
        // attachToRoot true adds the screen's views straight into base_content, so the return
        // value is not needed.
        getLayoutInflater().inflate(layoutResID, content, true);
        // Until these lookups run, the title fields are null, so calling any title helper before
        // setContentView(int) throws NullPointerException.
        tvTitle = base.findViewById(R.id.app_title);
        tvTitleRight = base.findViewById(R.id.app_title_right);
        ivTitleBack = base.findViewById(R.id.app_title_back);
        ivTitleRight = base.findViewById(R.id.app_title_right_img);
        titleBar = base.findViewById(R.id.app_title_bar);
        super.setContentView(base);
    }

    protected abstract void setContentView();

    protected abstract void initUI();

    protected abstract void initData();

    protected abstract void initEvent();

    protected abstract void startFunction();

    public Activity getActivity() {
        return this;
    }

    /**
     * The arrow calls goBack rather than finish directly, so a subclass that overrides goBack
     * changes what the arrow does.
     */
    public void showTitleBack() {
        titleBar.setVisibility(View.VISIBLE);
        ivTitleBack.setVisibility(View.VISIBLE);
        ivTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    public void showTitleBack(int iconRes) {
        showTitleBack();
        ivTitleBack.setImageResource(iconRes);
    }

    public void goBack() {
        finish();
    }

    public void setTitleText(String title) {
        titleBar.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
    }

    /**
     * Unlike the one-argument form, this leaves the bar's visibility alone, so the title only
     * shows if another helper has already made the bar visible.
     */
    public void setTitleText(String title, int color) {
        tvTitle.setText(title);
        tvTitle.setTextColor(color);
    }

    public void setRightTitleText(String text, View.OnClickListener listener) {
        titleBar.setVisibility(View.VISIBLE);
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText(text);
        tvTitleRight.setOnClickListener(listener);
    }

    public void setRightTitleText(String text, int color, View.OnClickListener listener) {
        setRightTitleText(text, listener);
        tvTitleRight.setTextColor(color);
    }

    /**
     * Returns the right text view, made visible but with no text or listener set, for a caller
     * that configures it itself.
     */
    public View setRightTitleText() {
        titleBar.setVisibility(View.VISIBLE);
        tvTitleRight.setVisibility(View.VISIBLE);
        return tvTitleRight;
    }

    public void setTitleRightImg(int res, View.OnClickListener listener) {
        titleBar.setVisibility(View.VISIBLE);
        ivTitleRight.setVisibility(View.VISIBLE);
        ivTitleRight.setImageResource(res);
        ivTitleRight.setOnClickListener(listener);
    }

    public void setTitleBackGround(int color) {
        titleBar.setBackgroundColor(color);
    }

    public void mystartActivity(Class<?> cls) {
        mystartActivity(cls, null);
    }

    /**
     * A null bundle starts the screen with no extras; otherwise its entries go into the intent's
     * extras.
     */
    public void mystartActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void mystartResultActivity(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }
}
