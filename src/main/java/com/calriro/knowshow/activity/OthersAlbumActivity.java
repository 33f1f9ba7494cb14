/*
 * Shows one album belonging to another user in a zoomable ViewPager, along with its title, date,
 * picture count, gift price and description, and lets the viewer buy it. setContentView attaches
 * the presenter. initUI reads the album index, album id and owner id from the intent extras.
 * initData then asks the presenter for the owner's data and product, and the presenter answers
 * through showResult, getGole and paySuccess. The isPay flag is set from the album data and
 * decides whether the purchase button, the adapter and the lookalike dialog treat the album as
 * bought. The isFirst flag makes the automatic purchase prompt on swiping appear only once per
 * screen.
 */
package com.calriro.knowshow.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.calriro.knowshow.Interface.CallBack;
import com.calriro.knowshow.Interface.Callkback;
import com.calriro.knowshow.R;
import com.calriro.knowshow.adapter.MyViewPagerAdapter;
import com.calriro.knowshow.base.BaseActivity;
import com.calriro.knowshow.dialog.LookalikeDialog;
import com.calriro.knowshow.dialog.PurchaseDialog;
import com.calriro.knowshow.dialog.ShowReportDialog;
import com.calriro.knowshow.entity.ChooseGiftEntry;
import com.calriro.knowshow.entity.JBWalletEntity;
import com.calriro.knowshow.entity.PersonalEntity;
import com.calriro.knowshow.model.OthersAlbum.OthersAlbumModle;
import com.calriro.knowshow.presenter.OthersAlbum.OthersAlbumPersenter;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.GetGift;
import com.calriro.knowshow.utils.ImageStringSpilt;
import com.calriro.knowshow.utils.MyScrollView;
import com.calriro.knowshow.view.OthersAlbumView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 他人的相册
 */
public class OthersAlbumActivity extends BaseActivity implements View.OnClickListener,OthersAlbumView,ViewPager.OnPageChangeListener {

    private ImageView ImBack;
    private ViewPager PsenImBcakground;
    private TextView tvHUserName,tvData,tvOthPicNumber,tvmoney,tvAbout,tvPageNumber;
    private MyScrollView percentScroll;
    private RelativeLayout llSendMsg;
    private ImageView ImOthersReport,ImageMoney;
    private LinearLayout llPurchase;
    private TextView tvGM,tvBalanceNumber;
    private ShowReportDialog showReportDialog;
    private LookalikeDialog lookalikeDialog;
    private Conten instance;
    /**
     * Kept as a field so getGole can re-send the same owner/user/token request built in initData.
     */
    private Map<String,String> map;
    /**
     * Owner id: sent as "id" when fetching data and as "other" when paying.
     */
    private String userId;
    /**
     * contentId is the position of this album in the owner's works list; id is sent as "imagesid"
     * in the payment request.
     */
    private int contentId,id;
    private List<String> imageList;
    /**
     * Price from the last showResult, reused as "gold" in the payment request.
     */
    private int goldprice;
    private OthersAlbumPersenter othersAlbumPersenter;
    private MyViewPagerAdapter vadapter;
    /**
     * isPay is true both when the album is bought and when it cannot be bought; in either case the
     * purchase dialog is not offered.
     */
    private boolean isPay=false,isFirst=true;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_others_album);
        othersAlbumPersenter=initPresenter();
        othersAlbumPersenter.attachView(this);
    }

    @Override
    protected void initUI() {
        instance=Conten.getInstance();
        Bundle bundle=getIntent().getExtras();
        contentId=bundle.getInt("contentId",0);
        id=bundle.getInt("id",0);
        userId=bundle.getString("userId");
        ImBack= findViewById(R.id.ImBack);
        percentScroll= findViewById(R.id.percentScroll);
        PsenImBcakground= findViewById(R.id.PsenImBcakground);
        percentScroll.setIsStartScroll(true);
        percentScroll.setZoomView(PsenImBcakground);
        tvHUserName= findViewById(R.id.tvHUserName);
        tvData= findViewById(R.id.tvData);
        tvOthPicNumber= findViewById(R.id.tvOthPicNumber);
        tvmoney= findViewById(R.id.tvmoney);
        tvAbout= findViewById(R.id.tvAbout);
        tvPageNumber= findViewById(R.id.tvPageNumber);
        llSendMsg= findViewById(R.id.llSendMsg);
        ImOthersReport= findViewById(R.id.ImOthersReport);
        llPurchase= findViewById(R.id.llPurchase);
        tvGM= findViewById(R.id.tvGM);
        tvBalanceNumber= findViewById(R.id.tvBalanceNumber);
        ImageMoney= findViewById(R.id.ImageMoney);

    }

    public OthersAlbumPersenter initPresenter() {
        return new OthersAlbumPersenter(new OthersAlbumModle());
    }
    @Override
    protected void initData() {
        map=new HashMap<>();
        map.put("id",userId);
        map.put("userid",instance.getUserId());
        map.put("usertoken",instance.getUserToken());
        othersAlbumPersenter.getData(map);
        othersAlbumPersenter.getproduct();
        imageList=new ArrayList<>();
    }
    @Override
    protected void startFunction() {

    }

    @Override
    protected void initEvent() {
        ImBack.setOnClickListener(this);
        llSendMsg.setOnClickListener(this);
        ImOthersReport.setOnClickListener(this);
        llPurchase.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ImBack:
                // llSendMsg opens the lookalike dialog with the current picture list, passing
                // isPay so the dialog knows whether the album is unlocked.
                goBack();
                break;
            case R.id.ImOthersReport:
                //举报dialog
                showReportDialog = new ShowReportDialog(this,R.style.dialog,userId);
                showReportDialog.getWindow().setGravity(Gravity.BOTTOM);
                //点击周围不能消失dialog
                showReportDialog.setCanceledOnTouchOutside(false);
                showReportDialog.show();
                break;
            case R.id.llPurchase:
                // Albums already bought and unbuyable ones both reach this branch, so the toast
                // says it was already purchased.
                if (isPay){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(OthersAlbumActivity.this,"您已经购买过它啦",Toast.LENGTH_SHORT).show();
                        }
                    });
                }else {
                    showPay();
                }
                break;
            case R.id.llSendMsg:
                //相似率dialog
                lookalikeDialog = new LookalikeDialog(getActivity(), R.style.testDialog, new Callkback() {
                    @Override
                    public void get(boolean b) {
                        lookalikeDialog.dismiss();
                    }
                },imageList,0);
                if (isPay){
                    lookalikeDialog.isPay(true);
                }else{
                    lookalikeDialog.isPay(false);
                }
                lookalikeDialog.show();
                break;
        }
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showResult(PersonalEntity listentry) {
        PersonalEntity.ResponseBean.ContentBean.UserworkslistBean userworkslistBeans =
                listentry.getResponse().getContent().getUserworkslist().get(contentId);
        tvHUserName.setText(String.valueOf(userworkslistBeans.getName()));
        tvData.setText(String.valueOf(userworkslistBeans.getCreattime()));
        if (userworkslistBeans.getPath()!=null){
            // The path string is split into individual image entries; the count drives the "NP"
            // label and the page counter.
            imageList= ImageStringSpilt.getImage(userworkslistBeans.getPath());
            tvOthPicNumber.setText(imageList.size()+"P");
            String name1=userworkslistBeans.getName1();
            // The adapter is created once, and later results reuse it.
            if (vadapter==null){
                vadapter= new MyViewPagerAdapter(imageList,this);
            }
            PsenImBcakground.setAdapter(vadapter);
            PsenImBcakground.addOnPageChangeListener(this);
            // name1 encodes the purchase state: any value other than "0" means bought, "0" means
            // not bought, and null means the album cannot be bought, which is also treated as
            // paid.
            if (name1!=null){
                if (!name1.equals("0")){
                    tvGM.setText("已购买");
                    isPay=true;
                    vadapter.isPay(true);
                }else{
                    isPay=false;
                    vadapter.isPay(false);
                }
            }else{
                tvGM.setText("无法购买");
                isPay=true;
                vadapter.isPay(true);
            }
            // The counter starts on the first page, e.g. five images give "1/5".
            tvPageNumber.setText("1/"+imageList.size());
        }
        if (vadapter!=null){
            vadapter.notifyDataSetChanged();
        }
        // The price is mapped to a gift entry whose name, crystal-coin price and icon are shown
        // next to the album.
        goldprice=userworkslistBeans.getGoldprice();
        ChooseGiftEntry chooseGiftEntry = GetGift.getGift(goldprice);
        tvmoney.setText(chooseGiftEntry.getName()+"   "+chooseGiftEntry.getPice()+"晶币");
        ImageMoney.setImageResource(chooseGiftEntry.getGift());
        tvAbout.setText(String.valueOf(userworkslistBeans.getAbout()));
    }

    @Override
    public void paySuccess(String state) {
        // State "1" is success, "0" is failure and "-1" is insufficient balance; any other value
        // is ignored.
        switch (state) {
            case "1":
                // A fresh request is sent so showResult reads the new name1 and switches isPay on
                // for the adapter and buttons.
                Map<String,String> map=new HashMap<>();
                map.put("id",userId);
                map.put("userid",instance.getUserId());
                map.put("usertoken", instance.getUserToken());
                othersAlbumPersenter.getData(map);
                othersAlbumPersenter.getproduct();
                tvGM.setText("已购买");
                Toast.makeText(this, "购买成功", Toast.LENGTH_SHORT).show();
                break;
            case "0":
                Toast.makeText(this, "购买失败", Toast.LENGTH_SHORT).show();
                break;
            case "-1":
                Toast.makeText(this, "余额不足请充值", Toast.LENGTH_SHORT).show();
                break;
        }
    }


    @Override
    public void getGole(JBWalletEntity JBWalletEntity) {
        // Shows the wallet balance and then refreshes the album data with the stored request map.
        int gole = JBWalletEntity.getResponse().getContent().getGold();
        tvBalanceNumber.setText(gole+"晶币");
        othersAlbumPersenter.getData(map);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position is zero-based, so the fourth picture shows "4/N".
        tvPageNumber.setText((position+1)+"/"+imageList.size());
        // Swiping to the fourth picture (position 3) of an unpaid album prompts the purchase
        // dialog; isFirst stops the prompt from repeating in later swipes.
        if (position==3&&!isPay&&isFirst){
            showPay();
            isFirst=false;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /**
     * Opens the purchase confirmation; only its success callback sends the payment, and the result
     * comes back through paySuccess.
     */
    private void showPay() {
        PurchaseDialog purchaseDialog=new PurchaseDialog(this,R.style.testDialog, new CallBack() {
            @Override
            public void success() {
                Map<String, String> map=new HashMap<>();
                map.put("imagesid", String.valueOf(id));
                map.put("userid",instance.getUserId());
                map.put("other",userId);
                map.put("usertoken", instance.getUserToken());
                map.put("gold", String.valueOf(goldprice));
                othersAlbumPersenter.pay(map);
            }
            @Override
            public void fail(String msg) {

            }
        });
        purchaseDialog.show();
        purchaseDialog.setCanceledOnTouchOutside(false);
    }
}
