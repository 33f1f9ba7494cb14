/*
 * Manages the signed-in user's image album: requestData lists the images, while delete and up post
 * changes. Each method builds JSON with JsonDataUtils.toJson, posts it through HttpUtils under an
 * action name and reports back. requestData adds the Conten credentials itself, while delete and
 * up send the caller's map as it is. The two change calls read the reply as a plain String and
 * never look at it.
 */
package com.calriro.knowshow.model.EditPicture;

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

public class EditPictureModle implements IEditPictureModle {

    /**
     * Only requestData reads credentials from this instance.
     */
    Conten instance = Conten.getInstance();
    @Override
    public void requestData(final HttpDataBack<AlbumEntity> data) {

        Map<String, String> param = new HashMap<>();
        param.put("userid", instance.getUserId());
        param.put("usertoken", instance.getUserToken());

        JSONObject json = JsonDataUtils.toJson("getimages", param);
        HttpUtils.getInstance().post(json, "getimages", new AllCallback<AlbumEntity>(AlbumEntity.class) {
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
    public void delete(Map<String, String> param, final CallBack callBack) {

        JSONObject json = JsonDataUtils.toJson("delimages", param);
        HttpUtils.getInstance().post(json, "delimages", new AllCallback<String>(String.class) {
            @Override
            public void onError(Call call, Exception e) {

                // The exception is dropped, so fail gets no detail from it.
                callBack.fail("");
            }

            @Override
            public void onResponse(String response) {
                // Any reply body counts as success, whatever it says.
                callBack.success();

            }
        });

    }

    @Override
    public void up(Map<String, String> param, final CallBack callBack) {

        JSONObject json = JsonDataUtils.toJson("updateimages", param);
        HttpUtils.getInstance().post(json, "updateimages", new AllCallback<String>(String.class) {
            @Override
            public void onError(Call call, Exception e) {
                // Same handling as in delete: the error itself is not passed on.
                callBack.fail("");
            }

            @Override
            public void onResponse(String response) {
                callBack.success();
            }
        });

    }
}
