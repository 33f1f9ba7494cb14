/*
 * Runs the chat flows end to end: each test logs in through the base class, opens app screens, and
 * pushes incoming messages straight into RongIMClient with deliver, then checks the chat screen,
 * the message tab, the badge, the broadcasts or the backend store. A screen's send-message action
 * starts an intent that names no activity class, so chat resolves it through the package manager
 * before opening it. views walks a view tree to pick inputs, buttons, lists and badges, and
 * deliver builds private messages whose ids carry the "zhixiu_" prefix the app uses for chat ids.
 */
package com.calriro.knowshow;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calriro.knowshow.activity.ILikeActivity;
import com.calriro.knowshow.activity.MainActivity;
import com.calriro.knowshow.activity.PersonaldetailsActivity;
import com.calriro.knowshow.im.ConversationActivity;
import com.calriro.knowshow.receiver.RNotificationReceiver;
import com.calriro.knowshow.utils.BadgeView;
import com.calriro.knowshow.utils.Conten;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends AppTestBase {

    /** Logs in and opens the main screen, which connects to the chat service. */
    private MainActivity main() {
        // The main screen needs a session, so login must run before it is opened.
        login("13800000001");
        return (MainActivity) open(MainActivity.class);
    }

    /** Opens the chat screen that the rong:// link the activity started leads to. */
    private static Activity chat(Activity from) {
        Intent[] intent = new Intent[1];
        // A one-slot array holds the intent because the lambda cannot assign a local variable.
        waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        // Matches the intent against the manifest's intent filters; if nothing matches, info is
        // null and the next line fails.
        ResolveInfo info = from.getPackageManager().resolveActivity(intent[0], 0);
        // open reads the class name from the intent's component, which the link intent lacks, so a
        // copy gets the resolved package and class set explicitly.
        return open(new Intent(intent[0]).setClassName(info.activityInfo.packageName, info.activityInfo.name));
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.app_title)).getText().toString();
    }

    /**
     * Depth-first, each parent before its children, so get(0) on the result is the first match in
     * tree order.
     */
    private static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return out;
    }

    /** The other user's app sends with its user's info attached. */
    private static void deliver(String from, String name, String text) {
        // The conversation target is the sender's own id, because a private conversation is keyed
        // by the other party.
        Message message = Message.obtain("zhixiu_" + from, Conversation.ConversationType.PRIVATE, TextMessage.obtain(text));
        message.setSenderUserId("zhixiu_" + from);
        // Attaching UserInfo to the content lets the receiving app name the sender; the last part
        // of the second test delivers without it.
        message.getContent().setUserInfo(new UserInfo("zhixiu_" + from, name, null));
        RongIMClient.getInstance().deliver(message);
    }

    @Test
    public void profileChatButtonOpensTheChatAndItsMenuBlocks() {
        main();
        // Cleared first, so the wait further down can only pass once the chat screen itself has
        // added "2".
        Conten.matchingList.clear();
        // 小雨 has no portrait: the chat opens all the same.
        server.store.users.get(1).portrait = null;
        Activity profile = open(new Intent(RuntimeEnvironment.getApplication(), PersonaldetailsActivity.class).putExtra("id", "2"));
        // Waits for the name to fill, that is, for the profile reply to be handled, before the
        // send button is clicked.
        waitFor(() -> ((TextView) profile.findViewById(R.id.tvHUserName)).getText().length() > 0);
        profile.findViewById(R.id.llSendMsg).performClick();
        Activity chat = chat(profile);
        assertEquals(ConversationActivity.class, chat.getClass());
        assertEquals("小雨", title(chat));
        // User 2 likes user 1, so isotherlike answers "1" for the user id.
        waitFor(() -> Conten.matchingList.contains("2"));
        // The right title image opens a menu dialog; its block row asks the backend to block, and
        // the store records it under "1:2", blocker first, then the blocked user.
        chat.findViewById(R.id.app_title_right_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llBlock).performClick();
        waitForToast("拉黑");
        assertTrue(server.store.blacks.containsKey("1:2"));
    }

    @Test
    public void messageSentFromILikeShowsInChatAndMessageTab() {
        MainActivity main = main();
        server.store.users.get(1).portrait = null;
        Activity likes = open(ILikeActivity.class);
        RecyclerView list = likes.findViewById(R.id.ILikeRecycler);
        // A RecyclerView only creates children during layout, so each pass measures and lays it
        // out at a fixed 1080 by 1920 until the adapter's data has arrived.
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() > 0;
        });
        list.getChildAt(0).findViewById(R.id.llILike).performClick();
        Activity chat = chat(likes);
        assertEquals("小雨", title(chat));
        View root = chat.getWindow().getDecorView();
        // The first EditText in the tree is the message input; the send button is found by its
        // label.
        views(root, EditText.class).get(0).setText("你好呀");
        views(root, Button.class).stream().filter(b -> "发送".contentEquals(b.getText())).findFirst().get().performClick();
        // The chat shows each sent line as sender name, colon and text.
        waitFor(() -> texts(root).contains("测试用户: 你好呀"));
        // The message carries the logged-in user, not the assistant and not none.
        UserInfo sender = RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "zhixiu_2")
                .get(0).getContent().getUserInfo();
        assertEquals("zhixiu_1", sender.getUserId());

        main.findViewById(R.id.rbMessage).performClick();
        // Conversation rows in the message tab show the name, a line break, then the last message.
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("小雨\n你好呀"));
        // Tapping it in the list opens it again; its menu acts on the user id.
        views(main.getWindow().getDecorView(), ListView.class).get(0).performItemClick(null, 0, 0);
        Activity again = chat(main);
        assertEquals("小雨", title(again));
        again.findViewById(R.id.app_title_right_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llReport).performClick();
        // The report screen gets the bare user id "2", without the chat prefix.
        assertEquals("2", shadowOf(again).getNextStartedActivity().getStringExtra("id"));
        // A user whose info nobody sent is not named after 小雨.
        Message message = Message.obtain("zhixiu_99", Conversation.ConversationType.PRIVATE, TextMessage.obtain("嗨"));
        message.setSenderUserId("zhixiu_99");
        RongIMClient.getInstance().deliver(message);
        // Without attached info the row falls back to the raw chat id, followed by the unread
        // count in brackets.
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("zhixiu_99 (1)\n嗨"));
    }

    @Test
    public void arrivingMessageRaisesTheBadgeAndTheMessageTabHidesIt() {
        MainActivity main = main();
        View decor = main.getWindow().getDecorView();
        deliver("3", "小美", "在吗？");
        deliver("3", "小美", "哈喽");
        waitFor(() -> views(decor, BadgeView.class).size() == 1);
        BadgeView badge = views(decor, BadgeView.class).get(0);
        waitFor(() -> "2".contentEquals(badge.getText()));
        assertTrue(badge.isShown());
        main.findViewById(R.id.rbMessage).performClick();
        assertFalse(badge.isShown());
        waitFor(() -> texts(decor).contains("小美 (2)\n哈喽"));
    }

    @Test
    public void pushWhileOfflineCountsUpAndMainClearsIt() {
        // count is static and outlives a test, so it is set to 0 before counting.
        RNotificationReceiver.count = 0;
        // Delivered before login and before any main screen exists, so the receiver handles it as
        // a push.
        deliver("2", "小雨", "在吗？");
        waitFor(() -> RNotificationReceiver.count == 1);
        assertEquals(1, lastBadgeCount());
        // Opening the main screen resets the counter and sends a badge broadcast of 0.
        main();
        assertEquals(0, RNotificationReceiver.count);
        assertEquals(0, lastBadgeCount());
    }

    /**
     * Scans the sent broadcasts from the newest back for the latest badge update; -1 means none
     * was sent, which keeps it apart from a real count of 0.
     */
    private static int lastBadgeCount() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.get(i).getAction())) {
                return sent.get(i).getIntExtra("badge_count", -1);
            }
        }
        return -1;
    }
}
