package com.calriro.knowshow.model.ModifyLogIn;

import com.calriro.knowshow.Interface.Callkback;
import com.calriro.knowshow.entity.Success;
import com.calriro.knowshow.http.AllCallback;
import com.calriro.knowshow.http.HttpUtils;
import com.calriro.knowshow.utils.JsonDataUtils;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class ModifyLogInModel implements IModifyLogInModel {
    @Override
    public void modify(Map<String, String> map
            , final Callkback callkback) {
        // The map is sent as given, so the caller must include the user id, token and password
        // fields the server expects.
        JSONObject json = JsonDataUtils.toJson("updateuserpassword", map);
        // Only a reply with code 100000 counts as success.
        HttpUtils.getInstance().post(json, "updateuserpassword", new AllCallback<Success>(Success.class) {
            @Override
            public void onError(Call call, Exception e) {
                // false here means the request or parse failed; a rejected password gives false
                // from onResponse.
                callkback.get(false);
            }

            @Override
            public void onResponse(Success response) {
                callkback.get(response.getResponse().getInfo().getCode() == 100000);
            }
        });
    }
}
