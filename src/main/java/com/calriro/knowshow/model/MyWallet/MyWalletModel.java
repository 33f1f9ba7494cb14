/*
 * Wraps four requests, signParams, getgold, getproduct and wxpay, each of which turns its reply
 * into an entity and passes it to an HttpDataBack. The signParams and wxpay calls send the
 * caller's map unchanged, while getgold and getproduct build their maps from the shared Conten id
 * and token. No method inspects the reply's info code, so any parsed reply reaches success, and
 * fail runs only from onError.
 */
package com.calriro.knowshow.model.MyWallet;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.entity.JBWalletEntity;
import com.calriro.knowshow.entity.OderEntity;
import com.calriro.knowshow.entity.WalletEntity;
import com.calriro.knowshow.entity.WeChatEntity;
import com.calriro.knowshow.http.AllCallback;
import com.calriro.knowshow.http.HttpUtils;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.JsonDataUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class MyWalletModel implements IMyWalletModel {
    /**
     * The singleton is looked up once per model; getUserId and getUserToken are called again in
     * each request.
     */
    Conten instance = Conten.getInstance();

    @Override
    public void getOderInfo(Map<String, String> map
            , final HttpDataBack<OderEntity> dataBack) {
        // Nothing from Conten is added here, so the request carries only what the caller put in
        // the map.
        JSONObject json = JsonDataUtils.toJson("signParams", map);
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
    public void getData(final HttpDataBack<JBWalletEntity> back) {
        Map<String, String> map = new HashMap<>();
        // getgold keys the user as id, not as userid, which getproduct uses.
        map.put("id", instance.getUserId());
        map.put("usertoken", instance.getUserToken());
        JSONObject json = JsonDataUtils.toJson("getgold", map);
        HttpUtils.getInstance().post(json, "getgold", new AllCallback<JBWalletEntity>(JBWalletEntity.class) {
            @Override
            public void onResponse(JBWalletEntity response) {
                back.success(response);
            }

            @Override
            public void onError(Call call, Exception e) {
                back.fail();
            }
        });
    }

    @Override
    public void getproduct(final HttpDataBack<WalletEntity> back) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", instance.getUserId());
        map.put("usertoken", instance.getUserToken());
        // platform and type are fixed, so every call asks with "Android" and "3".
        map.put("platform", "Android");
        map.put("type", "3");
        JSONObject json = JsonDataUtils.toJson("getproduct", map);
        HttpUtils.getInstance().post(json, "getproduct", new AllCallback<WalletEntity>(WalletEntity.class) {
            @Override
            public void onResponse(WalletEntity response) {
                back.success(response);
            }

            @Override
            public void onError(Call call, Exception e) {
                back.fail();
            }
        });
    }

    @Override
    public void getWeChatInfo(Map<String, String> map
            , final HttpDataBack<WeChatEntity> back) {
        // As in getOderInfo, the caller's map is sent as given.
        JSONObject json = JsonDataUtils.toJson("wxpay", map);
        HttpUtils.getInstance().post(json, "wxpay", new AllCallback<WeChatEntity>(WeChatEntity.class) {
            @Override
            public void onError(Call call, Exception e) {
                back.fail();
            }

            @Override
            public void onResponse(WeChatEntity response) {
                back.success(response);
            }
        });
    }
}
