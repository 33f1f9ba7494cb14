/*
 * Drives a home screen that shows a stack of swipeable user cards and two streams of chat-room
 * horn broadcasts. Card data comes from HomePresenter through showResult, and swipes and likes
 * reach the presenter through the handler. The handler's thread is also where the horn lists are
 * changed. Ordinary horns scroll in hornRecycler, at most two at a time, with the rest waiting in
 * ordinaryList. King horns wait in kingList and are shown one by one in llItemHorn, each for eight
 * seconds timed by MyKingThread. Every horn, received or sent, is also appended to allList for the
 * history panel.
 */
package com.calriro.knowshow.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calriro.knowshow.Interface.CallBack;
import com.calriro.knowshow.Interface.HornBcak;
import com.calriro.knowshow.Interface.ViewCallBack;
import com.calriro.knowshow.Interface.messageCallBack;
import com.calriro.knowshow.R;
import com.calriro.knowshow.activity.MemberActivity;
import com.calriro.knowshow.activity.PersonaldetailsActivity;
import com.calriro.knowshow.adapter.CardBaseAdapter;
import com.calriro.knowshow.adapter.HornAdapter;
import com.calriro.knowshow.adapter.HornRecyclerAdapter;
import com.calriro.knowshow.appmanager.MyApplication;
import com.calriro.knowshow.base.BaseFragment;
import com.calriro.knowshow.dialog.CustomDialog;
import com.calriro.knowshow.dialog.HomeMemberDialog;
import com.calriro.knowshow.dialog.HornDialog;
import com.calriro.knowshow.dialog.ReminderDialog;
import com.calriro.knowshow.entity.HomePageEntity;
import com.calriro.knowshow.entity.SuccessEntity;
import com.calriro.knowshow.model.HomePager.HomePagerModel;
import com.calriro.knowshow.presenter.HomePage.HomePresenter;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.GlideCircleTransform;
import com.calriro.knowshow.utils.HiddenAnimUtils;
import com.calriro.knowshow.utils.MyViewGroup;
import com.calriro.knowshow.utils.PageUpLinearLayoutManager;
import com.calriro.knowshow.utils.Text;
import com.calriro.knowshow.view.HomeView;
import com.bumptech.glide.Glide;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Gets horns as the IM listener registered in initUI and card results as the HomeView attached to
 * homePresenter; EventBus delivers the updateIndexData and home events to the subscriber methods
 * at the end.
 */
public class HomePageFragment extends BaseFragment implements HomeView, View.OnClickListener, MyApplication.OnMIMsgListener {
    private ImageView imageBulletChat;
    private MyViewGroup swipeCardView;
    /**
     * Holds the cards last loaded; each non-null result in showResult replaces it, and a result
     * with null content leaves it as it was.
     */
    List<HomePageEntity.ResponseBean.ContentBean> content;
    private CardBaseAdapter adapter;
    /**
     * Tap state of the bullet-chat button; each tap flips it and picks both the icon and the value
     * passed to HiddenAnimUtils.toggle.
     */
    private boolean isChecked = true;
    private ImageView hpNoImHorn;
    private ImageView imHostory, imSex;
    private TextView tvRefreshCleaner, tvFind;
    private RecyclerView hornRecycler;
    private ImageView imVip, imPrivilege;

    private HomePresenter homePresenter;
    HornAdapter<io.rong.imlib.model.Message> allAdapter;
    private List<io.rong.imlib.model.Message> allList;
    private RecyclerView Recycler;

    private RelativeLayout rlBackGround;
    /**
     * Together with userId these hold the three parts of the card last liked, filled in by message
     * 2.
     */
    private String name, url;

    private String userId;
    private RelativeLayout llJJ;
    private View view;
    private TextView tvMessage, tvNumber;

    private HornRecyclerAdapter<io.rong.imlib.model.Message> apt;
    /**
     * Ordinary horns on screen in hornRecycler; new horns join it only while it has fewer than two
     * entries, the rest wait in ordinaryList.
     */
    private List<io.rong.imlib.model.Message> list;
    private PageUpLinearLayoutManager manager;
    /**
     * King horns not yet shown; showKingHorn displays and removes index 0, so the list is consumed
     * front first.
     */
    private List<io.rong.imlib.model.Message> kingList;
    private List<io.rong.imlib.model.Message> ordinaryList;
    private LinearLayout llItemHorn;
    private ImageView imClose, imPortarait;
    private TextView tvName;
    private FrameLayout rlRecBack;
    private HornDialog hornDialog;
    /**
     * True while no king horn is on screen; the code that queues a king horn starts the display
     * only when this is true and then clears it, and message 6 sets it back once kingList has run
     * empty.
     */
    private boolean isFrist = true;
    private messageNumber msg;
    private CustomDialog customDialog;
    private gotoFind find;
    /**
     * The timer of the king horn now on screen, replaced each time showKingHorn runs; onDestroy
     * interrupts it.
     */
    private MyKingThread kingThread;

    @Override
    protected View setContentView() {
        // The inflated root is kept because initUI looks up every child from it, so this has to
        // run before initUI.
        view = setContentView(R.layout.fragment_home_page_layout);
        return view;
    }


    @Override
    protected void initUI() {
        content = new ArrayList<>();
        EventBus.getDefault().register(this);
        imSex = view.findViewById(R.id.imSex);
        rlBackGround = view.findViewById(R.id.rlBackGround);
        imageBulletChat = view.findViewById(R.id.imageBulletChat);
        swipeCardView = view.findViewById(R.id.swipe);
        hornRecycler = view.findViewById(R.id.hornRecycler);
        // The presenter is attached before stats() is called, so the first card load can report
        // back through showResult.
        homePresenter = initPresenter();
        homePresenter.attachView(this);
        homePresenter.stats();
        imHostory = view.findViewById(R.id.imHostory);
        rlRecBack = view.findViewById(R.id.rlRecBack);
        Recycler = view.findViewById(R.id.Recycler);
        imClose = view.findViewById(R.id.imClose);
        llItemHorn = view.findViewById(R.id.llItemHorn);
        imPortarait = view.findViewById(R.id.imPortarait);
        tvName = view.findViewById(R.id.tvName);
        tvMessage = view.findViewById(R.id.tvMessage);
        tvNumber = view.findViewById(R.id.tvHeNumber);
        // From here incoming IM messages arrive in onHandleMessage; onDestroy clears the listener
        // again.
        MyApplication.getContext().setHandleMIMCMsgListener(this);
        HiddenAnimUtils.newInstance(getContext(), hornRecycler, 55, 2).toggle(true);
        tvRefreshCleaner = view.findViewById(R.id.tvRefreshCleaner);
        tvFind = view.findViewById(R.id.tvFind);
        llJJ = view.findViewById(R.id.llJJ);
        hpNoImHorn = view.findViewById(R.id.hpNoImHorn);
        imVip = view.findViewById(R.id.imVip);
        imPrivilege = view.findViewById(R.id.imPrivilege);
    }

    public HomePresenter initPresenter() {
        return new HomePresenter(new HomePagerModel());
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        kingList = new ArrayList<>();
        allList = new ArrayList<>();
        // apt and allAdapter get the very list objects that the handler, onHandleMessage and the
        // horn dialog later change in place, which is why every change is followed by a notify
        // call.
        apt = new HornRecyclerAdapter<io.rong.imlib.model.Message>(list, getActivity());
        ordinaryList = new ArrayList<>();
        // When the layout manager reports that the front horn has left, message 5 moves the
        // ordinary queue forward on the handler thread; the index passed in is not read, the head
        // is the one removed.
        manager = new PageUpLinearLayoutManager(getContext(), hornRecycler, new HornBcak() {
            @Override
            public void remove(int i) {
                Message msg = new Message();
                msg.what = 5;
                handler.sendMessage(msg);
            }
        });
        hornRecycler.setLayoutManager(manager);
        hornRecycler.setAdapter(apt);
        allAdapter = new HornAdapter<>(allList, getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        Recycler.setLayoutManager(linearLayoutManager);
        Recycler.setAdapter(allAdapter);
    }

    @Override
    protected void initEvent() {
        imageBulletChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With isChecked false the show icon is set and toggle(false) is called; with it
                // true the hide icon is set and toggle(true) is called.
                if (!isChecked) {
                    imageBulletChat.setImageResource(R.mipmap.show);
                    HiddenAnimUtils.newInstance(getContext(), hornRecycler, 55, 2).toggle(false);
                    isChecked = true;
                } else {
                    imageBulletChat.setImageResource(R.mipmap.hide);
                    isChecked = false;
                    HiddenAnimUtils.newInstance(getContext(), hornRecycler, 55, 2).toggle(true);
                }
            }
        });
        // Raised when the card stack asks for more cards; message 1 reloads them through
        // homePresenter.stats().
        swipeCardView.getneedMore(new MyViewGroup.needMore() {
            @Override
            public void more() {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        });
        // The liked card arrives as one joined string, which message 2 splits before calling like.
        swipeCardView.getAddLike(new MyViewGroup.AddLike() {
            @Override
            public void add(String user) {
                Message msg = new Message();
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(user));
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        });
        imHostory.setOnClickListener(this);
        imClose.setOnClickListener(this);
        tvRefreshCleaner.setOnClickListener(this);
        tvFind.setOnClickListener(this);
        hpNoImHorn.setOnClickListener(this);
    }

    @Override
    protected void startFunction() {
        // Uses swipeCardView found in initUI. Field initializers run when the fragment is
        // constructed, so instance is already set here even though it is declared further down.
        adapter = new CardBaseAdapter(getActivity(), content, new ViewCallBack() {
            @Override
            public void recovery() {
                // Paying or privileged users get the swiped card back; everyone else sees the
                // member dialog, whose success opens MemberActivity and whose fail does nothing.
                if (instance.isIspay() || instance.isIsprivilege()) {
                    swipeCardView.recovery();
                } else {
                    HomeMemberDialog homeMemberDialog = new HomeMemberDialog(getActivity(), R.style.dialog, new CallBack() {
                        @Override
                        public void success() {
                            mystartActivity(MemberActivity.class);
                        }

                        @Override
                        public void fail(String message) {

                        }
                    });
                    homeMemberDialog.show();
                }
            }

            @Override
            public void sendMessage() {
                showHornDialog();
            }
        });
        swipeCardView.setShowCards(6)
                .setTransY(0)
                .setAdapter(adapter);
    }

    Conten instance = Conten.getInstance();

    @Override
    public void showResult(HomePageEntity response) {
        // A reply that comes after the screen is gone is dropped.
        if (!isAdded()) {
            return;
        }
        // Closes the loading dialog that the refresh button opens; it stays null until that button
        // is first pressed.
        if (customDialog != null) {
            customDialog.dismiss();
        }
        // With null content the previous list is kept, so the size check below then looks at the
        // cards loaded before.
        if (response.getResponse().getContent() != null) {
            content = response.getResponse().getContent();
        }

        // The llJJ layout is shown only when there are no cards to show.
        if (content.size() > 0) {
            adapter.addDatas(content);
            llJJ.setVisibility(View.GONE);
        } else {
            llJJ.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void likeEachOther(SuccessEntity response) {

    }

    @Override
    public void failLogin() {
        // A failed load closes the loading dialog too, so it does not stay on screen.
        if (customDialog != null) {
            customDialog.dismiss();
        }
    }

    /**
     * Handler() binds to the looper of the thread that constructs the fragment, and
     * onHandleMessage reposts itself there, so received horns change the lists on this one thread.
     * The what codes: 1 reload cards, 2 like, 3 drop the front horn, 4 refresh after a new horn, 5
     * advance ordinary horns, 6 king horn time is up, 7 start showing king horns.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    homePresenter.stats();
                    break;
                case 2:
                    String id = msg.getData().getString("id");
                    // The string has the form id@@@url@@@name; for example "42@@@a.png@@@Ann"
                    // gives userId "42", url "a.png" and name "Ann". A string with fewer than
                    // three parts throws ArrayIndexOutOfBoundsException here.
                    String[] split = id.split("@@@");
                    userId = split[0];
                    url = split[1];
                    name = split[2];
                    homePresenter.like(userId);
                    break;
                case 3:
                    list.remove(0);
                    apt.notifyDataSetChanged();
                    break;
                case 4:
                    if (kingList.size() > 0) {
                        llItemHorn.setVisibility(View.VISIBLE);
                    }
                    apt.notifyItemChanged(list.size());
                    allAdapter.notifyDataSetChanged();
                    // canScrollVertically(1) is false only when the history list already sits at
                    // its bottom, so the list follows new horns only then and leaves a reader who
                    // scrolled up where they are.
                    if (!Recycler.canScrollVertically(1)) {
                        Recycler.scrollToPosition(allList.size() - 1);
                    }
                    allAdapter.notifyDataSetChanged();
                    break;
                case 5:
                    // Worked example: with list [A, B] and ordinaryList [C, D], removing A and
                    // appending C leaves list [B, C] and ordinaryList [D]; with ordinaryList empty
                    // the line just shrinks to [B].
                    list.remove(0);
                    apt.notifyItemRemoved(0);
                    if (ordinaryList.size() > 0) {
                        list.add(ordinaryList.get(0));
                        apt.notifyItemInserted(list.size() - 1);
                        manager.init();
                        ordinaryList.remove(0);
                    }
                    break;
                case 6:
                    // The eight-second timer from showKingHorn has ended: the current horn slides
                    // out and the next queued one is shown, or, with the queue empty, the bar is
                    // hidden and isFrist reset so the next king horn starts the display again.
                    if (kingList.size() > 0) {
                        TranslateAnimation animation = new TranslateAnimation(0, -1000, 0, 0);
                        animation.setDuration(600);  //设置动画持续时间
                        animation.start();
                        llItemHorn.setAnimation(animation);
                        llItemHorn.setVisibility(View.GONE);
                        showKingHorn();
                    } else {
                        isFrist = true;
                        llItemHorn.setVisibility(View.GONE);
                    }
                    break;
                case 7:
                    allAdapter.notifyDataSetChanged();
                    showKingHorn();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imHostory:
                // imHostory and imClose open and close the history panel, whose list shows every
                // horn in allList.
                rlRecBack.setVisibility(View.VISIBLE);
                break;
            case R.id.imClose:
                rlRecBack.setVisibility(View.GONE);
                break;
            case R.id.hpNoImHorn:
                showHornDialog();
                break;
            case R.id.tvRefreshCleaner:
                // The dialog is closed again by showResult or failLogin.
                customDialog = new CustomDialog(getActivity(), "正在加载...");
                customDialog.show();
                homePresenter.stats();
                break;
            case R.id.tvFind:
                // find must have been set through setFind before this button is tapped, otherwise
                // this throws NullPointerException.
                find.go();
                break;
            default:
                break;
        }
    }

    /**
     * Called by the IM client, possibly off the main thread, for each incoming message, which is
     * then handed to the handler's thread, where the lists are kept; only chatroom messages whose
     * content is a TextMessage with JSON text are horns. The extra.hornType "2" marks a king horn,
     * anything else an ordinary one.
     */
    @Override
    public void onHandleMessage(final io.rong.imlib.model.Message message) {
        // Called on any other thread, the message is posted back and handled later on the
        // handler's looper, so the lists below are touched only there.
        if (Looper.myLooper() != handler.getLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onHandleMessage(message);
                }
            });
            return;
        }
        if (message.getConversationType() == Conversation.ConversationType.CHATROOM && message.getContent() instanceof TextMessage) {
            MessageContent messageContent = message.getContent();
            String text = ((TextMessage) messageContent).getContent();
            JSONObject object;
            try {
                object = new JSONObject(text);
                // A missing extra object or hornType key throws JSONException, and the message is
                // then dropped without reaching any list, allList included.
                JSONObject extra = object.getJSONObject("extra");
                if (extra.getString("hornType").equals("2")) {
                    kingList.add(message);
                    // The first king horn while none is showing starts the display through message
                    // 7; later ones only wait in kingList until message 6 takes them.
                    if (isFrist) {
                        Message msg = new Message();
                        msg.what = 7;
                        handler.sendMessage(msg);
                        isFrist = false;
                    }
                } else {
                    // Worked example: with list [A] a new horn B joins list directly; with list
                    // [A, B] a horn C goes to ordinaryList until message 5 frees a place.
                    if (list.size() < 2) {
                        list.add(message);
                        manager.init();
                        Message msg = new Message();
                        msg.what = 8;
                        handler.sendMessage(msg);
                    } else {
                        ordinaryList.add(message);
                    }
                }
                // Message 4 then refreshes both horn lists and the king bar on the handler thread.
                allList.add(message);
                Message msg = new Message();
                msg.what = 4;
                handler.sendMessage(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void showKingHorn() {
        // The timer starts before the horn is parsed, so message 6 still arrives after 8000 ms
        // when parsing below fails, and the next queued horn still gets its turn.
        kingThread = new MyKingThread();
        kingThread.start();
        TranslateAnimation animation = new TranslateAnimation(1000, 0, 0, 0);
        animation.setDuration(600);  //设置动画持续时间
        animation.start();
        llItemHorn.setAnimation(animation);
        llItemHorn.setVisibility(View.VISIBLE);
        // Reads the head of kingList, which message 6 checks for entries and message 7 only
        // follows a horn just queued.
        String text = ((TextMessage) kingList.get(0).getContent()).getContent();
        JSONObject object;
        try {
            object = new JSONObject(text);
            String hornText = object.optString("content");
            JSONObject extra = object.getJSONObject("extra");
            tvName.setText(extra.getString("name"));
            tvMessage.setText(hornText);
            tvNumber.setText(extra.getString("hornNum"));
            // Every king horn gets a fresh random color for its number.
            String color = Text.randomColor();
            tvNumber.setTextColor(Color.parseColor(color));
            // extra.get returns the stored value whatever its JSON type, and String.valueOf turns
            // a number such as 3 into "3", so colorType works whether it is sent as a number or a
            // string.
            String colorType = String.valueOf(extra.get("colorType"));
            Text.setTextViewStyles(tvMessage, colorType);
            String sex = extra.getString("sex");
            // The flags in extra are strings: sex "1" picks the male icon and any other value the
            // female one; vip and Svip "1" show their badges and any other value hides them.
            if (sex.equals("1")) {
                imSex.setImageResource(R.mipmap.icon_male);
            } else {
                imSex.setImageResource(R.mipmap.icon_female2);
            }
            String vip = extra.getString("vip");
            if (vip.equals("1")) {
                imVip.setVisibility(View.VISIBLE);
            } else {
                imVip.setVisibility(View.GONE);
            }
            String svip = extra.getString("Svip");
            if (svip.equals("1")) {
                imPrivilege.setVisibility(View.VISIBLE);
            } else {
                imPrivilege.setVisibility(View.GONE);
            }
            Glide.with(getActivity()).load(extra.getString("headImg")).error(R.mipmap.mask).transform(new GlideCircleTransform()).placeholder(R.mipmap.mask).fallback(R.mipmap.mask).into(imPortarait);
            // The listener keeps this horn's own extra, so a tap opens the profile of the horn
            // shown at that moment even after kingList has moved on.
            imPortarait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    try {
                        bundle.putString("id", extra.getString("userID"));
                        mystartActivity(PersonaldetailsActivity.class, bundle);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            // A horn that fails to parse is dropped as well, so it does not block the ones after it.
            kingList.remove(0);
        } catch (JSONException e) {
            kingList.remove(0);
            e.printStackTrace();
        }
    }

    /**
     * Sleeps 8000 ms and then sends message 6 to end the current king horn; an interrupt from
     * onDestroy ends the sleep early, and then no message is sent.
     */
    class MyKingThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                Thread.sleep(8000);
                Message msg = new Message();
                msg.what = 6;
                handler.sendMessage(msg);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void setMessageNumber(messageNumber msg) {
        this.msg = msg;
    }

    public interface messageNumber {
        public void number(int a);
    }

    /**
     * Stores the callback that the tvFind button runs.
     */
    public void setFind(gotoFind find) {
        this.find = find;
    }

    public interface gotoFind {
        public void go();
    }

    /**
     * Opens the horn sending dialog. In the callback, type is the horn type (1 ordinary, 2 king)
     * and num is compared against the matching queue length to decide whether to show the
     * reminder dialog. The sent horn is then queued the same way as a received one.
     */
    private void showHornDialog() {
        hornDialog = new HornDialog(getActivity(), R.style.dialog, new messageCallBack() {
            @Override
            public void send(io.rong.imlib.model.Message message, int type, int num) {
                switch (type) {
                    case 1:
                        // With ordinaryLeft ordinary horns still waiting beyond num, more than two
                        // shows the reminder.
                        int ordinaryLeft = ordinaryList.size() - num;
                        if (ordinaryLeft > 2) {
                            ReminderDialog reminderLoginDialog = new ReminderDialog(getActivity(), R.style.testDialog);
                            reminderLoginDialog.setCanceledOnTouchOutside(true);
                            reminderLoginDialog.show();
                        }
                        break;
                    case 2:
                        // For king horns the reminder shows when the queue holds no more than num
                        // entries.
                        int kingLeft = kingList.size() - num;
                        if (kingLeft < 1) {
                            ReminderDialog reminderLoginDialog = new ReminderDialog(getActivity(), R.style.testDialog);
                            reminderLoginDialog.setCanceledOnTouchOutside(true);
                            reminderLoginDialog.show();
                        }
                        break;
                    default:
                        break;
                }
                // A sent horn goes into the lists here directly, not through onHandleMessage; type
                // 1 follows the ordinary-horn path with its two-slot limit, and any other type the
                // king-horn path.
                allList.add(message);
                if (type == 1) {
                    if (list.size() < 2) {
                        list.add(message);
                        manager.init();
                    } else {
                        ordinaryList.add(message);
                    }
                    Message msg = new Message();
                    msg.what = 4;
                    handler.sendMessage(msg);
                } else {
                    kingList.add(message);
                    if (isFrist) {
                        Message msg = new Message();
                        msg.what = 7;
                        handler.sendMessage(msg);
                        isFrist = false;
                    }
                }
            }
        });
        hornDialog.show();
        hornDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initUI; without it EventBus keeps a reference to this
        // fragment after it is destroyed. The IM listener, queued messages and the king horn timer
        // are let go for the same reason.
        EventBus.getDefault().unregister(this);
        MyApplication.getContext().setHandleMIMCMsgListener(null);
        handler.removeCallbacksAndMessages(null);
        if (kingThread != null) {
            kingThread.interrupt();
        }
    }

    @Subscriber(tag = "updateIndexData")
    public void updateIndexData(String message) {
        // Posted under the tag updateIndexData: the cards now held are dropped and a fresh set is
        // requested, which comes back through showResult.
        adapter.cleanerDatA();
        homePresenter.stats();
    }

    @Subscriber(tag = "home")
    public void home(String input) {
        showHornDialog();
    }

}
