/*
 * Exercises the main screen and its tabs: location upload, membership flags, the update dialog,
 * the swipe cards, chat-room horns, the recommended and nearby lists and the "my" page. Tests set
 * device state through Robolectric shadows (location, permissions, package installs), log in as a
 * seeded user, open MainActivity, then loop the main looper with waitFor or waitShown until the
 * backend store or the view tree shows the result. swipe and touch build gestures on the card
 * stack, while horn and deliver build chat-room text messages whose content is JSON with a content
 * field and an extra object of sender fields. ImEntity.imEntity is cleared before each test, so
 * waits on it reflect this test's login.
 */
package com.calriro.knowshow;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calriro.knowshow.activity.AlbumActivity;
import com.calriro.knowshow.activity.AuthenticationActivity;
import com.calriro.knowshow.activity.EditPersonalActivity;
import com.calriro.knowshow.activity.FansActivity;
import com.calriro.knowshow.activity.FollowActivity;
import com.calriro.knowshow.activity.ILikeActivity;
import com.calriro.knowshow.activity.LikeMineActivity;
import com.calriro.knowshow.activity.MainActivity;
import com.calriro.knowshow.activity.MemberActivity;
import com.calriro.knowshow.activity.MyProfitActivity;
import com.calriro.knowshow.activity.MyWalletActivity;
import com.calriro.knowshow.activity.PassWordLoginActivity;
import com.calriro.knowshow.activity.PersonaldetailsActivity;
import com.calriro.knowshow.activity.PurchasedPictureActivity;
import com.calriro.knowshow.activity.SettingActivity;
import com.calriro.knowshow.dialog.HomeMemberDialog;
import com.calriro.knowshow.dialog.HornDialog;
import com.calriro.knowshow.dialog.UpdateDialog;
import com.calriro.knowshow.entity.ImEntity;
import com.calriro.knowshow.service.LiveService;
import com.calriro.knowshow.utils.Conten;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noChatUser() {
        // The field is static; clearing it means waits for it to be non-null only pass once this
        // test's main screen has set it.
        ImEntity.imEntity = null;
    }

    /** The device's last known position. */
    private void locate(double lng, double lat) {
        // Both location permissions are granted and the GPS provider enabled, so a
        // last-known-location read returns this fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLongitude(lng);
        l.setLatitude(lat);
        l.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    private MainActivity main(String phone) {
        login(phone);
        return (MainActivity) open(MainActivity.class);
    }

    /** Runs the main looper, frames included, until the view shows the text. */
    private static void waitShown(View view, String text) {
        waitFor(() -> {
            // idleFor also moves the looper clock 20 ms forward, so delayed posts and frame
            // callbacks run; a plain idle runs only tasks already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return texts(view).contains(text);
        });
    }

    private static String started(Activity from) {
        // Gives "class name, space, id extra"; with no id extra the text ends in "null", which the
        // "my" page test expects.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent.getComponent().getClassName() + " " + intent.getStringExtra("id");
    }

    private static void touch(View v, int action, float x) {
        // Every event is at height 300; only the horizontal position varies between calls.
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 300, 0));
    }

    /** A drag across the card stack, held long enough to count as a drag rather than a tap. */
    private static void swipe(View cards, float down, float move, float up) {
        // The pause between down and move is what keeps the gesture from being taken as a tap.
        touch(cards, MotionEvent.ACTION_DOWN, down);
        try {
            Thread.sleep(60);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        touch(cards, MotionEvent.ACTION_MOVE, move);
        touch(cards, MotionEvent.ACTION_UP, up);
    }

    private static String topName(ViewGroup cards) {
        // The card stack draws its last child on top, so the last child is the card the user sees.
        return ((TextView) cards.getChildAt(cards.getChildCount() - 1).findViewById(R.id.tvHUserName)).getText().toString();
    }

    @Test
    public void mainScreenUploadsLocationReadsMembershipAndSwitchesTabs() {
        // Without a session the screen sends the user to log in.
        assertEquals(PassWordLoginActivity.class, next(open(MainActivity.class)).getClass());

        // Set before login, so the screen has a fix to upload as soon as it opens.
        locate(121.52, 31.26);
        MainActivity main = main("13800000002");
        // Compared for exact equality because the coordinates should reach the store unchanged;
        // the store's user at index 1 is the logged-in account.
        waitFor(() -> server.store.users.get(1).lng == 121.52 && server.store.users.get(1).lat == 31.26);
        // This account is a paying member, and the chat user is filled in after the screen
        // connects to chat.
        waitFor(() -> Conten.getInstance().isIspay() && ImEntity.imEntity != null);
        assertEquals("zhixiu_2", ImEntity.imEntity.getUserId());
        assertFalse(Conten.getInstance().isIsprivilege());
        // Opening the screen starts LiveService, which the base class binds.
        assertEquals(LiveService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification carries the expected title in its title extra.
        assertEquals("晶晶", shadowOf(nm).getAllNotifications().get(0).extras.getString("android.title"));

        main.findViewById(R.id.rbMy).performClick();
        waitShown(main.findViewById(R.id.mFramelayout), "小雨");
        main.findViewById(R.id.rbHomePage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // texts skips views that are not shown, so the profile name vanishing proves the "my" page
        // is hidden after switching back.
        assertFalse(texts(main.findViewById(R.id.mFramelayout)).contains("小雨"));
    }

    @Test
    public void newerVersionOffersDownloadAndInstall() {
        // A newer version in the store's app record makes the screen offer the update dialog.
        server.store.app.addProperty("version", "2.0.0");
        MainActivity main = main("13800000001");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView button = dialog.findViewById(R.id.textupdata);
        button.performClick();
        // The button turns to the install label once the download has finished.
        waitFor(() -> "点击安装".equals(button.getText().toString()));
        // The install needs the user's leave to install from this app.
        waitForToast("请允许程序安装！");
        // Without leave to install unknown apps, the app shows a toast and opens that settings
        // page.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(main).getNextStartedActivity().getAction());

        // With leave granted, the same button starts a VIEW intent whose file URI comes from the
        // app's FileProvider authority.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        button.performClick();
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("com.yundongdaqing.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void failedUpdateDownloadSaysSoAndCanBeTriedAgain() {
        server.store.app.addProperty("version", "2.0.0");
        // Points the download at a file the server does not have, so the download fails.
        System.setProperty("knowshow.update", server.url().replace("service/", "files/") + "missing.apk");
        main("13800000001");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        TextView button = ShadowDialog.getLatestDialog().findViewById(R.id.textupdata);
        button.performClick();
        waitFor(() -> "下载失败".equals(button.getText().toString()));
        // The button stays clickable after the failure, so the user can try again.
        assertTrue(button.isClickable());
    }

    @Test
    public void homeCardsOpenProfileOfferUndoAndLikeOnSwipe() {
        MainActivity main = main("13800000001");
        ViewGroup cards = main.findViewById(R.id.swipe);
        // 小雨, whom user 1 already likes, gets no card; 小美 is the nearest of the others.
        waitShown(cards, "小美");
        View top = cards.getChildAt(cards.getChildCount() - 1);
        List<String> shown = texts(top);
        // The list of shown texts goes into the message, so a failure prints what the top card
        // held.
        assertTrue(shown.toString(), shown.contains("小美") && shown.contains("23") && shown.contains("1") && !texts(cards).contains("小雨"));

        // Tapping the card background opens the profile with the card user's id, 3.
        top.findViewById(R.id.hpImBackground).performClick();
        assertEquals(PersonaldetailsActivity.class.getName() + " 3", started(main));
        // Bringing back a card is for members; others are offered membership.
        top.findViewById(R.id.image_recovery).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof HomeMemberDialog);
        // Dismissed so the later touches reach the cards, not the dialog.
        ShadowDialog.getLatestDialog().dismiss();

        // A left-to-right drag counts as a like; the store keys likes as "liker:liked".
        swipe(cards, 100, 400, 700);
        waitFor(() -> server.store.likes.containsKey("1:3"));
    }

    @Test
    public void memberBringsBackACardSwipedLeft() {
        // This account is a member, so bringing a card back is allowed here.
        MainActivity main = main("13800000002");
        ViewGroup cards = main.findViewById(R.id.swipe);
        waitShown(cards, "阿杰");
        // Waits for the membership flag too, because the undo button reads it when tapped.
        waitFor(() -> Conten.getInstance().isIspay());
        assertEquals("阿杰", topName(cards));
        // A right-to-left drag passes on the card; the check at the end shows that no like was
        // stored.
        swipe(cards, 700, 400, 100);
        waitFor(() -> !"阿杰".equals(topName(cards)));
        cards.getChildAt(cards.getChildCount() - 1).findViewById(R.id.image_recovery).performClick();
        // Undo puts the passed card back on top.
        waitFor(() -> "阿杰".equals(topName(cards)));
        assertFalse(server.store.likes.containsKey("2:4"));
    }

    @Test
    public void homeCardsKeepToTheDistanceFilter() {
        locate(121.4737, 31.2304);
        login("13800000001");
        // The filter is set before the screen opens, so the first card request already carries it.
        Conten.getInstance().setDistance("2");
        MainActivity main = (MainActivity) open(MainActivity.class);
        ViewGroup cards = main.findViewById(R.id.swipe);
        waitShown(cards, "小美");
        assertFalse(texts(cards).contains("晓晓"));
    }

    @Test
    public void homeCardsLoadWithADistanceFilterAndNoLocationFix() {
        // No location is set here, so the request goes out with a filter but without a fix, and
        // cards must still load.
        login("13800000001");
        Conten.getInstance().setDistance("2");
        MainActivity main = (MainActivity) open(MainActivity.class);
        waitShown(main.findViewById(R.id.swipe), "小美");
    }

    @Test
    public void hornsInTheChatRoomShowOnHome() {
        MainActivity main = main("13800000001");
        waitFor(() -> ImEntity.imEntity != null);
        // Sender fields shared by both horns; the first is a king horn (type 2), the second an
        // ordinary one (type 1).
        String extra = "\"vip\":\"0\",\"Svip\":\"0\",\"colorType\":\"1\",\"sex\":\"2\",\"userID\":\"3\",\"headImg\":\"\",\"name\":\"小美\"";
        for (String horn : new String[]{"{\"content\":\"大家好\",\"extra\":{" + extra + ",\"hornNum\":\"1\",\"hornType\":\"2\"}}",
                "{\"content\":\"周末去海边\",\"extra\":{" + extra + ",\"hornNum\":\"2\",\"hornType\":\"1\"}}"}) {
            Message m = Message.obtain("10001", Conversation.ConversationType.CHATROOM, TextMessage.obtain(horn));
            m.setSenderUserId("3");
            RongIMClient.getInstance().deliver(m);
        }
        // The king horn shows in the banner item, and the history button opens the list with both
        // horns.
        waitShown(main.findViewById(R.id.llItemHorn), "大家好");
        main.findViewById(R.id.imHostory).performClick();
        waitShown(main.findViewById(R.id.Recycler), "周末去海边");
        assertTrue(texts(main.findViewById(R.id.Recycler)).contains("大家好"));
        // The horn portrait opens the profile for the userID in its extra.
        main.findViewById(R.id.llItemHorn).findViewById(R.id.imPortarait).performClick();
        assertEquals(PersonaldetailsActivity.class.getName() + " 3", started(main));
    }

    /** A horn of this text and type (1 ordinary, 2 king) from 小美. */
    private static TextMessage horn(String text, String type) {
        // The JSON is built by string joining, so text goes in as it stands.
        return TextMessage.obtain("{\"content\":\"" + text + "\",\"extra\":{\"vip\":\"0\",\"Svip\":\"0\",\"colorType\":\"1\","
                + "\"sex\":\"2\",\"userID\":\"3\",\"headImg\":\"\",\"name\":\"小美\",\"hornNum\":\"1\",\"hornType\":\"" + type + "\"}}");
    }

    /**
     * Chat-room messages all go to the same room with sender id 3.
     */
    private static void deliver(MessageContent content) {
        Message m = Message.obtain("10001", Conversation.ConversationType.CHATROOM, content);
        m.setSenderUserId("3");
        RongIMClient.getInstance().deliver(m);
    }

    @Test
    public void chatRoomMessageOtherThanTextIsNoHorn() {
        MainActivity main = main("13800000001");
        waitFor(() -> ImEntity.imEntity != null);
        // A message that is not a TextMessage must be skipped without stopping the handling, shown
        // by the horn after it still appearing.
        deliver(new MessageContent() {
        });
        deliver(horn("大家好", "2"));
        waitShown(main.findViewById(R.id.llItemHorn), "大家好");
    }

    @Test
    public void kingHornMissingAFieldGivesWayToTheNext() {
        MainActivity main = main("13800000001");
        waitFor(() -> ImEntity.imEntity != null);
        // A king horn whose extra lacks the sender fields; the valid horn queued behind it must
        // still show.
        deliver(TextMessage.obtain("{\"content\":\"坏的\",\"extra\":{\"name\":\"小美\",\"hornNum\":\"1\",\"hornType\":\"2\"}}"));
        deliver(horn("大家好", "2"));
        // Each king horn shows for eight seconds.
        waitShown(main.findViewById(R.id.llItemHorn), "大家好");
    }

    @Test
    public void closedHomeTakesNoMoreHornsNorReplies() {
        login("13800000001");
        // The backend answers only once the screen is gone.
        synchronized (server.store) {
            // The screen is built and closed while the lock is held, so its requests stay pending
            // until it is destroyed.
            ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
            waitFor(() -> ImEntity.imEntity != null);
            home.pause().stop().destroy();
        }
        // After destroy, both this horn and the pending replies reach the closed screen; settle
        // drains them, and the test passes if nothing throws.
        deliver(horn("大家好", "2"));
        settle();
    }

    @Test
    public void recommendedPeopleRefreshOpenProfileAndBannerLeadsHome() {
        MainActivity main = main("13800000001");
        main.findViewById(R.id.rbNearby).performClick();
        waitFor(() -> main.findViewById(R.id.RecommendRecycler) != null);
        ViewGroup grid = main.findViewById(R.id.RecommendRecycler);
        waitShown(grid, "小雨");
        // The grid is ordered by likes received, so its first item shows the most liked user.
        assertEquals("小雨", ((TextView) grid.getChildAt(0).findViewById(R.id.tvUserName)).getText().toString());
        // Pull to refresh: 晓晓 now has the most likes.
        server.store.likes.put("2:5", "2024-05-01 10:00:00");
        // Each key names liker then liked, so user 5 gains two likes from users 2 and 4.
        server.store.likes.put("4:5", "2024-05-01 10:00:00");
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) main.findViewById(R.id.recomFreshLayout)).autoRefresh();
        waitFor(() -> {
            // The refresh animation runs on frame callbacks, so the looper clock must move forward
            // for the reload to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return "晓晓".equals(((TextView) grid.getChildAt(0).findViewById(R.id.tvUserName)).getText().toString());
        });
        grid.getChildAt(0).findViewById(R.id.imageRecommend).performClick();
        assertEquals(PersonaldetailsActivity.class.getName() + " 5", started(main));

        // The banner switches to the home tab, shows the cards and opens the horn dialog.
        main.findViewById(R.id.banner).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) main.findViewById(R.id.rbHomePage)).isChecked());
        assertTrue(main.findViewById(R.id.swipe).isShown());
        assertTrue(ShadowDialog.getLatestDialog() instanceof HornDialog);
    }

    @Test
    public void nearbyPeopleAreSortedByDistanceFromTheDevice() {
        locate(121.44, 31.20);
        MainActivity main = main("13800000001");
        main.findViewById(R.id.rbNearby).performClick();
        waitFor(() -> main.findViewById(R.id.sonNear_Recycler) != null);
        // The bullet-chat button calls back into the nearby list and the main screen.
        main.findViewById(R.id.imageBulletChats).performClick();
        RadioGroup labels = main.findViewById(R.id.home_one_labels_ll);
        // The second label in the group selects the list the test checks.
        labels.getChildAt(1).performClick();
        ViewGroup rows = main.findViewById(R.id.sonNear_Recycler);
        waitShown(rows, "小雨");
        List<String> shown = texts(rows);
        // Nearest first: user 5, then user 3, then user 2.
        assertTrue(shown.toString(), shown.indexOf("晓晓") < shown.indexOf("小美") && shown.indexOf("小美") < shown.indexOf("小雨"));
        // Distances show in kilometres to a tenth: 小美 is 2926 m away.
        assertEquals("2.9", ((TextView) rows.getChildAt(1).findViewById(R.id.tvDeclaration)).getText().toString());
        // The first row is the nearest user, so its profile opens with id 5.
        rows.getChildAt(0).performClick();
        assertEquals(PersonaldetailsActivity.class.getName() + " 5", started(main));
    }

    @Test
    public void myPageShowsProfileAndOpensEachRow() {
        MainActivity main = main("13800000001");
        main.findViewById(R.id.rbMy).performClick();
        View page = main.findViewById(R.id.mFramelayout);
        waitShown(page, "测试用户");
        // User 1 is not a member, so the VIP mark stays hidden.
        assertFalse(main.findViewById(R.id.ImageVIP).isShown());
        // Each pair is a view id on the page and the activity its click must start.
        Object[][] rows = {{R.id.ImCompile, EditPersonalActivity.class}, {R.id.ImSte, SettingActivity.class},
                {R.id.rlAuthentication, AuthenticationActivity.class}, {R.id.rlMyAlbum, AlbumActivity.class},
                {R.id.rlProfit, MyProfitActivity.class}, {R.id.rlWallet, MyWalletActivity.class},
                {R.id.rlMember, MemberActivity.class}, {R.id.imMyMember, MemberActivity.class},
                {R.id.llFollow, FollowActivity.class}, {R.id.llILike, ILikeActivity.class},
                {R.id.llLikeMine, LikeMineActivity.class}, {R.id.llMyFans, FansActivity.class},
                {R.id.rlPurchased, PurchasedPictureActivity.class}};
        // getNextStartedActivity takes one intent off the queue, so each click's intent is checked
        // on its own, and every row must start its screen with no id extra.
        for (Object[] row : rows) {
            main.findViewById((Integer) row[0]).performClick();
            assertEquals(((Class<?>) row[1]).getName() + " null", started(main));
        }
    }
}
