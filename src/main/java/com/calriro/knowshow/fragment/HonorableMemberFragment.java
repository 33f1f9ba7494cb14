/*
 * Shows the privilege-card screen and lets the user buy or renew the card through Alipay or WeChat
 * Pay. The buttons and the explanation text start the flow: showDialog opens a payment dialog, its
 * callback adds the user's credentials to the chosen payment parameters, and the presenter is
 * asked for an order. The presenter then calls back into aliPayOderInfo, WeChatOderInfo or Fail.
 * getUserData redraws both button labels from the user's privilege expiry and also updates the
 * shared privilege flag in Conten. It runs on load, on every resume and after an Alipay result.
 */
package com.calriro.knowshow.fragment;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.calriro.knowshow.Interface.Callkback;
import com.calriro.knowshow.Interface.MemberCallBack;
import com.calriro.knowshow.R;
import com.calriro.knowshow.base.BaseFragment;
import com.calriro.knowshow.dialog.HonorableDialog;
import com.calriro.knowshow.dialog.PrivilegeDescriptionDialog;
import com.calriro.knowshow.entity.OderEntity;
import com.calriro.knowshow.entity.PersonalEntity;
import com.calriro.knowshow.entity.WeChatEntity;
import com.calriro.knowshow.entity.WeChatOderInfor;
import com.calriro.knowshow.model.HonorableMember.HonorableMemberModel;
import com.calriro.knowshow.pay.PayUtils;
import com.calriro.knowshow.presenter.HonorableMember.HonorableMemberPresenter;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.DateFormatUtils;
import com.calriro.knowshow.view.HonorableMemberView;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.Map;

public class HonorableMemberFragment extends BaseFragment implements View.OnClickListener, HonorableMemberView {
    private View view;
    private TextView tvHonorabler;
    private Button btOpenHonorable;
    private HonorableMemberPresenter honorableMemberPresenter;
    /**
     * Set on each showDialog call; aliPayOderInfo dismisses this field, so an Alipay order result
     * needs a dialog to have been shown first.
     */
    private HonorableDialog dialog;
    /**
     * Singleton that supplies the user id and token for payment requests and caches whether the
     * user holds the privilege.
     */
    private Conten instance;
    private Button btJK;
    private TextView tvMemberExplain;

    @Override
    protected View setContentView() {
        view = setContentView(R.layout.fragment_honorablemember_layout);
        return view;
    }

    public HonorableMemberPresenter initPresenter() {
        return new HonorableMemberPresenter(new HonorableMemberModel());
    }

    @Override
    protected void initUI() {
        instance = Conten.getInstance();
        tvHonorabler = view.findViewById(R.id.tvHonorabler);

        // Only the "6" (index 7 up to 8) is enlarged: AbsoluteSizeSpan(80) sets 80 pixels, because
        // the span is not created in dip mode.
        SpannableStringBuilder builder = new SpannableStringBuilder("特权卡·尊享 6 大特权");
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(80);
        builder.setSpan(sizeSpan, 7, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvHonorabler.setText(builder);

        btOpenHonorable = view.findViewById(R.id.btOpenHonorable);
        // The presenter gets this view here, before initData and onResume ask it for user data, so
        // it has a view to report results to.
        honorableMemberPresenter = initPresenter();
        honorableMemberPresenter.attachView(this);
        btJK = view.findViewById(R.id.btJK);

        tvMemberExplain = view.findViewById(R.id.tvMemberExplain);

    }

    @Override
    protected void initData() {

        honorableMemberPresenter.getUserData();

    }

    @Override
    protected void initEvent() {
        btOpenHonorable.setOnClickListener(this);
        btJK.setOnClickListener(this);
        tvMemberExplain.setOnClickListener(this);
    }

    @Override
    protected void startFunction() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btOpenHonorable:
                showDialog();
                break;
            case R.id.btJK:
                showDialog();
                break;
            case R.id.tvMemberExplain:
                //特权说明
                PrivilegeDescriptionDialog privilegeDescriptionDialog = new PrivilegeDescriptionDialog(getActivity(), R.style.testDialog);
                privilegeDescriptionDialog.show();
                break;
        }

    }

    private void showDialog() {
        // Both open buttons lead to this same dialog, which is anchored to the bottom of the
        // screen below.
        dialog = new HonorableDialog(getActivity(), R.style.dialog, new MemberCallBack() {
            @Override
            public void sure(Map<String, String> payType, boolean isAli) {
                // The dialog fills in the payment-type parameters, and the user's id and token are
                // added to that same map before the request is made.
                payType.put("userid", instance.getUserId());
                payType.put("usertoken", instance.getUserToken());

                if (isAli) {
                    honorableMemberPresenter.getOder(payType);

                } else {
                    honorableMemberPresenter.getWeChatInfo(payType);
                }

            }
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on resume updates the labels after the user comes back from another screen,
        // such as the WeChat payment flow.
        honorableMemberPresenter.getUserData();
    }

    @Override
    public void showLoading(String loading) {

    }

    @Override
    public void aliPayOderInfo(OderEntity oderEntity) {

        dialog.dismiss();
        // The refresh happens whatever flag the Alipay result reports, so the labels always show
        // the server's state after a payment attempt.
        PayUtils alipayUtils = new PayUtils(getActivity(), new Callkback() {
            @Override
            public void get(boolean flag) {
                honorableMemberPresenter.getUserData();
            }
        });
        String data = oderEntity.getResponse().getContent().getData();
        alipayUtils.aliPay(data);
    }

    @Override
    public void getUserData(PersonalEntity personalEntity) {
        String isprivilegeEfftime = personalEntity.getResponse().getContent().getUsermess().getIsprivilegeEfftime();

        // A null or empty expiry falls through to the cached flag in Conten.
        if (isprivilegeEfftime != null && !isprivilegeEfftime.equals("")) {
            try {
                // If compare returns true, the labels show the expiry followed by "到期" and offer
                // renewal, and the shared flag is set. A value of "1" is only checked after
                // compare returns false.
                if (new DateFormatUtils().compare(isprivilegeEfftime)) {
                    btJK.setText(isprivilegeEfftime + "到期");
                    btOpenHonorable.setText("立即续费");
                    instance.setIsprivilege(true);
                } else {
                    if (isprivilegeEfftime.equals("1")) {
                        btJK.setText("已开通续费");
                        btOpenHonorable.setText("已开通续费");
                        instance.setIsprivilege(true);
                    } else {
                        btJK.setText("即刻享受");
                        btOpenHonorable.setText("立即开通");
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();

            }
        } else {
            // Without an expiry from the server, the labels depend only on the flag an earlier
            // call or another screen stored in Conten.
            if (instance.isIsprivilege()) {
                btJK.setText("已开通续费");
                btOpenHonorable.setText("已开通续费");
            } else {
                btJK.setText("即刻享受");
                btOpenHonorable.setText("立即开通");
            }

        }
    }

    @Override
    public void WeChatOderInfo(WeChatEntity weChatEntity) {
        // The WeChat order content arrives as a JSON string and is parsed into WeChatOderInfor
        // before it is passed to the payment helper.
        String data = weChatEntity.getResponse().getContent();
        Gson gson = new Gson();
        WeChatOderInfor weChatOderInfor = gson.fromJson(data, WeChatOderInfor.class);
        PayUtils.WeChatPay(getActivity(), weChatOderInfor);
    }

    @Override
    public void Fail() {
        // Any failed order request shows the same short toast.
        Toast.makeText(getActivity(), "支付异常请联系管理员", Toast.LENGTH_SHORT).show();
    }
}
