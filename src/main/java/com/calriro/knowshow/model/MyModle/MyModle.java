/*
 * Loads the stored user's profile with a getusermessbyid request and reports it only when the
 * server's info code signals success. Any other code, and any call to onError, runs the callback's
 * fail instead.
 */
package com.calriro.knowshow.model.MyModle;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.entity.PersonalEntity;
import com.calriro.knowshow.http.AllCallback;
import com.calriro.knowshow.http.HttpUtils;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.JsonDataUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class MyModle implements IMyModle {
    /**
     * The singleton is looked up once, when the model is created; its getters are called at each
     * request, not at construction.
     */
    Conten instance = Conten.getInstance();

    @Override
    public void getData(String userId
            , final HttpDataBack<PersonalEntity> data) {
        final Map<String, String> map = new HashMap<>();
        // Both id and userid take the stored user id, and the token comes from the same instance.
        map.put("id", instance.getUserId());
        map.put("userid", instance.getUserId());
        map.put("usertoken", instance.getUserToken());
        JSONObject json = JsonDataUtils.toJson("getusermessbyid", map);
        HttpUtils.getInstance().post(json, "getusermessbyid", new AllCallback<PersonalEntity>(PersonalEntity.class) {
            @Override
            public void onResponse(PersonalEntity response) {
                // 100000 is the server's success code
                if (response.getResponse().getInfo().getCode() == 100000) {
                    // success fires only for code 100000; any other code gives fail.
                    data.success(response);
                } else {
                    data.fail();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                data.fail();
            }
        });
    }
}
