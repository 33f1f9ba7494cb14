/*
 * Album detail requests: requestData fetches the current user's images as an AlbumEntity, and up
 * sends an image update. The action name is used both in the JSON payload and as the request path.
 */
package com.calriro.knowshow.model.AlbDetails;

import com.calriro.knowshow.Interface.CallBack;
import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.entity.AlbumEntity;
import com.calriro.knowshow.http.AllCallback;
import com.calriro.knowshow.http.HttpUtils;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.JsonDataUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class AlbDetailsModle implements IAlbDetailsModle {

    /**
     * Captured once at construction; requestData reads the user id and token from it on every
     * call.
     */
    Conten instance = Conten.getInstance();


    @Override
    public void requestData(final HttpDataBack<AlbumEntity> data) {

        Map<String, String> params = new HashMap<>();
        params.put("userid", instance.getUserId());
        params.put("usertoken", instance.getUserToken());
        JSONObject js = JsonDataUtils.toJson("getimages", params);

        // AllCallback parses the reply into AlbumEntity, and success and failure go straight to
        // the caller's HttpDataBack.
        HttpUtils.getInstance().post(js, "getimages", new AllCallback<AlbumEntity>(AlbumEntity.class) {

            @Override
            public void onError(Call call, Exception e) {
                data.fail();
            }

            @Override
            public void onResponse(AlbumEntity response) {
                data.success(response);
            }
        });

    }

    @Override
    public void up(Map<String, String> params, final CallBack callBack) {
        // The caller supplies every field, including any credentials; nothing is added here.
        JSONObject js = JsonDataUtils.toJson("updateimages", params);

        HttpUtils.getInstance().post(js, "updateimages", new AllCallback<String>(String.class) {

            @Override
            public void onError(Call call, Exception e) {
                callBack.fail("");
            }

            // The string reply is not inspected, so any delivered response counts as success.
            @Override
            public void onResponse(String response) {
                callBack.success();
            }
        });

    }
}
