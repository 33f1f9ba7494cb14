/*
 * Shows the user's earnings as three totals and a paged list of earning records, loaded through
 * MyProfitPresenter and returned through showResult or fail. The page and isRefresh fields are
 * shared by the pull-to-refresh, load-more and withdrawal-return paths, and isRefresh decides
 * whether a response replaces the list or is appended to it. The withdrawal button opens
 * WithdrawalActivity with the current income price once a response has stored content. initUI must
 * create and attach the presenter before initData or any listener calls getData.
 */
package com.calriro.knowshow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calriro.knowshow.R;
import com.calriro.knowshow.adapter.BaseRecyclerAdapter;
import com.calriro.knowshow.base.BaseActivity;
import com.calriro.knowshow.dialog.ExplainPictureDialog;
import com.calriro.knowshow.entity.MyProfitEntity;
import com.calriro.knowshow.model.MyProfit.MyProfitModel;
import com.calriro.knowshow.presenter.MyProfit.MyProfitPresenter;
import com.calriro.knowshow.view.MyProfitView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/*
 * 我的收益
 * */
public class MyProfitActivity extends BaseActivity implements View.OnClickListener, MyProfitView {
    private RecyclerView rvProfit;
    private TextView tvWithdrawal;
    private MyProfitPresenter myProfitPresenter;
    /**
     * Adapter over the earning rows; it starts on an empty list and grows through addData or is
     * replaced through refresh in showResult.
     */
    private BaseRecyclerAdapter<MyProfitEntity.ResponseBean.ContentBean.ListBean> profitAdapter;
    /**
     * Page number sent to the presenter; starts at 1, reset to 1 on pull-to-refresh and after a
     * completed withdrawal, increased by one on load-more and lowered again when it fails.
     */
    private int page = 1;
    private RefreshLayout fansFreshLayout;
    /**
     * Set to true before a request whose result must replace the list; showResult and fail set it
     * back to false, and while it is false results are appended.
     */
    private boolean isRefresh = false;
    /**
     * Content of the latest successful response; stays null until one arrives, and while null the
     * withdrawal button does nothing.
     */
    private MyProfitEntity.ResponseBean.ContentBean content;
    private TextView rlAllGold;
    private TextView tvCumulativeNumber;
    private TextView tvTodayNumber;

    @Override
    protected void startFunction() {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_profit);

    }

    @Override
    protected void initUI() {
        showTitleBack();
        setTitleText("我的收益");
        setRightTitleText("收益说明", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ExplainPictureDialog(MyProfitActivity.this,
                        R.style.dialog, R.layout.dialog_income_statement).show();
            }
        });
        rvProfit = findViewById(R.id.rvProfit);
        tvWithdrawal = findViewById(R.id.tvWithdrawal);
        myProfitPresenter = initPresenter();
        // Attaching the view lets the presenter call showResult and fail on this activity.
        myProfitPresenter.attachView(this);
        fansFreshLayout = findViewById(R.id.fansFreshLayout);
        rlAllGold = findViewById(R.id.rlAllGold);
        tvCumulativeNumber = findViewById(R.id.tvCumulativeNumber);
        tvTodayNumber = findViewById(R.id.tvTodayNumber);
    }

    public MyProfitPresenter initPresenter() {
        return new MyProfitPresenter(new MyProfitModel());
    }


    @Override
    protected void initData() {
        // The first request goes out with isRefresh false, so its rows are appended to the empty
        // list created just below.
        myProfitPresenter.getData(page);
        List<MyProfitEntity.ResponseBean.ContentBean.ListBean> list = new ArrayList<>();
        profitAdapter = new BaseRecyclerAdapter<MyProfitEntity.ResponseBean.ContentBean.ListBean>(list) {
            @Override
            protected void bindData(@NonNull BaseRecyclerAdapter<MyProfitEntity.ResponseBean.ContentBean.ListBean>.BaseViewHolder holder, int position) {
                MyProfitEntity.ResponseBean.ContentBean.ListBean listBean = datas.get(position);
                TextView tvTitle = holder.getView(R.id.tvTitle);
                tvTitle.setText(listBean.getName());
                TextView tvDataTime = holder.getView(R.id.tvDataTime);
                tvDataTime.setText(listBean.getCreattime());
                TextView tvAdd = holder.getView(R.id.tvAdd);
                int gold = listBean.getGold();
                // Integer division by ten before display, e.g. 25 shows "+2" and 9 shows "+0".
                gold = gold / 10;
                tvAdd.setText("+" + String.valueOf(gold));
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_recycler_profit_layout;
            }
        };

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvProfit.setLayoutManager(linearLayoutManager);
        rvProfit.setAdapter(profitAdapter);
    }

    @Override
    protected void initEvent() {
        tvWithdrawal.setOnClickListener(this);
        // A classic footer is set so load-more has a visible indicator at the bottom of the list.
        fansFreshLayout.setRefreshFooter(new ClassicsFooter(this));
        fansFreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarts from page 1 and marks the response to replace the list and clear the
                // no-more-data state.
                page = 1;
                isRefresh = true;
                myProfitPresenter.getData(page);
            }
        });
        fansFreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is increased before the request; fail() lowers it again.
                page++;
                myProfitPresenter.getData(page);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvWithdrawal:
                if (content != null) {
                    // Withdrawal goes on only when the income price is greater than 100, passing
                    // its String.valueOf text under "allprice" with request code 10036; a price of
                    // 100 or less shows the minimum-amount toast.
                    if (content.getIncomeprice() > 100) {
                        Bundle bundle = new Bundle();
                        bundle.putString("allprice", String.valueOf(content.getIncomeprice()));
                        mystartResultActivity(WithdrawalActivity.class, 10036, bundle);
                    } else {
                        Toast.makeText(this, "最低100元才可发起体现", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showResult(MyProfitEntity entity) {

        // Exceptions raised while reading the entity or updating the views are caught and
        // discarded.
        try {
            if (entity.getResponse().getContent() != null) {
                content = entity.getResponse().getContent();
                if (isRefresh) {
                    // A refresh replaces the adapter data and re-enables load-more that an earlier
                    // short page switched off.
                    profitAdapter.refresh(entity.getResponse().getContent().getList());
                    isRefresh = false;
                    fansFreshLayout.setNoMoreData(false);
                } else {
                    profitAdapter.addData(entity.getResponse().getContent().getList());
                    // An appended page shorter than 20 rows, e.g. 12, ends load-more until the
                    // next refresh clears that state.
                    if (entity.getResponse().getContent().getList().size() < 20) {
                        fansFreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
                // Both finish calls run after a response, so the indicator stops whether the
                // request came from a refresh or from load-more.
                fansFreshLayout.finishRefresh();
                fansFreshLayout.finishLoadMore();

                // The three totals are written with a 元 suffix from the latest content.
                rlAllGold.setText(content.getIncomegold() + "元");
                tvCumulativeNumber.setText(content.getAllincomegold() + "元");
                tvTodayNumber.setText(content.getTodayincomegold() + "元");
            }
        }catch (Exception e){

        }
    }

    @Override
    public void fail() {
        // Undoes the increment from onLoadMore, e.g. a failed request for page 3 leaves page at 2;
        // page is not lowered below 1.
        if (page > 1) {
            page--;
        }
        isRefresh = false;
        fansFreshLayout.finishRefresh();
        fansFreshLayout.finishLoadMore();
        Toast.makeText(this, "服务异常请联系管理员", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result code of 10055 from the launched activity reloads from page 1, replacing the
        // list and updating the totals.
        if (resultCode == 10055) {
            page = 1;
            isRefresh = true;
            myProfitPresenter.getData(page);
        }
    }
}
