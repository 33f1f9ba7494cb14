/*
 * Posts a paged getMutualliking request for the stored user and passes the parsed MatchingEntity,
 * or a failure, to the caller's HttpDataBack. JsonDataUtils builds the request body from the
 * method name and a string map, and the same name is given to HttpUtils.post. onResponse does not
 * read the reply's info code, so any parsed reply reaches success.
 */
package com.calriro.knowshow.model.Matching;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.entity.MatchingEntity;
import com.calriro.knowshow.http.AllCallback;
import com.calriro.knowshow.http.HttpUtils;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.JsonDataUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class MatchingModel implements IMatchingModel {
    @Override
    public void getMatch(int page, final HttpDataBack<MatchingEntity> back) {
        // page is sent as a decimal string, e.g. 2 becomes "2"; the user id and token are read
        // from Conten on each call.
        Map<String, String> map = new HashMap<>();
        Conten instance = Conten.getInstance();
        map.put("userid", instance.getUserId());
        map.put("usertoken", instance.getUserToken());
        map.put("page", String.valueOf(page));
        JSONObject json = JsonDataUtils.toJson("getMutualliking", map);
        HttpUtils.getInstance().post(json, "getMutualliking", new AllCallback<MatchingEntity>(MatchingEntity.class) {
            @Override
            public void onError(Call call, Exception e) {
                back.fail();
            }

            @Override
            public void onResponse(MatchingEntity response) {
                back.success(response);
            }
        });
    }
}
