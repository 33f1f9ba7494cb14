/*
 * Runs the avatar setup screen: the user picks a picture, crops it to a square, saves the crop as
 * a PNG file, types a short brief and uploads both through HeadportraitPresenter. The upload
 * button is shown only when two flags are both true: isShow, set once a cropped file exists, and
 * isBriefValid, set by the text watcher. Both preservationImage and the watcher recompute the
 * button's visibility so the order of the two steps does not matter. The presenter's showLoading,
 * showResult and showToast callbacks drive a progress dialog and, on success, open MainActivity.
 */
package com.calriro.knowshow.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.calriro.knowshow.R;
import com.calriro.knowshow.base.BaseActivity;
import com.calriro.knowshow.dialog.CustomDialog;
import com.calriro.knowshow.model.Headportrait.HeadModel;
import com.calriro.knowshow.presenter.Headportrait.HeadportraitPresenter;
import com.calriro.knowshow.utils.GlideCircleTransform;
import com.calriro.knowshow.utils.SeniorCropImageView;
import com.calriro.knowshow.utils.SportUtils;
import com.calriro.knowshow.view.HeadportraitView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 上传头像
 */
public class HeadportraitActivity extends BaseActivity implements HeadportraitView, View.OnClickListener {

    private FrameLayout llImage;
    private ImageView imageHead;
    private SeniorCropImageView cropImage;
    private FrameLayout frameLayout;
    private Button button_sure;
    private Button button_clear;
    /**
     * True once a cropped image has been saved to a file; it is half of the condition for showing
     * the upload button.
     */
    private boolean isShow=false;
    String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    private File file;
    private ImageView afterImage;
    private EditText edInputBrief;
    /**
     * True while the brief is 2 to 30 characters long; it is the other half of the upload-button
     * condition.
     */
    private boolean isBriefValid=false;
    Calendar now = new GregorianCalendar();
    SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
    /**
     * The timestamp is formatted once when the activity is created, so every crop saved by this
     * instance overwrites the same file name.
     */
    String fileName = simpleDate.format(now.getTime());
    /**
     * 对话框
     */
    private CustomDialog customDialog;
    private HeadportraitPresenter headportraitPresenter;
    private Button hdp_Button;
    /**
     * Extras from the starting intent; the upload reads the "pass" value from them.
     */
    private Bundle extras;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_headportrait);
    }

    @Override
    protected void initUI() {
        showTitleBack();
        extras = getIntent().getExtras();
        headportraitPresenter=initPresenter();
        headportraitPresenter.attachView(this);
        llImage = findViewById(R.id.llImage);
        imageHead = findViewById(R.id.imageHead);
        cropImage = findViewById(R.id.image1);
        frameLayout = findViewById(R.id.frameLayout);
        button_sure = findViewById(R.id.button_sure);
        button_clear = findViewById(R.id.button_clear);
        afterImage = findViewById(R.id.afterImage);
        edInputBrief = findViewById(R.id.edInputBrief);
        hdp_Button = findViewById(R.id.hdp_Button);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        llImage.setOnClickListener(this);
        button_sure.setOnClickListener(this);
        button_clear.setOnClickListener(this);
        hdp_Button.setOnClickListener(this);
    }

    @Override
    protected void startFunction() {
        edInputBrief.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = edInputBrief.getText().toString().length();
                // A length of 1 or of 31 both fail this range. Only input longer than 30 also
                // shows the toast.
                if (length>=2&&length<=30)
                {
                    isBriefValid=true;
                    if (isShow&&isBriefValid){
                        hdp_Button.setVisibility(View.VISIBLE);
                        return;
                    }
                    hdp_Button.setVisibility(View.GONE);
                }else
                {
                    isBriefValid=false;
                    hdp_Button.setVisibility(View.GONE);
                    if (s.length() > 30) {
                        Toast.makeText(HeadportraitActivity.this, "仅限三十个字", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void showResult(String s) {
        // Relies on showLoading having created customDialog before the presenter reports a result.
        customDialog.dismiss();
        Toast.makeText(this,"登录成功",Toast.LENGTH_SHORT).show();
        mystartActivity(MainActivity.class);
    }

    @Override
    public void showToast(String s) {
        customDialog.dismiss();
        Toast.makeText(this,"登录失败",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(String s) {
        customDialog=new CustomDialog(this,"正在登录...");
        customDialog.show();
    }

    public HeadportraitPresenter initPresenter() {
        return new HeadportraitPresenter(new HeadModel());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.llImage:
                headportraitPresenter.openPicture(this);
                break;
            case R.id.button_sure:
                 preservationImage();
                break;
            case R.id.button_clear:
                frameLayout.setVisibility(View.GONE);
                headportraitPresenter.openPicture(this);
                break;
            case R.id.hdp_Button:
                // The button is only made visible after a file exists, so file is set by the time
                // this runs.
                headportraitPresenter.upDataImage(file.getPath(),this,edInputBrief.getText().toString(),extras.getString("pass"));
                break;
        }
    }

    /**
     * 回调获取的图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1 is handled; the chosen image path is loaded
        // into the crop view.
        if (resultCode==RESULT_OK && requestCode==1){
            String cameraPath = SportUtils.initPA(data, this);
            frameLayout.setVisibility(View.VISIBLE);
            cropImage.setImagePath(cameraPath);
            // A ratio of 1 makes the crop area square.
            cropImage.setCropRatio(1);
        }
    }
    private void preservationImage() {
        frameLayout.setVisibility(View.GONE);
        imageHead.setVisibility(View.GONE);
        afterImage.setVisibility(View.VISIBLE);
        // Lets the parent intercept touches again now that cropping is finished.
        cropImage.getParent().requestDisallowInterceptTouchEvent(false);
        Bitmap bitmap = cropImage.saveCrop();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG,100,baos);
        try {
            // If saving throws, the exception is only printed and file keeps its previous value,
            // which is null if nothing was saved before.
            file = SportUtils.saveBitmap(bitmap, storageDir,"/" + fileName + ".png") ;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // No disk cache is used, so after a re-crop the preview reloads the same file name instead
        // of showing a cached copy; the image is drawn as a circle.
        RequestOptions options=new RequestOptions()
                .error(R.mipmap.ic_launcher)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new GlideCircleTransform())
                .placeholder(R.mipmap.ic_launcher)
                .fallback(R.mipmap.ic_launcher);
        Glide.with(this).load( file).apply(options).into(afterImage);

        // A missing file hides the upload button even if the brief is valid.
        isShow=file!=null;
        if (isShow&&isBriefValid){
            hdp_Button.setVisibility(View.VISIBLE);
            return;
        }
        hdp_Button.setVisibility(View.GONE);
    }
}
