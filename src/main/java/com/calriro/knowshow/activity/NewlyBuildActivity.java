/*
 * Creates a new album from a name, an introduction, a chosen gift price and an uploaded cover
 * image. The cover runs from the image picker to onActivityResult, then through the handler to
 * openCut, whose crop callback uploads the file and keeps the returned value in filepath. The gift
 * dialog sets giftIndex, whose entry in list supplies goldprice. startEstablish checks the inputs
 * and sends one map to the presenter, whose showToast reply closes the screen with result code
 * 100.
 */
package com.calriro.knowshow.activity;

import android.content.Intent;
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

import com.calriro.knowshow.Interface.CallBackImagePath;
import com.calriro.knowshow.Interface.DataCallBack;
import com.calriro.knowshow.Interface.HornBcak;
import com.calriro.knowshow.R;
import com.calriro.knowshow.base.BaseActivity;
import com.calriro.knowshow.dialog.ChooseGiftDialog;
import com.calriro.knowshow.dialog.CustomDialog;
import com.calriro.knowshow.entity.ChooseGiftEntry;
import com.calriro.knowshow.model.NewlyBuild.NewlyBuildModle;
import com.calriro.knowshow.presenter.NewlyBuild.NewlyBuildPersenter;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.CutImage;
import com.calriro.knowshow.utils.GetGift;
import com.calriro.knowshow.utils.GlideLoader;
import com.calriro.knowshow.utils.UploadHelper;
import com.calriro.knowshow.view.NewlyBuildView;
import com.lcw.library.imagepicker.ImagePicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 *
 * 新建相册
 *
 * */
public class NewlyBuildActivity extends BaseActivity implements View.OnClickListener, NewlyBuildView {

    private static final int REQUEST_SELECT_IMAGES_CODE = 1;
    private ImageView addImage;
    private Button btEstablish;
    private EditText edName;
    private EditText edIntroduction;
    private CutImage cutImage;
    private NewlyBuildPersenter newlyBuildPersenter;
    /**
     * Paths returned by the picker; openCut crops the first one, matching the picker's limit of
     * one item.
     */
    private ArrayList<String> selectedPaths;
    private CustomDialog customDialog;
    /**
     * Value returned by a successful upload; stays null until then, and startEstablish refuses to
     * create the album without it.
     */
    private String filepath;
    private CustomDialog establishDialog;
    private TextView tvMoney;
    /**
     * Gift options; the empty list built in initUI is replaced by GetGift.getGiftList() in
     * initData, and the same list backs both the dialog and the price lookup.
     */
    private List<ChooseGiftEntry> list;
    private LinearLayout llChooseGift;
    /**
     * Index of the chosen gift in list; 0 until the dialog reports another, so the first gift's
     * price is used by default.
     */
    private int giftIndex = 0;

    @Override
    protected void startFunction() {

    }

    /**
     * Any message, whatever its what value, opens the crop dialog; onActivityResult posts one
     * after storing selectedPaths.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            openCut();
        }
    };
    /**
     * Shared Conten instance supplying the user id, the token and the upload username.
     */
    Conten instance = Conten.getInstance();

    @Override
    protected void setContentView() {

        setContentView(R.layout.activity_ewly_build);
    }

    @Override
    protected void initUI() {
        showTitleBack();
        setTitleText("新建相册");
        addImage = findViewById(R.id.addImage);
        btEstablish = findViewById(R.id.btEstablish);
        newlyBuildPersenter = initPresenter();
        newlyBuildPersenter.attachView(this);
        edName = findViewById(R.id.edName);
        tvMoney = findViewById(R.id.tvMoney);

        edIntroduction = findViewById(R.id.edIntroduction);
        llChooseGift = findViewById(R.id.llChooseGift);
        list = new ArrayList<>();


    }

    @Override
    protected void initData() {
        list = GetGift.getGiftList();
    }

    @Override
    protected void initEvent() {
        addImage.setOnClickListener(this);
        btEstablish.setOnClickListener(this);
        llChooseGift.setOnClickListener(this);
    }

    private void openPicker() {

        ImagePicker.getInstance()
                .setTitle("标题")//设置标题
                .showCamera(true)//设置是否显示拍照按钮
                .showImage(true)//设置是否展示图片
                .showVideo(true)//设置是否展示视频
                .setSingleType(true)//设置图片视频不能同时选择
                .setMaxCount(1)//设置最大选择图片数目
                .setImageLoader(new GlideLoader())//设置自定义图片加载器
                .start(this, REQUEST_SELECT_IMAGES_CODE);//REQUEST_SELECT_IMAGES_CODE为Intent调用的requestCode
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == RESULT_OK) {
            // The paths are read from the "selectItems" extra before the message is posted, so
            // openCut finds selectedPaths set.
            selectedPaths = data.getStringArrayListExtra("selectItems");
            Message handlerMessage = new Message();
            handler.sendMessage(handlerMessage);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addImage:
                openPicker();
                break;
            case R.id.btEstablish:
                startEstablish();
                break;
            case R.id.llChooseGift:
                ChooseGiftDialog chooseGiftDialog = new ChooseGiftDialog(this, R.style.testDialog,
                        list, new HornBcak() {
                    @Override
                    public void remove(int index) {
                        // Stores the picked index and shows the gift name between # marks, e.g. a
                        // gift named Rose shows "#Rose#".
                        giftIndex = index;
                        ChooseGiftEntry chooseGiftEntry = list.get(index);
                        String name = chooseGiftEntry.getName();
                        tvMoney.setText("#" + name + "#");
                    }
                });
                chooseGiftDialog.getWindow().setGravity(Gravity.BOTTOM);
                chooseGiftDialog.show();
                break;
        }
    }

    public NewlyBuildPersenter initPresenter() {
        return new NewlyBuildPersenter(new NewlyBuildModle());
    }

    private void openCut() {
        cutImage = new CutImage(this, R.style.testDialog, selectedPaths.get(0), new CallBackImagePath() {
            @Override
            public void getPath(String path) {
                GlideLoader.displayImageSize(getActivity(), path, addImage);
                customDialog = new CustomDialog(NewlyBuildActivity.this, "");
                customDialog.show();
                // The cropped file is uploaded under the username; the progress dialog is
                // dismissed on either outcome, and only success sets filepath, so a failed upload
                // keeps any earlier value.
                UploadHelper.asyncPutObjectFromLocalFile(path, NewlyBuildActivity.this, instance.getUsername(), new DataCallBack() {
                    @Override
                    public void success(String result) {
                        customDialog.dismiss();
                        filepath = result;
                    }

                    @Override
                    public void fail(String result) {
                        customDialog.dismiss();
                    }
                });
            }
        });
        cutImage.show();

    }


    private void startEstablish() {
        // The progress dialog is shown before validation, so each early return dismisses it; when
        // the request is sent it stays open until showToast.
        establishDialog = new CustomDialog(this, "正在创建...");
        establishDialog.show();

        String name = edName.getText().toString();
        // The gift price comes from the entry at giftIndex and is read before the input checks
        // below.
        String goldPrice = list.get(giftIndex).getPice();

        String about = edIntroduction.getText().toString();

        // Name and introduction must both be non-empty; the cover is checked after them, so a
        // missing cover is reported only once the text fields pass.
        if (name == null || about == null || name.equals("") || about.equals("")) {
            establishDialog.dismiss();
            Toast.makeText(this, "请添加信息", Toast.LENGTH_SHORT).show();
            return;
        }
        if (filepath == null || filepath.equals("")) {
            Toast.makeText(this, "请添封面", Toast.LENGTH_SHORT).show();
            establishDialog.dismiss();
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("userid", instance.getUserId());
        map.put("usertoken", instance.getUserToken());
        // goldprice is left out of the request when the gift entry has no price.
        if (goldPrice != null)
            map.put("goldprice", goldPrice);
        map.put("about", about);
        map.put("name", name);
        map.put("cover", filepath);
        newlyBuildPersenter.startEstablish(map);
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showToast(String result) {
        establishDialog.dismiss();
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        // Returns result code 100 with an empty Intent to the caller and closes, for whatever
        // message the presenter passes here.
        setResult(100, new Intent());
        finish();
    }
}
