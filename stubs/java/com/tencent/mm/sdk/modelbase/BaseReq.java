/*
 * Stand-in for the WeChat SDK's BaseReq (com.tencent.mm.sdk): the common type of the requests
 * handed to IWXAPI.sendReq. WeChat sign-in and pay can't be had here and are not rebuilt.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
