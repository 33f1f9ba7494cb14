/*
 * Posts the caller's map as an addimages request and reports the outcome through CallBack.
 */
package com.calriro.knowshow.model.NewlyBuild;

import android.util.Log;

import com.calriro.knowshow.Interface.CallBack;
import com.calriro.knowshow.http.AllCallback;
import com.calriro.knowshow.http.HttpUtils;
import com.calriro.knowshow.utils.JsonDataUtils;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class NewlyBuildModle implements INewlyBuildModle {
    @Override
    public void startEstablish(Map<String, String> map, final CallBack callBack) {
        JSONObject json = JsonDataUtils.toJson("addimages", map);
        // The reply is taken as a plain String, so no info code is checked and any reply that
        // arrives counts as success.
        HttpUtils.getInstance().post(json, "addimages", new AllCallback <String>(String.class)  {
            @Override
            public void onError(Call call, Exception e) {
                // The failure carries an empty message.
                callBack.fail("");
            }

            @Override
            public void onResponse(String response) {
                // The raw reply is logged before success runs.
                Log.i("打死",response+"==============");
                callBack.success();
            }
        });
    }
}
