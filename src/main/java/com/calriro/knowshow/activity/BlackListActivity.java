/*
 * Shows the user's blacklist as a paged list with pull-to-refresh and load-more, and lets each
 * entry be removed or opened. Requests go through the presenter, and the view callbacks showResult
 * and fail receive the outcomes. An isRefresh flag set by pull-to-refresh decides whether a result
 * replaces the list or is appended to it. The page counter is shared by the refresh and load-more
 * listeners and by fail, which rolls it back after a failed load-more.
 */
package com.calriro.knowshow.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calriro.knowshow.R;
import com.calriro.knowshow.adapter.BaseRecyclerAdapter;
import com.calriro.knowshow.base.BaseActivity;
import com.calriro.knowshow.entity.BlackListEntity;
import com.calriro.knowshow.model.BlackList.BlackListModel;
import com.calriro.knowshow.presenter.BlackList.BlackListPresenter;
import com.calriro.knowshow.utils.GlideCircleTransform;
import com.calriro.knowshow.view.BlackListView;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class BlackListActivity extends BaseActivity implements BlackListView {

    private RecyclerView blackRecycler;
    private BlackListPresenter blackListPresenter;
    private RefreshLayout bkFreshLayout;
    /**
     * Next page to request, counted from 1; reset to 1 on refresh and advanced on load-more.
     */
    private int page = 1;
    private BaseRecyclerAdapter<BlackListEntity.ResponseBean.ContentBean> blackListAdapter;

    /**
     * Set only by pull-to-refresh, so the first load from initData is appended to the empty
     * adapter rather than replacing it; cleared again once a result or a failure arrives.
     */
    private boolean isRefresh = false;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_black_list);

    }

    @Override
    protected void initUI() {
        showTitleBack();
        setTitleText("黑名单");
        blackRecycler = findViewById(R.id.blackRecycler);
        // The view is attached here, before initData sends the first request.
        blackListPresenter = initPresenter();
        blackListPresenter.attachView(this);
        bkFreshLayout = findViewById(R.id.bkFreshLayout);

    }

    public BlackListPresenter initPresenter() {
        return new BlackListPresenter(new BlackListModel());
    }

    @Override
    protected void startFunction() {

    }

    @Override
    protected void initData() {
        blackListPresenter.getBlackData(page);
        List<BlackListEntity.ResponseBean.ContentBean> list = new ArrayList<>();
        blackListAdapter = new BaseRecyclerAdapter<BlackListEntity.ResponseBean.ContentBean>(list) {

            @Override
            protected void bindData(final BaseViewHolder holder, final int position) {
                final BlackListEntity.ResponseBean.ContentBean contentBean = datas.get(position);
                ImageView imageView = holder.getView(R.id.imBlack);
                Glide.with(BlackListActivity.this).load(contentBean.getPortrait()).error(R.mipmap.b_head_fila).transform(new GlideCircleTransform()).placeholder(R.mipmap.b_head_fila).fallback(R.mipmap.b_head_fila).into(imageView);
                TextView tvName = holder.getView(R.id.tvBlackName);
                tvName.setText(contentBean.getName());
                TextView tvRemove = holder.getView(R.id.tvRemove);
                // The click handler reads holder.getAdapterPosition() when tapped, not the
                // position captured at bind time, because deleting an earlier row shifts this row
                // after it was bound; the presenter's getRemove then gets the entry's id as a
                // string.
                tvRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The row is removed locally before the server call.
                        blackListAdapter.delete(holder.getAdapterPosition());
                        blackListPresenter.getRemove(String.valueOf(contentBean.getId()));
                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        Bundle bundle = new Bundle();
                        // The details screen receives the entry's numeric id as a string under the
                        // key "id".
                        bundle.putString("id",String.valueOf( contentBean.getId()));
                        mystartActivity(PersonaldetailsActivity.class, bundle);
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_blacklist_layout;
            }
        };

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        blackRecycler.setLayoutManager(linearLayoutManager);
        blackRecycler.setAdapter(blackListAdapter);


    }

    @Override
    protected void initEvent() {
        bkFreshLayout.setRefreshFooter(new ClassicsFooter(this));
        bkFreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                isRefresh = true;
                blackListPresenter.getBlackData(page);
            }
        });
        bkFreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Page is incremented before the request; fail() takes a failed load-more back.
                page++;
                blackListPresenter.getBlackData(page);
            }
        });

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showResult(BlackListEntity blackListEntity) {
        // Example: pull-to-refresh sets isRefresh, so the page 1 result replaces all rows and
        // load-more is enabled again after an earlier no-more-data state.
        if (isRefresh) {
            blackListAdapter.refresh(blackListEntity.getResponse().getContent());
            isRefresh = false;
            bkFreshLayout.setNoMoreData(false);
        } else {
            blackListAdapter.addData(blackListEntity.getResponse().getContent());
            // A page with fewer than 20 entries is taken as the last one; for example, 7 entries
            // on page 3 stop further load-more, while exactly 20 leave load-more on.
            if (blackListEntity.getResponse().getContent().size() < 20) {
                bkFreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
        // Both finish calls run whichever gesture started the request, so the refresh or the
        // load-more spinner is ended either way.
        bkFreshLayout.finishRefresh();
        bkFreshLayout.finishLoadMore();
    }

    @Override
    public void fail() {
        // Example: a load-more from page 2 to 3 fails, page goes back to 2, and the next load-more
        // asks for 3 again; a failed refresh leaves page at 1.
        if (page > 1) {
            page--;
        }
        isRefresh = false;
        bkFreshLayout.finishRefresh();
        bkFreshLayout.finishLoadMore();
    }
}
