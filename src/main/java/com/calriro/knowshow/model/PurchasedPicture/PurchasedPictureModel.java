/*
 * Lists and deletes the signed-in user's purchased images. Both calls send userid and usertoken
 * from the Conten session object, which must already hold them, for example after
 * PassWordLoginModel has filled them. getData adds the page number, and delete sends the id list.
 */
package com.calriro.knowshow.model.PurchasedPicture;

import com.calriro.knowshow.Interface.CallBack;
import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.entity.PuechasedPictureEntity;
import com.calriro.knowshow.http.AllCallback;
import com.calriro.knowshow.http.HttpUtils;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.JsonDataUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class PurchasedPictureModel implements  IPurchasedPictureModel{
    Conten instance = Conten.getInstance();
    @Override
    public void getData(int page, final HttpDataBack<PuechasedPictureEntity> httpDataBack) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", instance.getUserId());
        map.put("usertoken", instance.getUserToken());
        map.put("page", String.valueOf(page));
        JSONObject json = JsonDataUtils.toJson("getbuyimages", map);
        HttpUtils.getInstance().post(json, "getbuyimages", new AllCallback<PuechasedPictureEntity>(PuechasedPictureEntity.class) {
            @Override
            public void onError(Call call, Exception e) {
                httpDataBack.fail();
            }

            @Override
            public void onResponse(PuechasedPictureEntity puechasedPictureEntity) {
                // Every parsed reply counts as success here. The info code is not checked, so the
                // caller must inspect it.
                httpDataBack.success(puechasedPictureEntity);
            }
        });
    }

    @Override
    public void delete(String ids, final CallBack callBack) {
        Map<String, String> map= new HashMap<>();
        map.put("userid",instance.getUserId());
        map.put("usertoken",instance.getUserToken());
        map.put("name",ids);

        JSONObject json = JsonDataUtils.toJson("delbuyimages",map);
        HttpUtils.getInstance().post(json, "delbuyimages", new AllCallback<String>(String.class) {
            @Override
            public void onError(Call call, Exception e) {
                // The failure carries an empty message string.
                callBack.fail("");
            }

            @Override
            public void onResponse(String str) {
                // Any reply body counts as success; the String is not inspected.
                callBack.success();
            }
        });
    }

}
