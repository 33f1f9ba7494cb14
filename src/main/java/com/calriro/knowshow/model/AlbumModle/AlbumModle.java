/*
 * Loads the current user's album. requestData posts the getimages action, signed with the user id
 * and token from Conten, and passes the parsed AlbumEntity, or a failure, to the caller's
 * HttpDataBack.
 */
package com.calriro.knowshow.model.AlbumModle;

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

public class AlbumModle implements IAlbumModle {

    /**
     * Shared Conten instance, fetched once when the model is built and read on every request.
     */
    Conten instance = Conten.getInstance();


    @Override
    public void requestData(final HttpDataBack<AlbumEntity> data) {

        Map<String, String> params = new HashMap<>();
        params.put("userid",instance.getUserId());
        params.put("usertoken",instance.getUserToken());
        JSONObject js = JsonDataUtils.toJson("getimages",params);

        HttpUtils.getInstance().post(js, "getimages", new AllCallback<AlbumEntity>(AlbumEntity.class) {

            @Override
            public void onError(Call call, Exception e) {
                // A request error reaches the caller as fail(), without the exception.
                data.fail();
            }

            @Override
            public void onResponse(AlbumEntity response) {
                data.success(response);
            }
        });

    }
}
