/*
 * Loads and updates the signed-in user's images through the shared HTTP helper. requestData builds
 * its own request from the user id and token held in Conten. up sends whatever map the caller
 * gives it, so the caller must put every field the request needs into that map.
 */
package com.calriro.knowshow.model.TubePicture;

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

public class TubePictureModle implements ITubePictureModle{
    Conten instance=Conten.getInstance();
    @Override
    public void requestData(HttpDataBack<AlbumEntity> data) {
        Map<String,String>map=new HashMap<>();
        map.put("userid",instance.getUserId());
        map.put("usertoken",instance.getUserToken());
        JSONObject  jsonObject=JsonDataUtils.toJson("getimages",map);
        HttpUtils.getInstance().post(jsonObject,
                "getimages",
                new AllCallback<AlbumEntity>(AlbumEntity.class) {
                    @Override
                    public void onError(Call call, Exception e) {
                        data.fail();
                    }

                    @Override
                    public void onResponse(AlbumEntity albumEntity) {
                        // Any parsed response goes to success without a status check, so the
                        // caller must inspect the entity itself.
                        data.success(albumEntity);
                    }
                });
    }

    @Override
    public void up(Map<String, String> map, CallBack callBack) {
        JSONObject  jsonObject=JsonDataUtils.toJson("updateimages",map);
        HttpUtils.getInstance().post(jsonObject,
                "updateimages",
                new AllCallback<String>(String.class) {
                    @Override
                    public void onError(Call call, Exception e) {
                        callBack.fail("");
                    }

                    @Override
                    public void onResponse(String response) {
                        callBack.success();
                    }
                });    }
}
