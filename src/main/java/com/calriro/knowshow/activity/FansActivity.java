/*
 * Shows the user's fans as a paged list with pull-to-refresh and load-more. page and isRefresh are
 * shared state. Refresh resets page to 1 and sets isRefresh so showResult replaces the rows, while
 * load-more advances page so the rows are appended; fail() rolls page back and clears the flag.
 * Each row shows avatar, name, status, sex and a follow toggle; tapping the toggle sends a follow
 * request and flips its look locally. Tapping a row opens PersonaldetailsActivity for that fan.
 * The llDefault placeholder appears only when the adapter holds no rows.
 */
package com.calriro.knowshow.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calriro.knowshow.R;
import com.calriro.knowshow.adapter.BaseRecyclerAdapter;
import com.calriro.knowshow.base.BaseActivity;
import com.calriro.knowshow.entity.FansEntity;
import com.calriro.knowshow.model.Fans.FansModel;
import com.calriro.knowshow.presenter.Fanspresenter.FansPresenter;
import com.calriro.knowshow.utils.GlideCircleTransform;
import com.calriro.knowshow.view.FansView;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FansActivity extends BaseActivity implements FansView {


    private FansPresenter fansPresenter;
    private RecyclerView fansRecycler;
    private BaseRecyclerAdapter<FansEntity.ResponseBean.ContentBean> fansAdapter;
    /**
     * One-based number of the page last requested.
     */
    private int page = 1;
    private RefreshLayout fansFreshLayout;
    /**
     * True only from a pull-to-refresh until its result or failure arrives; it chooses between
     * replacing and appending rows.
     */
    private boolean isRefresh = false;
    private LinearLayout llDefault;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_fans);
    }

    @Override
    protected void initUI() {
        showTitleBack();
        setTitleText("粉丝");
        fansRecycler = findViewById(R.id.fansRecycler);
        fansFreshLayout = findViewById(R.id.fansFreshLayout);
        fansPresenter = initPresenter();
        fansPresenter.attachView(this);
        llDefault = findViewById(R.id.llDefault);
    }

    public FansPresenter initPresenter() {
        return new FansPresenter(new FansModel());
    }

    @Override
    protected void initData() {
        // The first load asks for page 1 with isRefresh false, so its rows are appended to the
        // empty adapter list.
        fansPresenter.getFansData(page);
        List<FansEntity.ResponseBean.ContentBean> list = new ArrayList<>();
        fansAdapter = new BaseRecyclerAdapter<FansEntity.ResponseBean.ContentBean>(list) {
            @Override
            protected void bindData(BaseViewHolder holder, int position) {
                // The bound bean is captured by the click listeners below, so each listener acts
                // on the row it was bound for.
                FansEntity.ResponseBean.ContentBean contentBean = datas.get(position);
                TextView tvFans = holder.getView(R.id.tvFans);
                LinearLayout llFans = holder.getView(R.id.llFans);
                ImageView imFans = holder.getView(R.id.imFans);
                TextView tvFansName = holder.getView(R.id.tvFansName);
                tvFansName.setText(contentBean.getName());
                TextView tvFansStuat = holder.getView(R.id.tvFansStuat);
                tvFansStuat.setText(contentBean.getStatus());
                // A circular avatar is drawn; the default head image covers loading, failure and a
                // null URL.
                Glide.with(FansActivity.this)
                        .load(contentBean.getPortrait())
                        .error(R.mipmap.b_head_fila)//设置错误图片
                        .transform(new GlideCircleTransform())//显示为圆形
                        .placeholder(R.mipmap.b_head_fila)
                        .fallback(R.mipmap.b_head_fila) //url为空的时候,显示的图片
                        .into(imFans);
                // Relation 0 shows the teal follow button; any other value shows the grey
                // mutual-follow state.
                if (contentBean.getRelation() == 0) {
                    llFans.setBackgroundResource(R.drawable.fans_chick_item_no);
                    tvFans.setTextColor(Color.parseColor("#1EDCD0"));
                    tvFans.setText("关注TA");
                } else {
                    llFans.setBackgroundResource(R.drawable.item_follow_box);
                    tvFans.setTextColor(Color.parseColor("#999999"));
                    tvFans.setText("互相关注");
                }
                ImageView imFansSex = holder.getView(R.id.imFansSex);
                // Only sex 1 gets the male icon; every other value, including 0, gets the female
                // one.
                if ( contentBean.getSex() == 1) {
                    imFansSex.setImageResource(R.mipmap.icon_male);
                } else {
                    imFansSex.setImageResource(R.mipmap.icon_female2);
                }
                holder.getView(R.id.llFans).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //关注
                        // Sends getId(), not getUserid(); the same id opens the detail page below.
                        fansPresenter.onFans(String.valueOf(contentBean.getId()));
                        // The button flips by its current text, not by any server reply, so it
                        // changes at once whatever the request returns.
                        if (tvFans.getText().toString().equals("互相关注")) {
                            llFans.setBackgroundResource(R.drawable.fans_chick_item_no);
                            tvFans.setTextColor(Color.parseColor("#1EDCD0"));
                            tvFans.setText("关注TA");

                        } else {
                            llFans.setBackgroundResource(R.drawable.item_follow_box);
                            tvFans.setTextColor(Color.parseColor("#999999"));
                            tvFans.setText("互相关注");
                        }
                    }
                });
                // The whole row opens the detail page, passing the fan's id as a string under
                // "id".
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle =new Bundle();
                        bundle.putString("id", String.valueOf(contentBean.getId()));
                        mystartActivity(PersonaldetailsActivity.class,bundle);
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_fans_layout;
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        fansRecycler.setLayoutManager(linearLayoutManager);
        fansRecycler.setAdapter(fansAdapter);
    }

    @Override
    protected void initEvent() {

        // The classic footer gives load-more a visible indicator at the bottom of the list.
        fansFreshLayout.setRefreshFooter(new ClassicsFooter(this));
        fansFreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always asks for page 1 again and marks the reply as a replacement.
                page = 1;
                isRefresh = true;
                fansPresenter.getFansData(page);
            }
        });
        fansFreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request; fail() takes a failed load back.
                page += 1;
                fansPresenter.getFansData(page);
            }
        });

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showResult(FansEntity fansEntity) {

        // A non-empty page hides the placeholder, because there is now at least one row to show.
        if (fansEntity.getResponse().getContent().size() > 0) {
            llDefault.setVisibility(View.GONE);
            fansRecycler.setVisibility(View.VISIBLE);
            if (isRefresh) {
                // Refresh swaps in the new rows and clears any earlier no-more-data state so
                // load-more works again; page size is not checked here.
                fansAdapter.refresh(fansEntity.getResponse().getContent());
                isRefresh = false;
                fansFreshLayout.setNoMoreData(false);
            } else {
                // For example, if page 3 returns 13 rows they are appended and load-more stops; a
                // full page of 20 keeps it enabled.
                fansAdapter.addData(fansEntity.getResponse().getContent());
                if (fansEntity.getResponse().getContent().size() < 20) {
                    //如果不满20,则禁止上拉
                    fansFreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        } else {
            // An empty page shows the placeholder only if nothing was loaded before; otherwise it
            // just ends load-more.
            if (fansAdapter.getItemCount() <= 0) {
                llDefault.setVisibility(View.VISIBLE);
                fansRecycler.setVisibility(View.GONE);
            } else {
                fansFreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
        // Both are called because either a refresh or a load-more may be running, and each must
        // stop its animation.
        fansFreshLayout.finishRefresh();
        fansFreshLayout.finishLoadMore();

    }

    @Override
    public void fail() {
        Toast.makeText(this, "服务异常请联系管理员", Toast.LENGTH_SHORT).show();
        // This undoes the load-more increment. For example, if loading page 3 fails, page returns
        // to 2 and the next pull asks for 3 again; after a refresh page is 1 and stays 1.
        if (page > 1) {
            page -= 1;
        }
        isRefresh = false;
        // Rows already shown stay on screen after a failure; the placeholder appears only for an
        // empty list.
        if (fansAdapter.getItemCount() <= 0) {
            llDefault.setVisibility(View.VISIBLE);
            fansRecycler.setVisibility(View.GONE);
        }
        fansFreshLayout.finishRefresh();
        fansFreshLayout.finishLoadMore();
    }

    @Override
    protected void startFunction() {

    }
}
