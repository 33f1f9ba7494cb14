/*
 * Edits one album entry. The album list is loaded through the presenter and the form is filled
 * from the entry at position id. The user can pick a price gift from a bottom dialog, and can pick
 * and crop a new cover that is uploaded at once. On save the presenter receives the name, about
 * text, chosen gift price and uploaded cover name, keyed by contentID. The cover travels from the
 * picker result through onActivityResult, a handler message, openCut, the crop dialog and the
 * upload into filepath, which save() reads. giftIndex is shared the same way: it is set by
 * showResult or the gift dialog and read by save(). Presenter callbacks set a result code and
 * close the screen, or show a toast.
 */
package com.calriro.knowshow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.calriro.knowshow.Interface.CallBack;
import com.calriro.knowshow.Interface.CallBackImagePath;
import com.calriro.knowshow.Interface.DataCallBack;
import com.calriro.knowshow.Interface.HornBcak;
import com.calriro.knowshow.R;
import com.calriro.knowshow.base.BaseActivity;
import com.calriro.knowshow.dialog.ChooseGiftDialog;
import com.calriro.knowshow.dialog.CustomDialog;
import com.calriro.knowshow.dialog.DeleteDialog;
import com.calriro.knowshow.entity.AlbumEntity;
import com.calriro.knowshow.entity.ChooseGiftEntry;
import com.calriro.knowshow.model.EditPicture.EditPictureModle;
import com.calriro.knowshow.presenter.EditPicture.EditPicturePersenter;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.CutImage;
import com.calriro.knowshow.utils.GetGift;
import com.calriro.knowshow.utils.GlideLoader;
import com.calriro.knowshow.utils.UploadHelper;
import com.calriro.knowshow.view.EditPictureView;
import com.lcw.library.imagepicker.ImagePicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//编辑相册
public class EditPictureActivity extends BaseActivity implements EditPictureView, View.OnClickListener {


    /**
     * Created and attached in initUI; initData calls getData on it, so attachment must happen
     * first.
     */
    private EditPicturePersenter editPicturePersenter;
    private ImageView addImage;
    private EditText edName;
    private TextView edMoneyzb;
    private EditText tvDeclaration;
    private Button btDelete;
    private LinearLayout llChooseGift;
    /**
     * Replaced in initData by the list from GetGift; showResult, the gift dialog and save() all
     * index this same list.
     */
    private List<ChooseGiftEntry> list;
    /**
     * Starts at 0 and is changed only by a match in showResult or a pick in the dialog. If neither
     * happens, save() sends the first gift's price.
     */
    private int giftIndex = 0;
    private static final int REQUEST_SELECT_IMAGES_CODE = 1;
    /**
     * Filled from the picker result; because the picker allows one item, only element 0 is read.
     */
    private ArrayList<String> selectedPaths;
    private CutImage cutImage;
    /**
     * onActivityResult posts an empty message here. Whatever the message holds, the handler just
     * calls openCut.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            openCut();
        }
    };
    /**
     * Shared singleton that supplies the user id, token and username for the delete, save and
     * upload calls.
     */
    Conten instance = Conten.getInstance();
    private CustomDialog customDialog;
    /**
     * Holds the name returned by the last successful upload. It stays null until one succeeds, and
     * save() sends it as cover either way.
     */
    private String filepath;
    /**
     * Position of the entry inside the loaded content list; showResult uses it as a list index.
     */
    private int id;
    private DeleteDialog deleteDialog;
    /**
     * Server id of the entry, sent as "id" by both delete and save.
     */
    private int contentID;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_edit_picture);
    }

    @Override
    protected void initUI() {
        showTitleBack();
        setTitleText("编辑相册");

        // getExtras() is null when the intent carries no extras, so callers must always put "id"
        // and "contentID"; a missing key reads as 0.
        Bundle extras = this.getIntent().getExtras();
        id = extras.getInt("id");
        contentID = extras.getInt("contentID");
        setRightTitleText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        list = new ArrayList<>();
        // The presenter must be attached here, before initData asks it for data, so results have a
        // view to go to.
        editPicturePersenter = initPresenter();
        editPicturePersenter.attachView(this);
        addImage = findViewById(R.id.addImage);
        edName = findViewById(R.id.edName);
        edMoneyzb = findViewById(R.id.edMoneyzb);
        tvDeclaration = findViewById(R.id.tvDeclaration);
        btDelete = findViewById(R.id.btDelete);
        llChooseGift = findViewById(R.id.llChooseGift);
    }

    public EditPicturePersenter initPresenter() {
        return new EditPicturePersenter(new EditPictureModle());
    }

    @Override
    protected void initData() {
        // The gift list is loaded before the request so that showResult can match the loaded price
        // against it.
        list= GetGift.getGiftList();
        editPicturePersenter.getData();
    }

    @Override
    protected void initEvent() {
        addImage.setOnClickListener(this);
        btDelete.setOnClickListener(this);
        llChooseGift.setOnClickListener(this);
    }

    @Override
    public void showResult(AlbumEntity albumEntity) {
        // id is taken as an index, not compared with any entry field, so it must lie within the
        // size of the returned content list.
        AlbumEntity.ResponseBean.ContentBean contentBean = albumEntity.getResponse().getContent().get(id);
        GlideLoader.displayImageSize(this,contentBean.getCover(),addImage);
        edName.setText(contentBean.getName());
        // A negative price leaves the gift label untouched and giftIndex at 0. Otherwise the gift
        // for that price is looked up, and its position is found by comparing price strings. For
        // example, a match at position 3 sets giftIndex to 3; with several matches the last one
        // wins.
        if (contentBean.getGoldprice()>=0) {
            ChooseGiftEntry gift = GetGift.getGift(contentBean.getGoldprice());
            edMoneyzb.setText("#"+gift.getName()+"#");
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getPice().equals(gift.getPice())) giftIndex = i;
            }
        }
        tvDeclaration.setText(contentBean.getAbout());
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void deleteSuccess() {
        // Hands result code 1009 to the calling screen and closes this one.
        setResult(1009,new Intent());
        finish();
    }

    @Override
    public void success() {
        // Hands result code 1002 to the calling screen after a save and closes.
        setResult(1002,new Intent());
        finish();
    }

    @Override
    public void fail() {
        Toast.makeText(this, "上传失败请联系管理员", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llChooseGift:
                // The dialog is built on the same list the label and save() use; its callback,
                // named remove, delivers the chosen position.
                final ChooseGiftDialog chooseGiftDialog = new ChooseGiftDialog(this, R.style.testDialog,list, new HornBcak() {
                    @Override
                    public void remove(int position) {
                        // The dialog's position is stored as giftIndex and later used to index the
                        // same list in save().
                        giftIndex=position;
                        ChooseGiftEntry chooseGiftEntry = list.get(position);
                        edMoneyzb.setText("#"+chooseGiftEntry.getName()+"#");
                    }

                });
                // Anchors the gift dialog to the bottom of the window before it is shown.
                chooseGiftDialog.getWindow().setGravity(Gravity.BOTTOM);
                chooseGiftDialog.show();
                break;
            case R.id.addImage:
                openPicker();
                break;
            case R.id.btDelete:
                //删除
                deleteDialog = new DeleteDialog(this, R.style.dialog, new CallBack() {
                    @Override
                    public void success() {
                        deleteDialog.dismiss();
                        // Delete needs only the entry's server id plus the user's id and token.
                        Map<String,String> map=new HashMap<>();
                        map.put("id",String.valueOf(contentID));
                        map.put("userid",instance.getUserId());
                        map.put("usertoken",instance.getUserToken());
                        editPicturePersenter.delete(map);
                    }

                    @Override
                    public void fail(String msg) {

                    }
                });
                deleteDialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from this screen's picker request is handled; a cancel does
        // nothing.
        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == RESULT_OK) {
            // "selectItems" is the extra under which the picker returns its chosen paths.
            selectedPaths = data.getStringArrayListExtra("selectItems");
            //交给主线程打开剪切
            Message message = new Message();
            handler.sendMessage(message);
        }
    }

    //打开剪切图片
    private void openCut() {
        // Reads selectedPaths, so it must only run after a picker result has set that list.
        cutImage = new CutImage(this, R.style.testDialog, selectedPaths.get(0), new CallBackImagePath() {
            @Override
            public void getPath(String path) {
                // After cropping, the new cover is shown at once, a progress dialog covers the
                // screen, and the upload starts under the user's name.
                cutImage.dismiss();
                GlideLoader.displayImageSize(getActivity(), path, addImage);
                customDialog = new CustomDialog(EditPictureActivity.this, "");
                customDialog.show();
                UploadHelper.asyncPutObjectFromLocalFile(path, EditPictureActivity.this, instance.getUsername(), new DataCallBack() {
                    @Override
                    public void success(String name) {
                        // Success closes the progress dialog; the returned name is stored for
                        // save().
                        customDialog.dismiss();
                        // The name returned by the upload is what save() sends as "cover".
                        filepath = name;
                    }

                    @Override
                    public void fail(String name) {
                        // On failure only the dialog closes, so filepath keeps its earlier value,
                        // or null if nothing was uploaded before.
                        customDialog.dismiss();
                    }
                });
            }
        });
        // The crop dialog is shown right away; its path callback runs only when cropping finishes.
        cutImage.show();
    }

    private void openPicker() {
        // One item only, images or videos but not both, camera allowed. The result comes back to
        // onActivityResult under request code 1.
        ImagePicker.getInstance().setTitle("标题").showCamera(true).showImage(true).showVideo(true) // 显示视频文件
                .setSingleType(true)    // 设置视频或图片单项选择
                .setMaxCount(1)         // 设置最大选择视频或图片的总数
                .setImageLoader(new GlideLoader())//设置自定义图片加载器
                .start(this, REQUEST_SELECT_IMAGES_CODE);  // REQUEST_SELECT_IMAGES_CODE为Intent调用的requestCode
    }

    @Override
    protected void startFunction() {

    }

    /**
     * Reads the current field values with no checks; blank text fields are sent as empty strings.
     */
    private void save() {
        String name = edName.getText().toString();
        // Without a pick, giftIndex is the loaded price's gift.
        String goldPrice = list.get(giftIndex).getPice();
        String declaration = tvDeclaration.getText().toString();
        Map<String,String> map=new HashMap<>();
        map.put("id",String.valueOf(contentID));
        map.put("userid",instance.getUserId());
        map.put("usertoken",instance.getUserToken());
        map.put("cover",filepath);
        map.put("goldprice",String.valueOf(goldPrice));
        map.put("about",declaration);
        map.put("name",name);
        // The presenter answers through success() or fail().
        editPicturePersenter.up(map);
    }


}
