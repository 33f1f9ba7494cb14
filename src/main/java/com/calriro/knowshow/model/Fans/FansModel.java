/*
 * Fetches one page of the user's fans from the "getfans" action and sends a "follow" request for a
 * given id. Each request is a JSON post built by JsonDataUtils.toJson from a map of string fields.
 * Both read the user id and token from the Conten instance, so those must be set before either
 * call. Results of the page load reach the caller asynchronously through HttpDataBack.
 */
package com.calriro.knowshow.model.Fans;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.entity.FansEntity;
import com.calriro.knowshow.http.AllCallback;
import com.calriro.knowshow.http.HttpUtils;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.JsonDataUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class FansModel implements IFansModel {
    /**
     * Obtained once when the model is built; its user id and token getters are read again at each
     * request.
     */
    private Conten instance=Conten.getInstance();
    @Override
    public void getFansData(int index, final HttpDataBack<FansEntity> dataBack) {
        Map<String, String> map=new HashMap<>();
        map.put("userid",instance.getUserId());
        map.put("usertoken",instance.getUserToken());
        // The page number goes out as its decimal string, so page 2 becomes "2"; no range check is
        // made here.
        map.put("page",String.valueOf(index));
        JSONObject object= JsonDataUtils.toJson("getfans",map);
        HttpUtils.getInstance().post(object, "getfans", new AllCallback<FansEntity>(FansEntity.class) {
            @Override
            public void onError(Call call, Exception e) {
                // Any transport or parse error reaches the caller only as fail(), with no reason
                // attached.
                dataBack.fail();
            }

            @Override
            public void onResponse(FansEntity entity) {
                // The parsed entity is passed on without testing its response code, unlike
                // FeedBackModel.
                dataBack.success(entity);
            }
        });

    }

    @Override
    public void onFans(String id) {
        Map<String, String> map=new HashMap<>();
        map.put("userid",instance.getUserId());
        map.put("usertoken",instance.getUserToken());
        // Same action and field names that FollowModel.cleanerFollow sends.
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
