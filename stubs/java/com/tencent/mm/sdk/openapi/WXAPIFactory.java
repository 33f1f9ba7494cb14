/*
 * Stand-in for the WeChat SDK's WXAPIFactory. WeChat sign-in and pay are services that are not
 * rebuilt: the api it makes accepts the calls and hands the requests to nothing, so sign-in never
 * completes and pay never succeeds.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Log.i("WXAPI", "WeChat is not available here; " + req.getClass().getSimpleName() + " is not sent");
                return false;
            }
        };
    }
}
