/*
 * Sends three requests: getusermessbyid with a caller-built map, buyimages to pay, and getgold
 * with the stored id and token. requestData and getproduct forward any parsed reply to success and
 * send request errors to fail. pay is the only method that reads the reply's info code, and it
 * never calls a failure method: every outcome becomes one string passed to CallStateBack.success.
 */
package com.calriro.knowshow.model.OthersAlbum;

import com.calriro.knowshow.Interface.CallStateBack;
import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.entity.JBWalletEntity;
import com.calriro.knowshow.entity.PaySuccessEntity;
import com.calriro.knowshow.entity.PersonalEntity;
import com.calriro.knowshow.http.AllCallback;
import com.calriro.knowshow.http.HttpUtils;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.JsonDataUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class OthersAlbumModle implements IOthersAlbumModle {
    /**
     * Only getproduct reads this field, and it calls the getters at request time.
     */
    Conten instance = Conten.getInstance();

    @Override
    public void requestData(Map<String, String> map
            , final HttpDataBack<PersonalEntity> data) {
        // Unlike MyModle.getData, the map comes from the caller and the reply's code is not
        // checked.
        JSONObject json = JsonDataUtils.toJson("getusermessbyid", map);
        HttpUtils.getInstance().post(json, "getusermessbyid", new AllCallback<PersonalEntity>(PersonalEntity.class) {
            @Override
            public void onError(Call call, Exception e) {
                data.fail();
            }

            @Override
            public void onResponse(PersonalEntity response) {
                data.success(response);
            }
        });
    }

    @Override
    public void pay(Map<String, String> map
            , final CallStateBack data) {
        JSONObject json = JsonDataUtils.toJson("buyimages", map);
        HttpUtils.getInstance().post(json, "buyimages", new AllCallback<PaySuccessEntity>(PaySuccessEntity.class) {

            @Override
            public void onResponse(PaySuccessEntity response) {
                // 100000 is the server's success code
                if (response.getResponse().getInfo().getCode() == 100000) {
                    // The content integer becomes the callback string, e.g. 12 gives "12".
                    int content = response.getResponse().getContent();
                    data.success(String.valueOf(content));
                } else {
                    // Any other code, like a network error, is passed on as "0", a failed payment.
                    data.success("0");
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // The caller is told through success even here, so it can tell outcomes apart only
                // by the string.
                data.success("0");
            }
        });
    }

    @Override
    public void getproduct(final HttpDataBack<JBWalletEntity> back) {
        // This is the same getgold request as MyWalletModel.getData: id rather than userid, plus
        // the stored token.
        Map<String, String> map = new HashMap<>();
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

}
