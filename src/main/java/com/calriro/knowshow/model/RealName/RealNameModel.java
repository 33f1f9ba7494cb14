/*
 * Submits a certification in two steps. First it uploads the local file named by the map's "url"
 * entry. Only when the upload succeeds does it post the map, now carrying the returned "path", as
 * addcertify. A failure in either step reaches callBack.fail, and an upload failure passes on its
 * own message.
 */
package com.calriro.knowshow.model.RealName;

import android.content.Context;

import com.calriro.knowshow.Interface.CallBack;
import com.calriro.knowshow.Interface.DataCallBack;
import com.calriro.knowshow.http.AllCallback;
import com.calriro.knowshow.http.HttpUtils;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.JsonDataUtils;
import com.calriro.knowshow.utils.UploadHelper;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class RealNameModel implements  IRealNameModel {
    @Override
    public void Submit(final Map<String, String> map, Context context , final CallBack callBack) {
        UploadHelper.asyncPutObjectFromLocalFile(map.get("url"), context, Conten.getInstance().getUsername(), new DataCallBack() {
            @Override
            public void success(String path) {
                // This writes into the caller's map, so the caller sees the added "path" entry.
                map.put("path",path);
                JSONObject jsonObject = JsonDataUtils.toJson("addcertify",map);
                HttpUtils.getInstance().post(jsonObject, "addcertify", new AllCallback<String>(String.class) {
                    @Override
                    public void onError(Call call, Exception e) {
                        callBack.fail("服务器错误");
                    }
                    @Override
                    public void onResponse(String response) {
                        // Any reply body counts as success; it is not checked.
                        callBack.success();
                    }
                });
            }


            @Override
            public void fail(String message) {
                callBack.fail(message);
            }
        });
    }
}
