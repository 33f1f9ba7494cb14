/*
 * Lists the user's purchased albums page by page and lets the user pick several and delete them.
 * Presenter replies arrive in showResult, fail and deleteSuccess and drive the adapter, the
 * empty-state view and the refresh layout. Selection state is kept twice: map holds a tick per
 * adapter position, and list holds the ticked positions as strings. Both must be updated together
 * on every tap, select-all, reload and delete. While manage mode is on, refresh and load-more are
 * switched off so the positions those two hold stay valid until the delete request builds its id
 * string from them.
 */
package com.calriro.knowshow.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calriro.knowshow.Interface.CallBack;
import com.calriro.knowshow.R;
import com.calriro.knowshow.adapter.BaseRecyclerAdapter;
import com.calriro.knowshow.base.BaseActivity;
import com.calriro.knowshow.dialog.DeleteDialog;
import com.calriro.knowshow.entity.ChooseGiftEntry;
import com.calriro.knowshow.entity.PuechasedPictureEntity;
import com.calriro.knowshow.model.PurchasedPicture.PurchasedPictureModel;
import com.calriro.knowshow.presenter.PurchasedPicture.PurchasedPicturePresenter;
import com.calriro.knowshow.utils.GetGift;
import com.calriro.knowshow.utils.ImageStringSpilt;
import com.calriro.knowshow.view.PurchasedPictureView;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchasedPictureActivity extends BaseActivity implements View.OnClickListener, PurchasedPictureView {
    private TextView tvRightTitle;
    private RecyclerView puRecycler;
    private BaseRecyclerAdapter<PuechasedPictureEntity.ResponseBean.ContentBean> albumAdapter;
    private LinearLayout llTubePur;  //删除图册布局
    private LinearLayout llAllChoice;  //选择全部布局
    private LinearLayout llPurDelete;  //删除布局
    private TextView tvPurNumber;  //选择数量显示
    /**
     * Key is the adapter position, value is whether that row is ticked. showResult fills it with
     * false for every loaded item, and every bind reads it.
     */
    private Map<Integer, Boolean> map;  //是否选择图册
    /**
     * Holds each ticked position as a decimal string. Its size is the count shown, and each entry
     * is parsed back into an index into contentBeans when the delete request is built.
     */
    private List<String> list;  //所有右侧选择图册集合
    private boolean isShowCheckbox = false;  //是否显示checkbox
    private DeleteDialog deleteDialog;
    private PurchasedPicturePresenter purchasedPicturePresenter;
    private RefreshLayout pictureFreshLayout;
    /**
     * Page number sent to the presenter. It is reset to 1 by pull-to-refresh and after a delete,
     * and increased by load-more.
     */
    private int page = 1;
    private List<PuechasedPictureEntity.ResponseBean.ContentBean> contentBeans;
    /**
     * Set by pull-to-refresh so that the next showResult replaces the list and map instead of
     * appending to them.
     */
    private boolean isRefresh = false;  //是否刷新
    private LinearLayout llDefaultPicture;


    /**
     * Created without a looper argument, so it runs on the thread that builds the activity. Each
     * empty message rewrites the counter from list, for example "(3)" when three albums are
     * ticked.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tvPurNumber.setText("(" + list.size() + ")");
        }
    };

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_purchased_picture);
    }

    @Override
    protected void initUI() {
        showTitleBack();
        setTitleText("已购相册");
        //管理
        tvRightTitle = (TextView) setRightTitleText();
        tvRightTitle.setText("管理");
        //列表
        puRecycler = findViewById(R.id.puRecycler);
        //删除图册布局
        llTubePur = findViewById(R.id.llTubePur);
        //全选布局
        llAllChoice = findViewById(R.id.llAllChoice);
        //删除布局
        llPurDelete = findViewById(R.id.llPurDelete);
        //选择数量
        tvPurNumber = findViewById(R.id.tvPurNumber);
        purchasedPicturePresenter = initPresenter();
        purchasedPicturePresenter.attachView(this);
        //刷新
        pictureFreshLayout = findViewById(R.id.pictureFreshLayout);
        //默认图
        llDefaultPicture = findViewById(R.id.llDefaultPicture);
    }

    public PurchasedPicturePresenter initPresenter() {
        return new PurchasedPicturePresenter(new PurchasedPictureModel());
    }

    @Override
    protected void initData() {
        //初始化数据
        purchasedPicturePresenter.getData(page);
        //存放所有最右侧选择删除数据集合
        list = new ArrayList<>();
        //存放所有图册是否被选择，默认不选择
        map = new HashMap<>();
        contentBeans = new ArrayList<>();
        // Built on contentBeans; later pages, refreshes and deletes reach the screen through the
        // adapter's addData, refresh and delete calls.
        albumAdapter = new BaseRecyclerAdapter<PuechasedPictureEntity.ResponseBean.ContentBean>(contentBeans) {

            @Override
            protected void bindData(BaseViewHolder holder, int position) {
                //加载数据
                PuechasedPictureEntity.ResponseBean.ContentBean contentBean = datas.get(position);
                // Splits the album's path string into image entries; its size becomes the photo
                // count, so three entries show "3张".
                List<String> image = ImageStringSpilt.getImage(contentBean.getPath());
                //图册张数
                TextView tvPictureNumber = holder.getView(R.id.tvPictureNumber);
                //图册名称
                TextView tvPictureUserName = holder.getView(R.id.tvPictureUserName);
                //图册简介
                TextView tvPictureAbout = holder.getView(R.id.tvPictureAbout);
                //图册价格
                TextView tvPictureJb = holder.getView(R.id.tvPictureJb);
                //图册时间
                TextView tvPictureTime = holder.getView(R.id.tvPictureTime);
                //原创者
                TextView tvOtherName = holder.getView(R.id.tvOtherName);
                //查看图册
                LinearLayout llCheckPicture = holder.getView(R.id.llCheckPicture);
                tvPictureUserName.setText(contentBean.getName());
                tvPictureNumber.setText(image.size() + "张");
                tvPictureAbout.setText(contentBean.getAbout());
                // The gift entry looked up from the album's gold price supplies both the name and
                // the price shown in the price line.
                ChooseGiftEntry gift = GetGift.getGift(contentBean.getGoldprice());
                tvPictureJb.setText(gift.getName() + "    " + gift.getPice() + "晶币");
                tvPictureTime.setText(contentBean.getCreattime());
                tvOtherName.setText(contentBean.getName1());
                //显示选择框
                CheckBox puCheckbox = holder.getView(R.id.puCheckbox);
                // Views are recycled, so visibility and the tick from the map are set on every
                // bind, not only when they change.
                if (isShowCheckbox) {
                    puCheckbox.setVisibility(View.VISIBLE);
                } else {
                    puCheckbox.setVisibility(View.GONE);
                }
                // The tick is read from map by position, so a recycled row shows the state of the
                // item it now displays rather than the one it showed before.
                puCheckbox.setChecked(map.get(position));
                //item布局
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // In manage mode a tap flips the tick and keeps list in step; otherwise it
                        // opens the album's detail page.
                        if (isShowCheckbox) {
                            //判断选择框的状态
                            if (map.get(position)) {
                                puCheckbox.setChecked(false);
                                //删除控制数
                                list.remove(String.valueOf(position));
                            } else {
                                puCheckbox.setChecked(true);
                                //添加控制数
                                list.add(String.valueOf(position));
                            }
                            //控制删除张数
                            Message message = new Message();
                            // Posting the message updates the counter after list has changed.
                            handler.sendMessage(message);
                            //将这条数据存进去
                            map.put(position, puCheckbox.isChecked());

                        } else {
                            // These four keys are the ones PurchasedPictureDetailsActivity reads
                            // from its extras.
                            Bundle bundle = new Bundle();
                            bundle.putString("title", contentBean.getName());
                            bundle.putString("introduce", contentBean.getAbout());
                            bundle.putString("cover", contentBean.getCover());
                            bundle.putString("imageList", contentBean.getPath());
                            mystartActivity(PurchasedPictureDetailsActivity.class, bundle);
                        }
                    }
                });
                //图册
                ImageView puXCRoundRectImageView = holder.getView(R.id.puXCRoundRectImageView);
                Glide.with(PurchasedPictureActivity.this).load(contentBean.getCover()).error(R.mipmap.b_picture_fila).placeholder(R.mipmap.b_picture_fila).fallback(R.mipmap.b_picture_fila).into(puXCRoundRectImageView);

            }

            @Override
            public int getLayoutId() {
                return R.layout.item_purchased_layout;
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(this);
        puRecycler.setLayoutManager(manager);
        puRecycler.setAdapter(albumAdapter);
    }

    @Override
    protected void initEvent() {
        tvRightTitle.setOnClickListener(this);
        llAllChoice.setOnClickListener(this);
        llPurDelete.setOnClickListener(this);
        pictureFreshLayout.setRefreshFooter(new ClassicsFooter(this));
        pictureFreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts again from page 1, and isRefresh makes showResult rebuild map
                // from zero.
                page = 1;
                isRefresh = true;
                purchasedPicturePresenter.getData(page);
            }
        });
        pictureFreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the request; a failed load takes it back in fail().
                page++;
                purchasedPicturePresenter.getData(page);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_title_right:
                //编辑删除图册
                //管理是否显示
                if (isShowCheckbox) {
                    isShowCheckbox = false;
                    // Leaving manage mode drops every selection: list is emptied, each map value
                    // is set to false, the counter is reposted and all rows are rebound without
                    // checkboxes.
                    list.clear();
                    for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
                        entry.setValue(false);
                    }
                    handler.sendMessage(new Message());
                    albumAdapter.notifyDataSetChanged();
                    llTubePur.setVisibility(View.GONE);
                    tvRightTitle.setText("管理");
                    pictureFreshLayout.setEnableRefresh(true);
                    pictureFreshLayout.setEnableLoadMore(true);
                } else {
                    // Entering manage mode rebinds every row so the checkboxes appear. Turning off
                    // refresh and load-more keeps any page load from shifting the positions held
                    // in map and list.
                    isShowCheckbox = true;
                    albumAdapter.notifyDataSetChanged();
                    llTubePur.setVisibility(View.VISIBLE);
                    tvRightTitle.setText("取消");
                    pictureFreshLayout.setEnableRefresh(false);
                    pictureFreshLayout.setEnableLoadMore(false);
                }
                break;
            case R.id.llAllChoice:
                //全选
                checkAll();
                break;
            case R.id.llPurDelete:
                //删除
                deleteDialog = new DeleteDialog(this, R.style.dialog, new CallBack() {
                    @Override
                    public void success() {
                        // Joins the ids of the ticked albums with commas; ticked positions "0" and
                        // "2" holding ids 11 and 13 give "11,13".
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < list.size(); i++) {
                            PuechasedPictureEntity.ResponseBean.ContentBean contentBean = contentBeans.get(Integer.parseInt(list.get(i)));
                            builder.append(contentBean.getId());
                            builder.append(",");
                        }
                        // With nothing ticked the builder is empty, so no request is sent, but the
                        // dialog is still closed.
                        if (builder.length() > 0) {
                            builder.deleteCharAt(builder.length() - 1);
                            purchasedPicturePresenter.delete(builder.toString());
                        }
                        deleteDialog.dismiss();
                    }

                    @Override
                    public void fail(String msg) {

                    }
                });
                deleteDialog.show();
                break;
        }
    }

    /**
     * Acts as a toggle. If any row is unticked, every row becomes ticked; if all are already
     * ticked, every row is cleared. For example, map {0:true, 1:false} becomes {0:true, 1:true}
     * with list "0","1".
     */
    private void checkAll() {
        //遍历全选，如果有一个没选择，就添加全部选择
        boolean checkAllState = false;
        for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
            if (!entry.getValue()) {
                checkAllState = true;
                break;
            }
        }
        for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
            entry.setValue(checkAllState);
        }
        if (checkAllState) {
            list.clear();
            // Rebuilds list as "0" up to map.size()-1. This relies on map's keys being the
            // positions 0 to n-1 that showResult assigns.
            for (int i = 0; i < map.size(); i++) {
                list.add(String.valueOf(i));
            }
        } else {
            list.clear();
        }
        //数量变化
        Message message = new Message();
        handler.sendMessage(message);
        albumAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showResult(PuechasedPictureEntity puechasedPictureEntity) {
        // A reply with items shows the list. An empty reply either ends paging or, when nothing is
        // loaded yet, shows the default picture.
        if (puechasedPictureEntity.getResponse().getContent().size() > 0) {
            //有数据
            llDefaultPicture.setVisibility(View.GONE);
            puRecycler.setVisibility(View.VISIBLE);
            if (isRefresh) {
                map.clear();
                for (int i = 0; i < puechasedPictureEntity.getResponse().getContent().size(); i++) {
                    // Keys 0 to n-1 match the positions of the items the refresh is about to show.
                    map.put(i, false);
                }
                albumAdapter.refresh(puechasedPictureEntity.getResponse().getContent());
                isRefresh = false;
                pictureFreshLayout.setNoMoreData(false);
            } else {
                // The first page requested from initData or deleteSuccess also comes here, because
                // isRefresh is false. New keys continue after the current item count, so with 20
                // items shown a page of 15 gets keys 20 to 34.
                for (int j = 0; j < puechasedPictureEntity.getResponse().getContent().size(); j++) {
                    map.put(j + albumAdapter.getItemCount(), false);
                }
                albumAdapter.addData(puechasedPictureEntity.getResponse().getContent());
                // A page shorter than 20 items is taken as the last one, and further load-more is
                // stopped.
                if (puechasedPictureEntity.getResponse().getContent().size() < 20) {
                    pictureFreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        } else {
            // An empty reply after items are already shown only ends paging. If nothing has been
            // loaded, the default picture replaces the list.
            if (albumAdapter.getItemCount() > 0) {
                pictureFreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                llDefaultPicture.setVisibility(View.VISIBLE);
                puRecycler.setVisibility(View.GONE);
            }
        }
        // Both finish calls are made whichever gesture started the request, so neither indicator
        // is left spinning.
        pictureFreshLayout.finishRefresh();
        pictureFreshLayout.finishLoadMore();
    }

    @Override
    public void fail() {
        // A failed delete comes here too, in manage mode, where no page was being loaded.
        if (!isRefresh && !isShowCheckbox) {
            // Undoes the increment done by load-more, so the next attempt asks for the same page
            // again.
            page--;
        }
        isRefresh = false;
        // If no items have loaded, the default picture stands in for the empty list.
        if (albumAdapter.getItemCount() <= 0) {
            llDefaultPicture.setVisibility(View.VISIBLE);
            puRecycler.setVisibility(View.GONE);
        }
        pictureFreshLayout.finishRefresh();
        pictureFreshLayout.finishLoadMore();
    }

    @Override
    protected void startFunction() {

    }

    /**
     * The list is emptied and reloaded from the first page, with no selection left.
     */
    @Override
    public void deleteSuccess() {
        // Manage mode is left here, but map and list are cleared outright rather than reset to
        // false.
        isShowCheckbox = false;
        albumAdapter.delete();
        list.clear();
        map.clear();
        page = 1;
        // Reposts the counter, which now shows "(0)" because list is empty.
        handler.sendMessage(new Message());
        llTubePur.setVisibility(View.GONE);
        tvRightTitle.setText("管理");
        pictureFreshLayout.setEnableRefresh(true);
        pictureFreshLayout.setEnableLoadMore(true);
        // isRefresh is still false, so this reply goes through the append branch of showResult,
        // with its keys starting at the adapter's item count.
        purchasedPicturePresenter.getData(page);
    }
}
