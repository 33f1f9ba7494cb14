/*
 * Lets the user edit their profile: it loads the profile through the presenter, fills the form and
 * a draggable grid of photos, and on save uploads the grid's images before sending the whole form
 * back. A tapped tile is kept in curImage, and onActivityResult and cleanerImage later change that
 * same tile with a picked image, a camera photo or a cleared slot. Saving first uploads the paths
 * through UploadHelper, then builds the field map inside the upload callback and hands it to the
 * presenter. The presenter's outcome comes back in success or fail, which close the progress
 * dialog.
 */
package com.calriro.knowshow.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calriro.knowshow.Interface.CallStateBack;
import com.calriro.knowshow.Interface.ChoicePictureback;
import com.calriro.knowshow.Interface.PictureCallback;
import com.calriro.knowshow.R;
import com.calriro.knowshow.base.BaseActivity;
import com.calriro.knowshow.dialog.CustomDialog;
import com.calriro.knowshow.dialog.ShowImagePictureDialog;
import com.calriro.knowshow.dialog.StateDialog;
import com.calriro.knowshow.entity.PersonalEntity;
import com.calriro.knowshow.model.EditModel.EditPersonalModel;
import com.calriro.knowshow.presenter.EditPersonal.EditPersonalPresenter;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.DragFrameLayout;
import com.calriro.knowshow.utils.DragImageView;
import com.calriro.knowshow.utils.GlideLoader;
import com.calriro.knowshow.utils.ImageStringSpilt;
import com.calriro.knowshow.utils.SportUtils;
import com.calriro.knowshow.utils.UploadHelper;
import com.calriro.knowshow.view.EditPersonalView;
import com.lcw.library.imagepicker.ImagePicker;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditPersonalActivity extends BaseActivity implements EditPersonalView, View.OnClickListener, ChoicePictureback, DragFrameLayout.OnDragLayoutListener {
    private EditPersonalPresenter editPersonalPresenter;
    private RelativeLayout rlBirthDay, rlSex, rlStues;
    private TextView tvBirthday, tvEdSex, tvStues;
    private EditText edName, edToset;
    private DragFrameLayout dragLayout;
    private CustomDialog customDialog;
    /**
     * Request codes that tell the image picker result apart from the camera result in
     * onActivityResult.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 0x01;
    private static final int REQUEST_TAKE_PHOTO_CODE = 0x02;
    private ArrayList<String> mImagePaths;
    /**
     * Portrait URL from the loaded profile; replaced by the first uploaded image on save and used
     * for the chat avatar in success.
     */
    private String portrait;
    /**
     * Tile last tapped in the grid; set in onImageClick and used by onActivityResult and
     * cleanerImage, which write to it or clear it.
     */
    private DragImageView curImage;
    /**
     * Status sent on save: it starts as "交朋友", then takes the loaded status and any choice made in
     * the state dialog.
     */
    private String state = "交朋友";
    /**
     * Content URI created for the camera to write into, read back when the camera result carries
     * no data.
     */
    private Uri photoUri;
    private String path;
    Conten instance = Conten.getInstance();

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_edit_personal);

    }

    @Override
    protected void initUI() {
        showTitleBack();
        setTitleText("修改个人资料");
        setRightTitleText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveProfile();
            }
        });
        editPersonalPresenter = initPresenter();
        editPersonalPresenter.attachView(this);
        rlBirthDay = findViewById(R.id.rlBirthDay);
        tvBirthday = findViewById(R.id.tvBirthday);
        rlSex = findViewById(R.id.rlSex);
        edName = findViewById(R.id.edName);
        tvEdSex = findViewById(R.id.tvEdSex);
        tvStues = findViewById(R.id.tvStues);
        edToset = findViewById(R.id.edToset);
        rlStues = findViewById(R.id.rlStues);
        dragLayout = findViewById(R.id.dragLayout);
        mImagePaths = new ArrayList<>();
    }

    public EditPersonalPresenter initPresenter() {
        return new EditPersonalPresenter(new EditPersonalModel());
    }

    @Override
    protected void startFunction() {

    }

    @Override
    protected void initData() {
        // The loaded profile arrives in showResult, which fills the form.
        editPersonalPresenter.getData();
    }

    @Override
    protected void initEvent() {
        dragLayout.setListener(this);
        rlStues.setOnClickListener(this);
        rlBirthDay.setOnClickListener(this);
        rlSex.setOnClickListener(this);

        edName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only warns the user. The 8-character limit is actually enforced in saveProfile by
                // truncation.
                if (edName.getText().length() > 8) {
                    Toast.makeText(EditPersonalActivity.this, "昵称长度最多八个字", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showBirthDay(String msg) {
        tvBirthday.setText(msg);
    }

    @Override
    public void showSex(String msg) {
    }

    @Override
    public void showResult(PersonalEntity mPersonalEntity) {
        PersonalEntity.ResponseBean.ContentBean.UsermessBean mUsermess = mPersonalEntity.getResponse().getContent().getUsermess();
        edName.setText(mUsermess.getName());

        tvBirthday.setText(mUsermess.getBirthday());
        tvEdSex.setText(mUsermess.getSex() == 1 ? "男" : "女");
        // The field and the local copy hold the same value; a null status shows as "暂无".
        this.state = mUsermess.getStatus();
        String state = mUsermess.getStatus();
        if (state != null && !state.equals("")) {
            tvStues.setText(state);
        } else {
            tvStues.setText("暂无");
        }

        edToset.setText(mUsermess.getAboutme());
        portrait = mUsermess.getPortrait();

        // With no stored image list the grid shows only the portrait, and a list that splits into
        // no entries falls back to the portrait as well.
        if (mUsermess.getImageslist() == null) {
            dragLayout.setImageList(portrait);
        } else {
            List<String> list = ImageStringSpilt.getImage(String.valueOf(mUsermess.getImageslist()));
            if (list.size() > 0) {
                dragLayout.setImageList(list);
            } else {
                dragLayout.setImageList(portrait);
            }
        }


    }

    private void openPicker() {
        // The picker is limited to one item, so onActivityResult only reads the first entry of its
        // selection.
        ImagePicker.getInstance()
                .setTitle("标题")
                .showCamera(true)                         // 显示拍照按钮
                .showImage(true)                          // 显示图片
                .showVideo(true)                          // 显示视频
                .setSingleType(true)
                .setMaxCount(1)                           // 最大选择图片数量
                .setImageLoader(new GlideLoader())        // 指定图片加载器
                .start(this, REQUEST_SELECT_IMAGES_CODE); // 打开选择器
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlBirthDay:
                editPersonalPresenter.showBirthDay(this);
                break;
            case R.id.rlSex:
                editPersonalPresenter.showSex(this);
                break;
            case R.id.rlStues:
                // The chosen status updates both the label and the state field, so save sends it.
                StateDialog stateDialog = new StateDialog(this, R.style.dialog, new CallStateBack() {
                    @Override
                    public void success(String status) {
                        tvStues.setText(status);
                        state = status;
                    }
                });
                Window window = stateDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                stateDialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == RESULT_OK) {
            // Picker results come back as a list of paths under "selectItems"; with a maximum of
            // one, index 0 is the chosen image.
            mImagePaths = data.getStringArrayListExtra("selectItems");
            curImage.setImage(mImagePaths.get(0), 1);

        }

        if (requestCode == REQUEST_TAKE_PHOTO_CODE && resultCode == RESULT_OK) {
            // A camera result that carries a data URI is compressed from the intent; otherwise the
            // photo written to photoUri through EXTRA_OUTPUT is compressed, and nothing changes if
            // neither exists.
            if (data != null && data.getData() != null) {
                path = SportUtils.initCompressPA(data, getActivity());
                curImage.setImage(path, 1);
            } else {
                if (photoUri != null) {
                    path = SportUtils.initCompressPA(photoUri, this);
                    curImage.setImage(path, 1);
                }
            }
        }

    }


    @Override
    public void image() {
        openPicker();
    }

    @Override
    public void openCamera() {
        // The camera is blocked until the nickname has at least 2 characters, matching the minimum
        // that saveProfile requires before it sends a name.
        if (edName.length() < 2) {
            Toast.makeText(this, "昵称长度最短二个字", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The capture gets a MediaStore entry titled with a yyyy_MM_dd_HH_mm_ss timestamp, and
            // its URI is passed as EXTRA_OUTPUT so the camera saves the full image there.
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            String filename = timeStampFormat.format(new Date());
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, filename);
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, REQUEST_TAKE_PHOTO_CODE);
        }

    }

    @Override
    public void cleanerImage() {
        // The tapped tile's path is cleared before its slot is removed, so that getPaths no longer
        // reports it.
        curImage.setPath(null);
        dragLayout.removeImage(curImage.getNumber());
    }

    private void saveProfile() {
        StringBuilder stringBuilder = new StringBuilder();
        // The progress dialog stays up until success, fail or the upload's fails callback
        // dismisses it.
        customDialog = new CustomDialog(this, "正在上传...");
        customDialog.show();
        final List<String> paths = dragLayout.getPaths();
        // The static UploadHelper.stringList is shared state and is emptied here before every
        // upload.
        UploadHelper.stringList.clear();

        UploadHelper.asyncPutObjectFromLocalFile(paths, this, instance.getUsername(), new PictureCallback() {
            @Override
            public void success(List<String> pathList) {

                // At most the first six uploaded URLs go into imageslist, each followed by a
                // comma; for example, three URLs give "a,b,c," with a trailing comma.
                if (pathList.size() >= 6) {
                    for (int j = 0; j < 6; j++) {
                        stringBuilder.append(pathList.get(j)).append(",");
                    }
                } else {
                    for (int i = 0; i < pathList.size(); i++) {
                        stringBuilder.append(pathList.get(i)).append(",");
                    }
                }

                Map<String, String> map = new HashMap<>();
                map.put("id", instance.getUserId());
                // Names shorter than 2 characters are left out of the map, and longer ones are cut
                // to the first 8 characters, so a 10-character name sends only its first 8.
                if (edName.length() >= 2) {
                    if (edName.length() > 8) {
                        map.put("name", edName.getText().toString().substring(0, 8));
                    } else {
                        map.put("name", edName.getText().toString());
                    }
                }

                // The first uploaded URL becomes the new portrait; with no uploads, the loaded
                // portrait is sent unchanged.
                if (pathList.size() <= 0) {
                    map.put("portrait", portrait);
                } else {
                    portrait = pathList.get(0);
                    map.put("portrait", portrait);
                }

                map.put("birthday", String.valueOf(tvBirthday.getText()));

                // Sex is encoded as "1" for "男" and "2" otherwise, which mirrors showResult, where
                // 1 shows as "男" and anything else as "女".
                map.put("sex", tvEdSex.getText().equals("男") ? "1" : "2");
                map.put("status", state);
                map.put("aboutme", edToset.getText().toString());
                map.put("imageslist", stringBuilder.toString());
                map.put("usertoken", instance.getUserToken());

                // The presenter receives the form only after the uploads succeed, and its outcome
                // arrives in success or fail.
                editPersonalPresenter.upDataImage(map);
            }

            @Override
            public void fails() {
                customDialog.dismiss();
                Toast.makeText(EditPersonalActivity.this, "遇到错误", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void success() {
        // Updates the chat SDK's cached user info so other chat screens show the new portrait. The
        // id prefix has to match whatever the app used when it registered the user. A profile
        // without a portrait gives no avatar, because Uri.parse rejects null.
        UserInfo userInfo = new UserInfo("zhixiu_" + instance.getUserId(), instance.getUsername(), portrait == null ? null : Uri.parse(portrait));

        RongIM.getInstance().refreshUserInfoCache(userInfo);
        Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
        customDialog.dismiss();
        // Returns result code 100 with an empty intent to the screen that opened this one.
        setResult(100, new Intent());
        finish();
    }

    @Override
    public void fail() {
        Toast.makeText(this, "遇到错误", Toast.LENGTH_SHORT).show();
        customDialog.dismiss();
    }

    @Override
    public void onFinish(List<DragImageView> list) {

    }

    @Override
    public void onImageClick(DragImageView view) {
        Log.d("这个是我的大图路径", "" + dragLayout.getBigFirstImage().getPath());
        // The tapped tile is stored before the picture dialog opens, since the later result
        // handlers act on curImage.
        curImage = view;


        // This activity is passed to the dialog as its callback.
        ShowImagePictureDialog pictureDialog = new ShowImagePictureDialog(this, R.style.dialog, this);
        Window window = pictureDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        pictureDialog.show();

    }

    /**
     * Every tile may be dragged, and any two tiles may swap places.
     */
    @Override
    public boolean allowDrag(DragImageView view) {
        return true;
    }

    @Override
    public boolean allowExchange(DragImageView drag, DragImageView drop) {
        return true;
    }
}
