/*
 * Reads pages of the signed-in user's blacklist and removes entries from it. Both methods put the
 * user id and token from the shared Conten instance into a string map and add their own key. They
 * convert the map with JsonDataUtils.toJson and post it through HttpUtils under the matching
 * action name.
 */
package com.calriro.knowshow.model.BlackList;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.entity.BlackListEntity;
import com.calriro.knowshow.http.AllCallback;
import com.calriro.knowshow.http.HttpUtils;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.JsonDataUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class BlackListModel implements IBlackListModel {
    /**
     * Held once per model object, but the id and token are fetched from it again on every call.
     */
    Conten instance = Conten.getInstance();

    @Override
    public void getBlackData(int index,final HttpDataBack<BlackListEntity> back) {

        Map<String, String> param = new HashMap<>();
        param.put("userid", instance.getUserId());
        param.put("usertoken", instance.getUserToken());
        // The page number travels as a string; for example, index 2 becomes "2".
        param.put("page", String.valueOf(index));
        JSONObject json = JsonDataUtils.toJson("getblacklist", param);
        HttpUtils.getInstance().post(json, "getblacklist", new AllCallback<BlackListEntity>(BlackListEntity.class) {
            @Override
            public void onError(Call call, Exception e) {
                back.fail();
            }

            @Override
            public void onResponse(BlackListEntity response) {
                back.success(response);
            }
        });
    }

    @Override
    public void getRemove(String id) {

        Map<String, String> param = new HashMap<>();
        param.put("userid", instance.getUserId());
        param.put("usertoken", instance.getUserToken());
        param.put("blacklistid",id);
        JSONObject json = JsonDataUtils.toJson("moveblacklist", param);
        // The reply is ignored.
        HttpUtils.getInstance().post(json, "moveblacklist", new AllCallback<String>(String.class) {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
            }
        });
    }
}
