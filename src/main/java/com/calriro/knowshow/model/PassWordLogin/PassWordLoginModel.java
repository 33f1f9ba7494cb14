/*
 * Sends a login request built from the caller's map. On an accepted reply it stores the returned
 * user profile in two places: the session object from Conten.getInstance(), and a local database
 * through InsertSQL. The caller's callback gets every parsed reply, accepted or not, and gets fail
 * only when the HTTP layer reports an error. The session object is fetched once when the model is
 * created, so every login from one model writes to that same object.
 */
package com.calriro.knowshow.model.PassWordLogin;

import android.util.Log;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.appmanager.MyApplication;
import com.calriro.knowshow.entity.DataVerificationEntity;
import com.calriro.knowshow.http.AllCallback;
import com.calriro.knowshow.http.HttpUtils;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.InsertSQL;
import com.calriro.knowshow.utils.JsonDataUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class PassWordLoginModel implements  IPassWordLogin{
    Conten instance = Conten.getInstance();
    @Override
    public void login(Map<String, String> sMap, final HttpDataBack<DataVerificationEntity> back) {
        JSONObject jsonObject = JsonDataUtils.toJson("login",sMap);

        // The action name goes both inside the JSON body and as the post argument. AllCallback is
        // given the entity class, so onResponse receives a DataVerificationEntity.
        HttpUtils.getInstance().post(jsonObject, "login", new AllCallback<DataVerificationEntity>(DataVerificationEntity.class) {
            @Override
            public void onError(Call call, Exception e) {
                Log.i("如果如果是",e.toString());
                back.fail();
            }

            @Override
            public void onResponse(DataVerificationEntity dataVerificationEntity) {
                int code = dataVerificationEntity.getResponse().getInfo().getCode();
                int status = dataVerificationEntity.getResponse().getContent().getState();
                // The profile is stored only when the info code is 100000 and the content state is
                // 1. Any other pair skips storage but still reaches back.success below.
                if (code == 100000 && status == 1){
                    InsertSQL insertSQL = new InsertSQL();
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("token", dataVerificationEntity.getResponse().getContent().getToken());
                    map.put("phone", dataVerificationEntity.getResponse().getContent().getPhone());
                    map.put("usertoken", dataVerificationEntity.getResponse().getContent().getUsertoken());
                    map.put("userId",String.valueOf(dataVerificationEntity.getResponse().getContent().getId()));
                    map.put("username",dataVerificationEntity.getResponse().getContent().getName());
                    map.put("userphont",String.valueOf(dataVerificationEntity.getResponse().getContent().getPortrait() ));
                    // screenSex holds the opposite value: sex 1 gives "2", and any other value,
                    // such as 2 or 0, gives "1". The singleton below uses the same rule, so the
                    // two copies agree.
                    map.put("screenSex",String.valueOf(dataVerificationEntity.getResponse().getContent().getSex()).equals("1") ? "2" : "1");
                    //性别
                    map.put("sex",String.valueOf(dataVerificationEntity.getResponse().getContent().getSex()));
                    map.put("age",String.valueOf(dataVerificationEntity.getResponse().getContent().getAge()));
                    map.put("name",dataVerificationEntity.getResponse().getContent().getName());
                    map.put("birthday",dataVerificationEntity.getResponse().getContent().getBirthday());
                    // Other models in this package read userId, userToken and screenSex from this
                    // session object when building their requests.
                    instance.setPhone(dataVerificationEntity.getResponse().getContent().getPhone());
                    instance.setToken(dataVerificationEntity.getResponse().getContent().getToken());
                    instance.setScreenSex(String.valueOf(dataVerificationEntity.getResponse().getContent().getSex()).equals("1") ? "2" : "1");
                    instance.setUserId(String.valueOf(dataVerificationEntity.getResponse().getContent().getId()));
                    instance.setUsername(dataVerificationEntity.getResponse().getContent().getName());
                    instance.setUserphont(String.valueOf(dataVerificationEntity.getResponse().getContent().getPortrait()));
                    instance.setUserToken( dataVerificationEntity.getResponse().getContent().getUsertoken());
                    instance.setSex(String.valueOf(dataVerificationEntity.getResponse().getContent().getSex()));
                    instance.setBirthday(dataVerificationEntity.getResponse().getContent().getBirthday());
                    instance.setUsername(dataVerificationEntity.getResponse().getContent().getName());
                    instance.setAge(String.valueOf(dataVerificationEntity.getResponse().getContent().getAge()));
                    insertSQL.insertDB(MyApplication.getContext(),map);
                }
                // This runs for every parsed reply, so callers must check code and state
                // themselves to tell a rejected login from an accepted one.
                back.success(dataVerificationEntity);
            }
        });
    }
}
