/*
 * Builds request maps from the shared Conten singleton, turns each into JSON with JsonDataUtils
 * under an action name, and posts it through HttpUtils. start asks "getcard" for cards, adding
 * sex, age and distance filters only when they are set, and includes device coordinates for a
 * distance search; like posts "adduserlike". Results come back asynchronously: a parsed entity
 * goes to back.success and a network error goes to back.fail.
 */
package com.calriro.knowshow.model.HomePager;

import android.location.Location;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.appmanager.MyApplication;
import com.calriro.knowshow.entity.HomePageEntity;
import com.calriro.knowshow.entity.SuccessEntity;
import com.calriro.knowshow.http.AllCallback;
import com.calriro.knowshow.http.HttpUtils;
import com.calriro.knowshow.utils.AddessLocation;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.JsonDataUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class HomePagerModel implements IHomePagerModel
{
    /**
     * Held for the object's lifetime; its values are read at each call, so filter changes made
     * elsewhere apply to the next request.
     */
    Conten instance = Conten.getInstance();

    @Override
    public void start(final HttpDataBack<HomePageEntity> back)
    {
        Map<String, String> map = new HashMap<>();
        // Without both id and token no request is made, and back.fail() runs at once on the
        // calling thread.
        if (instance.userId != null && instance.userToken != null)
        {
            // Parsing and then re-formatting means a non-numeric id throws NumberFormatException
            // here, and "007" would be sent as "7".
            map.put("id", String.valueOf(Integer.parseInt(instance.getUserId())));
            // "0" leaves the sex key out; getScreenSex() must not be null here.
            if (!instance.getScreenSex().equals("0"))
                map.put("sex", instance.getScreenSex());

            map.put("usertoken", instance.getUserToken());

            // If only one bound is set, both keys are still put and the other holds null.
            if (instance.getStartage() != null || instance.getEndage() != null)

            {
                map.put("startage", instance.getStartage());

                map.put("endage", instance.getEndage());

            }
            if (instance.getDistance() != null)
            {
                // "100" means no distance filter, so no distance, coordinates or address are sent.
                if (!instance.getDistance().equals("100"))
                {
                    // Three zeros are appended as text, so "5" goes out as "5000".
                    map.put("distance", instance.getDistance() + "000");
                    // The location is read only when a distance filter applies; without a fix
                    // no coordinates are sent.
                    Location location = AddessLocation.beginLocation(MyApplication.getContext());
                    if (location != null) {
                        map.put("lat", String.valueOf(location.getLatitude()));

                        map.put("lng", String.valueOf(location.getLongitude()));
                    }

                    // The address is put even when no location was found.
                    map.put("address", AddessLocation.updateWithNewLocation(MyApplication.getContext()));
                }
            }

            JSONObject obj = JsonDataUtils.toJson("getcard", map);
            HttpUtils.getInstance().post(obj, "getcard", new AllCallback<HomePageEntity>(HomePageEntity.class)
            {
                @Override
                public void onError(Call call, Exception e)
                {
                    back.fail();
                }

                @Override
                public void onResponse(HomePageEntity o)
                {
                    back.success(o);
                }
            });

        }
        else
            back.fail();
    }

    /**
     * Posts a like from the current user for the given id. On error the callback gets fail().
     */
    @Override
    public void like(String id, final HttpDataBack<SuccessEntity> back)
    {
        Map<String ,String > map = new HashMap<>() ;
        map.put("userid",instance.getUserId()) ;
        map.put("usertoken",instance.getUserToken()) ;
        map.put("likeid",id) ;
        JSONObject obj = JsonDataUtils.toJson("adduserlike",map);
        HttpUtils.getInstance().post(obj, "adduserlike", new AllCallback<SuccessEntity>(SuccessEntity.class)
        {
            @Override
            public void onResponse(SuccessEntity o)
            {
                back.success(o);
            }

            @Override
            public void onError(Call call, Exception e)
            {
                back.fail();
            }
        });
    }
}
