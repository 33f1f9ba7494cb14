/*
 * Loads one page of the users the current user follows from the "getfollow" action and hands the
 * parsed FollowEntity to the callback. cleanerFollow posts the same "follow" action with the same
 * fields as FansModel.onFans. Both requests take the user id and token from the Conten instance,
 * which must hold them first.
 */
package com.calriro.knowshow.model.Follow;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.entity.FollowEntity;
import com.calriro.knowshow.http.AllCallback;
import com.calriro.knowshow.http.HttpUtils;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.JsonDataUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class FollowModel implements IFollowModel {
    /**
     * Read again at each request for the current user id and token.
     */
    Conten instance=Conten.getInstance();
    @Override
    public void getFollowData(int index,final HttpDataBack<FollowEntity> back) {
        Map<String, String> map=new HashMap<>();
        map.put("userid",instance.getUserId());
        map.put("usertoken",instance.getUserToken());
        // The page index goes out as a decimal string, e.g. 3 becomes "3"; no bounds are checked.
        map.put("page",String.valueOf(index));
        JSONObject object= JsonDataUtils.toJson("getfollow",map);
        HttpUtils.getInstance().post(object, "getfollow", new AllCallback<FollowEntity>(FollowEntity.class) {
            @Override
            public void onError(Call call, Exception e) {
                // Errors reach the caller as fail() with no reason attached.
                back.fail();
            }

            @Override
            public void onResponse(FollowEntity entity) {
                // No response code is tested before success is called.
                back.success(entity);
            }
        });
    }

    @Override
    public void cleanerFollow(String id) {
        Map<String, String> map=new HashMap<>();
        map.put("userid",instance.getUserId());
        map.put("usertoken",instance.getUserToken());
        // The id of the followed user; the request is identical to the one onFans sends.
        map.put("followid",id);
        JSONObject object= JsonDataUtils.toJson("follow",map);
        HttpUtils.getInstance().post(object, "follow", new AllCallback<String>(String.class) {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String aString) {

            }
        });
    }
}
