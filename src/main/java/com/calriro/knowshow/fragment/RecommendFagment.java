/*
 * Shows recommended users in a two-column grid, plus an image banner that rotates automatically.
 * The presenter fetches data and calls back through the view interface: each page of users arrives
 * in showResult and the banner images arrive in bannerData. The page number and the isRefresh flag
 * are shared by pull-to-refresh, load-more, the "updateIndexData" event and showResult, and
 * together they decide whether a result replaces the list or is appended to it. initUI creates the
 * presenter and registers with EventBus, initData and initEvent rely on it, and onDestroyView
 * unregisters.
 */
package com.calriro.knowshow.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.calriro.knowshow.R;
import com.calriro.knowshow.activity.PersonaldetailsActivity;
import com.calriro.knowshow.adapter.BaseRecyclerAdapter;
import com.calriro.knowshow.base.BaseFragment;
import com.calriro.knowshow.entity.BannerEntry;
import com.calriro.knowshow.entity.RecommendEntity;
import com.calriro.knowshow.model.Recommend.RecommendModel;
import com.calriro.knowshow.presenter.Recommend.RecommendPresenter;
import com.calriro.knowshow.utils.MyGridLayoutManager;
import com.calriro.knowshow.utils.XCRoundRectImageView;
import com.calriro.knowshow.view.RecommendView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class RecommendFagment extends BaseFragment implements RecommendView {
    /**
     * The adapter starts with an empty list; showResult later either replaces its contents or
     * appends to them.
     */
    private BaseRecyclerAdapter<RecommendEntity.ResponseBean.ContentBean> apt;
    private Banner banner;
    private RecyclerView recommendRecycler;
    private RecommendPresenter recommendPresenter;
    /**
     * Page sent to the presenter. Refresh and the event reset it to 1, and each load-more raises
     * it by one before the result arrives.
     */
    private int page = 1;
    private View view;
    /**
     * Set true before a page-1 request so the next showResult replaces the list instead of
     * appending; showResult clears it again.
     */
    private boolean isRefresh = false;
    private RefreshLayout recomFreshLayout;

    @Override
    protected View setContentView() {

        // The inflated view is also kept in the field because initUI looks up its children there.
        return view = setContentView(R.layout.recommend_fragment_layout);
    }

    @Override
    protected void initUI() {
        banner = view.findViewById(R.id.banner);
        recommendRecycler = view.findViewById(R.id.RecommendRecycler);
        recomFreshLayout = view.findViewById(R.id.recomFreshLayout);

        // Registers for the "updateIndexData" subscriber below, until onDestroyView.
        EventBus.getDefault().register(this);
        // The presenter is created here, so initData and the listeners set in initEvent only work
        // after initUI has run.
        recommendPresenter = initPresenter();
        recommendPresenter.attachView(this);
    }


    @Override
    protected void initData() {
        // Both requests start before the adapter exists; their answers come back later through
        // showResult and bannerData.
        recommendPresenter.starts(page);
        recommendPresenter.getBanner();
        List<RecommendEntity.ResponseBean.ContentBean> list = new ArrayList();
        apt = new BaseRecyclerAdapter<RecommendEntity.ResponseBean.ContentBean>(list) {

            @Override
            protected void bindData(final BaseViewHolder holder, int position) {
                final RecommendEntity.ResponseBean.ContentBean contentBean = datas.get(position);
                XCRoundRectImageView imageRecommend = holder.getView(R.id.imageRecommend);
                imageRecommend.setRound(10);
                final ImageView vipImg = holder.getView(R.id.vipImg);
                TextView tvCity = holder.getView(R.id.tvCity);
                TextView tvUserName = holder.getView(R.id.tvUserName);
                TextView tvRNumber = holder.getView(R.id.tvRNumber);
                ImageView imgSex = holder.getView(R.id.imgSex);
                // Sex 1 shows the male icon; any other value, including 0 or an unknown code,
                // shows the female one.
                if (contentBean.getSex() == 1) {
                    imgSex.setImageResource(R.mipmap.icon_male);
                } else {
                    imgSex.setImageResource(R.mipmap.icon_female2);
                }
                Glide.with(getContext())
                        .load(contentBean.getPortrait())
                        .error(R.mipmap.mask)
                        .placeholder(R.mipmap.mask)
                        .fallback(R.mipmap.mask)
                        .into(imageRecommend);
                // A null or empty address falls back to the fixed text in the else branch.
                if (contentBean.getAddress() != null && !contentBean.getAddress().equals("")) {
                    tvCity.setText(contentBean.getAddress());
                } else {
                    tvCity.setText("秘密");
                }

                tvUserName.setText(contentBean.getName());
                tvRNumber.setText(String.valueOf(contentBean.getNum()));

                // Comparing the text form hides the badge only for 0; if the getter returns an
                // object, a null becomes "null" and the badge shows.
                if ("0".equals(String.valueOf(contentBean.getIspay()))) {
                    vipImg.setVisibility(View.GONE);
                } else {
                    vipImg.setVisibility(View.VISIBLE);
                }


                // Only the portrait opens the details screen, passing the entry's id as a string
                // under "id".
                imageRecommend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle  = new Bundle();
                        bundle.putString("id",String.valueOf(contentBean.getId()));
                        mystartActivity(PersonaldetailsActivity.class ,bundle);
                    }
                });




            }

            @Override
            public int getLayoutId() {
                return R.layout.recommend_recycler_item_layout;
            }
        };
        MyGridLayoutManager manager = new MyGridLayoutManager(getContext(), 2);
        recommendRecycler.setLayoutManager(manager);
        recommendRecycler.setAdapter(apt);
        ((SimpleItemAnimator) recommendRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    protected void startFunction() {
    }

    public RecommendPresenter initPresenter() {
        return new RecommendPresenter(new RecommendModel());
    }

    @Override
    protected void initEvent() {
        recomFreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        recomFreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1 and sets refresh mode so showResult replaces
                // the list.
                page = 1;
                isRefresh = true;
                recommendPresenter.starts(page);

            }
        });
        recomFreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after pages 1 and 2 are shown, the next load-more asks for page 3.
                page += 1;
                recommendPresenter.starts(page);

            }
        });
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts "home" under the tag "home"; any EventBus subscriber with that tag handles
                // the banner tap.
                EventBus.getDefault().post("home","home");
            }
        });
    }

    @Override
    public void showResult(RecommendEntity entity) {
        // A refresh replaces the list and turns load-more back on, because an earlier short page
        // may have ended it.
        if (isRefresh) {
            apt.refresh(entity.getResponse().getContent());
            isRefresh = false;
            recomFreshLayout.setNoMoreData(false);
        } else {
            apt.addData(entity.getResponse().getContent());
            // A page with fewer than 20 items is taken as the last one: a page 3 with 12 items
            // stops load-more. Refresh results skip this check.
            if (entity.getResponse().getContent().size() < 20) {
                recomFreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
        // Both finish calls run on every result, so whichever indicator is active, refresh or
        // load-more, stops.
        recomFreshLayout.finishRefresh();
        recomFreshLayout.finishLoadMore();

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

    @Override
    public void showToast(String msg) {
    }

    @Override
    public void bannerData(BannerEntry entry) {
        // Only each entry's image is handed to the banner, kept in server order.
        List<BannerEntry.ResponseBean.ContentBean> content = entry.getResponse().getContent();
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < content.size(); i++) {
            list.add(content.get(i).getImage());
        }
        // All banner setters must run before start(), which comes last.
        banner.setBannerStyle(1);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        banner.isAutoPlay(true);
        //设置图片集合
        banner.setImages(list);
        //设置轮播时间
        banner.setDelayTime(3000);

        //banner设置方法全部调用完毕时最后调用
        banner.start();

    }

    @Subscriber(tag = "updateIndexData")
    public void updateIndexData(String data) {
        // Does the same as pull-to-refresh: page 1 is fetched and the list is replaced.
        page = 1;
        isRefresh = true;
        recommendPresenter.starts(page);
    }



    /**
     * Loads each banner image from the path that bannerData put in the list; a failed or null load
     * shows the fallback picture, and dontAnimate shows it without a fade.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context)
                    .load(path)
                    .error(R.mipmap.b_picture_fila)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .placeholder(R.mipmap.b_picture_fila)
                    .fallback(R.mipmap.b_picture_fila)
                    .into(imageView);
        }
    }
}
