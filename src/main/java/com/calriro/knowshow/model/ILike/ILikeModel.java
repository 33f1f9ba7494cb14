/*
 * Reads the user id and token from the shared Conten singleton, adds request-specific keys, and
 * posts the map as JSON through HttpUtils. getFollowData sends "getilike" with a page number and
 * passes the parsed IILikeEntity or a failure to its callback; Removed sends "moveuserlike" for
 * one like id.
 */
package com.calriro.knowshow.model.ILike;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.entity.IILikeEntity;
import com.calriro.knowshow.http.AllCallback;
import com.calriro.knowshow.http.HttpUtils;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.JsonDataUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class ILikeModel implements IILikeModel
{
    /**
     * Values are read when each request is built, not when this model is created.
     */
    private Conten instance = Conten.getInstance();

    @Override
    public void getFollowData(int page, final HttpDataBack<IILikeEntity> back)
    {
        Map<String, String> map = new HashMap<>();
        map.put("userid", instance.getUserId());
        map.put("usertoken", instance.getUserToken());
        // No range check: whatever page the caller passes, including 0 or a negative number, is
        // sent.
        map.put("page", String.valueOf(page));
        JSONObject obj = JsonDataUtils.toJson("getilike", map);
        HttpUtils.getInstance().post(obj, "getilike", new AllCallback<IILikeEntity>(IILikeEntity.class)
        {
            @Override
            public void onError(Call call, Exception e)
            {
                back.fail();
            }

            @Override
            public void onResponse(IILikeEntity o)
            {
                back.success(o);
            }
        });
    }

    /**
     * No callback is taken and both handlers below are empty, so the caller learns nothing of the
     * outcome.
     */
    @Override
    public void Removed(int id)
    {

        Map<String, String> map = new HashMap<>();
        map.put("userid", instance.getUserId());
        map.put("usertoken", instance.getUserToken());
        map.put("likeid", String.valueOf(id));
        JSONObject obj = JsonDataUtils.toJson("moveuserlike", map);
        HttpUtils.getInstance().post(obj, "moveuserlike", new AllCallback<String>(String.class)
        {
            @Override
            public void onError(Call call, Exception e)
            {
                 
            }

            @Override
            public void onResponse(String o)
            {
                 
            }
        });
    }
}
