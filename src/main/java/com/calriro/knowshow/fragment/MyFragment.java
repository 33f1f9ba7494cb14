/*
 * Shows the signed-in user's profile page. initUI binds the views and creates a presenter that
 * reports back to this fragment as its MyView. initData asks for the profile of the user id held
 * in the Conten singleton, and the presenter answers through showResult. showResult fills in the
 * name, the portrait and four counters, decides the VIP and privilege badges, and writes the same
 * two flags back into Conten. Taps on the rows and icons open the matching activities, and
 * onActivityResult requests the profile again. The portrait URL kept from the last result is what
 * the tap-to-enlarge dialog shows.
 */
package com.calriro.knowshow.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calriro.knowshow.Interface.Callkback;
import com.calriro.knowshow.R;
import com.calriro.knowshow.activity.AlbumActivity;
import com.calriro.knowshow.activity.AuthenticationActivity;
import com.calriro.knowshow.activity.EditPersonalActivity;
import com.calriro.knowshow.activity.FansActivity;
import com.calriro.knowshow.activity.FollowActivity;
import com.calriro.knowshow.activity.ILikeActivity;
import com.calriro.knowshow.activity.LikeMineActivity;
import com.calriro.knowshow.activity.MemberActivity;
import com.calriro.knowshow.activity.MyProfitActivity;
import com.calriro.knowshow.activity.MyWalletActivity;
import com.calriro.knowshow.activity.PurchasedPictureActivity;
import com.calriro.knowshow.activity.SettingActivity;
import com.calriro.knowshow.base.BaseFragment;
import com.calriro.knowshow.dialog.LookalikeDialog;
import com.calriro.knowshow.entity.PersonalEntity;
import com.calriro.knowshow.model.MyModle.MyModle;
import com.calriro.knowshow.presenter.MyPresenter.MyPersenter;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.DateFormatUtils;
import com.calriro.knowshow.utils.GlideCircleTransform;
import com.calriro.knowshow.utils.MyScrollView;
import com.calriro.knowshow.view.MyView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class MyFragment extends BaseFragment implements View.OnClickListener, MyView {

    private ImageView ImCompile, ImSte, ImageVIP;
    /**
     * Portrait URL from the last showResult; stays null until the first response arrives, so
     * opening the enlarge dialog before then passes a list holding null.
     */
    private String portrait;
    private TextView tvMyUserName, tvGNumber, tvFNumber, tvLNumber, tvMyAlbum, tvLMyNumber;
    private LinearLayout llMyFans, llFollow, llILike, llLikeMine, llMyBackground;
    private MyPersenter myPersenter;
    private RelativeLayout rlAuthentication, rlMyAlbum, rlProfit, rlWallet, rlPurchased, rlMember;
    private View view;
    private MyScrollView myScroll;// 控制图片变大的ScrollView
    private ImageView ImMyPortrait, imMyMember, ImagePrivilege;
    /**
     * Shared singleton that supplies the user id for every profile request and receives the VIP
     * and privilege flags computed in showResult.
     */
    Conten instance = Conten.getInstance();
    @Override
    protected View setContentView() {
        // Keeps the inflated root in view, because initUI looks up every child through it.
        view = setContentView(R.layout.fragment_my_layout);
        return view;
    }

    @Override
    protected void initUI() {

        ImMyPortrait = view.findViewById(R.id.ImMyPortrait);
        myScroll = view.findViewById(R.id.myScroll);//当前布局中ScrollView的id
        llMyBackground = view.findViewById(R.id.llMyBackground);// scrollView的headView
        ImCompile = view.findViewById(R.id.ImCompile);
        ImSte = view.findViewById(R.id.ImSte);
        rlAuthentication = view.findViewById(R.id.rlAuthentication);
        tvMyUserName = view.findViewById(R.id.tvMyUserName);
        tvGNumber = view.findViewById(R.id.tvGNumber);
        tvFNumber = view.findViewById(R.id.tvFNumber);
        tvLNumber = view.findViewById(R.id.tvLNumber);
        ImageVIP = view.findViewById(R.id.ImageVIP);
        tvMyAlbum = view.findViewById(R.id.tvMyAlbum);
        rlMyAlbum = view.findViewById(R.id.rlMyAlbum);
        rlProfit = view.findViewById(R.id.rlProfit);
        rlWallet = view.findViewById(R.id.rlWallet);
        rlPurchased = view.findViewById(R.id.rlPurchased);
        rlMember = view.findViewById(R.id.rlMember);
        llFollow = view.findViewById(R.id.llFollow);
        llMyFans = view.findViewById(R.id.llMyFans);
        llILike = view.findViewById(R.id.llILike);
        llLikeMine = view.findViewById(R.id.llLikeMine);
        tvLMyNumber = view.findViewById(R.id.tvLMyNumber);
        imMyMember = view.findViewById(R.id.imMyMember);
        ImagePrivilege = view.findViewById(R.id.ImagePrivilege);
        // The presenter must be attached before initData calls getData, since the answer comes
        // back through this fragment's showResult.
        myPersenter = initPresenter();
        myPersenter.attachView(this);
    }

    /**
     * Creates a fresh presenter with its own MyModle on each call; initUI calls it once and keeps
     * the result.
     */
    public MyPersenter initPresenter() {
        return new MyPersenter(new MyModle());
    }

    @Override
    protected void initData() {
        // Registers the header layout as the part the scroll view enlarges; relies on initUI
        // having already found both views.
        myScroll.setZoomView(llMyBackground);// 实现背景放大的功能
        // Shows the bundled default head, cropped round, until the real portrait arrives; the
        // image comes from local resources, so it is not written to the disk cache.
        Glide.with(getContext()).load(getResources().getDrawable(R.mipmap.b_head_fila)).error(R.mipmap.b_head_fila) .diskCacheStrategy(DiskCacheStrategy.NONE).transform(new GlideCircleTransform()).placeholder(R.mipmap.b_head_fila).fallback(R.mipmap.b_head_fila).into(ImMyPortrait);
        myPersenter.getData(instance.getUserId());//访问个人信息接口

    }

    @Override
    protected void initEvent() {
        ImCompile.setOnClickListener(this);
        ImSte.setOnClickListener(this);
        rlAuthentication.setOnClickListener(this);
        ImMyPortrait.setOnClickListener(this);//头像展示
        rlMyAlbum.setOnClickListener(this);
        rlProfit.setOnClickListener(this);
        rlWallet.setOnClickListener(this);
        rlPurchased.setOnClickListener(this);
        rlMember.setOnClickListener(this);
        llFollow.setOnClickListener(this);
        llMyFans.setOnClickListener(this);
        llILike.setOnClickListener(this);
        llLikeMine.setOnClickListener(this);
        imMyMember.setOnClickListener(this);
    }

    @Override
    protected void startFunction() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ImCompile:
                // Started for a result with request code 100, so returning from the edit screen
                // reaches onActivityResult and reloads the profile.
                mystartResultActivity(EditPersonalActivity.class, 100);
                break;
            case R.id.ImMyPortrait:
                showDialogImage();
                break;
            case R.id.ImSte:
                mystartActivity(SettingActivity.class);
                break;
            case R.id.rlAuthentication://身份验证
                mystartActivity(AuthenticationActivity.class);
                break;
            case R.id.rlMyAlbum:
                mystartActivity(AlbumActivity.class);
                break;
            case R.id.rlProfit:
                mystartActivity(MyProfitActivity.class);
                break;
            case R.id.rlWallet:
                mystartActivity(MyWalletActivity.class);
                break;
            case R.id.rlMember:
                mystartActivity(MemberActivity.class);
                break;
            case R.id.llFollow://我关注的人
                mystartActivity(FollowActivity.class);
                break;
            case R.id.llILike://我赞过的
                mystartActivity(ILikeActivity.class);

                break;
            case R.id.llLikeMine:
                mystartActivity(LikeMineActivity.class);
                break;
            case R.id.llMyFans:
                mystartActivity(FansActivity.class);
                break;
            case R.id.rlPurchased://已购图片
                mystartActivity(PurchasedPictureActivity.class);
                break;
            // The member icon opens the same screen as the member row above.
            case R.id.imMyMember:
                mystartActivity(MemberActivity.class);
                break;
            default:
                break;
        }
    }


    /**
     * Kept as a field so the anonymous callback can reach the dialog it belongs to and dismiss it.
     */
    private LookalikeDialog lookalikeDialog;
    /**
     * Opens the enlarge dialog on a one-item list holding the stored portrait, starting at index
     * 0; its callback dismisses the dialog whatever state it reports.
     */
    private void showDialogImage() {
        //要展示的头像地址
        final List<String> dataList = new ArrayList<>();
        dataList.add(portrait);
        lookalikeDialog = new LookalikeDialog(getActivity(), R.style.testDialog, new Callkback() {
            @Override
            public void get(boolean state) {
                lookalikeDialog.dismiss();
            }
        },dataList,0);

        lookalikeDialog.show();
    }


    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showResult(PersonalEntity entity) {
        // Expects the response, its content and the user message all to be non-null, since each is
        // dereferenced directly.
        PersonalEntity.ResponseBean.ContentBean.UsermessBean data = entity.getResponse().getContent().getUsermess();

        portrait = data.getPortrait(); //用户头像
        // The memory cache is skipped so each result reloads the portrait from disk or network; a
        // failed load or a null URL falls back to the default head.
        Glide.with(getContext()).load(data.getPortrait()).error(R.mipmap.b_head_fila).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new GlideCircleTransform()).placeholder(R.mipmap.b_head_fila).fallback(R.mipmap.b_head_fila).into(ImMyPortrait);//用户头像
        tvMyUserName.setText(data.getName());//用户昵称
        tvGNumber.setText(String.valueOf(data.getFollownum()));//我的关注数量
        tvFNumber.setText(String.valueOf(data.getFansnum()));//我的粉丝数量
        tvLNumber.setText((String.valueOf(data.getLikemenum())));//赞我的数量
        tvLMyNumber.setText((String.valueOf(data.getIlikenum())));//我赞过的数量
       // The badge is shown when the flag equals 1, or when an expiry time is present and
       // DateFormatUtils.compare returns true for it. For example, ispay 0 with compare true still
       // shows the badge and sets the Conten flag to true.
       int ispay = data.getIspay();//是否是vip会员
        DateFormatUtils dateFormatUtils= new DateFormatUtils();
        if(data.getIspayEfftime()!=null){
            boolean  compare;
            try {
                compare = dateFormatUtils.compare(data.getIspayEfftime());
                if (ispay == 1 || compare) {
                    ImageVIP.setVisibility(View.VISIBLE);
                    instance.setIspay(true);
                } else {
                    ImageVIP.setVisibility(View.GONE);
                    instance.setIspay(false);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }else {

            // Without an expiry time only the flag decides: 1 shows the badge, and any other value
            // hides it.
            if (ispay == 1) {
                ImageVIP.setVisibility(View.VISIBLE);
                instance.setIspay(true);
            } else {
                ImageVIP.setVisibility(View.GONE);
                instance.setIspay(false);
            }
        }
        // Applies the same rule as the VIP badge to the privilege flag, its expiry time, its own
        // badge and its own Conten field.
        int isprivilege = data.getIsprivilege();//是否是特权用户
        if(data.getIsprivilegeEfftime()!=null){
            boolean  isprivilegeEfftime;
            try {
                isprivilegeEfftime = dateFormatUtils.compare(data.getIsprivilegeEfftime());
                if (isprivilege == 1 || isprivilegeEfftime) {
                    ImagePrivilege.setVisibility(View.VISIBLE);
                    instance.setIsprivilege(true);
                } else {
                    ImagePrivilege.setVisibility(View.GONE);
                    instance.setIsprivilege(false);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }else {

            if (isprivilege == 1) {
                ImagePrivilege.setVisibility(View.VISIBLE);
                instance.setIsprivilege(true);
            } else {
                ImagePrivilege.setVisibility(View.GONE);
                instance.setIsprivilege(false);
            }
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the profile on every returning result, whatever the request or result code, so
        // changes made on the opened screen show up here.
        myPersenter.getData(instance.getUserId());//访问个人信息接口
    }
}
