/*
 * Lists the user's albums in a two-column grid filled from AlbumPersenter, under a notice with
 * four colored ranges and a title button that opens an explanation dialog. initData asks the
 * presenter for data, and each reply arrives in showResult, which builds a fresh adapter and
 * layout manager. When a screen started with request code 1010 returns, the list is reloaded.
 * Result code 100 also sets isGoToPicture, so the next showResult calls gotoPicture on the new
 * adapter. addSpacing and isGoToPicture are the two pieces of state carried between these reloads.
 */
package com.calriro.knowshow.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calriro.knowshow.R;
import com.calriro.knowshow.adapter.PictureAdapter;
import com.calriro.knowshow.base.BaseActivity;
import com.calriro.knowshow.dialog.ExplainPictureDialog;
import com.calriro.knowshow.entity.AlbumEntity;
import com.calriro.knowshow.model.AlbumModle.AlbumModle;
import com.calriro.knowshow.presenter.AlbumPersenter.AlbumPersenter;
import com.calriro.knowshow.utils.GridSpacingItemDecoration;
import com.calriro.knowshow.view.AlbumView;

public class AlbumActivity extends BaseActivity implements AlbumView {


    private RecyclerView albumRecycler;

    private TextView tvAlbumTitle;

    /**
     * Spacing is added only on the first load. Each later reload sets addSpacing false, which
     * avoids stacking decorations.
     */
    private boolean addSpacing = true;

    /**
     * Set only when a 1010 request returns 100, and cleared by the next showResult, so gotoPicture
     * runs once per such return.
     */
    private boolean isGoToPicture = false;

    private AlbumPersenter albumPersenter;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_album);
        albumPersenter = initPresenter();
        albumPersenter.attachView(this);
    }

    @Override
    protected void initUI() {
        showTitleBack();
        setTitleText("我的相册集");
        setRightTitleText("相册说明", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ExplainPictureDialog(AlbumActivity.this,R.style.dialog,R.layout.dialog_picture_explain).show();
            }
        });
        tvAlbumTitle = findViewById(R.id.tvAlbumTitle);
        SpannableStringBuilder builder = new SpannableStringBuilder("单个相册满5张即可发布在空间，自定义价格赚取收益；发布相册可获得优先推荐,增加曝光的等权益。");
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#1EDCD0"));
        // Span indices are UTF-16 offsets into the text above; the range 5 to 6 colors only the
        // character at index 5, so any edit to the text shifts every range after it.
        builder.setSpan(greenSpan, 5, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan greenSpan1 = new ForegroundColorSpan(Color.parseColor("#1EDCD0"));
        builder.setSpan(greenSpan1, 20, 24, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan greenSpan2 = new ForegroundColorSpan(Color.parseColor("#1EDCD0"));
        builder.setSpan(greenSpan2, 32, 36, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan greenSpan3 = new ForegroundColorSpan(Color.parseColor("#1EDCD0"));
        builder.setSpan(greenSpan3, 37, 41, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvAlbumTitle.setText(builder);

        albumRecycler = findViewById(R.id.albumRecycler);
    }

    public AlbumPersenter initPresenter() {
        return new AlbumPersenter(new AlbumModle());
    }

    @Override
    protected void initData() {

        albumPersenter.requestData();
    }

    @Override
    protected void initEvent() {

    }


    @Override
    protected void startFunction() {

    }

    @Override
    public void showResult(AlbumEntity entity) {
        // A new adapter and layout manager replace the old ones on every load, so no state from
        // the previous list carries over.
        PictureAdapter adapter = new PictureAdapter(entity.getResponse().getContent(), this);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        albumRecycler.setLayoutManager(manager);
        albumRecycler.setAdapter(adapter);
        if (addSpacing) {
            // Span count 2 matches the layout manager's column count, with a spacing of 15 passed
            // to the decoration.
            albumRecycler.addItemDecoration(new GridSpacingItemDecoration(2, 15, false));
        }
        if (isGoToPicture) {
            // The flag is cleared before gotoPicture so a later reload does not repeat it.
            isGoToPicture = false;
            adapter.gotoPicture();
        }
    }

    @Override
    public void showFail() {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from request 1010 reloads without adding spacing again; result 100 also
        // queues gotoPicture for the reloaded list, and results for other request codes are
        // ignored.
        if (requestCode == 1010 && resultCode == 100) {
            addSpacing = false;
            isGoToPicture = true;
            albumPersenter.requestData();
        } else if (requestCode == 1010 && resultCode != 100) {
            addSpacing = false;
            albumPersenter.requestData();
        }
    }


}
