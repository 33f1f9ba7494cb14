/*
 * Wraps three server calls: posting caller-supplied parameters to signParams for an OderEntity,
 * loading the signed-in user's own profile, and getting WeChat payment data. Each method turns its
 * parameters into JSON with JsonDataUtils.toJson under an action name, posts it with HttpUtils
 * under that same name, and maps the typed reply onto dataBack. Only getUserData checks the reply
 * code. The other two methods pass any parsed reply to success.
 */
package com.calriro.knowshow.model.BasicsMember;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.entity.OderEntity;
import com.calriro.knowshow.entity.PersonalEntity;
import com.calriro.knowshow.entity.WeChatEntity;
import com.calriro.knowshow.http.AllCallback;
import com.calriro.knowshow.http.HttpUtils;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.JsonDataUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class BasicsMemberModel implements IBasicsMemberModel{


    /**
     * param is sent as given, and the reply goes to success whatever its code, so callers must
     * check the code themselves.
     */
    @Override
    public void getproduct(Map<String, String> param, final HttpDataBack<OderEntity> dataBack) {

        JSONObject json = JsonDataUtils.toJson("signParams", param);
        HttpUtils.getInstance().post(json, "signParams", new AllCallback<OderEntity>(OderEntity.class) {
            @Override
            public void onError(Call call, Exception e) {
                dataBack.fail();
            }

            @Override
            public void onResponse(OderEntity response) {
                dataBack.success(response);
            }
        });
    }

    @Override
    public void getUserData(final HttpDataBack<PersonalEntity> dataBack) {
        // id and userid are both the signed-in user's id, so this call fetches the caller's own
        // profile.
        Conten instance = Conten.getInstance();
        Map<String,String> map = new HashMap<>();
        map.put("id",instance.getUserId());
        map.put("userid",instance.getUserId());
        map.put("usertoken",instance.getUserToken());

        JSONObject json = JsonDataUtils.toJson("getusermessbyid", map);
        HttpUtils.getInstance().post(json, "getusermessbyid", new AllCallback<PersonalEntity>(PersonalEntity.class) {
            @Override
            public void onError(Call call, Exception e) {
                dataBack.fail();
            }

            @Override
            public void onResponse(PersonalEntity response) {
                // A result is delivered only on code 100000; other codes and network errors call
                // dataBack.fail.
                if (response.getResponse().getInfo().getCode() == 100000){
                    dataBack.success(response);
                } else {
                    dataBack.fail();
                }
            }
        });

    }


    @Override
    public void getWeChatInfo(Map<String, String> param , final HttpDataBack<WeChatEntity> dataBack) {

        JSONObject json = JsonDataUtils.toJson("wxpay", param);
        HttpUtils.getInstance().post(json, "wxpay", new AllCallback<WeChatEntity>(WeChatEntity.class) {
            @Override
            public void onError(Call call, Exception e) {
                dataBack.fail();
            }

            @Override
            public void onResponse(WeChatEntity response) {
                dataBack.success(response);
            }
        });
    }
}
