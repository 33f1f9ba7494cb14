/*
 * Shows a membership plan picker that fetches three product prices from the getproduct endpoint
 * with type 1 and fills the month, quarter and year price labels. The constructor starts the
 * request, sizes the window to 90% by 80% of the display, then binds the close, plan, confirm and
 * label views that the response handler writes to. Tapping a plan highlights it and records it in
 * Choice. The confirm button calls CallBack.success and closes, without passing the choice.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calriro.knowshow.Interface.CallBack;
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

public class HomeMemberDialog extends Dialog implements View.OnClickListener{
    /**
     * Supplies the user id and token sent with the product request.
     */
    Conten instance = Conten.getInstance();
    private LinearLayout llMonth;
    private LinearLayout llQuarter;
    private RelativeLayout rlYear;
    /**
     * Indexes the plan: 0 month, 1 quarter, 2 year; it starts at 1, the quarter.
     */
    private int Choice = 1;
    private Button btMemberSure;
    /**
     * Set only by the getproduct response and null until then.
     */
    private List<WalletEntity.ResponseBean.ContentBean> content;
    /**
     * P labels show each plan's total price and K labels its per-month price; Y, J and N are
     * filled from content entries 0, 1 and 2.
     */
    private TextView tvYP;
    private TextView tvYK;
    private TextView tvJP;
    private TextView tvJK;
    private TextView tvNP;
    private TextView tvNK;
    CallBack callBack;

    public HomeMemberDialog(Context context, int themeResId, CallBack callBack) {
        super(context, themeResId);
        this.callBack = callBack;
        setContentView(R.layout.dialog_homemember);
        getMember();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        Point point = new Point();
        display.getSize(point);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = (int)( point.x * 0.9);
        layoutParams.height = (int) (point.y * 0.8);
        window.setAttributes(layoutParams);
        findViewById(R.id.imCleaner).setOnClickListener(this);
        llMonth = findViewById(R.id.llMonth);
        llQuarter = findViewById(R.id.llQuarter);
        rlYear = findViewById(R.id.rlYear);
        llMonth.setOnClickListener(this);
        llQuarter.setOnClickListener(this);
        rlYear.setOnClickListener(this);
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
        switch (view.getId()){
            case R.id.imCleaner:
                dismiss();
                break;
            // Each plan case sets Choice, gives the tapped view the pitch background and the other
            // two the uncheck background, so after any plan tap exactly one plan looks selected.
            case R.id.llMonth:
                Choice = 0;
                llMonth.setBackgroundResource(R.mipmap.pitch);
                llQuarter.setBackgroundResource(R.mipmap.uncheck);
                rlYear.setBackgroundResource(R.mipmap.uncheck);
                break;
            case R.id.llQuarter:
                Choice = 1;
                llMonth.setBackgroundResource(R.mipmap.uncheck);
                llQuarter.setBackgroundResource(R.mipmap.pitch);
                rlYear.setBackgroundResource(R.mipmap.uncheck);
                break;
            case R.id.rlYear:
                Choice = 2;
                llMonth.setBackgroundResource(R.mipmap.uncheck);
                llQuarter.setBackgroundResource(R.mipmap.uncheck);
                rlYear.setBackgroundResource(R.mipmap.pitch);
                break;
            case R.id.btMemberSure:
                // success is called before dismiss, and the caller learns neither the chosen plan
                // nor the prices from it.
                callBack.success();
                dismiss();
                break;
        }
    }

    //获取会员信息
    public void getMember() {
        // The request carries user id, token, platform and type 1, turned into JSON by
        // JsonDataUtils.toJson together with the getproduct action name.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("userid", instance.getUserId());
        stringMap.put("usertoken", instance.getUserToken());
        stringMap.put("platform", "Android");
        stringMap.put("type", "1");
        JSONObject jsonObject = JsonDataUtils.toJson("getproduct", stringMap);
        HttpUtils.getInstance().post(jsonObject, "getproduct", new AllCallback<WalletEntity>(WalletEntity.class) {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(WalletEntity walletEntity) {
                // The list must hold at least three entries; with fewer, a get call throws partway
                // through and leaves the later labels unset.
                content = walletEntity.getResponse().getContent();
                tvYP.setText(String.valueOf(content.get(0).getPrice()));
                tvYK.setText("￥" + content.get(0).getPrice() + "/月");
                tvJP.setText(String.valueOf(content.get(1).getPrice()));
                // Per-month text is cut to at most five characters, not rounded: a quarter price
                // of 100 gives 100 / 3.0 = 33.333333333333336, shown as 33.33, and 200 gives
                // 66.66666666666667, shown as 66.66.
                String quarterPerMonth = String.valueOf(content.get(1).getPrice() / 3.0);
                if (quarterPerMonth.length()>5){
                    quarterPerMonth = quarterPerMonth.substring(0,5);
                }
                tvJK.setText("￥" + quarterPerMonth + "/月");
                tvNP.setText(String.valueOf(content.get(2).getPrice()));
                // Same cut for the year: 100 / 12.0 = 8.333333333333334 becomes 8.333, while a
                // short value such as 120 / 12.0 = 10.0 stays as is.
                String yearPerMonth = String.valueOf(content.get(2).getPrice() / 12.0);
                if (yearPerMonth.length()>5){
                    yearPerMonth = yearPerMonth.substring(0,5);
                }
                tvNK.setText("￥" + yearPerMonth + "/月");
            }
        });
    }
}
