/*
 * Builds a nearby-users request for a given page from the device location and the session held in
 * Conten. It posts the request under the nearby action and passes the parsed SonNearbyEntity back
 * only when the status is 100000.
 */
package com.calriro.knowshow.model.SonNearby;

import android.location.Location;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.appmanager.MyApplication;
import com.calriro.knowshow.entity.SonNearbyEntity;
import com.calriro.knowshow.http.AllCallback;
import com.calriro.knowshow.http.HttpUtils;
import com.calriro.knowshow.utils.AddessLocation;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.JsonDataUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class SonNearbyModel implements ISonNearbyModel  {
    Conten instance=Conten.getInstance();
    @Override
    public void getData(int page, HttpDataBack<SonNearbyEntity> back) {
        Map<String,String> map=new HashMap<>();
        // The location is read when the request is built. When none is available, lng and lat are
        // still sent as empty strings, so the request always carries both keys.
        Location location= AddessLocation.beginLocation(MyApplication.getContext());
        if(location!=null){
            map.put("lng",String.valueOf(location.getLongitude()));
            map.put("lat",String.valueOf(location.getLatitude()));
        }else {
            map.put("lng","");
            map.put("lat","");
        }
        // A screenSex of "0" means no filter, so the sex key is left out; any other value, such as
        // "1" or "2", is sent as it is.
        if(!instance.getScreenSex().equals("0")){
            map.put("sex",instance.getScreenSex());
        }
        map.put("id",instance.getUserId());
        map.put("usertoken",instance.getUserToken());
        map.put("page",String.valueOf(page));
        JSONObject jsonObject= JsonDataUtils.toJson("nearby",map);
        HttpUtils.getInstance().post(jsonObject, "nearby", new AllCallback<SonNearbyEntity>(SonNearbyEntity.class) {
            @Override
            public void onError(Call call, Exception e) {
                // Transport failures and rejected statuses both end in fail() with no detail, so
                // the caller cannot tell them apart.
                back.fail();
            }

            @Override
            public void onResponse(SonNearbyEntity response) {
                if(response.getResponse().getInfo().getCode()==100000){
                    back.success(response);
                }else {
                    back.fail();
                }
            }

        });

    }

}
