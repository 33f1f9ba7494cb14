/*
 * Lets the user pick up to 40 images, shows them in a three-column grid with a delete button on
 * each, and uploads them when the title's confirm button is pressed. The field list is the grid's
 * data. It is refilled from the picker result in onActivityResult and shrunk by the delete
 * animation. upload sends each local file through UploadHelper under the current username. It then
 * joins the returned paths with commas and hands them, with the album id and the user's id and
 * token, to the presenter. The presenter's outcome reaches success, which returns result 1003 and
 * closes the screen, or fail, which shows a toast.
 */
package com.calriro.knowshow.activity;

import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calriro.knowshow.Interface.PictureCallback;
import com.calriro.knowshow.R;
import com.calriro.knowshow.adapter.ImageAddAdapter;
import com.calriro.knowshow.base.BaseActivity;
import com.calriro.knowshow.dialog.CustomDialog;
import com.calriro.knowshow.presenter.AddPicture.AddPicturePersenter;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.GlideLoader;
import com.calriro.knowshow.utils.UploadHelper;
import com.calriro.knowshow.view.AddPictureView;
import com.lcw.library.imagepicker.ImagePicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddPictureActivity extends BaseActivity implements AddPictureView {
    private List<String> list;
    private RecyclerView recyclerview;
    private ImageAddAdapter baseRecycleAdapter;
    /**
     * Shared holder of the logged-in user's name, id and token, read when building the upload
     * request.
     */
    Conten  instance= Conten.getInstance();
    /**
     * Album id from the launching intent, sent back as the "id" field of the upload request.
     */
    private int id;

    /**
     * Passed to the picker and matched in onActivityResult so that only the picker's result is
     * handled there.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 0x01;
    /**
     * Last picker selection, fed back to the picker so earlier choices stay ticked, and replaced
     * by each new result.
     */
    private ArrayList<String> mImagePaths;

    private AddPicturePersenter addPicturePersenter;

    private CustomDialog customDialog;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_add_picture);
        // The presenter is created and attached here so it exists before the user can confirm an
        // upload.
        addPicturePersenter = initPresenter();
        addPicturePersenter.attachView(this);
    }

    @Override
    protected void initUI() {
        // getExtras must not be null or this throws; a missing "id" key yields 0.
        id = getIntent().getExtras().getInt("id");
        showTitleBack();
        setTitleText("添加");
        setRightTitleText("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });
        recyclerview =findViewById(R.id.recycler);
        list=new ArrayList<>();
        mImagePaths = new ArrayList<>();
    }
    public AddPicturePersenter initPresenter(){
        return new AddPicturePersenter();
    }

    @Override
    protected void initData() {
        // bindData handles two kinds of cell: real images, which get a delete button, and the
        // trailing add cell, which opens the picker.
        baseRecycleAdapter = new ImageAddAdapter<String>(list, this) {

            @Override
            protected void bindData(BaseViewHolder holder, int position) {
                // A position equal to list.size() is the slot just past the last image, so it gets
                // no delete button.
                if(AddPictureActivity.this.list.size()==position){
                    holder.imageCleaner.setVisibility(View.GONE);
                    holder.imageCleaner.setClickable(false);
                }else{
                    holder.imageCleaner.setClickable(true);
                    holder.imageCleaner.setVisibility(View.VISIBLE);
                    // Deleting first plays the scale animation on the cell and removes the item
                    // only when the animation ends.
                    holder.imageCleaner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position was captured when the cell was bound; if earlier deletions
                            // shrank the list below it, the whole grid is rebound.
                            if (AddPictureActivity.this.list.size() < position) {
                                notifyDataSetChanged();
                            }
                            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.imagescale);
                            holder.flImage.startAnimation(animation);
                            animation.setFillAfter(true);
                            animation.setAnimationListener(new Animation.AnimationListener(){
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // remove uses the captured position, which may be stale. For
                                    // example, with three images, if the cell bound at 2 is tapped
                                    // after image 0 has been removed, list.size() is 2 and
                                    // remove(2) throws. The catch then falls back to a full
                                    // refresh.
                                    try {
                                        AddPictureActivity.this.list.remove(position);
                                        notifyItemRemoved(position);
                                        notifyItemChanged(position);
                                        // Rebinds every cell from the removed position on, so
                                        // their click handlers capture their new, lower positions.
                                        notifyItemRangeChanged(position, AddPictureActivity.this.list.size());
                                    }catch (Exception e){
                                        notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                        }
                    });
                }

                // The last cell becomes the add tile only while fewer than 40 images are held,
                // matching the picker's maximum of 40.
                if(position==(getItemCount()-1)&&AddPictureActivity.this.list.size()<40){
                    ImageView imageView = holder.imageView;
                    imageView.setImageResource(R.mipmap.upload);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openPicker();
                        }
                    });
                    holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
                            vibrator.vibrate(150);
                            // Returning false leaves the long press unconsumed, so the click
                            // listener can still open the picker on release.
                            return false;
                        }
                    });
                }else{
                    // Other cells load the local path at this position through Glide.
                    new GlideLoader().displayImage(getActivity(),AddPictureActivity.this.list.get(position),holder.imageView);
                }
            }
        };

        // Three columns per row.
        GridLayoutManager manager=new GridLayoutManager(getActivity(),3);
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(baseRecycleAdapter);
    }

    @Override
    protected void initEvent() {

    }
    /**
     * Opens the picker with the previous selection restored; the chosen paths arrive in
     * onActivityResult under REQUEST_SELECT_IMAGES_CODE.
     */
    private void openPicker(){
        ImagePicker.getInstance()
                .setTitle("标题")//设置标题
                .showCamera(true)//设置是否显示拍照按钮
                .showImage(true)//设置是否展示图片
                .showVideo(true)//设置是否展示视频
                .setSingleType(true)//设置图片视频不能同时选择
                .setMaxCount(40)//设置最大选择图片数目
                .setImagePaths(mImagePaths)//保存上一次选择图片的状态
                .setImageLoader(new GlideLoader())//设置自定义图片加载器
                .start(this, REQUEST_SELECT_IMAGES_CODE);//请求码，在onActivityResult()方法中获取选择路径
    }
    private void upload(){
         // The dialog stays up until success or fail dismisses it; both assume it was created
         // here.
         customDialog= new CustomDialog(this,"正在上传...");
        customDialog.show();
        // Each returned path is followed by a comma, so paths a and b become "a,b," with a
        // trailing comma, and an empty result gives an empty string.
        StringBuilder stringBuilder=new StringBuilder();
        // Uploads every local path in list under the current username; the callback reports either
        // the remote paths or failure.
        UploadHelper.asyncPutObjectFromLocalFile(list, this, instance.getUsername(), new PictureCallback() {
            @Override
            public void success(List<String> list) {
                // This list is the callback parameter holding the uploaded paths, which hides the
                // field of local paths.
                for (int i = 0; i < list.size(); i++) {
                    stringBuilder.append(list.get(i)).append(",");
                }
                Map<String,String> map=new HashMap<>();
                map.put("id", String.valueOf(id));
                map.put("path",stringBuilder.toString());
                map.put("userid",instance.getUserId());
                map.put("usertoken",instance.getUserToken());
                // success and fail below are the view callbacks that end this flow by dismissing
                // the dialog.
                addPicturePersenter.up(map);
            }

            @Override
            public void fails() {
                // An upload failure goes through the same fail path as a rejected request: the
                // dialog closes and a toast is shown.
                fail();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks or other request codes leave the current images untouched.
        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == RESULT_OK) {
            //获取选择器返回的数据
            mImagePaths = data.getStringArrayListExtra("selectItems");
            StringBuffer sb = new StringBuffer();
            sb.append("当前选中图片路径：\n\n");
            for (int i = 0; i < mImagePaths.size(); i++) {
                sb.append(mImagePaths.get(i) + "\n\n");
            }
            // The list is cleared because mImagePaths already holds the full selection, including
            // restored earlier picks, so adding it without clearing would duplicate them.
            list.clear();
            baseRecycleAdapter.addData(mImagePaths);
        }
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void success() {
        // Closes the dialog opened in upload before reporting back.
        customDialog.dismiss();
        // Result code 1003 with an empty intent tells the launching screen that the upload
        // finished.
        setResult(1003,new Intent());
        finish();
    }

    @Override
    public void fail() {
        customDialog.dismiss();
        Toast.makeText(this,"上传失败请联系管理员",Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void startFunction() {

    }
}
