/*
 * Loads feedback categories from the "getproduct" action and submits a feedback message to
 * "content_to_us", both as JSON posts. Each response goes to success only when its info code
 * equals 100000. Any other code, and any transport error, becomes fail() with no detail.
 */
package com.calriro.knowshow.model.Feedback;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.entity.FeedBackTitle;
import com.calriro.knowshow.entity.Success;
import com.calriro.knowshow.http.AllCallback;
import com.calriro.knowshow.http.HttpUtils;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.JsonDataUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class FeedBackModel implements IFeedBackModel {
    /**
     * Read only by getData; commit uses none of its values, so the caller's map must carry any
     * identity fields itself.
     */
    Conten instance = Conten.getInstance();

    @Override
    public void getData(final HttpDataBack<FeedBackTitle> dataBack) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", instance.getUserId());
        map.put("usertoken", instance.getUserToken());
        // Fixed type value; getData takes no parameter to change it.
        map.put("type", "6");
        JSONObject object = JsonDataUtils.toJson("getproduct", map);
        HttpUtils.getInstance().post(object, "getproduct", new AllCallback<FeedBackTitle>(FeedBackTitle.class) {
            @Override
            public void onError(Call call, Exception e) {
                dataBack.fail();
            }

            @Override
            public void onResponse(FeedBackTitle entity) {
                // For example, code 100000 calls success with the whole entity, while 100001 calls
                // fail.
                if (entity.getResponse().getInfo().getCode() == 100000) {
                    dataBack.success(entity);
                } else {
                    dataBack.fail();
                }

            }
        });
    }

    @Override
    public void commit(Map<String, String> map, final HttpDataBack<Success> dataBack) {
        // The caller's map is serialized as given; no user id or token is added here.
        JSONObject object = JsonDataUtils.toJson("content_to_us", map);
        HttpUtils.getInstance().post(object, "content_to_us", new AllCallback<Success>(Success.class) {
            @Override
            public void onError(Call call, Exception e) {
                dataBack.fail();
            }

            @Override
            public void onResponse(Success entity) {
                // Same code test as getData, so a parsed reply with any other code is still
                // reported as a failure.
                if (entity.getResponse().getInfo().getCode() == 100000) {
                    dataBack.success(entity);
                } else {
                    dataBack.fail();
                }
            }
        });

    }
}
