/*
 * Shows the users the current user follows as a paged list with pull-to-refresh and load-more,
 * using the same page and isRefresh scheme as the fans screen. Refresh resets to page 1 and
 * replaces rows; load-more advances page and appends them; fail() rolls page back. Each row shows
 * avatar, name, status, sex and relation text. Tapping the follow area opens a confirm dialog; on
 * confirm the row is removed and an unfollow request is sent. Tapping a row opens
 * PersonaldetailsActivity for that user.
 */
package com.calriro.knowshow.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calriro.knowshow.Interface.CallBack;
import com.calriro.knowshow.R;
import com.calriro.knowshow.adapter.BaseRecyclerAdapter;
import com.calriro.knowshow.base.BaseActivity;
import com.calriro.knowshow.dialog.FollowDialog;
import com.calriro.knowshow.entity.FollowEntity;
import com.calriro.knowshow.model.Follow.FollowModel;
import com.calriro.knowshow.presenter.Follow.FollowPresenter;
import com.calriro.knowshow.utils.GlideCircleTransform;
import com.calriro.knowshow.view.FollowView;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FollowActivity extends BaseActivity implements FollowView {

    private RecyclerView fwRecycler;
    private FollowPresenter followPresenter;
    private BaseRecyclerAdapter<FollowEntity.ResponseBean.ContentBean> followAdapter;
    /**
     * One-based number of the page last requested.
     */
    private int page = 1;
    private RefreshLayout followFreshLayout;
    /**
     * True from a pull-to-refresh until its result or failure; it picks replace over append in
     * showResult.
     */
    private boolean isRefresh = false;
    private LinearLayout llDefaultFollow;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_follow);
    }

    @Override
    protected void initUI() {
        showTitleBack();
        setTitleText("关注");
        fwRecycler = findViewById(R.id.fwRecycler);
        followPresenter = initPresenter();
        followPresenter.attachView(this);
        followFreshLayout = findViewById(R.id.followFreshLayout);
        llDefaultFollow = findViewById(R.id.llDefaultFollow);
    }

    public FollowPresenter initPresenter() {
        return new FollowPresenter(new FollowModel());
    }

    @Override
    protected void initData() {
        // The first load asks for page 1 with isRefresh false, so its rows are appended to the
        // empty list.
        followPresenter.getFollowData(page);
        List<FollowEntity.ResponseBean.ContentBean> list = new ArrayList<>();
        followAdapter = new BaseRecyclerAdapter<FollowEntity.ResponseBean.ContentBean>(list) {
            @Override
            protected void bindData(BaseViewHolder holder, int position) {
                FollowEntity.ResponseBean.ContentBean contentBean = datas.get(position);
                Glide.with(FollowActivity.this)
                        .load(contentBean.getPortrait())
                        .error(R.mipmap.b_head_fila)//设置错误图片
                        .transform(new GlideCircleTransform())//显示为圆形
                        .placeholder(R.mipmap.b_head_fila)
                        .fallback(R.mipmap.b_head_fila) //url为空的时候,显示的图片
                        .into((ImageView) holder.getView(R.id.imFollow));
                TextView tvName = holder.getView(R.id.tvFollowName);
                tvName.setText(contentBean.getName());
                TextView tvFollowStatus = holder.getView(R.id.tvFollowStatus);
                // Status goes through String.valueOf, so a numeric or null status still becomes
                // text.
                tvFollowStatus.setText(String.valueOf(contentBean.getStatus()));
                ImageView imFollowSex = holder.getView(R.id.imFollowSex);
                TextView tvFollowNumber = holder.getView(R.id.tvFollowNumber);
                // Sex is compared as text: only "2" gets the female icon, and every other value
                // gets the male one.
                if (String.valueOf(contentBean.getSex()).equals("2")) {
                    imFollowSex.setImageResource(R.mipmap.icon_female2);
                } else {
                    imFollowSex.setImageResource(R.mipmap.icon_male);
                }
                // Relation 0 reads as followed; any other value reads as mutual follow.
                if ( contentBean.getRelation() == 0) {
                    tvFollowNumber.setText("已关注");
                } else {
                    tvFollowNumber.setText("相互关注");
                }
                holder.getView(R.id.llFollow).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FollowDialog followDialog = new FollowDialog(FollowActivity.this, R.style.dialog, new CallBack() {
                            @Override
                            public void success() {
                                // The row is taken out of the adapter before the request is sent.
                                // getAdapterPosition gives its current position, which stays right
                                // after earlier deletions have shifted the rows.
                                followAdapter.delete(holder.getAdapterPosition());
                                followPresenter.cleanerFollow(String.valueOf(contentBean.getId()));
                            }

                            @Override
                            public void fail(String msg) {

                            }
                        });
                        followDialog.show();
                    }
                });
                // The whole row opens the detail page with the user's id as a string under "id".
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", String.valueOf(contentBean.getId()));
                        mystartActivity(PersonaldetailsActivity.class, bundle);
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_follow_layout;
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        fwRecycler.setLayoutManager(linearLayoutManager);
        fwRecycler.setAdapter(followAdapter);

    }

    @Override
    protected void initEvent() {
        // The classic footer gives load-more a visible indicator.
        followFreshLayout.setRefreshFooter(new ClassicsFooter(this));
        followFreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always asks for page 1 again and marks the reply as a replacement.
                page = 1;
                isRefresh = true;
                followPresenter.getFollowData(page);
            }
        });
        followFreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request; fail() takes a failed load back.
                page += 1;
                followPresenter.getFollowData(page);
            }
        });
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showResult(FollowEntity followEntity) {

        if (followEntity.getResponse().getContent().size() > 0) {
            llDefaultFollow.setVisibility(View.GONE);
            fwRecycler.setVisibility(View.VISIBLE);
            // Refresh swaps in the new rows and clears any earlier no-more-data state; the size of
            // a refreshed page is not checked.
            if (isRefresh) {
                followAdapter.refresh(followEntity.getResponse().getContent());
                isRefresh = false;
                followFreshLayout.setNoMoreData(false);
            } else {
                followAdapter.addData(followEntity.getResponse().getContent());
                // For example, a page of 7 rows is appended and ends load-more; a full page of 20
                // leaves it enabled.
                if (followEntity.getResponse().getContent().size() < 20) {
                    //如果不满20,则禁止上拉
                    followFreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        } else {
            // An empty page shows the placeholder only when no rows exist; otherwise it only ends
            // load-more.
            if (followAdapter.getItemCount() <= 0) {
                llDefaultFollow.setVisibility(View.VISIBLE);
                fwRecycler.setVisibility(View.GONE);
            } else {
                followFreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
        // Both are called so that whichever of refresh or load-more was running stops.
        followFreshLayout.finishRefresh();
        followFreshLayout.finishLoadMore();

    }

    @Override
    public void fail() {
        // This undoes the load-more increment so the next pull asks for the same page again; after
        // a refresh page stays 1. Unlike the fans screen, no toast is shown.
        if (page > 1) {
            page -= 1;
        }
        isRefresh = false;
        // On failure the placeholder shows only when no items were loaded.
        if (followAdapter.getItemCount() <= 0) {
            llDefaultFollow.setVisibility(View.VISIBLE);
            fwRecycler.setVisibility(View.GONE);
        }
        followFreshLayout.finishRefresh();
        followFreshLayout.finishLoadMore();
    }

    @Override
    protected void startFunction() {

    }
}
