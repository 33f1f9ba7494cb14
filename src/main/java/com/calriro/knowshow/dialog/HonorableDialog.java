/*
 * Shows a premium membership purchase sheet that loads three plan prices from getproduct with type
 * 2. It lets the user pick a plan and a payment method, then hands payment parameters to a
 * MemberCallBack. The constructor sizes the window to full display width, starts the price
 * request, then binds views; the response fills content, the price labels and the confirm button
 * text. Plan taps update Choice and, once content exists, the button price. Confirm turns
 * content.get(Choice) plus the Alipay box state into a parameter map, and does nothing until the
 * response arrives.
 */
package com.calriro.knowshow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calriro.knowshow.Interface.MemberCallBack;
import com.calriro.knowshow.R;
import com.calriro.knowshow.entity.WalletEntity;
import com.calriro.knowshow.http.AllCallback;
import com.calriro.knowshow.http.HttpUtils;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.JsonDataUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

//尊享会员界面
public class HonorableDialog extends Dialog implements View.OnClickListener {
    private LinearLayout llMonth;
    private LinearLayout llQuarter;
    private RelativeLayout rlYear;
    private CheckBox ckWeChat;
    private CheckBox ckAliPay;
    /**
     * Starts at 1 (quarter), matching the button text the response sets from content.get(1).
     */
    private int Choice = 1;
    private RelativeLayout rlWeChat;
    private RelativeLayout rlAliPay;
    private Button btMemberSure;
    /**
     * Null until the getproduct response arrives; every read in onClick sits behind a null check.
     */
    private List<WalletEntity.ResponseBean.ContentBean> content;
    private TextView tvYP;
    private TextView tvYK;
    private TextView tvJP;
    private TextView tvJK;
    private TextView tvNP;
    private TextView tvNK;
    Conten instance = Conten.getInstance();
    /**
     * Receives the payment map and whether Alipay was chosen; it must be non-null when confirm is
     * tapped with content loaded.
     */
    private MemberCallBack callkback;

    public HonorableDialog(Context context, int themeResId, MemberCallBack
            callBack) {
        super(context, themeResId);
        this.callkback = callBack;
        setContentView(R.layout.dialog_honorable_layout);
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point out = new Point();
        display.getSize(out);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Only the width is set, to the full display width; the height keeps its existing window
        // value.
        lp.width = out.x * 1;
        dialogWindow.setAttributes(lp);
        getMember();
        findViewById(R.id.lMKnow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        llMonth = findViewById(R.id.llMonth);
        rlWeChat = findViewById(R.id.rlWeChatMember);
        rlAliPay = findViewById(R.id.rlAliPayMember);
        llQuarter = findViewById(R.id.llQuarter);
        rlYear = findViewById(R.id.rlYear);
        rlWeChat.setOnClickListener(this);
        rlAliPay.setOnClickListener(this);
        llMonth.setOnClickListener(this);
        llQuarter.setOnClickListener(this);
        rlYear.setOnClickListener(this);
        ckWeChat = findViewById(R.id.ckWeChatMember);
        // Making both boxes unclickable stops taps on a box from toggling it, so their state
        // changes only through the rlWeChatMember and rlAliPayMember row handlers.
        ckWeChat.setClickable(false);
        ckAliPay = findViewById(R.id.ckAliPayMember);
        ckAliPay.setClickable(false);
        btMemberSure = findViewById(R.id.btMemberSure);
        btMemberSure.setOnClickListener(this);
        tvYP = findViewById(R.id.tvYP);
        tvYK = findViewById(R.id.tvYK);
        tvJP = findViewById(R.id.tvJP);
        tvJK = findViewById(R.id.tvJK);
        tvNP = findViewById(R.id.tvNP);
        tvNK = findViewById(R.id.tvNK);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each plan case sets Choice, gives only the tapped view the pitch background, and,
            // once prices are loaded, rewrites the confirm text with the chosen entry's price.
            case R.id.llMonth:
                Choice = 0;
                llMonth.setBackgroundResource(R.mipmap.pitch);
                llQuarter.setBackgroundResource(R.mipmap.uncheck);
                rlYear.setBackgroundResource(R.mipmap.uncheck);
                // content is null until getproduct responds; the price text waits for it.
                if (content != null) {
                    btMemberSure.setText("确认支付￥" + content.get(Choice).getPrice());
                }
                break;
            case R.id.llQuarter:
                Choice = 1;
                llMonth.setBackgroundResource(R.mipmap.uncheck);
                llQuarter.setBackgroundResource(R.mipmap.pitch);
                rlYear.setBackgroundResource(R.mipmap.uncheck);
                if (content != null) {
                    btMemberSure.setText("确认支付￥" + content.get(Choice).getPrice());
                }

                break;
            case R.id.rlYear:
                Choice = 2;
                llMonth.setBackgroundResource(R.mipmap.uncheck);
                llQuarter.setBackgroundResource(R.mipmap.uncheck);
                rlYear.setBackgroundResource(R.mipmap.pitch);
                if (content != null) {
                    btMemberSure.setText("确认支付￥" + content.get(Choice).getPrice());
                }

                break;
            // Builds payment parameters for the chosen plan. Alipay uses totalAmount, productCode
            // and subject with the plan tag as body; WeChat gets totalFee with the tag as attach.
            case R.id.btMemberSure:
                if (content == null) {
                    break;
                }
                Map<String, String> stringStringMap = new HashMap<>();
                // The branch follows ckAliPay alone: if it is unchecked the WeChat keys are built
                // even when ckWeChat is also unchecked.
                if (ckAliPay.isChecked()) {
                    stringStringMap.put("totalAmount", String.valueOf(content.get(Choice).getPrice()));
                    stringStringMap.put("productCode", content.get(Choice).getName());
                    // Choice is only ever set to 0, 1 or 2, by its initial value or the plan
                    // cases, so one body tag is always put.
                    switch (Choice) {
                        case 0:
                            stringStringMap.put("body", "Privilege_month");
                            break;
                        case 1:
                            stringStringMap.put("body", "Privilege_quarter");
                            break;
                        case 2:
                            stringStringMap.put("body", "Privilege_year");
                            break;
                    }
                    stringStringMap.put("subject", "尊享卡充值");

                } else {
                    stringStringMap.put("totalFee", String.valueOf(content.get(Choice).getPrice()));
                    switch (Choice) {
                        case 0:
                            stringStringMap.put("attach", "Privilege_month");
                            break;
                        case 1:
                            stringStringMap.put("attach", "Privilege_quarter");
                            break;
                        case 2:
                            stringStringMap.put("attach", "Privilege_year");
                            break;
                    }
                }
                // The boolean tells the callback which key set it received: true for the Alipay
                // keys, false for the WeChat keys.
                callkback.sure(stringStringMap, ckAliPay.isChecked());
                // dismiss follows the callback, so the callback runs while the dialog is still
                // showing.
                dismiss();
                break;
            // A row tap moves the check only when the other box is checked; if neither is checked
            // nothing changes, and tapping the already chosen row does nothing.
            case R.id.rlWeChatMember:
                if (ckAliPay.isChecked()) {
                    ckAliPay.setChecked(false);
                    ckWeChat.setChecked(true);
                }
                break;
            case R.id.rlAliPayMember:
                if (ckWeChat.isChecked()) {
                    ckWeChat.setChecked(false);
                    ckAliPay.setChecked(true);
                }
                break;
        }
    }

    //获取尊享会员信息
    public void getMember() {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("userid", instance.getUserId());
        stringMap.put("usertoken", instance.getUserToken());
        stringMap.put("platform", "Android");
        stringMap.put("type", "2");
        JSONObject jsonObject = JsonDataUtils.toJson("getproduct", stringMap);
        HttpUtils.getInstance().post(jsonObject, "getproduct", new AllCallback<WalletEntity>(WalletEntity.class) {
            @Override
            public void onError(Call call, Exception e) {
                // A failed request shows a toast and leaves content null, so confirm stays inert
                // and plan taps only change the highlighting.
                Toast.makeText(getContext(), "服务异常请联系管理员", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(WalletEntity walletEntity) {
                // The list needs at least three entries, since the labels read indexes 0 to 2 and
                // onClick reads content.get(Choice) with Choice up to 2.
                content = walletEntity.getResponse().getContent();
                // The initial button text uses the quarter entry, matching Choice's starting value
                // of 1.
                btMemberSure.setText("确认支付￥" + content.get(1).getPrice());
                // Labels work as in HomeMemberDialog.getMember: entries 0, 1 and 2 are month,
                // quarter and year, and the quarter and year totals are divided by 3.0 and 12.0
                // and cut to five characters.
                tvYP.setText(String.valueOf(content.get(0).getPrice()));
                tvYK.setText("￥" + content.get(0).getPrice() + "/月");
                tvJP.setText(String.valueOf(content.get(1).getPrice()));
                // Example: a quarter price of 50 gives 16.666666666666668, shown as 16.66; the cut
                // does not round.
                String quarterPerMonth = String.valueOf(content.get(1).getPrice() / 3.0);
                if (quarterPerMonth.length() > 5) {
                    quarterPerMonth = quarterPerMonth.substring(0, 5);
                }
                tvJK.setText("￥" + quarterPerMonth + "/月");
                tvNP.setText(String.valueOf(content.get(2).getPrice()));
                // The year figure likewise: 300 / 12.0 = 25.0 keeps its four characters, while 299
                // / 12.0 = 24.9166... becomes 24.91.
                String yearPerMonth = String.valueOf(content.get(2).getPrice() / 12.0);
                if (yearPerMonth.length() > 5) {
                    yearPerMonth = yearPerMonth.substring(0, 5);
                }
                tvNK.setText("￥" + yearPerMonth + "/月");

            }
        });
    }
}
