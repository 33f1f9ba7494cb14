/*
 * Shows one purchased album: a cover image that zooms as the page scrolls, and a three-column grid
 * of the album's photos. Title, cover and photo-path string arrive as bundle extras under the keys
 * set by PurchasedPictureActivity. The path string is split into a list that feeds the grid. The
 * same list goes to a LookalikeDialog opened at the tapped photo.
 */
package com.calriro.knowshow.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calriro.knowshow.Interface.Callkback;
import com.calriro.knowshow.R;
import com.calriro.knowshow.adapter.BaseRecyclerAdapter;
import com.calriro.knowshow.base.BaseActivity;
import com.calriro.knowshow.dialog.LookalikeDialog;
import com.calriro.knowshow.utils.GlideLoader;
import com.calriro.knowshow.utils.GridSpacingItemDecoration;
import com.calriro.knowshow.utils.ImageStringSpilt;
import com.calriro.knowshow.utils.MyScrollView;
import com.bumptech.glide.Glide;

import java.util.List;

public class PurchasedPictureDetailsActivity extends BaseActivity {
    private MyScrollView myScroll;
    private ImageView imDetailGround;
    private RecyclerView recycler;
    private String title;
    private String introduce;
    private String cover;
    private String imageList;
    private LookalikeDialog lookalikeDialog;
    private BaseRecyclerAdapter<String> adapter;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_purchased_picture_details);
    }

    @Override
    protected void initUI() {
        // Reads the extras under "title", "introduce", "cover" and "imageList", the keys the album
        // list puts in the bundle.
        Bundle extras = getIntent().getExtras();
        title = extras.getString("title");
        introduce = extras.getString("introduce");
        cover = extras.getString("cover");
        imageList = extras.getString("imageList");
        showTitleBack(R.mipmap.icon_back);
        setTitleText(title, Color.parseColor("#FFFFFF"));
        imDetailGround = findViewById(R.id.imDetailGround);
        recycler = findViewById(R.id.recycler);
        myScroll = findViewById(R.id.myScroll);
        //背景图随滑动缩放
        myScroll.setIsStartScroll(true);
        myScroll.setZoomView(imDetailGround);
    }

    @Override
    protected void initData() {


        // One image serves as placeholder, error and fallback, so a missing or failing cover still
        // shows that image.
        Glide.with(this).load(cover).error(R.mipmap.b_picture_fila).placeholder(R.mipmap.b_picture_fila).fallback(R.mipmap.b_picture_fila).into(imDetailGround);
        //解析图片
        List<String> image = ImageStringSpilt.getImage(imageList);
        adapter = new BaseRecyclerAdapter<String>(image) {
            @Override
            protected void bindData(BaseViewHolder holder, int position) {
                // Each cell loads the path at its own position in the split list.
                GlideLoader.displayImageSize(PurchasedPictureDetailsActivity.this, image.get(position), holder.getView(R.id.ItemImage));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //对话框
                        lookalikeDialog = new LookalikeDialog(getActivity(), R.style.testDialog, new Callkback() {
                            @Override
                            public void get(boolean isPat) {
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
        // The span count of 3 matches the 3 given to the spacing decoration, which places 25 of
        // spacing between cells and none on the outer edges.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recycler.setLayoutManager(manager);
        recycler.setAdapter(adapter);
        recycler.addItemDecoration(new GridSpacingItemDecoration(3, 25, false));
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void startFunction() {

    }
}
