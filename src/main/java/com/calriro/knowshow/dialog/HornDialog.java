/*
 * Shows a broadcast dialog for a chat room. The user types a message, picks a colour style,
 * chooses either the gold-priced horn type or ordinary horns, and sends. Construction asks the
 * server for the gold balance and the ordinary-horn stock; their callbacks fill gold, hornNumber
 * and the two labels. onClick checks the input and charges from stock or gold. It then calls
 * sendChat and the matching deduction request, and dismisses to show either a ReminderDialog or,
 * when funds fall short, a RechargeDialog. sendChat sends one message per requested count through
 * RongIMClient, starting each further send from the previous success and using the number field as
 * the running index.
 */
package com.calriro.knowshow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calriro.knowshow.Interface.messageCallBack;
import com.calriro.knowshow.R;
import com.calriro.knowshow.entity.JBWalletEntity;
import com.calriro.knowshow.entity.WeChatEntity;
import com.calriro.knowshow.http.AllCallback;
import com.calriro.knowshow.http.HttpUtils;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.JsonDataUtils;
import com.calriro.knowshow.utils.Text;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 喇叭弹窗
 */

public class HornDialog extends Dialog implements View.OnClickListener, TextWatcher {
    /**
     * Message input; its text is the content of every broadcast, it is restyled by the colour
     * rows, and its length decides in afterTextChanged whether the send button is enabled.
     */
    private final EditText edSendHorn;
    //选择的喇叭类型图片
    private ImageView blueSelectIcon;
    private ImageView redSelectIcon;
    private ImageView pinkSelectIcon;
    /**
     * The three solid-style check marks below belong to member-only styles 4–6; the three above
     * belong to the privilege-only gradient styles 1–3.
     */
    private ImageView pureRedSelectIcon;
    private ImageView pureYellowSelectIcon;
    private ImageView pureKinSelectIcon;
    /**
     * Last value fetched by getGold, lowered locally on each spend: 200 per unit for the horn
     * type, 80 per missing ordinary horn.
     */
    private int gold;//金币数量
    /**
     * Stays 0 until getHornNumber receives a count other than "0"; lowered locally when ordinary
     * horns are used from stock.
     */
    private int hornNumber;//普通喇叭数量
    /**
     * 1-based index of the message sendChat is sending now; it rises after each successful send
     * and returns to 1 after the last one, so the next series starts from 1.
     */
    private int number = 1;
    /**
     * Shared session data: user id, token, profile fields and the membership and privilege flags
     * read below.
     */
    Conten instance = Conten.getInstance();  //数据实例

    /**
     * Set from instance.isIspay() in the constructor; unlocks the solid colour styles 4–6.
     */
    private boolean isVIP=false;
    /**
     * Set from instance.isIsprivilege() in the constructor; unlocks the gradient colour styles
     * 1–3.
     */
    private boolean isSupVip=false;
    //喇叭类型
    int[] colors;//颜色值
    /**
     * Stays 0 until a colour row is chosen; sent as colorType in each message, so an unstyled send
     * carries 0.
     */
    private int colorTyp;//样式值
    /**
     * Receives each outgoing Message with the type (1 ordinary, 2 horn) and the current index
     * before it is handed to RongIMClient.
     */
    private messageCallBack callBack;
    private Button btSureSend;
    private Context context;
    private CheckBox ckOrdinary;
    private CheckBox ckHorn;
    private EditText editNumber;
    private TextView tvBalance;
    private TextView tvOrdinaryHorn;

    public HornDialog(Context context, int themeResId, messageCallBack callBack) {
        super(context, themeResId);
        this.context = context;
        this.callBack = callBack;
        setContentView(R.layout.dialog_horn_send_layout);
        // The window is sized from the display: full width and 80% of the height, e.g. a 1080×1920
        // screen gives 1080×1536.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        Window window = this.getWindow();
        // Starts the gold and horn-stock queries. Until their responses arrive, gold and
        // hornNumber stay 0, so an early send always falls into the recharge path.
        getGold();
        getHornNumber();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (point.x * 1.0);
        lp.height = (int) (point.y * 0.8);
        window.setAttributes(lp);
        // 点击关闭
        findViewById(R.id.dlImCleaner).setOnClickListener(this);
        //编辑框
         edSendHorn = (EditText) findViewById(R.id.edSendHorn);
        //普通类型喇叭
        tvOrdinaryHorn = findViewById(R.id.tvOrdinaryHorn);

        //发送按钮
        findViewById(R.id.btSureSend).setOnClickListener(this);

        //选择背景颜色别
        findViewById(R.id.rlColorBlue).setOnClickListener(this);
        findViewById(R.id.rlColorRed).setOnClickListener(this);
        findViewById(R.id.rlColorPink).setOnClickListener(this);
        findViewById(R.id.rlColorPureRed).setOnClickListener(this);
        findViewById(R.id.rlColorPureYellow).setOnClickListener(this);
        findViewById(R.id.rlColorPureKin).setOnClickListener(this);

        //选择类型
        findViewById(R.id.llOrdinary).setOnClickListener(this);
        findViewById(R.id.llHorn).setOnClickListener(this);

        //选择喇叭图片
        blueSelectIcon = findViewById(R.id.i1);
        redSelectIcon = findViewById(R.id.i2);
        pinkSelectIcon = findViewById(R.id.i3);
        //纯色喇叭选择
        pureRedSelectIcon = findViewById(R.id.i4);
        pureYellowSelectIcon = findViewById(R.id.i5);
        pureKinSelectIcon = findViewById(R.id.i6);

        // Clears the solid-style check marks and records membership, which gates colour cases 4–6
        // in onClick.
        if (instance.isIspay()){
            vipHint();
            isVIP=true;
        }

        // Clears the gradient check marks and records the privilege, which gates colour cases 1–3
        // in onClick.
        if (instance.isIsprivilege()){
            supVipHint();
            isSupVip=true;
        }
        ckOrdinary = findViewById(R.id.ckOrdinary);
        // The check boxes ignore direct taps. Only the llOrdinary and llHorn rows change them, and
        // those always set one and clear the other.
        ckOrdinary.setClickable(false);
        ckHorn = (CheckBox) findViewById(R.id.ckHorn);
        ckHorn.setClickable(false);
         editNumber = (EditText) findViewById(R.id.editNumber);
        // From here on, every edit of the message runs afterTextChanged, which enables or disables
        // sending.
        edSendHorn.addTextChangedListener(this);

        btSureSend = findViewById(R.id.btSureSend);
        // Send starts disabled until the message field gets text.
        btSureSend.setClickable(false);
        tvBalance = findViewById(R.id.tvBalance);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dlImCleaner:
                dismiss();
                break;

            case R.id.btSureSend:
                // Nothing happens unless both the message and the count field are non-empty.
                // Inside this case, the parsed count is a local number that hides the number
                // field.
                String str = edSendHorn.getText().toString();
                if (str != null && !str.equals("") && !editNumber.getText().toString().equals("")){
                    int number = Integer.parseInt(editNumber.getText().toString());
                    // Horn type is paid only in gold at 200 per unit, and the balance must be
                    // strictly greater than the cost, e.g. 3 units cost 600 and need at least 601.
                    if (ckHorn.isChecked()){
                        if (gold>number*200){
                            sendChat(str);
                            gold -= number*200;
                            edSendHorn.setText("");
                            tvBalance.setText(gold+"晶币");
                            // ckHorn is checked in this branch, so the state reported is "2".
                            deduction(number,ckHorn.isChecked()==false?"1":"2");
                            dismiss();
                            // A confirmation dialog replaces this one after a successful horn-type
                            // send.
                            ReminderDialog reminderDialog = new ReminderDialog(context, R.style.testDialog);
                            reminderDialog.setCanceledOnTouchOutside(true);
                            reminderDialog.show();
                        }else {
                            // Too little gold closes this dialog and opens the recharge dialog
                            // instead; nothing is sent or charged.
                            dismiss();
                            new RechargeDialog(context, R.style.testDialog).show();
                        }
                    }else {
                        // Ordinary type draws on stock first and pays only the shortfall in gold,
                        // at 80 per unit.
                        if (hornNumber>0){
                            // Enough stock covers the whole order: no gold is spent and only
                            // hornmove is reported.
                            if (hornNumber>=number){
                                sendChat(str);
                                hornNumber -= number;
                                tvOrdinaryHorn.setText(String.valueOf(hornNumber));
                                hornDeduction(number);
                                dismiss();
                                ReminderDialog reminderDialog = new ReminderDialog(context, R.style.testDialog);
                                reminderDialog.setCanceledOnTouchOutside(true);
                                reminderDialog.show();
                            }else {
                                // i is the shortfall, e.g. 2 in stock and 5 requested gives i = 3,
                                // which needs gold above 240. The server is then told of 2 horns
                                // taken from stock and 3 bought with gold under state "1".
                                int i = number - hornNumber;
                                tvOrdinaryHorn.setText("");
                                if (gold>i*80){
                                    sendChat(str);
                                    hornDeduction(hornNumber);
                                    gold -= i*80;
                                    edSendHorn.setText("");
                                    deduction(i,ckHorn.isChecked()==false?"1":"2");
                                    dismiss();
                                    ReminderDialog reminderDialog = new ReminderDialog(context, R.style.testDialog);
                                    reminderDialog.setCanceledOnTouchOutside(true);
                                    reminderDialog.show();
                                }else {
                                    dismiss();
                                    new RechargeDialog(context, R.style.testDialog).show();
                                }
                            }
                        }else {
                            // With no stock, the whole count is paid at 80 each; this success path
                            // closes without a ReminderDialog.
                            if (gold>number*80){
                                sendChat(str);
                                gold -= number*80;
                                edSendHorn.setText("");
                                deduction(number,ckHorn.isChecked()==false?"1":"2");
                                dismiss();
                            }else {
                                dismiss();
                                new RechargeDialog(context, R.style.testDialog).show();
                            }
                        }
                    }
                }
                break;

            // Gradient styles need the privilege flag. Choosing one first clears every check mark
            // the user could have seen, so only this row stays marked.
            case R.id.rlColorBlue:
                if (isSupVip){
                supVipHint();
                if (isVIP){
                    vipHint();
                }
                blueSelectIcon.setVisibility(View.VISIBLE);
                blueSelectIcon.setImageResource(R.mipmap.choose_selected);
                colorTyp = 1;
                // Three distinct colours are passed to Text.setEditViewStyles to restyle the input
                // as a preview of the broadcast.
                colors = new int[]{
                        Color.parseColor("#19FFBE"),
                        Color.parseColor("#FF7CF7"),
                        Color.parseColor("#00FCFF")};
                Text.setEditViewStyles(edSendHorn, colors);
                }else {
                    Toast.makeText(context, "请开通特权卡使用", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.rlColorRed:
                if (isSupVip) {
                    supVipHint();
                    if (isVIP) {
                        vipHint();
                    }
                    redSelectIcon.setVisibility(View.VISIBLE);
                    redSelectIcon.setImageResource(R.mipmap.choose_selected);
                    colorTyp = 2;
                    colors = new int[]{
                            Color.parseColor("#FF005A"),
                            Color.parseColor("#FFD11B"),
                            Color.parseColor("#2FECB9")};
                    Text.setEditViewStyles(edSendHorn, colors);
                }else {
                    Toast.makeText(context, "请开通特权卡使用", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.rlColorPink:
                if (isSupVip) {
                    supVipHint();
                    if (isVIP) {
                        vipHint();
                    }
                    pinkSelectIcon.setVisibility(View.VISIBLE);
                    pinkSelectIcon.setImageResource(R.mipmap.choose_selected);
                    colorTyp = 3;
                    colors = new int[]{
                            Color.parseColor("#FF00DE"),
                            Color.parseColor("#50ECFF"),
                            Color.parseColor("#FFEA00")};
                    Text.setEditViewStyles(edSendHorn, colors);
                }else {
                    Toast.makeText(context, "请开通特权卡使用", Toast.LENGTH_SHORT).show();
                }
                break;

            // Solid styles need membership and pass one colour three times through the same
            // three-colour call as the gradient styles.
            case R.id.rlColorPureRed:
                if (isVIP){
                    if (isSupVip){
                        supVipHint();
                    }
                vipHint();
                pureRedSelectIcon.setVisibility(View.VISIBLE);
                pureRedSelectIcon.setImageResource(R.mipmap.choose_selected);
                colorTyp = 4;
                colors = new int[]{
                        Color.parseColor("#FF5978"),
                        Color.parseColor("#FF5978"),
                        Color.parseColor("#FF5978")};
                Text.setEditViewStyles(edSendHorn, colors);
                }else {
                    Toast.makeText(context, "请开通会员使用", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.rlColorPureYellow:
                if (isVIP){
                    if (isSupVip){
                        supVipHint();
                    }
                    vipHint();
                    pureYellowSelectIcon.setVisibility(View.VISIBLE);
                    pureYellowSelectIcon.setImageResource(R.mipmap.choose_selected);
                    colorTyp = 5;
                    colors = new int[]{
                            Color.parseColor("#FFDF37"),
                            Color.parseColor("#FFDF37"),
                            Color.parseColor("#FFDF37")};
                    Text.setEditViewStyles(edSendHorn, colors);
                }else {
                    Toast.makeText(context, "请开通会员使用", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.rlColorPureKin:
                if (isVIP){
                    if (isSupVip){
                        supVipHint();
                    }
                    vipHint();
                    pureKinSelectIcon.setVisibility(View.VISIBLE);
                    pureKinSelectIcon.setImageResource(R.mipmap.choose_selected);
                    colorTyp = 6;
                    colors = new int[]{
                            Color.parseColor("#1EDCD0"),
                            Color.parseColor("#1EDCD0"),
                            Color.parseColor("#1EDCD0")
                    };
                    Text.setEditViewStyles(edSendHorn, colors);
                }else {
                    Toast.makeText(context, "请开通会员使用", Toast.LENGTH_SHORT).show();
                }
                break;

            // Selecting a type row checks its box and unchecks the other; tapping the row that is
            // already selected changes nothing.
            case R.id.llHorn:
                if (ckHorn.isChecked() == false) {
                    ckOrdinary.setChecked(false);
                    ckHorn.setChecked(true);
                }
                break;

            case R.id.llOrdinary:
                if (ckOrdinary.isChecked() == false) {
                    ckOrdinary.setChecked(true);
                    ckHorn.setChecked(false);
                }
                break;
        }
    }



    /**
     * Builds one chat-room text message whose body is JSON holding the text plus an extra map of
     * sender and style fields, reports it to callBack, and sends it. count is read again from
     * editNumber on every call, and each successful send starts the next one until number reaches
     * count.
     */
    private void sendChat(final String str) {
        final int count = Integer.parseInt(editNumber.getText().toString());
        Conversation.ConversationType conversationType = Conversation.ConversationType.CHATROOM;
        //实例化消息内容
        Map<String, String> map = new HashMap<>();
        // vip and Svip are "1"/"0" flags taken fresh from the session. hornNum carries the running
        // index, not the total.
        map.put("vip", instance.isIspay() == false ? "0" : "1");
        map.put("Svip", instance.isIsprivilege() == false ? "0" : "1");
        map.put("hornNum", String.valueOf(number));
        map.put("colorType", String.valueOf(colorTyp));
        // hornType is "2" when the horn type is chosen and "1" otherwise.
        map.put("hornType", ckHorn.isChecked() == false ? "1" : "2");

        map.put("name", instance.getUsername());
        map.put("sex", instance.getSex());
        map.put("userID", instance.getUserId());
        map.put("headImg", instance.getUserphont());

        Map<String, Object> json = new HashMap<>();
        json.put("extra", map);
        json.put("content",str);

        // The serialised object, with keys extra and content, becomes the TextMessage text, so
        // receivers must parse the JSON to get the message and its style.
        JSONObject name = new JSONObject(json);
        // Every message goes to the fixed chat room id "10001".
        Message myMessage = Message.obtain("10001", conversationType, TextMessage.obtain(name.toString()));
        // callBack is told before the send result is known, so it also sees messages that later
        // fail.
        callBack.send(myMessage,ckHorn.isChecked() == false ? 1 : 2,number);
        RongIMClient.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                Log.d("失败了", "==============================");
            }

            @Override
            public void onSuccess(Message message) {
                // Trace with count 3: sends 1 and 2 succeed and raise number. The third success
                // finds 3 > 3 false and resets number to 1, so three messages go out in all.
                if (count > number) {
                    number++;
                    // The next send runs on a new thread after a 300 ms pause, which spaces the
                    // messages out instead of sending them at once.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(300);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            sendChat(str);
                        }
                    }).start();
                } else
                    number = 1;
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                // A failed send is only logged. It also ends the series, because the next send is
                // started only from onSuccess.
                Log.d("失败了", errorCode.getMessage() + "==============================" + errorCode.getValue());
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any non-empty text gives the button its active background and makes it clickable;
        // clearing the text restores the inactive state.
        if (edSendHorn.getText().length()>0){
            btSureSend.setBackgroundResource(R.drawable.log_out);
            btSureSend.setClickable(true);
        }else {
            btSureSend.setBackgroundResource(R.drawable.send_but_background);
            btSureSend.setClickable(false);
        }
    }

    /**
     * Hides the three gradient check marks; called before a new mark is shown so that at most one
     * stays visible.
     */
    private void supVipHint() {
        blueSelectIcon.setVisibility(View.GONE);
        redSelectIcon.setVisibility(View.GONE);
        pinkSelectIcon.setVisibility(View.GONE);
    }

    /**
     * Hides the three solid-style check marks, for the same single-selection rule.
     */
    private void vipHint() {
        pureRedSelectIcon.setVisibility(View.GONE);
        pureYellowSelectIcon.setVisibility(View.GONE);
        pureKinSelectIcon.setVisibility(View.GONE);
    }

    private void getGold() {
        Map<String, String> map = new HashMap<>();
        map.put("id", instance.getUserId());
        map.put("usertoken", instance.getUserToken());
        JSONObject jsonObject = JsonDataUtils.toJson("getgold", map);
        HttpUtils.getInstance().post(jsonObject, "getgold", new AllCallback<JBWalletEntity>(JBWalletEntity.class) {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(JBWalletEntity jbWalletEntity) {
                // Reads response.content.gold into gold and shows it with the 晶币 suffix; errors
                // are ignored and the previous value stays.
                gold = jbWalletEntity.getResponse().getContent().getGold();
                tvBalance.setText(gold+"晶币");
            }
        });
    }

    /**
     * 晶币扣除
     */
    private void deduction(int number,String state) {
        // Reports a gold spend of number units with its type state ("1" ordinary, "2" horn) to
        // hornmovebygold. The reply is ignored, and the caller has already lowered the local
        // balance.
        Map<String, String> map = new HashMap<>();
        map.put("id", instance.getUserId());
        map.put("usertoken", instance.getUserToken());
        map.put("horn", String.valueOf(number));
        map.put("state",state);
        JSONObject jsonObject = JsonDataUtils.toJson("hornmovebygold", map);
        HttpUtils.getInstance().post(jsonObject, "hornmovebygold", new AllCallback<String>(String.class) {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(String s) {
            }
        });
    }

    /**
     * 喇叭扣除
     */
    private void hornDeduction(int number) {
        // Reports number ordinary horns taken from stock to hornmove; the reply and any error are
        // ignored.
        Map<String, String> map = new HashMap<>();
        map.put("id", instance.getUserId());
        map.put("usertoken", instance.getUserToken());
        map.put("horn", String.valueOf(number));
        JSONObject jsonObject = JsonDataUtils.toJson("hornmove", map);
        HttpUtils.getInstance().post(jsonObject, "hornmove", new AllCallback<String>(String.class) {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(String s) {
            }
        });
    }

    /**
     * 查询喇叭数量
     */
   private void getHornNumber() {
        // Asks gethorn for the stock of ordinary horns; the count comes back as the response
        // content string.
        Map<String, String> map = new HashMap<>();
        map.put("id", Conten.getInstance().getUserId());
        map.put("usertoken", Conten.getInstance().getUserToken());
        JSONObject jsonObject = JsonDataUtils.toJson("gethorn", map);
        HttpUtils.getInstance().post(jsonObject, "gethorn", new AllCallback<WeChatEntity>(WeChatEntity.class) {
            @Override
            public void onError(Call call, Exception e) {
            }
            @Override
            public void onResponse(WeChatEntity weChatEntity) {
                // A content of "0" leaves hornNumber and the label as they were; any other content
                // must parse as an int.
                if (!weChatEntity.getResponse().getContent().equals("0")){
                    String con = weChatEntity.getResponse().getContent();
                    hornNumber= Integer.parseInt(con);
                    tvOrdinaryHorn.setText(con);
                }
            }
        });
    }
}
