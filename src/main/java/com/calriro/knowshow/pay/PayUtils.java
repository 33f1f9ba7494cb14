/*
 * Starts Alipay and WeChat payments from an Activity. aliPay runs the blocking PayTask on a new
 * thread and posts the result map to mHandler as an SDK_PAY_FLAG message. The handler reads the
 * status, shows a toast and calls the Callkback with true only on success. WeChatPay is static,
 * builds a PayReq from the order info and sends it, and no result comes back through this class.
 */
package com.calriro.knowshow.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.calriro.knowshow.Interface.Callkback;
import com.calriro.knowshow.entity.WeChatOderInfor;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayUtils {
    Activity activity;
    Callkback callkback;
    public PayUtils(Activity activity, Callkback callkback) {
        this.activity = activity;
        this.callkback = callkback;
    }

    //处理支付
    public void aliPay(final String data){
        // TextUtils.isEmpty treats null and an empty string alike, so both show the failure toast
        // and start no thread.
        if (!TextUtils.isEmpty(data)){
            @SuppressLint("HandlerLeak")
            final Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay;
                    alipay = new PayTask(activity);
                    // payV2 blocks until the payment flow ends, so it has to run off the main
                    // thread.
                    Map<String, String> result = alipay.payV2(data, true);
                    Log.i("msp", result.toString());

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    // The no-argument Handler constructor binds mHandler to the looper of the
                    // thread that built PayUtils, so the result is handled there, which is the UI
                    // thread when PayUtils is built on it.
                    mHandler.sendMessage(msg);
                }
            };

            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }else {
            Toast.makeText(activity,"订单失败",Toast.LENGTH_LONG).show();
        }

    }
    //微信支付
    public static void WeChatPay(Activity activity,WeChatOderInfor weChatOderInfor ){
        String appId = weChatOderInfor.getAppid();

        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        // The appid from the order is registered before sendReq, which ties the request to that
        // app.
        api.registerApp(appId);

        PayReq request = new PayReq();
        request.appId = weChatOderInfor.getAppid();
        request.partnerId = weChatOderInfor.getPartnerid();
        request.prepayId= weChatOderInfor.getPrepayid();
        request.nonceStr= weChatOderInfor.getNoncestr();
        request.timeStamp= weChatOderInfor.getTimestamp();
        request.packageValue = "Sign=WXPay";
        request.sign= weChatOderInfor.getSign();
        api.sendReq(request);

    }


    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only resultStatus decides the branch. "9000" shows the success toast and
                    // calls callkback.get(true), and any other value, null included, only shows
                    // the failure toast.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(activity,"支付成功",Toast.LENGTH_LONG).show();
                        callkback.get(true);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。

                        Toast.makeText(activity,"支付失败",Toast.LENGTH_LONG).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

}
