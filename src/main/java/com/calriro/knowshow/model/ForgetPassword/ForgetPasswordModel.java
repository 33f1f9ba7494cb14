/*
 * Handles password reset in two requests. code posts a phone number to "getphoneCode" and returns
 * the code found in the reply. editPassWord posts the caller's map to "Verificationpassword". Both
 * report through DataCallBack with string messages and read no stored user id or token.
 */
package com.calriro.knowshow.model.ForgetPassword;

import com.calriro.knowshow.Interface.DataCallBack;
import com.calriro.knowshow.entity.ForgetEntity;
import com.calriro.knowshow.entity.LoginEntity;
import com.calriro.knowshow.http.AllCallback;
import com.calriro.knowshow.http.HttpUtils;
import com.calriro.knowshow.utils.JsonDataUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class ForgetPasswordModel implements IForgetPasswordModel {
    @Override
    public void code(String phone, final DataCallBack callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        JSONObject object = JsonDataUtils.toJson("getphoneCode", map);
        // The reply is parsed as LoginEntity, whose content holds the code handed back to the
        // caller.
        HttpUtils.getInstance().post(object, "getphoneCode", new AllCallback<LoginEntity>(LoginEntity.class) {
            @Override
            public void onResponse(LoginEntity entity) {
                if (entity.getResponse().getInfo().getCode() == 100000) {
                    // When the info code equals 100000, the content's code string becomes the
                    // success message.
                    callBack.success(entity.getResponse().getContent().getCode());
                } else {
                    // Every failure path passes an empty message, so the caller cannot tell a
                    // rejected phone from a network error.
                    callBack.fail("");
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                callBack.fail("");
            }
        });
    }

    @Override
    public void editPassWord(Map<String, String> map, final DataCallBack callBack) {
        // The map is sent as the caller built it; this method adds no fields.
        JSONObject object = JsonDataUtils.toJson("Verificationpassword", map);
        HttpUtils.getInstance().post(object, "Verificationpassword", new AllCallback<ForgetEntity>(ForgetEntity.class) {
            @Override
            public void onError(Call call, Exception e) {
                callBack.fail("");
            }

            @Override
            public void onResponse(ForgetEntity entity) {
                if (entity.getResponse().getInfo().getCode() == 100000) {
                    // Success carries an empty string; the caller learns only the outcome.
                    callBack.success("");
                } else {
                    callBack.fail("");
                }
            }
        });

    }
}
