/*
 * Starts a phone login by posting the number under the getphoneCode action, the same request
 * RegisterModel.code sends, and hands the returned code back through CallBack.
 */
package com.calriro.knowshow.model.logion;

import com.calriro.knowshow.Interface.CallBack;
import com.calriro.knowshow.entity.LoginEntity;
import com.calriro.knowshow.http.AllCallback;
import com.calriro.knowshow.http.HttpUtils;
import com.calriro.knowshow.utils.JsonDataUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class UserModel  implements LoginModel {
    //网络请求。

    @Override
    public void login(String username, CallBack callBack) {
        Map<String,String>map=new HashMap<>();
        // The username argument is sent as the phone field.
        map.put("phone",username);
        JSONObject jsonObject= JsonDataUtils.toJson("getphoneCode",map);
        HttpUtils.getInstance().post(jsonObject,
                "getphoneCode",
                new AllCallback<LoginEntity>(LoginEntity.class) {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(LoginEntity loginEntity) {
                        // the returned code is handed over through fail(String)
                        if(loginEntity.getResponse().getInfo().getCode()==100000){
                            // This runs only for status 100000. Any other status calls neither
                            // method of CallBack, so a caller waiting for a reply gets none.
                            callBack.fail(loginEntity.getResponse().getContent().getCode());
                        }
                    }
                });
    }
}
