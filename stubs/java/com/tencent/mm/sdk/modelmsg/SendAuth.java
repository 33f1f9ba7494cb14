/*
 * Stand-in for the WeChat SDK's SendAuth (sign-in request). The sign-in service is not rebuilt:
 * a request sent through IWXAPI never completes.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendAuth {
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }
}
