/*
 * Member privilege sheet. Like the membership dialog, it requests the product list on
 * construction, here with type 2, and fills three tier tiles with price and per-month text when
 * the reply arrives. Tapping a tile sets Choice and highlights that tile. Confirm calls
 * CallBack.success and closes, and the close icon just dismisses. Unlike MemberDialog, tile taps
 * here do not depend on the list having loaded, and no payment parameters are built.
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

/**
 * 会员特权dialog
 */
public class PrivilegeDialog extends Dialog implements View.OnClickListener {
    private LinearLayout llMonth;
    private LinearLayout llQuarter;
    private RelativeLayout rlYear;
    private Button btMemberSure;
    /**
     * Index of the highlighted tile, 0 to 2. It starts at 1, the llQuarter tile.
     */
    private int Choice = 1;
    CallBack callBack;
    /**
     * Filled by the getproduct reply and read at positions 0, 1 and 2, so the list needs at least
     * three entries.
     */
    private List<WalletEntity.ResponseBean.ContentBean> content;
    Conten instance = Conten.getInstance();
    private TextView tvYP, tvYK, tvJP, tvJK, tvNP, tvNK;

    public PrivilegeDialog(Context context, int themeResId, CallBack callBack) {
        super(context, themeResId);
        this.callBack = callBack;
        setContentView(R.layout.dialog_privilege);
        // The request starts before the labels below are assigned, and its reply writes into them.
        getMember();
        //适配手机
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        // 90% of the screen width and the full height, for example 972×1920 on a 1080×1920
        // display.
        layoutParams.width = (int) (size.x * 0.9);
        layoutParams.height = (int) (size.y * 1.0);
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
        switch (view.getId()) {
            // Close icon; it dismisses without calling back.
            case R.id.imCleaner:
                dismiss();
                break;
            case R.id.llMonth:
                // Each tile gives itself the pitch background and the other two the uncheck
                // background, so after any tap exactly one tile looks selected.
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
                // success takes no arguments, so the chosen tier is not passed to the caller.
                callBack.success();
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
        // Same request shape as the membership dialog, except that type is 2 instead of 1.
        map.put("type", "2");
        JSONObject jsonObject = JsonDataUtils.toJson("getproduct", map);
        HttpUtils.getInstance().post(jsonObject, "getproduct", new AllCallback<WalletEntity>(WalletEntity.class) {
            @Override
            public void onResponse(WalletEntity response) {
                content = response.getResponse().getContent();
                tvYP.setText(String.valueOf(content.get(0).getPrice()));
                tvYK.setText("￥" + content.get(0).getPrice() + "/月");
                tvJP.setText(String.valueOf(content.get(1).getPrice()));
                // Cut to five characters, not rounded: 100 / 3.0 is 33.333333333333336 and shows
                // as 33.33.
                String quarterPerMonth = String.valueOf(content.get(1).getPrice() / 3.0);
                if (quarterPerMonth.length() > 5) {
                    quarterPerMonth = quarterPerMonth.substring(0, 5);
                }
                tvJK.setText("￥" + quarterPerMonth + "/月");
                tvNP.setText(String.valueOf(content.get(2).getPrice()));
                // Third price over twelve, with the same cut: 120 gives 10.0, which is short
                // enough to stay as is.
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
