/*
 * Runs the membership page. initUI finds the views and creates and attaches the presenter, and
 * initData and initEvent rely on what it assigns. User data is requested on initData and again on
 * every onResume, and getUserData turns the expiry string and Conten's ispay flag into the button
 * text, hint, banner visibility and VIP icon. Tapping the button or the banner opens a purchase
 * dialog whose callback asks the presenter for an Alipay or WeChat order. The order callbacks hand
 * the result to PayUtils, and an Alipay result triggers another user-data refresh.
 */
package com.calriro.knowshow.fragment;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calriro.knowshow.Interface.Callkback;
import com.calriro.knowshow.Interface.MemberCallBack;
import com.calriro.knowshow.R;
import com.calriro.knowshow.base.BaseFragment;
import com.calriro.knowshow.dialog.MemberDialog;
import com.calriro.knowshow.entity.OderEntity;
import com.calriro.knowshow.entity.PersonalEntity;
import com.calriro.knowshow.entity.WeChatEntity;
import com.calriro.knowshow.entity.WeChatOderInfor;
import com.calriro.knowshow.model.BasicsMember.BasicsMemberModel;
import com.calriro.knowshow.pay.PayUtils;
import com.calriro.knowshow.presenter.BasicsMember.BasicsMemberPresenter;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.DateFormatUtils;
import com.calriro.knowshow.utils.GlideCircleTransform;
import com.calriro.knowshow.view.BasicsMemberView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.Map;

public class BasicsMemberFragment extends BaseFragment implements View.OnClickListener ,BasicsMemberView{

    private View view;
    /**
     * Cached Conten singleton that supplies the user id and token, and holds the ispay flag that
     * getUserData both reads and writes.
     */
    private Conten instance;
    private Button btOpenMember;
    private LinearLayout llMemberOpen;
    private TextView tvExpirationDate;
    private ImageView ImAboutPortrait,imVipMember;
    /**
     * Built anew on each showDialog and kept in a field so aliPayOderInfo can dismiss it later.
     */
    private MemberDialog dialog;    //开通会员dialog
    private BasicsMemberPresenter basicsMemberPresenter;
    @Override
    protected void initData() {
        // The presenter answers through getUserData, Fail or the order callbacks.
        basicsMemberPresenter.getUserData();

        // The avatar URL comes from Conten. With the disk cache off, it is fetched again on each
        // load. The image is circle-cropped, with a placeholder while loading, a fallback for a
        // null URL and the launcher icon on error.
        Glide.with(getContext()).load(Conten.getInstance().getUserphont()).error(R.mipmap.ic_launcher)
             .diskCacheStrategy(DiskCacheStrategy.NONE).transform(new GlideCircleTransform())
             .placeholder(R.mipmap.b_head_fila).fallback(R.mipmap.b_head_fila).into(ImAboutPortrait);
    }

    @Override
    protected void initUI() {
        instance=Conten.getInstance();
        btOpenMember=view.findViewById(R.id.btOpenMember);
        ImAboutPortrait=view.findViewById(R.id.ImAboutPortrait);
        // The presenter must exist and be attached before initData or onResume call it.
        basicsMemberPresenter=initPresenter();
        basicsMemberPresenter.attachView(this);
        llMemberOpen=view.findViewById(R.id.llMemberOpen);
        tvExpirationDate=view.findViewById(R.id.tvExpirationDate);
        imVipMember=view.findViewById(R.id.imVipMember);

    }

    public BasicsMemberPresenter initPresenter() {
        return new BasicsMemberPresenter(new BasicsMemberModel());
    }

    @Override
    protected void initEvent() {
        btOpenMember.setOnClickListener(this);
        llMemberOpen.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){

            // The banner and the button open the same purchase dialog.
            case R.id.llMemberOpen:
            case R.id.btOpenMember:
                showDialog();
                break;
        }


    }

    private void showDialog() {
        dialog=new MemberDialog(getActivity(), R.style.dialog,
                new MemberCallBack() {
                    @Override
                    public void sure(final Map<String, String> stringObjectMap,boolean isAlipay) {
                        //添加用户ID和用户令牌
                        stringObjectMap.put("userid", instance.getUserId());
                        stringObjectMap.put("usertoken", instance.getUserToken());
                        // The payment type chosen in the dialog picks the request, and its answer
                        // arrives in aliPayOderInfo or WeChatOderInfo.
                        if (isAlipay){
                            basicsMemberPresenter.getOder(stringObjectMap);
                        }else {
                            basicsMemberPresenter.getWeChatInfo(stringObjectMap);
                        }
                    }
                });
        // The dialog's window is used to pin it to the bottom of the screen.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);//底部显示
        dialog.setCanceledOnTouchOutside(false); // 不能点击外部关闭
        dialog.show();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Membership state is reloaded every time the fragment resumes, not only on first setup.
        basicsMemberPresenter.getUserData();
    }

    @Override
    protected View setContentView() {
        view=setContentView(R.layout.fragment_basicsmember_layout);
        return view;
    }


    @Override
    protected void startFunction() {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void aliPayOderInfo(OderEntity oderEntity) {
        // The purchase dialog is closed before the Alipay flow starts.
        dialog.dismiss();
        //已获取订单信息  创建PayUtils 调用 支付方法 查看结果
        PayUtils payUtils = new PayUtils(getActivity(), new Callkback() {
            @Override
            public void get(boolean isPaySuccess) {
             // User data is refreshed whether or not the payment succeeded, and isPaySuccess is
             // ignored.
             basicsMemberPresenter.getUserData();    //刷新用户信息
            }
        });
        payUtils.aliPay(oderEntity.getResponse().getContent().getData());
    }

    @Override
    public void getUserData(PersonalEntity personalEntity) {
        String   expirationTime=personalEntity.getResponse().getContent().getUsermess().getIspayEfftime();
        // A non-empty expiry goes through the date comparison, while null or "" falls back to the
        // cached ispay flag.
        if (expirationTime!=null&&!expirationTime.equals("")){
            try {
                boolean isOk=new DateFormatUtils().compare(expirationTime);
                if (isOk){
                    // 续费会员
                    btOpenMember.setText("立即续费");
                    tvExpirationDate.setText(expirationTime+"到期");
                    llMemberOpen.setVisibility(View.GONE);
                    imVipMember.setImageResource(R.mipmap.vip2);
                    instance.setIspay(true);
                }else if(expirationTime.equals("1")){
                    //已开通会员
                    tvExpirationDate.setText("已开通续费");
                    llMemberOpen.setVisibility(View.GONE);
                    btOpenMember.setText("已开通续费");
                    imVipMember.setImageResource(R.mipmap.vip2);
                    instance.setIspay(true);
                }else{
                    //开通会员
                    tvExpirationDate.setText("开通会员享多重权益");
                    // This branch does not reset ispay, so an earlier true value stays cached for
                    // later empty-expiry responses.
                    llMemberOpen.setVisibility(View.VISIBLE);
                    btOpenMember.setText("立即开通");
                    imVipMember.setImageResource(R.mipmap.vip1);
                 }
            } catch (ParseException e) {
                // On a parse failure the views keep their previous state and the error is only
                // logged.
                e.printStackTrace();
            }
        }else{
                // With no expiry in the response, the page shows the paid state from whatever
                // ispay was last set to.
                if (instance.isIspay()){
                    tvExpirationDate.setText("已开通续费");
                    llMemberOpen.setVisibility(View.GONE);
                    btOpenMember.setText("已开通续费");
                    imVipMember.setImageResource(R.mipmap.vip2);
                }else{
                    //开通会员
                    tvExpirationDate.setText("开通会员享多重权益");
                    llMemberOpen.setVisibility(View.VISIBLE);
                    btOpenMember.setText("立即开通");
                    imVipMember.setImageResource(R.mipmap.vip1);
                }
        }
    }

    @Override
    public void WeChatOderInfo(WeChatEntity info) {
        // The content string is JSON that Gson maps into WeChatOderInfor. Unlike the Alipay path,
        // the dialog is not dismissed here.
        String wetChartOrderInfo=info.getResponse().getContent();
        WeChatOderInfor weChatOderInfor = new Gson().fromJson(wetChartOrderInfo, WeChatOderInfor.class);
        PayUtils.WeChatPay(getActivity(),weChatOderInfor);
    }

    @Override
    public void Fail() {
        // Every failure reported by the presenter shows this same payment error toast.
        Toast.makeText(getActivity(), "支付异常请联系管理员", Toast.LENGTH_SHORT).show();
    }
}
