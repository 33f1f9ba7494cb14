/*
 * Runs the wallet screen by sending each request to the model and routing each asynchronous result
 * to the matching view method. All four requests follow one pattern: capture the current view,
 * start the call, and on success pass the parsed entity on. The Alipay and WeChat order requests
 * report failure through the same view method, while the wallet and product loads leave the view
 * untouched on failure.
 */
package com.calriro.knowshow.presenter.MyWallet;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.base.BaseMvpPresenter;
import com.calriro.knowshow.entity.JBWalletEntity;
import com.calriro.knowshow.entity.OderEntity;
import com.calriro.knowshow.entity.WalletEntity;
import com.calriro.knowshow.entity.WeChatEntity;
import com.calriro.knowshow.model.MyWallet.MyWalletModel;
import com.calriro.knowshow.view.MyWalletView;

import java.util.Map;

public class MyWalletPersenter extends BaseMvpPresenter<MyWalletView> implements IMyWalletPersenter {
    MyWalletModel model;

    public MyWalletPersenter(MyWalletModel model) {
        this.model = model;
    }

    @Override
    public void getOderInfo(Map<String, String> map) {

        // The view is captured before the request so the callback can still use it after this
        // method returns.
        final MyWalletView mvpView = getMvpView();
        // The map holds the order parameters as the caller built them and is passed on unchanged.
        model.getOderInfo(map, new HttpDataBack<OderEntity>() {
            @Override
            public void success(OderEntity entity) {
                mvpView.aliPayOderInfo(entity);
            }

            @Override
            public void fail() {
                mvpView.aliPayFail();
            }
        });
    }

    @Override
    public void getData() {
        final MyWalletView mvpView = getMvpView();
        model.getData(new HttpDataBack<JBWalletEntity>() {
            @Override
            public void success(JBWalletEntity entity) {
                mvpView.showResult(entity);
            }

            @Override
            public void fail() {

            }
        });
    }

    @Override
    public void getproduct() {
        final MyWalletView mvpView = getMvpView();
        model.getproduct(new HttpDataBack<WalletEntity>() {
            @Override
            public void success(WalletEntity entity) {
                mvpView.getProduct(entity);
            }

            @Override
            public void fail() {

            }
        });
    }

    @Override
    public void getWeChatInfo(Map<String, String> map) {

        final MyWalletView mvpView = getMvpView();
        model.getWeChatInfo(map, new HttpDataBack<WeChatEntity>() {
            @Override
            public void success(WeChatEntity entity) {
                mvpView.WeChatOderInfo(entity);
            }

            @Override
            public void fail() {
                // This is the same failure method as the Alipay path, so the view cannot tell
                // which order request failed.
                mvpView.aliPayFail();
            }
        });


    }
}
