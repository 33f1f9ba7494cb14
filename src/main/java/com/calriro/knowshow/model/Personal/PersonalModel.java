/*
 * Fetches one user's profile and posts requests for arbitrary actions. getData builds the request
 * envelope by hand and takes the caller's identity from the Conten session. It passes the reply on
 * only when the info code is 100000. sendOutData leaves body building to JsonDataUtils and takes
 * no callback.
 */
package com.calriro.knowshow.model.Personal;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.entity.PersonalEntity;
import com.calriro.knowshow.http.AllCallback;
import com.calriro.knowshow.http.HttpUtils;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.GetDataTime;
import com.calriro.knowshow.utils.JsonDataUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class PersonalModel implements IPersonalModel {
    @Override
    public void getData(String userId, final HttpDataBack<PersonalEntity> back) {
        Conten instance = Conten.getInstance();
        Map<String,String> common = new HashMap<>();
        common.put("action","getusermessbyid");
        // The envelope nests as request, then common (action and reqtime) and content (the
        // fields). org.json turns the nested maps into nested JSON objects.
        common.put("reqtime", GetDataTime.getTime());
        Map<String,String> content = new HashMap<>();
        // id is the profile being asked for, while userid and usertoken identify the signed-in
        // caller, so the two ids may differ.
        content.put("id",userId);
        content.put("userid",instance.getUserId());
        content.put("usertoken",instance.getUserToken());
        Map<String ,Map<String,String>> request = new HashMap<>();
        request.put("common",common);
        request.put("content",content);
        Map<String,Map<String ,Map<String,String>>> body = new HashMap<>();
        body.put("request",request);
        JSONObject json = new JSONObject(body);

        HttpUtils.getInstance().post(json, "getusermessbyid", new AllCallback<PersonalEntity>(PersonalEntity.class) {


            @Override
            public void onError(Call call, Exception e) {
                back.fail();
            }

            @Override
            public void onResponse(PersonalEntity personalEntity) {
                // Any other code, and any transport error, reaches back.fail, so success always
                // carries code 100000.
                if (personalEntity.getResponse().getInfo().getCode() == 100000){
                    back.success(personalEntity);
                    System.out.print(personalEntity.getResponse().getContent());
                } else {
                    back.fail();
                }
            }
        });
    }

    @Override
    public void sendOutData(String action, Map<String, String> map) {
        JSONObject json = JsonDataUtils.toJson(action,map);
        // The reply is taken as a raw String and only printed. With no callback parameter, the
        // caller never learns how the post ended.
        HttpUtils.getInstance().post(json, action, new AllCallback<String>(String.class) {


            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String str) {
                System.out.print(str+"=========================");
            }
        });


    }


}
