/*
 * Shows the user's coin balance and a grid of recharge products, then starts an Alipay or WeChat
 * payment for the product selected in the grid. initUI requests both the balance and the product
 * list; getProduct stores the products and builds the adapter, and showResult writes the balance.
 * Pressing pay opens PayDialog, whose callback posts message 1 or 2 to the handler, which builds
 * the order parameters for that channel and asks the presenter for order info. The answer arrives
 * through aliPayOderInfo or WeChatOderInfo, which hand the order data to PayUtils.
 */
package com.calriro.knowshow.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.calriro.knowshow.Interface.Callkback;
import com.calriro.knowshow.R;
import com.calriro.knowshow.adapter.ProvinceAdapter;
import com.calriro.knowshow.base.BaseActivity;
import com.calriro.knowshow.dialog.PayDialog;
import com.calriro.knowshow.entity.JBWalletEntity;
import com.calriro.knowshow.entity.OderEntity;
import com.calriro.knowshow.entity.WalletEntity;
import com.calriro.knowshow.entity.WeChatEntity;
import com.calriro.knowshow.entity.WeChatOderInfor;
import com.calriro.knowshow.model.MyWallet.MyWalletModel;
import com.calriro.knowshow.pay.PayUtils;
import com.calriro.knowshow.presenter.MyWallet.MyWalletPersenter;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.MyGridView;
import com.calriro.knowshow.view.MyWalletView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class MyWalletActivity extends BaseActivity implements View.OnClickListener, MyWalletView {

    private MyGridView gvRecharge;
    private Button btPay;
    private ProvinceAdapter mProvinceAdapter;
    private MyWalletPersenter myWalletPersenter;
    private TextView tvMyGold;
    /**
     * Products from the last getProduct call; null until then, and assigned together with
     * mProvinceAdapter, so a non-null value means the adapter exists too.
     */
    private WalletEntity walletEntity;

    /**
     * Routes the payment choice: what 1 starts the Alipay order request and what 2 the WeChat one;
     * any other value is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    aliPay();
                    break;
                case 2:
                    WeChat();
                    break;

            }
        }
    };

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_wallet);
    }

    @Override
    protected void initUI() {
        showTitleBack();
        setTitleText("我的钱包");
        gvRecharge = findViewById(R.id.gvRecharge);
        btPay = findViewById(R.id.btPay);
        myWalletPersenter = initPresenter();
        myWalletPersenter.attachView(this);
        tvMyGold = findViewById(R.id.tvMyGold);

        // Both requests are sent right after attachView so their replies reach this view through
        // showResult and getProduct.
        myWalletPersenter.getData();
        myWalletPersenter.getproduct();
    }

    @Override
    protected void initData() {

    }

    public MyWalletPersenter initPresenter() {
        return new MyWalletPersenter(new MyWalletModel());
    }

    @Override
    protected void initEvent() {
        btPay.setOnClickListener(this);
    }

    @Override
    protected void startFunction() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btPay:
                // Clicks before the product list arrives do nothing; otherwise the grid's selected
                // index picks the product whose price PayDialog shows, e.g. a price of 6.0 is
                // passed as "6.0".
                if (walletEntity != null) {
                    int chick = mProvinceAdapter.getChick();
                    WalletEntity.ResponseBean.ContentBean contentBean = walletEntity.getResponse().getContent().get(chick);
                    double price = contentBean.getPrice();
                    PayDialog payDialog = new PayDialog(MyWalletActivity.this, String.valueOf(price), R.style.dialog, new Callkback() {
                        @Override
                        public void get(boolean markType) {
                            // A true callback value selects Alipay through message 1, false
                            // selects WeChat through message 2.
                            if (markType) {
                                Message obtain = new Message();
                                obtain.what = 1;
                                handler.sendMessage(obtain);
                            } else {
                                Message obtain = new Message();
                                obtain.what = 2;
                                handler.sendMessage(obtain);


                            }
                        }
                    });
                    payDialog.getWindow().setGravity(Gravity.BOTTOM);
                    payDialog.setCanceledOnTouchOutside(false);
                    payDialog.show();
                }

                break;
        }
    }

    @Override
    public void showLoading(String msg) {

    }

    private void aliPay() {
        // The selection is read again when the message is handled, and the gold amount is tagged
        // into body, e.g. gold 60 becomes "Gold_60".
        int chick = mProvinceAdapter.getChick();
        WalletEntity.ResponseBean.ContentBean contentBean = walletEntity.getResponse().getContent().get(chick);
        Conten conten = Conten.getInstance();
        Map<String, String> map = new HashMap<>();
        map.put("userid", conten.getUserId());
        map.put("usertoken", conten.getUserToken());
        map.put("totalAmount", String.valueOf(contentBean.getPrice()));
        map.put("productCode", contentBean.getName());
        map.put("body", "Gold_" + contentBean.getGold());
        map.put("subject", "晶币");
        myWalletPersenter.getOderInfo(map);
    }
    /**
     * Same product lookup as aliPay but with the WeChat parameter names: the price goes under
     * totalFee and the gold tag under attach.
     */
    private void WeChat(){
        int chick = mProvinceAdapter.getChick();
        WalletEntity.ResponseBean.ContentBean contentBean = walletEntity.getResponse().getContent().get(chick);
        Conten conten = Conten.getInstance();
        Map<String, String> map = new HashMap<>();
        map.put("userid", conten.getUserId());
        map.put("usertoken", conten.getUserToken());
        map.put("totalFee", String.valueOf(contentBean.getPrice()));
        map.put("attach", "Gold_" + contentBean.getGold());
        myWalletPersenter.getWeChatInfo(map);
    }

    @Override
    public void aliPayOderInfo(OderEntity oderEntity) {

        // The payment callback ignores its boolean and reloads both balance and products whatever
        // the outcome.
        PayUtils payUtils = new PayUtils(this, new Callkback() {
            @Override
            public void get(boolean markType) {
                myWalletPersenter.getData();
                myWalletPersenter.getproduct();
            }
        });
        Log.i("dasda1",oderEntity.getResponse().getContent().getData());
        payUtils.aliPay(oderEntity.getResponse().getContent().getData());

    }

    @Override
    public void aliPayFail() {

        Toast.makeText(this, "支付异常请联系管理员", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showResult(JBWalletEntity jbWalletEntity) {
        // The balance is shown as the gold count followed by 晶币.
        int gold = jbWalletEntity.getResponse().getContent().getGold();

        tvMyGold.setText(gold + "晶币");
    }

    @Override
    public void getProduct(WalletEntity walletEntity) {

        this.walletEntity = walletEntity;
        // Each product response builds a new adapter over its content list and replaces the
        // previous one in the grid.
        mProvinceAdapter = new ProvinceAdapter(this, walletEntity.getResponse().getContent());

        gvRecharge.setAdapter(mProvinceAdapter);
    }

    @Override
    public void WeChatOderInfo(WeChatEntity weChatEntity) {

      WeChatPay(weChatEntity.getResponse().getContent());
    }
    private void WeChatPay(String weChatContent){
        Gson gson = new Gson();

        // The WeChat content arrives as a JSON string and is mapped with Gson onto WeChatOderInfor
        // before PayUtils.WeChatPay receives it.
        WeChatOderInfor weChatOderInfor = gson.fromJson(weChatContent, WeChatOderInfor.class);

        PayUtils.WeChatPay(this,weChatOderInfor);

    }
}
