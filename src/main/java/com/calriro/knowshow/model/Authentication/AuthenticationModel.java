package com.calriro.knowshow.model.Authentication;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.entity.PersonalEntity;
import com.calriro.knowshow.http.AllCallback;
import com.calriro.knowshow.http.HttpUtils;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.GetDataTime;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class AuthenticationModel implements IAuthenticationModel {


    @Override
    public void getData(String id,final HttpDataBack<PersonalEntity> back) {

        // Session user id and token come from this shared instance at call time, so they must
        // already be set before this runs.
        Conten instance = Conten.getInstance();

        Map<String,Object> map = new HashMap<>();
        map.put("action","getusermessbyid");
        map.put("reqtime", GetDataTime.getTime());
        Map<String,String> map1 = new HashMap<>();
        map1.put("id",id);
        map1.put("userid", instance.getUserId());
        map1.put("usertoken",instance.getUserToken());
        // The body nests as request, then common and content; the server reads the action name and
        // time from common and the fields from content.
        Map<String, Map<String, ?>> stringMapMap = new HashMap<>();
        stringMapMap.put("common",map);
        stringMapMap.put("content",map1);
        Map<String, Object> stringMapMap1 = new HashMap<>();
        stringMapMap1.put("request",stringMapMap);
        JSONObject jsonObject = new JSONObject(stringMapMap1);
        HttpUtils.getInstance().post(jsonObject,"getusermessbyid",new AllCallback<PersonalEntity>(PersonalEntity.class) {
            @Override
            public void onError(Call call, Exception e) {
                back.fail();
            }

            @Override
            public void onResponse(PersonalEntity response) {
                // Only code 100000 counts as success; any other code, like a network error, goes
                // to back.fail.
                if (response.getResponse().getInfo().getCode() == 100000){
                    back.success(response);
                    PersonalEntity.ResponseBean.ContentBean content = response.getResponse().getContent();

                    System.out.print(content);
                } else {
                    back.fail();
                }
            }
        });
    }
}
