/*
 * Shows nearby users in a vertical list, one row each, with avatar, distance, sex, age, status and
 * self-description, and pages through the list with pull-to-refresh and load-more. The presenter
 * delivers each page to showResult, and the shared page and isRefresh fields decide whether that
 * page replaces the list or is appended to it. Tapping a row opens the details screen, and tapping
 * the avatar opens a dialog showing that picture. The fragment registers with EventBus in initUI
 * for the "updateIndexData" event and unregisters in onDestroyView.
 */
package com.calriro.knowshow.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calriro.knowshow.Interface.Callkback;
import com.calriro.knowshow.Interface.SonNeardyCallBack;
import com.calriro.knowshow.R;
import com.calriro.knowshow.activity.PersonaldetailsActivity;
import com.calriro.knowshow.adapter.BaseRecyclerAdapter;
import com.calriro.knowshow.base.BaseFragment;
import com.calriro.knowshow.dialog.LookalikeDialog;
import com.calriro.knowshow.entity.SonNearbyEntity;
import com.calriro.knowshow.model.SonNearby.SonNearbyModel;
import com.calriro.knowshow.presenter.SonNearby.SonNearbyPersenter;
import com.calriro.knowshow.utils.GlideCircleTransform;
import com.calriro.knowshow.view.SonNearbyView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class SonNearbyFragment extends BaseFragment implements SonNearbyView {
    private RecyclerView sonNear_Recycler;
    private SonNearbyPersenter sonNearbyPersenter;
    private View view;
    private int page = 1;
    private BaseRecyclerAdapter<SonNearbyEntity.ResponseBean.ContentBean> apt;
    private boolean isRefresh = false;
    private RefreshLayout sonFreshLayout;
    /**
     * Holds the most recently opened avatar dialog; its callback dismisses whatever this field
     * points to when it fires.
     */
    private LookalikeDialog lookalikeDialog;


    @Override
    protected View setContentView() {

        // The inflated view is also kept in the field because initUI looks up its children there.
        return view = setContentView(R.layout.son_nearby_fragment_layout);
    }

    @Override
    protected void initUI() {
        // Registers for the "updateIndexData" subscriber in this class, until onDestroyView.
        EventBus.getDefault().register(this);
        // The cast on the next statement needs this fragment to sit inside a NearbyFragment; any
        // other parent throws ClassCastException.
        sonNear_Recycler = view.findViewById(R.id.sonNear_Recycler);
        ((NearbyFragment) getParentFragment()).setCallTitleBack(new SonNeardyCallBack() {
            @Override
            public void success() {

            }
        });
        sonNearbyPersenter = initPresenter();
        sonNearbyPersenter.attachView(this);
        sonFreshLayout = view.findViewById(R.id.sonFreshLayout);
        // With auto load-more on, the next page is requested as the list scrolls to its end.
        sonFreshLayout.setEnableAutoLoadMore(true);
        // initEvent later sets a ClassicsFooter on the same layout, so whichever of the two calls
        // runs last decides the footer.
        sonFreshLayout.setRefreshFooter(new FalsifyFooter(getContext()));
        sonFreshLayout.setFooterHeight(50);
    }

    public SonNearbyPersenter initPresenter() {

        return new SonNearbyPersenter(new SonNearbyModel());
    }

    @Override
    protected void startFunction() {
    }

    @Override
    protected void initData() {
        // The first request starts before the adapter exists; its answer arrives through
        // showResult.
        sonNearbyPersenter.getData(page);

        List<SonNearbyEntity.ResponseBean.ContentBean> list = new ArrayList<>();
        apt = new BaseRecyclerAdapter<SonNearbyEntity.ResponseBean.ContentBean>(list) {


            @Override
            protected void bindData(BaseViewHolder holder, int position) {
                final SonNearbyEntity.ResponseBean.ContentBean contentBean = datas.get(position);
                ImageView imSonHeadPortrait = holder.getView(R.id.imSonHeadPortrait);
                TextView tvSonUserName = holder.getView(R.id.tvSonUserName);
                TextView tvDeclaration = holder.getView(R.id.tvDeclaration);
                TextView tvSonAge = holder.getView(R.id.tvSonAge);
                TextView tvWait = holder.getView(R.id.tvWait);
                TextView tvAboutme = holder.getView(R.id.tvAboutme);
                ImageView imgSex = holder.getView(R.id.imgSex);
                // The Glide call below skips the memory cache but keeps the full data on disk, so
                // each bind reloads from disk or network, cropped to a circle.
                LinearLayout llSex = holder.getView(R.id.llSex);
                //使用Glide加载图片
                Glide.with(getContext())
                        .load(contentBean.getPortrait())
                        .error(R.mipmap.b_head_fila)
                        .skipMemoryCache(true)
                        //缓存全尺寸
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new GlideCircleTransform())
                        .placeholder(R.mipmap.b_head_fila)
                        .fallback(R.mipmap.b_head_fila)
                        .into(imSonHeadPortrait);
                tvSonUserName.setText(contentBean.getName());
                // The distance in metres shows as kilometres to a tenth, so 1500 becomes "1.5".
                tvDeclaration.setText(String.format("%.1f", contentBean.getDistance() / 1000f));

                // Sex 1 gets the male icon and background; every other value gets the female pair.
                if (contentBean.getSex() == 1) {
                    imgSex.setImageResource(R.mipmap.icon_light_male);
                    llSex.setBackground(getResources()
                            .getDrawable(R.drawable.son_near_sexman_background));
                } else {
                    imgSex.setImageResource(R.mipmap.icon_female);
                    llSex.setBackground(getResources()
                            .getDrawable(R.drawable.son_near_age_background));

                }
                tvSonAge.setText(String.valueOf(contentBean.getAge()));

                // A null status hides the label; any other value is shown as its text.
                if (contentBean.getStatus() != null) {
                    tvWait.setVisibility(View.VISIBLE);
                    tvWait.setText(String.valueOf(contentBean.getStatus()));
                } else {
                    tvWait.setVisibility(View.GONE);
                }


                // A null self-description shows the prefix with fixed text; an empty string shows
                // the prefix alone.
                if (contentBean.getAboutme() != null) {
                    tvAboutme.setText("宣言:" + contentBean.getAboutme());
                } else {
                    tvAboutme.setText("宣言:保密");
                }

                // The whole row opens the details screen. The avatar has its own listener below,
                // so a tap on it opens the dialog instead.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id",String.valueOf(contentBean.getId()));
                        mystartActivity(PersonaldetailsActivity.class,bundle);
                    }
                });

                imSonHeadPortrait.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog gets a one-item list holding this portrait, and the index 0
                        // starts it on that image.
                        List<String> list = new ArrayList<>();
                        list.add(contentBean.getPortrait());
                        lookalikeDialog = new LookalikeDialog(getActivity(), R.style.testDialog, new Callkback() {
                            @Override
                            public void get(boolean state) {
                                lookalikeDialog.dismiss();
                            }
                        },list,0);
                        lookalikeDialog.show();

                    }
                });

            }


            @Override
            public int getLayoutId() {
                return R.layout.son_near_recycler_layout;
            }
        };

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        sonNear_Recycler.setLayoutManager(manager);
        sonNear_Recycler.setAdapter(apt);

    }

    @Override
    protected void initEvent() {
        // This footer replaces the FalsifyFooter set in initUI if initEvent runs later.
        sonFreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        sonFreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1 and sets refresh mode so showResult replaces
                // the list.
                page = 1;
                isRefresh = true;
                sonNearbyPersenter.getData(page);
            }
        });
        sonFreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after pages 1 and 2 are shown, the next load-more asks for page 3.
                page += 1;
                sonNearbyPersenter.getData(page);
            }
        });

    }

    @Override
    public void showResult(SonNearbyEntity entity) {
        // A refresh replaces the list and turns load-more back on, because an earlier short page
        // may have ended it.
        if (isRefresh) {
            apt.refreshAll(entity.getResponse().getContent());
            isRefresh = false;
            sonFreshLayout.setNoMoreData(false);
        } else {
            apt.addData(entity.getResponse().getContent());
            // Fewer than 20 items marks the last page: a page of 7 stops further load-more.
            // Refresh results skip this check.
            if (entity.getResponse().getContent().size() < 20) {
                sonFreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
        // Both finish calls run on every result, so whichever indicator is active stops.
        sonFreshLayout.finishRefresh();
        sonFreshLayout.finishLoadMore();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in initUI, so events stop reaching a fragment whose views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showLoading(String msg) {
    }

    @Subscriber(tag = "updateIndexData")
    public void updateIndexData(String data){
        // Same as pull-to-refresh: the literal 1 matches the page reset above, and the list is
        // replaced.
        page = 1;
        isRefresh = true;
        sonNearbyPersenter.getData(1);
    }
}
