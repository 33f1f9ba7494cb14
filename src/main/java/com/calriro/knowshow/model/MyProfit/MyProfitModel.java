/*
 * Requests one page of getIncomeApp data for the stored user and hands the parsed MyProfitEntity,
 * or a failure, to the HttpDataBack. The reply goes to success whatever its info code, because
 * onResponse does not inspect it.
 */
package com.calriro.knowshow.model.MyProfit;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.entity.MyProfitEntity;
import com.calriro.knowshow.http.AllCallback;
import com.calriro.knowshow.http.HttpUtils;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.JsonDataUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class MyProfitModel implements IMyProfitModel {
    Conten instance = Conten.getInstance();

    @Override
    public void getData(int page, final HttpDataBack<MyProfitEntity> back) {
        // userid and usertoken come from Conten at call time; page is sent as a string, e.g. 1 as
        // "1".
        Map<String, String> map = new HashMap<>();
        map.put("userid", instance.getUserId());
        map.put("usertoken", instance.getUserToken());
        map.put("page", String.valueOf(page));
        JSONObject json = JsonDataUtils.toJson("getIncomeApp", map);
        HttpUtils.getInstance().post(json, "getIncomeApp", new AllCallback<MyProfitEntity>(MyProfitEntity.class) {
            @Override
            public void onError(Call call, Exception e) {
                back.fail();
            }

            @Override
            public void onResponse(MyProfitEntity response) {
                back.success(response);
            }
        });
    }
}
