/*
 * Collects a real-name verification: a name, an 18-character ID number and one photo of the user
 * holding the ID. The photo comes from a gallery picker or the camera, chosen in a bottom dialog
 * that calls back into image or openCamera. Either result lands in onActivityResult, fills
 * mImagePaths and is previewed. submitVerification checks the three inputs and sends the first
 * photo path with the user id and token to the presenter. On success it opens
 * AuthenticationProcessActivity with type 2 and closes this screen; on failure it closes the
 * progress dialog.
 */
package com.calriro.knowshow.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.calriro.knowshow.Interface.ChoicePictureback;
import com.calriro.knowshow.R;
import com.calriro.knowshow.base.BaseActivity;
import com.calriro.knowshow.dialog.RealNameDialog;
import com.calriro.knowshow.model.RealName.RealNameModel;
import com.calriro.knowshow.presenter.RealName.RealNamePersenter;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.GlideLoader;
import com.calriro.knowshow.utils.SportUtils;
import com.calriro.knowshow.view.RealNameView;
import com.lcw.library.imagepicker.ImagePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class RealNameActivity extends BaseActivity implements View.OnClickListener, ChoicePictureback, RealNameView {
    private EditText realIdCard;
    private EditText realUserName;
    private ImageView imphotograph;
    private Button btSure;
    private static final int REQUEST_SELECT_IMAGES_CODE = 1;//调用相册返回值
    private static final int REQUEST_TAKE_PHOTO_CODE = 2;//调用相机返回值
    private ArrayList<String> mImagePaths;
    private Conten instance;
    private RealNamePersenter realNamePersenter;
    private String path;
    private Uri photoUri;
    private int type;   //  3为审核不通过

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_real_name);
    }

    public RealNamePersenter initPresenter() {
        return new RealNamePersenter(new RealNameModel());
    }

    @Override
    protected void initUI() {
        // The launching intent must carry extras with a "type" int. A value of 3 makes initData
        // show a toast asking for resubmission.
        type = getIntent().getExtras().getInt("type");
        showTitleBack();
        setTitleText("实名认证");
        realIdCard = findViewById(R.id.realIdCard);
        realUserName = findViewById(R.id.realUserName);
        imphotograph = findViewById(R.id.imphotograph);
        btSure = findViewById(R.id.btSure);
        realNamePersenter = initPresenter();
        realNamePersenter.attachView(this);
        instance = Conten.getInstance();
    }

    @Override
    protected void initData() {
        //审核不通过类型
        if (type == 3) {
            Toast.makeText(this, "审核未通过请从新提交", Toast.LENGTH_SHORT).show();
        }
        mImagePaths = new ArrayList<>();
    }

    @Override
    protected void initEvent() {
        btSure.setOnClickListener(this);
        imphotograph.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btSure:
                submitVerification();
                break;
            case R.id.imphotograph:
                // Clearing the previous pick first means only the newest photo is kept and
                // previewed.
                if (mImagePaths.size() > 0) {
                    mImagePaths.clear();
                }
                RealNameDialog realNameDialog = new RealNameDialog(this, R.style.dialog, this);
                // Places the source-choice dialog at the bottom of the screen; this activity
                // receives its image and openCamera callbacks.
                realNameDialog.getWindow().setGravity(Gravity.BOTTOM);
                realNameDialog.show();

                break;
        }
    }

    @Override
    public void image() {
        //打开相册
        int maxCount = 1;
        ImagePicker.getInstance()
                .setTitle("标题")//设置标题
                .showCamera(true)//设置是否显示拍照按钮
                .showImage(true)//设置是否展示图片
                .showVideo(true)//设置是否展示视频
                .setSingleType(true)//设置图片视频不能同时选择
                .setMaxCount(maxCount)//设置最大选择图片数目
                .setImageLoader(new GlideLoader())//设置自定义图片加载器
                .start(this, REQUEST_SELECT_IMAGES_CODE);//REQUEST_SELECT_IMAGES_CODE为Intent调用的requestCode
    }

    @Override
    public void openCamera() {
        //打开相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The timestamp becomes the title of the new MediaStore entry, so each capture gets its
        // own record.
        String dateTime = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, dateTime);
        // The inserted uri is passed as EXTRA_OUTPUT so the camera writes there. It is kept as a
        // field for the result handler.
        photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //打开相册
        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == RESULT_OK) {
            //图片路径 List
            mImagePaths = data.getStringArrayListExtra("selectItems");
            setImage();
        }
        //打开相机
        if (requestCode == REQUEST_TAKE_PHOTO_CODE && resultCode == RESULT_OK) {
            // Some camera apps return the image in the result intent and others only write to
            // photoUri, so both sources are tried. The chosen image is compressed to a file path
            // before it is stored.
            if (data != null && data.getData() != null) {
                //对图片进行压缩
                path = SportUtils.initCompressPA(data, getActivity());
                mImagePaths.add(path);
            } else if (photoUri != null) {
                //对图片进行压缩
                path = SportUtils.initCompressPA(photoUri, this);
                mImagePaths.add(path);
            }
            setImage();
        }
    }

    /**
     * 显示照片
     */
    private void setImage() {
        // Previews only the first path, the one that will be submitted.
        GlideLoader.displayImageSize(RealNameActivity.this, mImagePaths.get(0), imphotograph);
    }

    /**
     * 提交认证
     */
    private void submitVerification() {
        String idCard = realIdCard.getText().toString();
        String userName = realUserName.getText().toString();
        // Checks run in order: name, then ID length, then photo. The first failure shows a toast
        // and stops the submission.
        if (userName.equals("")) {
            Toast.makeText(this, "请填写姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the length is checked, so any 18 characters pass and 17 are rejected.
        if (idCard.length() != 18) {
            Toast.makeText(this, "请填写有效证件号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mImagePaths.size() < 1) {
            Toast.makeText(this, "请上传本人手持证件照片", Toast.LENGTH_SHORT).show();
            return;
        }
        // The progress dialog opened here is closed in fail.
        realNamePersenter.showDialog(RealNameActivity.this);
        Map<String, String> map = new HashMap<>();
        // Only the first path is sent, under the "url" key, alongside the stored user id and
        // token.
        map.put("url", mImagePaths.get(0));
        map.put("userid", instance.getUserId());
        map.put("usertoken", instance.getUserToken());
        realNamePersenter.Submit(map, this);

    }


    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void success() {
        Bundle bundle = new Bundle();
        // Type 2 is passed to the process screen, and finish removes this form from the back
        // stack.
        bundle.putInt("type", 2);
        mystartActivity(AuthenticationProcessActivity.class, bundle);
        finish();
    }

    @Override
    public void fail() {
        realNamePersenter.dismissDialog();

    }

    @Override
    protected void startFunction() {

    }

    @Override
    public void cleanerImage() {

    }
}
