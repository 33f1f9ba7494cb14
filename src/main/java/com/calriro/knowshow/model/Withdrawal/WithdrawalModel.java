/*
 * Posts a caller-built withdrawal map under the sendmoney action and reports plain success or
 * failure through CallBack.
 */
package com.calriro.knowshow.model.Withdrawal;

import com.calriro.knowshow.Interface.CallBack;
import com.calriro.knowshow.entity.Success;
import com.calriro.knowshow.http.AllCallback;
import com.calriro.knowshow.http.HttpUtils;
import com.calriro.knowshow.utils.JsonDataUtils;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class WithdrawalModel implements IWithdrawalModel {
    @Override
    public void withdrawal(Map<String, String> map, CallBack callBack) {
        // The map is sent as given and nothing is added here, so everything the request needs must
        // already be in it.
        JSONObject jsonObject= JsonDataUtils.toJson("sendmoney",map);
        HttpUtils.getInstance().post(jsonObject,
                "sendmoney",
                new AllCallback<Success>(Success.class) {
                    @Override
                    public void onError(Call call, Exception e) {
                        callBack.fail("");
                    }

                    @Override
                    public void onResponse(Success s) {
                        // Only status 100000 counts as success. A network error and any other
                        // status both call fail with an empty string.
                        if (s.getResponse().getInfo().getCode() == 100000) {
                            callBack.success();
                        } else {
                            callBack.fail("");
                        }
                    }
                });


    }
}
