/*
 * Shows the users who liked the current user in a three-column grid, and turns a tap on one into
 * either a profile view or a purchase flow. The activity sends page requests to LikeMinePresenter
 * and gets the outcome back through the LikeMineView callbacks: showResult, fail, userInfo and the
 * two order callbacks. A privilege flag kept in the shared Conten instance decides, each time a
 * cell is bound, whether the portrait is blurred and whether a tap opens the profile or the
 * recharge dialogs. The page and isRefresh fields link the pull-to-refresh and load-more gestures
 * to how showResult merges the returned items.
 */
package com.calriro.knowshow.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calriro.knowshow.Interface.CallBack;
import com.calriro.knowshow.Interface.Callkback;
import com.calriro.knowshow.Interface.MemberCallBack;
import com.calriro.knowshow.R;
import com.calriro.knowshow.adapter.BaseRecyclerAdapter;
import com.calriro.knowshow.base.BaseActivity;
import com.calriro.knowshow.dialog.HonorableDialog;
import com.calriro.knowshow.dialog.LikeMineDialog;
import com.calriro.knowshow.dialog.PrivilegeDialog;
import com.calriro.knowshow.entity.LikeMineEntity;
import com.calriro.knowshow.entity.OderEntity;
import com.calriro.knowshow.entity.PersonalEntity;
import com.calriro.knowshow.entity.WeChatEntity;
import com.calriro.knowshow.entity.WeChatOderInfor;
import com.calriro.knowshow.model.LikeMine.LikeMineModel;
import com.calriro.knowshow.pay.PayUtils;
import com.calriro.knowshow.presenter.LikeMine.LikeMinePresenter;
import com.calriro.knowshow.utils.BlurTransformation;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.DateFormatUtils;
import com.calriro.knowshow.utils.GridSpacingItemDecoration;
import com.calriro.knowshow.view.LikeMineView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
谁喜欢我
 */


public class LikeMineActivity extends BaseActivity implements LikeMineView {

    private RecyclerView LikeRecycler;
    private BaseRecyclerAdapter<LikeMineEntity.ResponseBean.ContentBean> likeMineAdapter;
    private LikeMinePresenter likeMinePresenter;
    /**
     * Page number sent with the next request; a refresh resets it to 1 and each load-more adds one
     * to it.
     */
    private int page = 1;
    /**
     * Set only by a pull-to-refresh, so that showResult replaces the list instead of appending to
     * it; cleared when a non-empty result or a failure arrives.
     */
    private boolean isRefresh = false;
    private RefreshLayout likeFreshLayout;
    private LinearLayout llDefaultLikeMine;
    /**
     * Shared holder of the user id, the token and the pay and privilege flags, read by the adapter
     * and by the payment dialogs.
     */
    private Conten instance;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_like_mine);
    }

    @Override
    protected void initUI() {
        showTitleBack();

        setTitleText("喜欢我的");

        LikeRecycler = findViewById(R.id.LikeRecycler);
        likeFreshLayout = findViewById(R.id.likeFreshLayout);
        // The presenter must have this view attached before initData asks it for the first page.
        likeMinePresenter = initPresenter();
        likeMinePresenter.attachView(this);
        llDefaultLikeMine = findViewById(R.id.llDefaultLikeMine);
        instance = Conten.getInstance();
    }

    public LikeMinePresenter initPresenter() {
        return new LikeMinePresenter(new LikeMineModel());
    }

    @Override
    protected void startFunction() {

    }

    @Override
    protected void initData() {
        // The first request goes out with page 1 and isRefresh false, so its items are appended to
        // the empty list created below.
        likeMinePresenter.getLikeMine(page);
        List<LikeMineEntity.ResponseBean.ContentBean> list = new ArrayList<>();
        likeMineAdapter = new BaseRecyclerAdapter<LikeMineEntity.ResponseBean.ContentBean>(list) {
            @Override
            protected void bindData(final BaseViewHolder holder, final int position) {
                final LikeMineEntity.ResponseBean.ContentBean contentBean = datas.get(position);
                ImageView picture = holder.getView(R.id.imLikeMine);
                //判断用户是否开通服务
                final boolean isprivilege = instance.isIsprivilege();
                if (isprivilege) {
                    // Privileged users see the sharp portrait; the same image is used as
                    // placeholder, error and fallback, and the disk cache is skipped.
                    Glide.with(LikeMineActivity.this).load(contentBean.getPortrait()).error(R.mipmap.b_picture_fila).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.b_picture_fila).fallback(R.mipmap.b_picture_fila).into(picture);
                }else {
                    // Users without privilege see the same portrait blurred through
                    // BlurTransformation, with the same fallbacks.
                    Glide.with(LikeMineActivity.this).load(contentBean.getPortrait()).error(R.mipmap.b_picture_fila).diskCacheStrategy(DiskCacheStrategy.NONE).transform(new BlurTransformation(40, 1)).placeholder(R.mipmap.b_picture_fila).fallback(R.mipmap.b_picture_fila).into(picture);
                }  //给imageView设置资源
                TextView tvLikeMineName = holder.getView(R.id.tvLikeMineName);
                tvLikeMineName.setText(contentBean.getName());
                ImageView imLikeMineSex = holder.getView(R.id.imLikeMineSex);
                // Sex code 1 gets the male icon; every other value gets the female icon.
                if (contentBean.getSex() == 1) {
                    imLikeMineSex.setImageResource(R.mipmap.icon_male);
                } else {
                    imLikeMineSex.setImageResource(R.mipmap.icon_female2);
                }
                TextView tvLikeMineAge = holder.getView(R.id.tvLikeMineAge);
                // With a constellation the label reads like 25岁  /  <constellation>; without one
                // it is just 25岁.
                if (contentBean.getConstellation() != null) {
                    tvLikeMineAge.setText(contentBean.getAge() + "岁" + "  /  " + contentBean.getConstellation());
                } else {
                    tvLikeMineAge.setText(contentBean.getAge() + "岁");
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the flag captured at bind time: privileged users open the profile
                        // with the id passed as a string extra, and others get the recharge
                        // dialog.
                        if (isprivilege){
                            Bundle bundle = new Bundle();
                            bundle.putString("id", String.valueOf(contentBean.getId()));
                            mystartActivity(PersonaldetailsActivity.class, bundle);
                        }else {
                            Recharge();
                        }
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_likemine_layout;
            }
        };
        // Three columns, matching the span count given to the spacing decoration below.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        LikeRecycler.setLayoutManager(manager);
        LikeRecycler.setAdapter(likeMineAdapter);
        LikeRecycler.addItemDecoration(new GridSpacingItemDecoration(3, 15, true));
    }

    @Override
    protected void initEvent() {
        likeFreshLayout.setRefreshFooter(new ClassicsFooter(this));
        likeFreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh starts again from page 1 and marks the result to replace the current
                // list.
                page = 1;
                isRefresh = true;
                likeMinePresenter.getLikeMine(page);
            }
        });
        likeFreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number goes up before the request, so the first load-more asks for page
                // 2.
                page++;
                likeMinePresenter.getLikeMine(page);
            }
        });
    }

    @Override
    public void showResult(LikeMineEntity likeMineEntity) {
        // A non-empty page either replaces the list (after a refresh) or is appended to it (first
        // load or load-more).
        if (likeMineEntity.getResponse().getContent().size() > 0) {
            llDefaultLikeMine.setVisibility(View.GONE);
            LikeRecycler.setVisibility(View.VISIBLE);
            if (isRefresh) {
                likeMineAdapter.refresh(likeMineEntity.getResponse().getContent());
                isRefresh = false;
                // A fresh first page turns load-more back on if an earlier short page had switched
                // it off.
                likeFreshLayout.setNoMoreData(false);
            } else {
                likeMineAdapter.addData(likeMineEntity.getResponse().getContent());
                // A page shorter than 20 items counts as the last one; for example, 12 items on
                // page 3 stops further load-more, while exactly 20 leaves it on.
                if(likeMineEntity.getResponse().getContent().size() < 20){
                    likeFreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        } else {
            // An empty page while nothing is shown brings up the placeholder; an empty page after
            // earlier data only ends paging.
            if (likeMineAdapter.getItemCount() <= 0) {
                llDefaultLikeMine.setVisibility(View.VISIBLE);
                LikeRecycler.setVisibility(View.GONE);
            } else {
                likeFreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
        // Both indicators are stopped, whichever gesture triggered the request.
        likeFreshLayout.finishRefresh();
        likeFreshLayout.finishLoadMore();
    }

    @Override
    public void fail() {
        Toast.makeText(this,"服务异常请联系管理员",Toast.LENGTH_SHORT).show();
        isRefresh = false;
        // The empty view is shown only when no page was loaded.
        if (likeMineAdapter.getItemCount() <= 0) {
            llDefaultLikeMine.setVisibility(View.VISIBLE);
            LikeRecycler.setVisibility(View.GONE);
        }
        likeFreshLayout.finishRefresh();
        likeFreshLayout.finishLoadMore();
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void aliPayOderInfo(OderEntity oderEntity) {
        // Whatever boolean the payment reports, the presenter's getData is called afterwards.
        new PayUtils(getActivity(), new Callkback() {
            @Override
            public void get(boolean b) {
                likeMinePresenter.getData();
            }
        }).aliPay(oderEntity.getResponse().getContent().getData());
    }

    @Override
    public void userInfo(PersonalEntity personalEntity) {
        // Each flag becomes true if the server flag equals 1 or, when an expiry time is present,
        // DateFormatUtils.compare returns true for it. For example, ispay 0 with a time for which
        // compare returns true still sets ispay. A ParseException leaves that flag as it was.
        PersonalEntity.ResponseBean.ContentBean.UsermessBean usermess = personalEntity.getResponse().getContent().getUsermess();
        int ispay = usermess.getIspay();
        boolean isSure;
        DateFormatUtils utils = new DateFormatUtils();
        if (usermess.getIspayEfftime() != null) {
            try {
                isSure = utils.compare(usermess.getIspayEfftime());
                if (ispay == 1 || isSure) {
                    instance.setIspay(true);
                } else {
                    instance.setIspay(false);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            if (ispay == 1) {
                instance.setIspay(true);
            } else {
                instance.setIspay(false);
            }
        }

        // The privilege flag follows the same rule, using its own flag and expiry time.
        int isprivilege = usermess.getIsprivilege();
        if (usermess.getIsprivilegeEfftime() != null) {
            try {
                isSure = utils.compare(usermess.getIsprivilegeEfftime());
                if (isprivilege == 1 || isSure) {
                    instance.setIsprivilege(true);
                } else {
                    instance.setIsprivilege(false);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            if (isprivilege == 1) {
                instance.setIsprivilege(true);
            } else {
                instance.setIsprivilege(false);
            }
        }
        // Rebinds every cell so that the new privilege flag changes the blur and the tap action.
        likeMineAdapter.notifyDataSetChanged();
    }

    @Override
    public void WeChatOderInfo(WeChatEntity weChatEntity) {
        // The content field holds a JSON string, which Gson turns into the WeChat order passed to
        // PayUtils.WeChatPay.
        String content = weChatEntity.getResponse().getContent();
        Gson gson = new Gson();
        WeChatOderInfor weChatOderInfor = gson.fromJson(content, WeChatOderInfor.class);
        PayUtils.WeChatPay(this,weChatOderInfor);
    }

    //充值
    private void Recharge() {
        // Only the success callback goes on, opening the privilege dialog; a failure does nothing.
        LikeMineDialog likeMineDialog = new LikeMineDialog(this, R.style.LikeDialog, new CallBack() {
            @Override
            public void success() {
                //跳出个富弹窗
                showDialog();
            }

            @Override
            public void fail(String msg) {

            }
        });
        // The dialog sits at the bottom of the screen and closes on a touch outside it.
        Window window = likeMineDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        likeMineDialog.setCanceledOnTouchOutside(true);
        likeMineDialog.show();
    }

    //先弹特权弹窗，确认后选择支付方式
    private void showDialog() {
        // Confirming the privilege dialog opens HonorableDialog, which collects the order
        // parameters and the payment choice.
        PrivilegeDialog privilegeDialog = new PrivilegeDialog(this, R.style.dialog, new CallBack() {
            @Override
            public void success() {
                HonorableDialog honorableDialog = new HonorableDialog(LikeMineActivity.this, R.style.dialog, new MemberCallBack() {
                    @Override
                    public void sure(Map<String, String> map, boolean isSture) {
                        // The user id and token from Conten are added to the dialog's map before
                        // sending; the boolean then chooses between getOder and getWeChatInfo.
                        map.put("userid", instance.getUserId());
                        map.put("usertoken", instance.getUserToken());
                        if (isSture) {
                            likeMinePresenter.getOder(map);
                        } else {
                            likeMinePresenter.getWeChatInfo(map);
                        }
                    }
                });
                Window window = honorableDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                honorableDialog.show();
            }

            @Override
            public void fail(String msg) {

            }
        });
        privilegeDialog.show();
    }
}
