/*
 * Shows another user's profile: initUI reads the profile id from the intent extras and finds the
 * views, initData asks PersonalPersenter to load it, and the presenter reports back through the
 * PersonalView methods, mainly showResult. showResult stores the loaded entity and the chat
 * target, then fills the header, a swipeable photo pager with a page counter, and a horizontal
 * list of the user's works. Follow and like taps only change local state and views. onDestroy
 * compares that state with what the server reported and sends the follow or like request before
 * the screen goes away. Chat, report and portrait zoom do nothing until a profile has loaded.
 */
package com.calriro.knowshow.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calriro.knowshow.Interface.Callkback;
import com.calriro.knowshow.R;
import com.calriro.knowshow.adapter.BaseRecyclerAdapter;
import com.calriro.knowshow.adapter.MyViewPagerAdapter;
import com.calriro.knowshow.base.BaseActivity;
import com.calriro.knowshow.dialog.LookalikeDialog;
import com.calriro.knowshow.entity.PersonalEntity;
import com.calriro.knowshow.model.Personal.PersonalModel;
import com.calriro.knowshow.presenter.Personal.PersonalPersenter;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.GlideCircleTransform;
import com.calriro.knowshow.utils.ImageStringSpilt;
import com.calriro.knowshow.utils.MyScrollView;
import com.calriro.knowshow.utils.XCRoundRectImageView;
import com.calriro.knowshow.view.PersonalView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click, touch and page-change listener, and as the PersonalView the presenter
 * reports to.
 */
public class PersonaldetailsActivity extends BaseActivity implements View.OnClickListener, PersonalView, View.OnTouchListener, ViewPager.OnPageChangeListener {
    private TextView tvDeclaration, tvHUserName, tvCity, tvDistance, tvAgeItem, tvWait, tvHave, tvKM, tvPageNumber;
    private RecyclerView pictureRecycler;

    private ImageView ImBack, ImRemmber, impSex;
    private ImageView ImReport, ImMyPortrait;
    private String aboutMe;


    private CheckBox chAge;
    /**
     * Set by a tap on the like button, and onDestroy sends a like request when it is true and a
     * profile has loaded. showResult resets it to false when the server says the user is already
     * liked.
     */
    private boolean isLike = false;
    /**
     * isFollowed is the follow state reported by the server; onDestroy compares it with the checkbox
     * to decide whether to send a follow request. isLoaded turns true once a profile has loaded, and
     * chat is only allowed after that.
     */
    private boolean isFollowed = false, isLoaded = false;
    /**
     * Profile id to load. It stays "1" when the intent has no extras. It becomes null when the
     * extras lack an "id" key, because getString returns null then, and initData then requests
     * nothing.
     */
    private String id = "1";

    private LinearLayout llSex, llSendMsg, llLike, llSexItem, llBugSendMsg;
    private PersonalPersenter personalPersenter;
    private String userName;
    private String portrait;
    private ViewPager PsenImBcakground;

    private LookalikeDialog lookalikeDialog;
    private MyScrollView percentScroll;
    private String targetId;
    /**
     * Supplies the signed-in user's id and token, which onDestroy adds to both the follow and the
     * like request.
     */
    Conten instance = Conten.getInstance();
    /**
     * Pages of the photo pager: the portrait first, then the extra images added in showResult. Its
     * size is the number after the slash in the page counter.
     */
    private List<String> imageList;
    /**
     * Loaded profile, null until showResult runs; portrait zoom, report and both requests in
     * onDestroy check it first.
     */
    private PersonalEntity entity;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_personaldetails);
    }

    @Override
    protected void initUI() {
        imageList = new ArrayList<>();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
        }

        // attachView(this) hands this activity to the presenter as the PersonalView whose
        // showResult receives the loaded profile.
        personalPersenter = initPresenter();
        personalPersenter.attachView(this);

        tvDeclaration = findViewById(R.id.tvDeclaration);
        pictureRecycler = findViewById(R.id.pictureRecycler);

        ImBack = findViewById(R.id.ImBack);
        PsenImBcakground = findViewById(R.id.PsenImBcakground);
        percentScroll = findViewById(R.id.percentScroll);
        percentScroll.setIsStartScroll(true);
        percentScroll.setZoomView(PsenImBcakground);

        ImReport = findViewById(R.id.ImReport);
        ImMyPortrait = findViewById(R.id.ImMyPortrait);
        tvHUserName = findViewById(R.id.tvHUserName);
        tvCity = findViewById(R.id.tvCity);

        tvDistance = findViewById(R.id.tvDistance);
        tvAgeItem = findViewById(R.id.tvAgeItem);
        tvWait = findViewById(R.id.tvWait);
        tvHave = findViewById(R.id.tvHave);
        tvKM = findViewById(R.id.tvKM);


        chAge = findViewById(R.id.chAge);

        llSex = findViewById(R.id.llSex);
        llSendMsg = findViewById(R.id.llSendMsg);
        llLike = findViewById(R.id.llLike);
        llBugSendMsg = findViewById(R.id.llBugSendMsg);
        ImRemmber = findViewById(R.id.ImRemmber);
        tvPageNumber = findViewById(R.id.tvPageNumber);
        impSex = findViewById(R.id.impSex);

        llSexItem = findViewById(R.id.llSexItem);

        // Fixed text shown in the declaration until showResult replaces it with the user's own.
        // The first 5 characters are the label, drawn darker at 40 px, and the rest is lighter at
        // 38 px.
        String decl = "交友宣言：" + "这是我的交友宣言啊交友宣言啊啊啊这是我的交友宣言啊交友宣言啊";
        SpannableStringBuilder builder = new SpannableStringBuilder(decl);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 5, decl.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(40), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(38), 5, decl.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvDeclaration.setText(builder);


    }

    /**
     * Builds a new presenter over a new PersonalModel on each call; initUI calls it once and keeps
     * the result.
     */
    public PersonalPersenter initPresenter() {
        return new PersonalPersenter(new PersonalModel());
    }

    @Override
    protected void startFunction() {
    }


    @Override
    protected void initData() {
        // With a null id no request is made, so showResult never runs and the screen keeps its
        // initial views.
        if (id != null) {
            personalPersenter.getData(id);
        }
    }

    @Override
    protected void initEvent() {
        ImBack.setOnClickListener(this);
        ImReport.setOnClickListener(this);

        chAge.setOnClickListener(this);
        llSendMsg.setOnClickListener(this);
        llLike.setOnClickListener(this);
        llBugSendMsg.setOnClickListener(this);

        // The like button and both send-message buttons also get a touch listener, which only adds
        // the pressed-scale effect in onTouch.
        llLike.setOnTouchListener(this);
        llSendMsg.setOnTouchListener(this);
        llBugSendMsg.setOnTouchListener(this);
        ImMyPortrait.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ImMyPortrait:
                // This needs entity, so a tap on the portrait before showResult has run does nothing.
                if (entity == null) break;
                List<String> portraits = new ArrayList<>();
                // The dialog gets a one-item list holding just the portrait URL and opens at index
                // 0; its callback only closes it.
                portraits.add(entity.getResponse().getContent().getUsermess().getPortrait());
                lookalikeDialog = new LookalikeDialog(PersonaldetailsActivity.this, R.style.testDialog, new Callkback() {
                    @Override
                    public void get(boolean isClick) {
                        lookalikeDialog.dismiss();
                    }
                }, portraits, 0);
                lookalikeDialog.show();
                break;
            case R.id.ImBack:
                finish();
                break;
            case R.id.ImReport:
                if (entity == null) break;
                // Reporting passes the profile's id, not its userid, to the presenter as a string.
                personalPersenter.showDialog(PersonaldetailsActivity.this, String.valueOf(entity.getResponse().getContent().getUsermess().getId()));

                break;

            // Toggling only changes the UI. The follow request is sent in onDestroy when the
            // checked state differs from isFollowed.
            case R.id.chAge:
                if (chAge.isChecked()) {
                    chAge.setText("取关");
                    llSex.setBackground(getResources().getDrawable(R.drawable.personal_chick_item_no));
                } else {
                    chAge.setText("关注");
                    llSex.setBackground(getResources().getDrawable(R.drawable.viewpager_follow_back));
                }
                break;
            case R.id.llLike:
                // Liking shows the second send-message button at once, and the like request waits
                // until onDestroy. Repeated taps only keep isLike true, so at most one request is
                // sent.
                isLike = true;
                llBugSendMsg.setVisibility(View.VISIBLE);
                break;
            // Both message buttons open the same chat through goToMessage.
            case R.id.llSendMsg:
                goToMessage();
                break;
            case R.id.llBugSendMsg:
                goToMessage();
                break;
        }
    }

    private void goToMessage() {
        // Chat is blocked until showResult has filled targetId, userName and portrait.
        if (isLoaded) {
            if (targetId != null && userName != null) {
                // The peer's name and avatar are cached in the RongIM user info so the
                // conversation screen can show them. A null portrait gives no avatar, because
                // Uri.parse rejects null.
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(targetId, userName, portrait == null ? null : Uri.parse(portrait)));
                RongIM.getInstance().setMessageAttachedUserInfo(true);
                // Opens a private conversation keyed by targetId, with the user's name as its
                // title.
                RongIM.getInstance().startConversation(PersonaldetailsActivity.this, Conversation.ConversationType.PRIVATE, targetId, userName, null);
            }
        }
    }

    /**
     * Loading and toast callbacks from the presenter show nothing on this screen.
     */
    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showResult(PersonalEntity entity) {
        this.entity = entity;

        String userId = String.valueOf(entity.getResponse().getContent().getUsermess().getUserid());
        System.out.print(userId);

        PersonalEntity.ResponseBean.ContentBean.UsermessBean usermess = entity.getResponse().getContent().getUsermess();
        List<PersonalEntity.ResponseBean.ContentBean.UserworkslistBean> userworkslist = entity.getResponse().getContent().getUserworkslist();

        // The chat id is the profile id behind a fixed prefix; for example id 42 gives
        // "zhixiu_42". goToMessage uses it with userName and portrait.
        targetId = "zhixiu_" + usermess.getId();
        userName = usermess.getName();
        portrait = usermess.getPortrait();

        // isLoaded is set before the views are filled, so goToMessage works from here on.
        isLoaded = true;
        // The circle-cropped portrait skips the memory cache but is cached on disk. The same
        // default head image covers loading, a failed load and a null URL.
        Glide.with(PersonaldetailsActivity.this)
                .load(usermess.getPortrait())
                .error(R.mipmap.b_head_fila)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideCircleTransform())
                .placeholder(R.mipmap.b_head_fila)
                .fallback(R.mipmap.b_head_fila)
                .into(ImMyPortrait);
        tvHUserName.setText(usermess.getName());
        // Sex 1 gets the male icon and background; any other value, 0 included, gets the female
        // ones.
        if (usermess.getSex() == 1) {
            impSex.setImageResource(R.mipmap.icon_light_male);
            llSexItem.setBackground(getResources().getDrawable(R.drawable.son_near_sexman_background));
        } else {
            impSex.setImageResource(R.mipmap.icon_female);
            llSexItem.setBackground(getResources().getDrawable(R.drawable.son_near_age_background));
        }

        // A null address shows the fixed text "保密" instead of leaving the city empty.
        if (usermess.getAddress() != null) {
            tvCity.setText(String.valueOf(usermess.getAddress()));
        } else {
            tvCity.setText("保密");
        }
        // Distance and its km label are shown together, and hidden together when the distance is
        // null.
        if (usermess.getDistance()!=null) {
            tvKM.setVisibility(View.VISIBLE);
            tvDistance.setVisibility(View.VISIBLE);
            tvDistance.setText(String.valueOf(usermess.getDistance()));
        }else{
            tvKM.setVisibility(View.GONE);
            tvDistance.setVisibility(View.GONE);
        }

        tvAgeItem.setText(String.valueOf(usermess.getAge()));




        // Status and constellation each hide their view when null, so no empty label is left on
        // screen.
        if (usermess.getStatus() != null) {
            tvWait.setVisibility(View.VISIBLE);
            tvWait.setText(String.valueOf(usermess.getStatus()));
        } else {
            tvWait.setVisibility(View.GONE);
        }

        if (usermess.getConstellation() != null) {
            tvHave.setVisibility(View.VISIBLE);
            tvHave.setText(String.valueOf(usermess.getConstellation()));
        } else {
            tvHave.setVisibility(View.GONE);
        }

        // aboutMe is never null after this, which the span code below needs for aboutMe.length().
        if (usermess.getAboutme() != null) {
            aboutMe = String.valueOf(usermess.getAboutme());
        } else {
            aboutMe = "这个人很懒什么都没留下";
        }
        // ispay 0 hides ImRemmber; any other value shows it.
        if (usermess.getIspay() == 0) {
            ImRemmber.setVisibility(View.GONE);

        } else {
            ImRemmber.setVisibility(View.VISIBLE);
        }
        // An existing like shows the second message button at once and clears isLike. Because of
        // this, a like tapped before the load does not reach onDestroy.
        if (usermess.getIslike() > 0) {
            isLike = false;
            llBugSendMsg.setVisibility(View.VISIBLE);
        }
        // This records the server's follow state in isFollowed so that leaving without a change
        // sends nothing. Follow is only ever set to true here, never cleared.
        if (usermess.getIsfollow() > 0) {
            isFollowed = true;
            chAge.setChecked(true);
            chAge.setText("取关");
            llSex.setBackground(getResources().getDrawable(R.drawable.personal_chick_item_no));
        }
        String decl = "交友宣言：" + aboutMe;
        SpannableStringBuilder builder = new SpannableStringBuilder(decl);
        // The span end is aboutMe.length() + 5, which equals decl.length() because the label is 5
        // characters.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 5, aboutMe.length() + 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(40), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(38), 5, aboutMe.length() + 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvDeclaration.setText(builder);

        // The portrait becomes the first page. For example, a portrait plus two extra images gives
        // 3 pages and the counter starts at "1/3".
        imageList.add(usermess.getPortrait());
        if (usermess.getImageslist() != null) {
            imageList.addAll(ImageStringSpilt.getImage(String.valueOf(usermess.getImageslist())));
        }
        // The pager opens on page 0, so the counter starts at 1.
        tvPageNumber.setText("1/" + imageList.size());
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(imageList, this);
        PsenImBcakground.setAdapter(adapter);

        PsenImBcakground.addOnPageChangeListener(this);

        // Each item shows a work's cover. A tap opens OthersAlbumActivity with the work id, the
        // tapped position as "contentId" and the owner's userid as a string.
        BaseRecyclerAdapter<PersonalEntity.ResponseBean.ContentBean.UserworkslistBean> pictureAdapter = new BaseRecyclerAdapter<PersonalEntity.ResponseBean.ContentBean.UserworkslistBean>(userworkslist) {
            @Override
            public int getLayoutId() {
                return R.layout.person_recycler_item_layout;

            }

            @Override
            protected void bindData(BaseViewHolder holder, final int position) {
                XCRoundRectImageView roundRectImageView = holder.getView(R.id.perImage);
                Glide.with(PersonaldetailsActivity.this)
                        .load(userworkslist.get(position).getCover())
                        .error(R.mipmap.b_picture_fila)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.b_picture_fila)
                        .fallback(R.mipmap.b_picture_fila)
                        .into(roundRectImageView);

                roundRectImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", userworkslist.get(position).getId());
                        bundle.putInt("contentId", position);

                        bundle.putString("userId", String.valueOf(userworkslist.get(position).getUserid()));
                        mystartActivity(OthersAlbumActivity.class, bundle);
                    }
                });
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal, so the works scroll sideways in a single row.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        pictureRecycler.setLayoutManager(layoutManager);
        pictureRecycler.setAdapter(pictureAdapter);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {


        // A press shrinks the touched button to 90% on ACTION_DOWN and restores full size on
        // ACTION_UP. Any other action leaves the scale unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (v.getId() == R.id.llLike) {
                    llLike.setScaleX(0.9f);
                    llLike.setScaleY(0.9f);
                }
                if (v.getId() == R.id.llSendMsg) {
                    llSendMsg.setScaleX(0.9f);
                    llSendMsg.setScaleY(0.9f);
                }
                if (v.getId() == R.id.llBugSendMsg) {
                    llBugSendMsg.setScaleX(0.9f);
                    llBugSendMsg.setScaleY(0.9f);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (v.getId() == R.id.llLike) {
                    llLike.setScaleX(1f);
                    llLike.setScaleY(1f);
                }
                if (v.getId() == R.id.llSendMsg) {
                    llSendMsg.setScaleX(1f);
                    llSendMsg.setScaleY(1f);
                }
                if (v.getId() == R.id.llBugSendMsg) {
                    llBugSendMsg.setScaleX(1f);
                    llBugSendMsg.setScaleY(1f);
                }
                break;
            default:
                break;
        }
        // The result is the activity's own onTouchEvent instead of true. When that returns false,
        // the view still handles the touch and its click listener fires.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {

        // The pending follow and like are sent before super.onDestroy(). If the screen closes
        // before showResult has run, entity is still null and nothing is sent.
        if (isFollowed != chAge.isChecked() && entity != null) {

            // The same "follow" request is sent whether the checkbox was turned on or off. The map
            // holds no follow state, only the two ids and the token.
            Map<String, String> data = new HashMap<>();
            data.put("userid", instance.getUserId());

            String userId = String.valueOf(entity.getResponse().getContent().getUsermess().getUserid());
            System.out.print(userId);

            // followid is the profile's id, while the userid key holds the signed-in user from
            // Conten.
            data.put("followid", String.valueOf(entity.getResponse().getContent().getUsermess().getId()));
            data.put("usertoken", instance.getUserToken());
            personalPersenter.sendOutData("follow", data);
        }
        if (isLike && entity != null) {
            Map<String, String> data = new HashMap<>();
            // likeid is the profile's id, not its userid, matching the followid sent above.
            data.put("likeid", String.valueOf(entity.getResponse().getContent().getUsermess().getId()));
            data.put("userid", instance.getUserId());
            data.put("usertoken", instance.getUserToken());
            personalPersenter.sendOutData("adduserlike", data);
        }
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Pager positions start at 0, so position 2 of 3 pages shows "3/3".
        tvPageNumber.setText(position + 1 + "/" + imageList.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
