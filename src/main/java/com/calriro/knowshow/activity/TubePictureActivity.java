/*
 * Shows one album's cover, details and images in a three-column grid, lets the user tick images,
 * and asks the presenter to save the album with the ticked images removed. The intent extras give
 * an index into the loaded content list and the album id sent with that request. initData asks the
 * presenter for data, and its callback showResult builds the tick map and the adapter. Select-all,
 * the per-image checkboxes and delete all read and write the shared tick map and the list of
 * ticked positions, and the handler refreshes the ticked count. success or fail closes the
 * progress dialog once the save request is answered.
 */
package com.calriro.knowshow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calriro.knowshow.Interface.Callkback;
import com.calriro.knowshow.R;
import com.calriro.knowshow.adapter.BaseRecyclerAdapter;
import com.calriro.knowshow.base.BaseActivity;
import com.calriro.knowshow.dialog.CustomDialog;
import com.calriro.knowshow.dialog.LookalikeDialog;
import com.calriro.knowshow.entity.AlbumEntity;
import com.calriro.knowshow.entity.ChooseGiftEntry;
import com.calriro.knowshow.model.TubePicture.TubePictureModle;
import com.calriro.knowshow.presenter.TubePicture.TubePicturePersenter;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.GetGift;
import com.calriro.knowshow.utils.GlideLoader;
import com.calriro.knowshow.utils.GridSpacingItemDecoration;
import com.calriro.knowshow.utils.ImageStringSpilt;
import com.calriro.knowshow.utils.MyScrollView;
import com.calriro.knowshow.view.TubePictureView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TubePictureActivity extends BaseActivity implements View.OnClickListener, TubePictureView, MyScrollView.ScrollViewListener {

    private RecyclerView recycler;
    private TextView tvImageNumber;
    private TextView tvSelectAll;//全选
    private TextView tvChoiceNumber;
    /**
     * Keys are grid positions 0..n-1 and values are the tick state; it stays null until showResult
     * finds a non-null path, and select-all and delete do nothing before that.
     */
    private Map<Integer, Boolean> map;
    /**
     * Ticked positions as decimal strings such as "0" or "7"; its size is the count shown in
     * tvChoiceNumber.
     */
    private List<String> list;
    private LinearLayout llDelete;
    /**
     * Used as an index into the response's content list, not matched against any id field;
     * showResult passes it to List.get.
     */
    private int id;
    private TextView tvTitle;
    private TextView tvMoney;//金币
    private TextView tvGift;//礼物
    private ImageView ImageMoney;//金币背景

    private TextView tvCreattime;
    private CustomDialog customDialog;//删除对话框
    private String path;
    /**
     * Album id sent as the "id" parameter of the delete request.
     */
    private int contentID;
    private List<String> imagelist;//解析的图片数组

    private BaseRecyclerAdapter<String> adapter;
    LookalikeDialog lookalikeDialog;
    private RelativeLayout rlTbTitle;//标题栏
    private ImageView tbImBacks;//标题返回
    private TextView tbtvCoverNames;//标题专辑
    private LinearLayout rltbBackTitles;
    /**
     * Measured height of the main title bar; it stays 0 until the posted runnable in initUI runs,
     * and onScrollChanged reads 0 as not yet known.
     */
    private int height;
    private TubePicturePersenter tubePicturePersenter;//初始化专辑详情
    private ImageView ImBack;
    private ImageView ImBcakground;
    private MyScrollView myScroll;
    Conten instance = Conten.getInstance();

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_tube_picture);
        Bundle bundle = getIntent().getExtras();
        id = bundle.getInt("id");
        contentID = bundle.getInt("contentID");

        tubePicturePersenter = initPresenter();
        // Attaching the view is what lets the presenter's results reach showResult, success and
        // fail.
        tubePicturePersenter.attachView(this);
    }

    @Override
    protected void initUI() {
        ImBack = findViewById(R.id.ImBack);
        ImBcakground = findViewById(R.id.ImBcakground);
        myScroll = findViewById(R.id.myScroll);
        myScroll.setIsStartScroll(true); // 是否开启滑动放大
        // The cover image is the view that MyScrollView zooms.
        myScroll.setZoomView(ImBcakground);
        myScroll.setScrollViewListener(this);

        recycler = findViewById(R.id.recycler);
        tvImageNumber = findViewById(R.id.tvImageNumber);
        tvSelectAll = findViewById(R.id.tvSelectAll);
        tvChoiceNumber = findViewById(R.id.tvChoiceNumber);
        tvTitle = findViewById(R.id.tvTitle);
        tvMoney = findViewById(R.id.tvMoney);
        tvCreattime = findViewById(R.id.tvCreattime);
        llDelete = findViewById(R.id.llDelete);
        rltbBackTitles = findViewById(R.id.rltbBackTitles);
        tbImBacks = findViewById(R.id.tbImBacks);
        tbtvCoverNames = findViewById(R.id.tbtvCoverNames);
        rlTbTitle = findViewById(R.id.rlTbTitle);
        // post runs after layout, when the title bar has a measured height; reading it directly
        // here would give 0.
        rlTbTitle.post(new Runnable() {
            @Override
            public void run() {
                height = rlTbTitle.getMeasuredHeight();
            }
        });
        tvGift = findViewById(R.id.tvGift);
        ImageMoney = findViewById(R.id.ImageMoney);
    }

    public TubePicturePersenter initPresenter() {
        return new TubePicturePersenter(new TubePictureModle());
    }

    @Override
    protected void initData() {

        // Results arrive through showResult; the tick map and the adapter do not exist until then.
        tubePicturePersenter.getData();

        list = new ArrayList<>();

    }

    @Override
    protected void startFunction() {

    }

    @Override
    protected void initEvent() {
        llDelete.setOnClickListener(this);
        tvSelectAll.setOnClickListener(this);
        ImBack.setOnClickListener(this);
        tbImBacks.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSelectAll:
                // Before showResult has built the map there is nothing to select, so the click is
                // ignored.
                if (map == null) break;
                // The label only flips between its two texts; checkAll decides from the map itself
                // whether to tick or clear everything.
                if (tvSelectAll.getText().toString().equals("全选")) {
                    tvSelectAll.setText("取消");
                } else tvSelectAll.setText("全选");
                checkAll();
                break;
            case R.id.llDelete://删除
                if (map == null) break;
                deleteSelected();
                break;
            case R.id.ImBack://返回
                goBack();
                break;
            case R.id.tbImBacks://二级标题的返回
                goBack();
                break;
        }
    }

    /**
     * 全选
     */
    private void checkAll() {
        boolean checkAllState = false;//判断是全选，还是取消

        // One unticked entry is enough to choose select-all, and a fully ticked map chooses
        // clear-all. With ticks false, true, true the scan stops at the first entry and
        // checkAllState is true.
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry mapEntry = (Map.Entry) iterator.next();
            boolean value = (boolean) mapEntry.getValue();

            if (!value) {
                checkAllState = true;
                break;
            } else checkAllState = false;

        }
        // The second pass writes the chosen state into every entry through Map.Entry.setValue,
        // which changes the map in place.
        Iterator item = map.entrySet().iterator();

        while (item.hasNext()) {
            Map.Entry mapEntry = (Map.Entry) item.next();
            mapEntry.setValue(checkAllState);

        }

        // The list is rebuilt rather than patched, so after select-all it holds "0" to "n-1" with
        // no duplicates left from earlier single ticks.
        if (checkAllState) {
            list.clear();
            for (int i = 0; i < map.size(); i++) {
                list.add(String.valueOf(i));
            }
        } else list.clear();
        // The handler refreshes the count label, and notifyDataSetChanged rebinds the visible
        // cells so their checkboxes show the new map values.
        Message message = new Message();
        handler.sendMessage(message);
        adapter.notifyDataSetChanged();
    }


    //展示数据
    @Override
    public void showResult(AlbumEntity galleryEntity) {

        // A value of id outside 0..size-1 makes get throw.
        AlbumEntity.ResponseBean.ContentBean contentBean = galleryEntity.getResponse().getContent().get(id);

        GlideLoader.displayImageSize(TubePictureActivity.this, contentBean.getCover(), ImBcakground);

        tvTitle.setText(contentBean.getName());
        tbtvCoverNames.setText(contentBean.getName());//二标左侧标题
        // The gold price is turned into a gift entry whose price, name and icon fill the three
        // reward views.
        ChooseGiftEntry chooseGiftEntry = GetGift.getGift(contentBean.getGoldprice());
        tvMoney.setText(chooseGiftEntry.getPice() + "晶币");
        tvGift.setText(chooseGiftEntry.getName());
        ImageMoney.setImageResource(chooseGiftEntry.getGift());

        path = contentBean.getPath();
        tvCreattime.setText(contentBean.getCreattime());

        // With no path, the grid, the count and the tick map are never set up, and select-all and
        // delete stay inert.
        if (path != null) {
            // The split path gives one element per image; grid positions index both this list and
            // the tick map.
            imagelist = ImageStringSpilt.getImage(path);
            tvImageNumber.setText(imagelist.size() + "张");
            // Every position starts unticked.
            map = new HashMap<>();
            for (int i = 0; i < imagelist.size(); i++) {
                map.put(i, false);
            }
            adapter = new BaseRecyclerAdapter<String>(imagelist) {
                @Override
                protected void bindData(BaseViewHolder holder, int position) {

                    CheckBox checkbox = holder.getView(R.id.checkbox);
                    // A recycled cell gets its tick back from the map; each position from 0 to
                    // size-1 has an entry, so the unboxing never meets null.
                    checkbox.setChecked(map.get(position));


                    GlideLoader.displayImageSize(TubePictureActivity.this, imagelist.get(position), holder.getView(R.id.tubeImage));//预览


                    // A new listener is set on each bind, so a recycled checkbox always acts on
                    // the position it now shows.
                    checkbox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The map still holds the old state at this point, because the
                            // CheckBox has already toggled itself; the list is updated from the
                            // old value and the map is synced afterwards.
                            if (map.get(position)) {
                                // String.valueOf makes this remove(Object): for position 4 it
                                // removes the entry "4", not the element at index 4.
                                list.remove(String.valueOf(position));
                            } else list.add(String.valueOf(position));
                            // The count refresh is queued on the handler and runs after this click
                            // returns.
                            Message message = new Message();
                            handler.sendMessage(message);

                            map.put(position, checkbox.isChecked());
                        }
                    });


                    // Tapping the cell outside the checkbox opens a preview dialog given the full
                    // image list and this position; its callback only dismisses it.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            lookalikeDialog = new LookalikeDialog(getActivity(), R.style.testDialog, new Callkback() {
                                @Override
                                public void get(boolean is) {
                                    lookalikeDialog.dismiss();
                                }
                            }, imagelist, position);
                            lookalikeDialog.show();
                        }
                    });


                }

                @Override
                public int getLayoutId() {
                    return R.layout.tube_rceycler_item_layout;
                }
            };

            // Three columns, matching the column count given to the spacing decoration below.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            recycler.setLayoutManager(gridLayoutManager);
            recycler.setAdapter(adapter);
            recycler.addItemDecoration(new GridSpacingItemDecoration(3, 25, false));

        }

    }

    /**
     * Created with the activity on the main thread, so it handles messages on the main looper; any
     * message, whatever it holds, just rewrites the count as "(n)".
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tvChoiceNumber.setText("(" + list.size() + ")");


        }
    };


    /**
     * 删除成功
     */
    @Override
    public void success() {
        // customDialog is the progress dialog that deleteSelected creates and shows before calling
        // the presenter.
        customDialog.dismiss();
        Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
        // The caller receives result code 1001 with an empty intent before the activity closes.
        setResult(1001, new Intent());
        finish();
    }

    @Override
    public void fail() {
        // On failure the activity stays open with its ticks unchanged.
        customDialog.dismiss();
        Toast.makeText(this, "上传失败请联系管理员", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(String msg) {

    }


    /**
     * 删除
     */
    private void deleteSelected() {
        customDialog = new CustomDialog(TubePictureActivity.this, "正在删除...");
        customDialog.show();
        StringBuilder stringBuilder = new StringBuilder();
        if (map != null) {
            // Unticked images are collected, so the request carries the images to keep. With four
            // images and positions 1 and 3 ticked, the path is image 0 and image 2 joined by a
            // comma.
            for (int i = 0; i < map.size(); i++) {

                if (!map.get(i)) {
                    stringBuilder.append(imagelist.get(i));
                    stringBuilder.append(",");
                }
            }
        }
        // This local map shadows the tick map; from here on, map means the request parameters.
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", String.valueOf(contentID));
        // The trailing comma is removed. If every image is ticked, an empty path is sent.
        if (stringBuilder.length() >= 1) {
            map.put("path", stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString());
        } else map.put("path", "");
        map.put("userid", instance.getUserId());
        map.put("usertoken", instance.getUserToken());

        // The presenter answers through success or fail, and both dismiss the progress dialog.
        tubePicturePersenter.up(map);
    }


    @Override
    public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {//scrow滑动

        // Past the title bar's height the main title hides and the back bar shows: with height
        // 120, y 130 swaps them and y 100 swaps them back. While height is still 0 the main title
        // stays.
        if (y > height && height > 0) {//滑动到了一定位置

            rlTbTitle.setVisibility(View.GONE);
            rltbBackTitles.setVisibility(View.VISIBLE);
        } else {
            rlTbTitle.setVisibility(View.VISIBLE);
            rltbBackTitles.setVisibility(View.GONE);
        }
    }


}
