/*
 * Shows the list of users the current user likes, loaded page by page through ILikePresenter into
 * a swipe-to-delete recycler list with pull-to-refresh and load-more. The fields page and
 * isRefresh tell showResult whether a page replaces the list or is appended, and fail uses them to
 * roll back a failed load-more. Each row opens the user's details, opens a private chat through
 * RongIM, or removes the like through the presenter and updates the list locally. When there is no
 * data at all, a default placeholder replaces the list.
 */
package com.calriro.knowshow.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calriro.knowshow.R;
import com.calriro.knowshow.adapter.BaseRecyclerAdapter;
import com.calriro.knowshow.base.BaseActivity;
import com.calriro.knowshow.entity.IILikeEntity;
import com.calriro.knowshow.model.ILike.ILikeModel;
import com.calriro.knowshow.presenter.ILike.ILikePresenter;
import com.calriro.knowshow.utils.GlideCircleTransform;
import com.calriro.knowshow.utils.SlideRecyclerView;
import com.calriro.knowshow.view.ILikeView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 我喜欢的
 */
public class ILikeActivity extends BaseActivity implements ILikeView{

    private SlideRecyclerView ILikeRecycler;
    private ILikePresenter iLikePresenter;
    private BaseRecyclerAdapter<IILikeEntity.ResponseBean.ContentBean> likeAdapter;
    /**
     * Number of the next page to request; it starts at 1, is reset to 1 by refresh and advanced by
     * load-more.
     */
    private int page=1;
    private RefreshLayout iLikeFreshLayout;
    private LinearLayout llDefaultILike;
    /**
     * Set only by pull-to-refresh so showResult replaces the data instead of appending it. The
     * first load in initData leaves it false, so page 1 is appended to the empty list.
     */
    private boolean isRefresh=false;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_i_like);
    }

    @Override
    protected void initUI() {
        showTitleBack();
        setTitleText("我喜欢的");
        ILikeRecycler = findViewById(R.id.ILikeRecycler);
        iLikePresenter=initPresenter();
        iLikePresenter.attachView(this);
        iLikeFreshLayout = findViewById(R.id.iLikeFreshLayout);
        llDefaultILike = findViewById(R.id.llDefaultILike);
    }

    public ILikePresenter initPresenter() {
        return new ILikePresenter(new ILikeModel());
    }

    @Override
    protected void initData() {
        // The request is started before the adapter is built, but that adapter is created and set
        // on the list in the same method.
        iLikePresenter.getFollowData(page);
        List<IILikeEntity.ResponseBean.ContentBean> list=new ArrayList<>();
        likeAdapter = new BaseRecyclerAdapter<IILikeEntity.ResponseBean.ContentBean>(list) {
            @Override
            public int getLayoutId() {
                return R.layout.item_ilike_layout;
            }
            @Override
            protected void bindData(BaseViewHolder holder, final int position) {
                final IILikeEntity.ResponseBean.ContentBean contentBean = datas.get(position);

                TextView tvFans=holder.getView(R.id.tvFans);
                final LinearLayout llILike=holder.getView(R.id.llILike);
                ImageView imILike = holder.getView(R.id.imILike);
                /**
                 * 给头像赋值
                 */
                RequestOptions options = new RequestOptions()
                        .error(R.mipmap.b_head_fila)
                        .transform(new GlideCircleTransform())
                        .placeholder(R.mipmap.b_head_fila)
                        .fallback(R.mipmap.b_head_fila);
                Glide.with(ILikeActivity.this).load(contentBean.getPortrait()).apply(options).into(imILike);
                TextView tvILikeName = holder.getView(R.id.tvILikeName);
                tvILikeName.setText(contentBean.getName());
                TextView autograph=holder.getView(R.id.tvAutograph);
                autograph.setText("心动瞬间："+ contentBean.getCreattime());
                ImageView imSex = holder.getView(R.id.imILikeSex);
                // A sex value of 1 shows the male icon; every other value, including unset, shows
                // the female icon.
                if (contentBean.getSex()==1){
                    imSex.setImageResource(R.mipmap.icon_male);
                }else {
                    imSex.setImageResource(R.mipmap.icon_female2);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle=new Bundle();
                        // The id is passed to the details screen as a string under the key "id".
                        bundle.putString("id",String.valueOf(contentBean.getId()));
                        mystartActivity(PersonaldetailsActivity.class,bundle);
                    }
                });

                llILike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chat target id is the user's id with the "zhixiu_" prefix.
                        goToMessage("zhixiu_"+contentBean.getId(),contentBean.getName(),contentBean.getPortrait());
                    }
                });

                TextView deleteLike = holder.getView(R.id.tv_delete);
                deleteLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The server removal is requested and the row is removed locally right
                        // away, without waiting for the result. The range notify then rebinds the
                        // rows after it, because each listener captured the old position.
                        iLikePresenter.Removed(datas.get(position).getId());
                        datas.remove(position);
                        notifyItemRemoved(position);
                        notifyItemRangeChanged(position, datas.size());
                        ILikeRecycler.closeMenu();
                    }
                });
            }
        };
        LinearLayoutManager manager=new LinearLayoutManager(this);
        ILikeRecycler.setLayoutManager(manager);
        ILikeRecycler.setAdapter(likeAdapter);
    }

    @Override
    protected void initEvent() {
        iLikeFreshLayout.setRefreshFooter(new ClassicsFooter(this));
        iLikeFreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page=1;
                isRefresh=true;
                iLikePresenter.getFollowData(page);
            }
        });
        iLikeFreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Page advances before the request; fail steps it back if the request fails.
                page++;
                iLikePresenter.getFollowData(page);
            }
        });
    }

    @Override
    protected void startFunction() {

    }

    @Override
    public void showResult(IILikeEntity iiLikeEntity) {
        // Returned pages are assumed to hold up to 20 items. For example, a load-more that brings
        // back 12 appends them and marks no more data, while 20 leaves load-more enabled.
        if (iiLikeEntity.getResponse().getContent().size()>0){
            llDefaultILike.setVisibility(View.GONE);
            ILikeRecycler.setVisibility(View.VISIBLE);
            if (isRefresh){
                likeAdapter.refresh(iiLikeEntity.getResponse().getContent());
                isRefresh=false;
                // A refresh may follow a list that had reached its end, so the no-more-data state
                // is cleared here.
                iLikeFreshLayout.setNoMoreData(false);
            }else {
                likeAdapter.addData(iiLikeEntity.getResponse().getContent());
                if (iiLikeEntity.getResponse().getContent().size() < 20) {
                    iLikeFreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        }else if (likeAdapter.getItemCount()<=0){
            llDefaultILike.setVisibility(View.VISIBLE);
            ILikeRecycler.setVisibility(View.GONE);
        }else {
            iLikeFreshLayout.finishLoadMoreWithNoMoreData();
        }
        // Both loading indicators are finished here whatever the result, because this method
        // cannot tell which gesture started the request.
        iLikeFreshLayout.finishRefresh();
        iLikeFreshLayout.finishLoadMore();
    }

    @Override
    public void fail() {
        Toast.makeText(this,"服务异常请联系管理员",Toast.LENGTH_SHORT).show();
        // A failed load-more steps page back so the next attempt asks for the same page again; for
        // example, page 3 fails and page returns to 2, and the next load-more requests 3 again.
        // After a failed refresh, page stays at 1.
        if (!isRefresh){
            page--;
        }
        isRefresh=false;
        if (likeAdapter.getItemCount()<=0){
            llDefaultILike.setVisibility(View.VISIBLE);
            ILikeRecycler.setVisibility(View.GONE);
        }
        iLikeFreshLayout.finishRefresh();
        iLikeFreshLayout.finishLoadMore();
    }

    @Override
    public void showLoading(String s) {

    }

    /**
     * 点击进入聊天界面
     */
    private void goToMessage(final String id, final String name, final String portrait) {
        // Nothing happens if the id or name is null.
        if (id != null && name != null) {
            final UserInfo[] userInfo = new UserInfo[1];
            // The provider answers only for this chat partner's id and returns null for every
            // other user id. It is set again on each call, so the latest partner opened is the one
            // it answers for.
            RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                @Override
                public UserInfo getUserInfo(String userId) {
                    userInfo[0] =userId.equals(id)?new UserInfo(userId ,name,portrait==null?null:Uri.parse(portrait)):null;
                    return userInfo[0];
                }
            },true);
            // The cache is filled directly as well, so the partner's name and avatar are shown
            // without waiting for the provider.
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(id, name,portrait==null?null:Uri.parse(portrait)));
            // Sent messages then carry the user info with them.
            RongIM.getInstance().setMessageAttachedUserInfo(true);

            Conversation.ConversationType type= Conversation.ConversationType.PRIVATE;
            RongIM.getInstance().startConversation(ILikeActivity.this,type,id,name,null);
        }
    }
}
