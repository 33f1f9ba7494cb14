/*
 * Membership purchase sheet. It requests the current user's membership product list as soon as it
 * is built, and when the reply arrives it fills in the three price tiles. It then lets the user
 * pick one tier and one payment channel. The index in Choice ties the tapped tile to the same
 * position in the product list. On confirm, the chosen product and channel are packed into a
 * parameter map handed to MemberCallBack.sure, and the dialog closes. Highlighting, button prices
 * and confirm all wait until the list has loaded.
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

/**
 * 会员弹出框
 */
public class MemberDialog extends Dialog implements View.OnClickListener {
    private CheckBox ckWeChat;
    private CheckBox ckAliPay;
    private MemberCallBack callkback;
    private LinearLayout llMonth;
    private RelativeLayout rlWeChat;
    private RelativeLayout rlAliPay;
    private LinearLayout llQuarter;
    private RelativeLayout rlYear;
    private Button btMemberSure;
    /**
     * Selected tier as an index into content, 0 to 2. It starts at 1 so the default matches the
     * second product's price, which the reply writes onto the confirm button.
     */
    private int Choice = 1;
    /**
     * Product list from the getproduct reply. It is null until the reply arrives, and the code
     * reads positions 0, 1 and 2, so the list needs at least three entries.
     */
    private List<WalletEntity.ResponseBean.ContentBean> content;
    Conten instance = Conten.getInstance();
    /**
     * tvYP and tvYK show the first product's price and per-month text, tvJP and tvJK the second's,
     * and tvNP and tvNK the third's. All of them are filled only by the getproduct reply.
     */
    private TextView tvYP, tvYK, tvJP, tvJK, tvNP, tvNK;

    public MemberDialog(Context context, int themeResId, MemberCallBack callBack) {
        super(context, themeResId);
        setContentView(R.layout.dialog_member_layout);
        this.callkback = callBack;
        // The request is sent before the views below are looked up. Its reply callback writes to
        // btMemberSure and the price labels, which are assigned further down in this constructor.
        getMember();
        //适配手机
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Stretches the dialog window to the full screen width (factor 1.0). The height is left as
        // the window attributes already have it.
        layoutParams.width = (int) (size.x * 1.0);
        window.setAttributes(layoutParams);
        findViewById(R.id.lMKnow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // The check boxes ignore direct taps. The surrounding rows flip them in onClick, which
        // keeps the two channels mutually exclusive.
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
            case R.id.rlWeChatMember:
                // Moves the check to WeChat only when AliPay currently holds it. Tapping the row
                // that is already selected changes nothing, so a tap never unchecks the chosen
                // channel.
                if (ckAliPay.isChecked()) {
                    ckAliPay.setChecked(false);
                    ckWeChat.setChecked(true);
                }
                break;
            case R.id.llMonth:
                // Choice changes even before the list loads. The highlight and the button price,
                // however, are refreshed only once content is set.
                Choice = 0;
                if (content != null) {
                    llMonth.setBackgroundResource(R.mipmap.pitch);
                    llQuarter.setBackgroundResource(R.mipmap.uncheck);
                    rlYear.setBackgroundResource(R.mipmap.uncheck);
                    // The button shows the price of the list entry at the same index as Choice,
                    // here index 0.
                    btMemberSure.setText("确认支付￥" + content.get(0).getPrice());
                }
                break;
            case R.id.rlAliPayMember:
                if (ckWeChat.isChecked()) {
                    ckWeChat.setChecked(false);
                    ckAliPay.setChecked(true);
                }
                break;
            case R.id.llQuarter:
                Choice = 1;
                if (content != null) {
                    llMonth.setBackgroundResource(R.mipmap.uncheck);
                    llQuarter.setBackgroundResource(R.mipmap.pitch);
                    rlYear.setBackgroundResource(R.mipmap.uncheck);
                    btMemberSure.setText("确认支付￥" + content.get(1).getPrice());

                }
                break;
            case R.id.rlYear:
                Choice = 2;
                if (content != null) {
                    llMonth.setBackgroundResource(R.mipmap.uncheck);
                    llQuarter.setBackgroundResource(R.mipmap.uncheck);
                    rlYear.setBackgroundResource(R.mipmap.pitch);
                    btMemberSure.setText("确认支付￥" + content.get(2).getPrice());

                }
                break;
            case R.id.btMemberSure:
                // 商品列表尚未加载
                if (content == null) {
                    break;
                }
                // Parameter names differ per channel. The AliPay path sends totalAmount,
                // productCode, body and subject; the other path sends totalFee and attach. The
                // tier tag VIP_month, VIP_quarter or VIP_year follows Choice in both paths.
                Map<String, String> map = new HashMap<>();
                if (ckAliPay.isChecked()) {
                    map.put("totalAmount", String.valueOf(content.get(Choice).getPrice()));
                    map.put("productCode", content.get(Choice).getName());
                    switch (Choice) {
                        case 0:
                            map.put("body", "VIP_month");
                            break;
                        case 1:
                            map.put("body", "VIP_quarter");
                            break;
                        case 2:
                            map.put("body", "VIP_year");
                            break;
                    }
                    map.put("subject", "会员充值");
                } else {
                    // Every state where AliPay is unchecked takes this branch. It is the boolean
                    // passed to sure, not the map, that tells the caller which channel was picked.
                    map.put("totalFee", String.valueOf(content.get(Choice).getPrice()));
                    switch (Choice) {
                        case 0:
                            map.put("attach", "VIP_month");
                            break;
                        case 1:
                            map.put("attach", "VIP_quarter");
                            break;
                        case 2:
                            map.put("attach", "VIP_year");
                            break;
                    }
                }
                // The second argument is true for AliPay and false otherwise.
                callkback.sure(map, ckAliPay.isChecked());
                dismiss();
                break;
        }
    }

    /**
     * 获取会员信息
     */
    public void getMember() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", instance.getUserId());
        map.put("usertoken", instance.getUserToken());
        map.put("platform", "Android");
        map.put("type", "1");
        JSONObject jsonObject = JsonDataUtils.toJson("getproduct", map);
        // Asynchronous post. On success the reply fills the tiles. onError does nothing, so the
        // labels keep their layout text and confirm keeps doing nothing while content stays null.
        HttpUtils.getInstance().post(jsonObject, "getproduct", new AllCallback<WalletEntity>(WalletEntity.class) {
            @Override
            public void onResponse(WalletEntity response) {
                content = response.getResponse().getContent();
                // Matches the default Choice of 1, so the first price shown on the button is the
                // second product's.
                btMemberSure.setText("确认支付￥" + content.get(1).getPrice());
                tvYP.setText(String.valueOf(content.get(0).getPrice()));
                tvYK.setText("￥" + content.get(0).getPrice() + "/月");
                tvJP.setText(String.valueOf(content.get(1).getPrice()));
                // The per-month cost is cut, not rounded, to at most five characters. A price of
                // 100 gives 33.333333333333336, shown as 33.33; a price of 1000 gives
                // 333.3333333333333, shown as 333.3.
                String quarterPerMonth = String.valueOf(content.get(1).getPrice() / 3.0);
                if (quarterPerMonth.length() > 5) {
                    quarterPerMonth = quarterPerMonth.substring(0, 5);
                }
                tvJK.setText("￥" + quarterPerMonth + "/月");
                tvNP.setText(String.valueOf(content.get(2).getPrice()));
                // The same five-character cut applies to the third product over twelve months. A
                // price of 300 gives 25.0, which is kept as is; 199 gives 16.583333333333332,
                // shown as 16.58.
                String yearPerMonth = String.valueOf(content.get(2).getPrice() / 12.0);
                if (yearPerMonth.length() > 5) {
                    yearPerMonth = yearPerMonth.substring(0, 5);
                }
                tvNK.setText("￥" + yearPerMonth + "/月");
            }

            @Override
            public void onError(Call call, Exception e) {

            }
        });
    }
}
