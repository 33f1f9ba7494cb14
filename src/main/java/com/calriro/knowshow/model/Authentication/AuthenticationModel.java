/*
 * Fetches one user's profile by id from the server and reports it through an HttpDataBack. getData
 * builds the request body by hand as nested maps: "request" holds "common" (the action name and a
 * request time) and "content" (the target id plus the signed-in user's id and token from Conten).
 * It wraps that in a JSONObject and posts it under the getusermessbyid action, and the callback
 * chooses between success and fail.
 */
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

        // The session id and token are read from Conten at the moment the request is built.
        Conten instance = Conten.getInstance();

        Map<String,Object> common = new HashMap<>();
        common.put("action","getusermessbyid");
        common.put("reqtime", GetDataTime.getTime());
        Map<String,String> content = new HashMap<>();
        // id names the profile to look up and may differ from the caller's own userid.
        content.put("id",id);
        content.put("userid", instance.getUserId());
        content.put("usertoken",instance.getUserToken());
        Map<String, Map<String, ?>> request = new HashMap<>();
        request.put("common",common);
        request.put("content",content);
        Map<String, Object> body = new HashMap<>();
        body.put("request",request);
        JSONObject jsonObject = new JSONObject(body);
        HttpUtils.getInstance().post(jsonObject,"getusermessbyid",new AllCallback<PersonalEntity>(PersonalEntity.class) {
            @Override
            public void onError(Call call, Exception e) {
                // Errors from AllCallback reach the caller only as a bare fail, without the
                // exception.
                back.fail();
            }

            @Override
            public void onResponse(PersonalEntity response) {
                // Only code 100000 counts as success; any other code, like a network error, goes
                // to back.fail.
                if (response.getResponse().getInfo().getCode() == 100000){
                    back.success(response);
                    System.out.print(response.getResponse().getContent());
                } else {
                    back.fail();
                }
            }
        });
    }
}
