/*
 * Shows one album's details and lets the owner add pictures, open sub-screens and publish the
 * album. initUI reads the "id" and "contentID" extras and attaches the presenter. initData asks
 * the presenter for data and builds a three-column image grid, and the presenter answers through
 * showResult, success or fail. Images chosen in the picker come back through onActivityResult,
 * which posts a message so that addImage uploads them, joins the returned strings onto the
 * existing path and saves the result through the presenter's up. success then reloads. The isPush
 * flag, set from the album state, decides whether leaving the screen first offers to publish.
 */
package com.calriro.knowshow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calriro.knowshow.Interface.Callkback;
import com.calriro.knowshow.Interface.PictureCallback;
import com.calriro.knowshow.R;
import com.calriro.knowshow.adapter.BaseRecyclerAdapter;
import com.calriro.knowshow.base.BaseActivity;
import com.calriro.knowshow.dialog.CustomDialog;
import com.calriro.knowshow.dialog.LookalikeDialog;
import com.calriro.knowshow.dialog.PushDialog;
import com.calriro.knowshow.entity.AlbumEntity;
import com.calriro.knowshow.entity.ChooseGiftEntry;
import com.calriro.knowshow.model.AlbDetails.AlbDetailsModle;
import com.calriro.knowshow.presenter.AlbDetails.AlbDetailsPersenter;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.GetGift;
import com.calriro.knowshow.utils.GlideLoader;
import com.calriro.knowshow.utils.GridSpacingItemDecoration;
import com.calriro.knowshow.utils.ImageStringSpilt;
import com.calriro.knowshow.utils.MyScrollView;
import com.calriro.knowshow.utils.UploadHelper;
import com.calriro.knowshow.view.AlbDetailsView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lcw.library.imagepicker.ImagePicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumDetailsActivity extends BaseActivity implements View.OnClickListener, AlbDetailsView, MyScrollView.ScrollViewListener {

    private AlbDetailsPersenter albDetailsPersenter;
    /**
     * id is used as a list index into the loaded content in showResult, while contentID is what
     * requests send to the server as "id".
     */
    private int id, contentID;
    private RecyclerView recycler;
    private TextView tvCoverName;
    private TextView tvMoney;
    private TextView tvImageNumber;
    private TextView tvBrief;
    /**
     * Holds the image-list string from the last load; addImage puts it before the new entries so
     * the images already saved are kept.
     */
    private String path;
    private TextView tvCreattime;
    /**
     * Starts empty for the adapter; showResult replaces it with the parsed path list and hands
     * that list to refreshAll.
     */
    private List<String> image;
    private BaseRecyclerAdapter<String> adapter;

    private static final int REQUEST_SELECT_IMAGES_CODE = 0x01;
    private ArrayList<String> mImagePaths;
    /**
     * onActivityResult sends an empty message here, so the upload in addImage runs from a later
     * message on this handler's thread rather than inside the result callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            addImage();
        }
    };
    private RelativeLayout rlBackTitle;
    private LinearLayout rlBackTitles;
    private TextView tvCoverNames;
    private LookalikeDialog lookalikeDialog;
    private ImageView ImBcakground;
    private TextView ImReport;
    private MyScrollView myScroll;
    /**
     * Measured height of the large title bar, read after layout; while it is still 0,
     * onScrollChanged keeps the large bar shown.
     */
    private int height;
    private LinearLayout llBuy, llTubePage;
    Conten instance = Conten.getInstance();
    private ImageView ImageMoney;
    private TextView tvGift;
    private CustomDialog customDialog;
    private FloatingActionButton floating;
    private LinearLayout llEditPicture;
    private LinearLayout llSubTube;
    private ImageView ImBacks;
    private TextView ImReports;
    private ImageView ImBack;
    /**
     * Becomes true only when showResult sees state 3; while it is false, back and the back buttons
     * offer the publish dialog instead of leaving.
     */
    private boolean isPush = false;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_album_details);
    }

    @Override
    protected void initUI() {
        Intent intent = getIntent();
        id = intent.getIntExtra("id", 0);
        contentID = intent.getIntExtra("contentID", 0);
        albDetailsPersenter = initPresenter();
        albDetailsPersenter.attachView(this);
        ImBack = findViewById(R.id.ImBack);
        ImBcakground = findViewById(R.id.ImBcakground);
        myScroll = findViewById(R.id.myScroll);
        // The background image is handed to the scroll view as its zoom target, and scroll
        // positions are reported to onScrollChanged.
        myScroll.setIsStartScroll(true);
        myScroll.setZoomView(ImBcakground);
        myScroll.setScrollViewListener(this);
        recycler = findViewById(R.id.recycler);
        floating = findViewById(R.id.floating);
        llEditPicture = findViewById(R.id.llEditPicture);
        rlBackTitle = findViewById(R.id.rlBackTitle);
        llTubePage = findViewById(R.id.llTubePage);
        llSubTube = findViewById(R.id.llSubTube);
        rlBackTitles = findViewById(R.id.rlBackTitles);
        tvCoverName = findViewById(R.id.tvCoverName);
        tvMoney = findViewById(R.id.tvMoney);
        tvImageNumber = findViewById(R.id.tvImageNumber);
        tvBrief = findViewById(R.id.tvBrief);
        tvCreattime = findViewById(R.id.tvCreattime);
        mImagePaths = new ArrayList<>();
        llBuy = findViewById(R.id.llBuy);
        ImReport = findViewById(R.id.ImReport);
        ImBacks = findViewById(R.id.ImBacks);
        tvCoverNames = findViewById(R.id.tvCoverNames);
        ImReports = findViewById(R.id.ImReports);
        tvGift = findViewById(R.id.tvGift);
        // getMeasuredHeight is 0 before the first layout pass, so the read is posted to run after
        // the bar has been laid out.
        rlBackTitle.post(new Runnable() {
            @Override
            public void run() {
                height = rlBackTitle.getMeasuredHeight();
            }
        });
        ImageMoney = findViewById(R.id.ImageMoney);

    }

    @Override
    protected void initData() {
        albDetailsPersenter.getData();
        image = new ArrayList<>();
        adapter = new BaseRecyclerAdapter<String>(image) {
            @Override
            protected void bindData(BaseViewHolder holder, int position) {
                GlideLoader.displayImageSize(AlbumDetailsActivity.this, image.get(position), holder.getView(R.id.ItemImage));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a cell opens a LookalikeDialog with the whole list and the
                        // tapped position; its callback only dismisses it.
                        lookalikeDialog = new LookalikeDialog(getActivity(), R.style.testDialog, new Callkback() {
                            @Override
                            public void get(boolean view) {
                                lookalikeDialog.dismiss();

                            }
                        }, image, position);
                        lookalikeDialog.show();
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.albumdetails_rceycler_item_layout;
            }
        };
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recycler.setLayoutManager(gridLayoutManager);
        recycler.setAdapter(adapter);
        recycler.addItemDecoration(new GridSpacingItemDecoration(3, 25, false));
    }

    public AlbDetailsPersenter initPresenter() {
        return new AlbDetailsPersenter(new AlbDetailsModle());
    }

    @Override
    protected void initEvent() {
        llSubTube.setOnClickListener(this);
        llEditPicture.setOnClickListener(this);
        floating.setOnClickListener(this);
        ImBack.setOnClickListener(this);
        ImReport.setOnClickListener(this);
        ImBacks.setOnClickListener(this);
        ImReports.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The two sub-screens get request codes 1001 and 1002 and the same ids, and the result
        // codes they return cause a reload in onActivityResult.
        switch (v.getId()) {
            case R.id.llSubTube:
                Bundle bundle = new Bundle();
                bundle.putInt("id", id);
                bundle.putInt("contentID", contentID);
                mystartResultActivity(TubePictureActivity.class, 1001, bundle);
                break;
            case R.id.llEditPicture:
                Bundle bundles = new Bundle();
                bundles.putInt("id", id);
                bundles.putInt("contentID", contentID);
                mystartResultActivity(EditPictureActivity.class, 1002, bundles);
                break;
            case R.id.floating:
                openPicker();
                break;
            case R.id.ImBacks:
                showPushDialogOrLeave();
                break;
            case R.id.ImBack:
                showPushDialogOrLeave();
                break;
            case R.id.ImReport:
                requestPublish();
                break;
            case R.id.ImReports:
                requestPublish();
                break;
        }
    }

    /**
     * Publishing is the same up call that uploads use, with state "3" for contentID plus the
     * user's id and token, so success reloads the data afterwards.
     */
    private void requestPublish() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(contentID));
        params.put("userid", instance.getUserId());
        params.put("usertoken", instance.getUserToken());
        params.put("state", "3");
        albDetailsPersenter.up(params);
    }

    /**
     * Before publication, the PushDialog callback publishes on true and calls goBack on false;
     * once published, it calls goBack straight away.
     */
    private void showPushDialogOrLeave() {
        if (!isPush) {
            PushDialog pushDialog = new PushDialog(this, R.style.dialog, new Callkback() {
                @Override
                public void get(boolean publish) {
                    if (publish) {
                        requestPublish();
                    } else {
                        goBack();
                    }

                }
            });
            pushDialog.show();
        } else {
            goBack();
        }
    }

    @Override
    protected void startFunction() {

    }

    @Override
    public void showResult(AlbumEntity albumEntity) {
        // The content list is indexed by the position passed in as id; an id outside the list size
        // throws IndexOutOfBoundsException.
        AlbumEntity.ResponseBean.ContentBean contentBean = albumEntity.getResponse().getContent().get(id);
        path = contentBean.getPath();
        tvCoverName.setText(contentBean.getName());


        // The gold price is mapped to a gift entry, and that entry's price, name and icon are
        // shown.
        ChooseGiftEntry choose = GetGift.getGift(contentBean.getGoldprice());
        tvMoney.setText(choose.getPice() + "晶币");
        tvGift.setText(choose.getName());
        ImageMoney.setImageResource(choose.getGift());

        tvBrief.setText("简介：" + contentBean.getAbout());
        tvCreattime.setText(contentBean.getCreattime());
        tvCoverNames.setText(contentBean.getName());
        // State 2 (under review) hides the brief, add and upload controls and makes both publish
        // buttons unclickable with the review label. State 3 marks the album published and hides
        // llBuy. Any other state shows the editing controls and makes publishing available again.
        int state = contentBean.getState();
        if (state == 2) {
            tvBrief.setVisibility(View.GONE);//简介
            llSubTube.setVisibility(View.GONE);//添加图片
            floating.setVisibility(View.GONE);//上传图片
            ImReport.setText("审核中");
            ImReports.setText("审核中");
            ImReports.setClickable(false);
            ImReport.setClickable(false);


        } else if (state == 3) {
            isPush = true;
            llBuy.setVisibility(View.GONE);
            ImReport.setText("已发布");
            ImReports.setText("已发布");

        } else {
            ImReport.setVisibility(View.VISIBLE);
            ImReports.setText("发布");
            ImReports.setClickable(true);
            llBuy.setVisibility(View.GONE);//购买
            tvBrief.setVisibility(View.VISIBLE);//简介
            llSubTube.setVisibility(View.VISIBLE);//添加图片
            floating.setVisibility(View.VISIBLE);//上传图片
            ImReport.setText("发布");
            ImReport.setClickable(true);
        }

        GlideLoader.displayImageSize(this, contentBean.getCover(), ImBcakground);//背景图
        // A null path leaves the grid and the image count as they were.
        if (path != null) {
            image = ImageStringSpilt.getImage(path);
            tvImageNumber.setText(image.size() + "张");
            adapter.refreshAll(image);
        }
    }

    /**
     * Called after both uploads and publishes; it closes the upload dialog if one exists and
     * reloads so that showResult redraws.
     */
    @Override
    public void success() {
        if (customDialog != null) {
            customDialog.dismiss();
        }
        albDetailsPersenter.getData();
    }

    @Override
    public void fail() {
        if (customDialog != null) {
            customDialog.dismiss();
        }
        Toast.makeText(this, "上传失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(String str) {

    }

    /**
     * The previous selection is cleared, and the picker is configured for camera, images and
     * videos with up to 40 items; its result returns with REQUEST_SELECT_IMAGES_CODE.
     */
    private void openPicker() {
        mImagePaths.clear();
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setTitle("标题");
        imagePicker.showCamera(true);
        imagePicker.showImage(true);
        imagePicker.showVideo(true);
        imagePicker.setSingleType(true);
        imagePicker.setMaxCount(40);
        imagePicker.setImageLoader(new GlideLoader());
        imagePicker.start(this, REQUEST_SELECT_IMAGES_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 1001–1003 from the sub-screens trigger a reload whatever the request code
        // was.
        if (resultCode == 1003 || resultCode == 1002 || resultCode == 1001) {
            albDetailsPersenter.getData();
        }
        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == RESULT_OK) {
            // mImagePaths is replaced by the picker's list, so the clear in openPicker only affects
            // the old list.
            mImagePaths = data.getStringArrayListExtra("selectItems");
            Message message = new Message();
            handler.sendMessage(message);
        }
        // Result code 1009 from a child screen closes this screen as well.
        if (resultCode == 1009) {
            finish();
        }

    }

    /**
     * Example: path "a,b" and uploads returning ["c"] build "a,b,c,", and removing the last
     * character sends "a,b,c". With a null path and no returned strings the builder is empty, and
     * deleteCharAt(-1) throws StringIndexOutOfBoundsException.
     */
    private void addImage() {
        customDialog = new CustomDialog(this, "正在上传...");
        customDialog.show();
        final StringBuilder stringBuilder = new StringBuilder();
        if (path != null) {
            stringBuilder.append(path).append(",");
        }
        // The shared static list on UploadHelper is emptied before each upload begins.
        UploadHelper.stringList.clear();
        UploadHelper.asyncPutObjectFromLocalFile(mImagePaths, this, instance.getUsername(), new PictureCallback() {
            @Override
            public void success(List<String> stringList) {
                if (stringList.size() > 0) {
                    for (int i = 0; i < stringList.size(); i++) {
                        stringBuilder.append(stringList.get(i)).append(",");
                    }
                }
                Map<String, String> params = new HashMap<>();
                params.put("id", String.valueOf(contentID));
                params.put("path", stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString());
                params.put("userid", instance.getUserId());
                params.put("usertoken", instance.getUserToken());
                albDetailsPersenter.up(params);
            }

            @Override
            public void fails() {
                fail();
            }
        });


    }

    @Override
    public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {

        // With height 120, y = 121 switches to the compact bar, while y = 120 keeps the large bar;
        // while height is still 0, the large bar always shows.
        if (y > height && height > 0) {
            rlBackTitle.setVisibility(View.GONE);
            rlBackTitles.setVisibility(View.VISIBLE);

        } else {
            rlBackTitle.setVisibility(View.VISIBLE);
            rlBackTitles.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back follows the same path as the back buttons, so an unpublished album asks about
        // publishing first.
        showPushDialogOrLeave();

    }

}
