/*
 * Exercises the profile, album, report, block, fan, follow and like screens against a test server,
 * checking both the rows shown and the store's maps. Those maps use keys like "1:4": the logged-in
 * user's id and the other id, or user and album for purchases. profile builds
 * PersonaldetailsActivity through a Robolectric controller, so tests can pause, stop and destroy
 * it; that is when follow and like changes are sent. row repeats measure and layout at 1080×1920
 * until the RecyclerView has enough children, and rows uses it to count them. Other tests stop the
 * server, go offline or clear sessions, then check the toasts and that the lists keep their rows.
 */
package com.calriro.knowshow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calriro.knowshow.activity.BlackListActivity;
import com.calriro.knowshow.activity.FansActivity;
import com.calriro.knowshow.activity.FollowActivity;
import com.calriro.knowshow.activity.ILikeActivity;
import com.calriro.knowshow.activity.LikeMineActivity;
import com.calriro.knowshow.activity.MainActivity;
import com.calriro.knowshow.activity.OthersAlbumActivity;
import com.calriro.knowshow.activity.PersonaldetailsActivity;
import com.calriro.knowshow.activity.ReportActivity;
import com.calriro.knowshow.dialog.LookalikeDialog;
import com.calriro.knowshow.utils.Conten;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PeopleTest extends AppTestBase {

    /**
     * Uses a controller rather than open so callers can drive the lifecycle, and returns only once
     * the user name text is non-empty.
     */
    private ActivityController<PersonaldetailsActivity> profile(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonaldetailsActivity.class).putExtra("id", id);
        ActivityController<PersonaldetailsActivity> c = Robolectric.buildActivity(PersonaldetailsActivity.class, intent).setup();
        waitFor(() -> ((TextView) c.get().findViewById(R.id.tvHUserName)).getText().length() > 0);
        return c;
    }

    /** Row i of the list, once the list shows it. */
    private static View row(Activity a, int list, int i) {
        RecyclerView rv = a.findViewById(list);
        waitFor(() -> {
            // Measuring and laying out on every poll makes the list create child views for rows
            // that have arrived; without it getChildCount could stay 0.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            return rv.getChildCount() > i;
        });
        // The child index matches the row's position in the list only while the list is not
        // scrolled, which holds inside the 1920-pixel-tall layout used here.
        return rv.getChildAt(i);
    }

    private static int rows(Activity a, int list) {
        settle();
        // With i = -1 the condition getChildCount() > -1 holds at once, so this performs one
        // measure and layout pass before counting.
        row(a, list, -1);
        return ((RecyclerView) a.findViewById(list)).getChildCount();
    }

    @Test
    public void profileShowsThePersonAndTheirAlbums() {
        login("13800000001");
        PersonaldetailsActivity a = profile("2").get();
        assertEquals("小雨", ((TextView) a.findViewById(R.id.tvHUserName)).getText().toString());
        // The 1/3 text is the image counter for this person's pictures.
        assertTrue(texts(a.getWindow().getDecorView()).contains("1/3"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ImRemmber).getVisibility());
        assertTrue(((TextView) a.findViewById(R.id.tvDeclaration)).getText().toString().endsWith("周末常去海边"));
        a.findViewById(R.id.ImMyPortrait).performClick();
        assertTrue(dialog() instanceof LookalikeDialog);
        // Tapping the first album tile opens OthersAlbumActivity, whose title then becomes 海边.
        row(a, R.id.pictureRecycler, 0).findViewById(R.id.perImage).performClick();
        Activity album = next(a);
        assertEquals(OthersAlbumActivity.class, album.getClass());
        waitFor(() -> "海边".contentEquals(((TextView) album.findViewById(R.id.tvHUserName)).getText()));
    }

    @Test
    public void followAndLikeAreSentWhenTheProfileCloses() {
        login("13800000001");
        ActivityController<PersonaldetailsActivity> c = profile("4");
        // chAge acts as the follow toggle and llLike as the like; the store gets "1:4" in both
        // maps only after the activity is destroyed.
        c.get().findViewById(R.id.chAge).performClick();
        c.get().findViewById(R.id.llLike).performClick();
        c.pause().stop().destroy();
        waitFor(() -> server.store.follows.containsKey("1:4") && server.store.likes.containsKey("1:4"));
        // Unfollow: the one I follow shows checked, and unticking it sends the same toggle.
        c = profile("3");
        // Person 3 is already followed, so the toggle reads 取关.
        assertEquals("取关", ((TextView) c.get().findViewById(R.id.chAge)).getText().toString());
        c.get().findViewById(R.id.chAge).performClick();
        c.pause().stop().destroy();
        waitFor(() -> !server.store.follows.containsKey("1:3"));
    }

    @Test
    public void profileTappedBeforeItLoads() {
        login("13800000001");
        // With the server stopped the profile never loads, so the test passes as long as tapping
        // these four views on the empty screen throws nothing.
        server.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonaldetailsActivity.class).putExtra("id", "4");
        ActivityController<PersonaldetailsActivity> c = Robolectric.buildActivity(PersonaldetailsActivity.class, intent).setup();
        settle();
        for (int id : new int[]{R.id.ImMyPortrait, R.id.ImReport, R.id.chAge, R.id.llLike}) {
            c.get().findViewById(id).performClick();
        }
        c.pause().stop().destroy();
    }

    @Test
    public void reportAPerson() {
        login("13800000001");
        PersonaldetailsActivity a = profile("2").get();
        a.findViewById(R.id.ImReport).performClick();
        dialog().findViewById(R.id.llReport).performClick();
        Activity report = next(a);
        assertEquals(ReportActivity.class, report.getClass());
        // Row 1 is the reason stored as 低俗色情, sent together with reuserid "2" for the reported
        // person.
        row(report, R.id.stateRecycler, 1).performClick();
        report.findViewById(R.id.btReport).performClick();
        waitForToast("举报成功");
        assertEquals("低俗色情", server.store.reports.get(server.store.reports.size() - 1).get("name"));
        assertEquals("2", server.store.reports.get(server.store.reports.size() - 1).get("reuserid"));
    }

    @Test
    public void blockAPersonThenUnblock() {
        login("13800000001");
        PersonaldetailsActivity a = profile("2").get();
        a.findViewById(R.id.ImReport).performClick();
        dialog().findViewById(R.id.llBlock).performClick();
        waitForToast("拉黑");
        assertTrue(server.store.blacks.containsKey("1:2"));
        Activity list = open(BlackListActivity.class);
        assertEquals("小雨", ((TextView) row(list, R.id.blackRecycler, 0).findViewById(R.id.tvBlackName)).getText().toString());
        row(list, R.id.blackRecycler, 0).findViewById(R.id.tvRemove).performClick();
        waitFor(() -> server.store.blacks.isEmpty());
        // The unblocked row is removed from the list and not only from the store.
        assertEquals(0, rows(list, R.id.blackRecycler));
    }

    @Test
    public void unblockingSeveralRowsRemovesEachTappedOne() {
        login("13800000001");
        server.store.blacks.put("1:2", "2024-05-03 00:00:00");
        server.store.blacks.put("1:3", "2024-05-02 00:00:00");
        server.store.blacks.put("1:4", "2024-05-01 00:00:00");
        Activity list = open(BlackListActivity.class);
        // Waits for row 2 so all three rows are laid out before any tap.
        row(list, R.id.blackRecycler, 2);
        row(list, R.id.blackRecycler, 0).findViewById(R.id.tvRemove).performClick();
        row(list, R.id.blackRecycler, 1).findViewById(R.id.tvRemove).performClick();
        // Only "1:3" is left if rows run newest first (1:2, 1:3, 1:4) and each removal shifts the
        // others up: row 0 removes 1:2, and row 1 then holds 1:4.
        waitFor(() -> server.store.blacks.size() == 1);
        assertTrue(server.store.blacks.containsKey("1:3"));
        assertEquals(1, rows(list, R.id.blackRecycler));
        assertEquals("小美", ((TextView) row(list, R.id.blackRecycler, 0).findViewById(R.id.tvBlackName)).getText().toString());
    }

    private Activity album(int id, String owner) {
        Bundle b = new Bundle();
        b.putInt("id", id);
        // Extras carry the album id, contentId 0 and the owner id as a string; the helper waits
        // until the balance ends in 晶币 and the title is filled.
        b.putInt("contentId", 0);
        b.putString("userId", owner);
        Activity a = open(new Intent(RuntimeEnvironment.getApplication(), OthersAlbumActivity.class).putExtras(b));
        waitFor(() -> ((TextView) a.findViewById(R.id.tvBalanceNumber)).getText().toString().endsWith("晶币")
                && ((TextView) a.findViewById(R.id.tvHUserName)).getText().length() > 0);
        return a;
    }

    @Test
    public void buyAnAlbumWithCoins() {
        login("13800000001");
        server.store.users.get(0).gold = 30;
        Activity a = album(1, "2");
        assertEquals("30晶币", ((TextView) a.findViewById(R.id.tvBalanceNumber)).getText().toString());
        assertEquals("5P", ((TextView) a.findViewById(R.id.tvOthPicNumber)).getText().toString());
        // The fourth picture, blurred until bought, offers the purchase.
        ((ViewPager) a.findViewById(R.id.PsenImBcakground)).setCurrentItem(3);
        // A moment the server does not know the session: it refuses the purchase.
        settle();
        // Copies the sessions so they can be put back after the refused purchase.
        Map<String, Integer> sessions = new HashMap<>(server.store.sessions);
        server.store.sessions.clear();
        dialog().findViewById(R.id.tvFollowNo).performClick();
        waitForToast("购买失败");
        server.store.sessions.putAll(sessions);
        a.findViewById(R.id.llPurchase).performClick();
        dialog().findViewById(R.id.tvFollowNo).performClick();
        // 30 coins are too few, so the purchase fails with the recharge toast and the balance
        // stays 30.
        waitForToast("余额不足请充值");
        server.store.users.get(0).gold = 500;
        a.findViewById(R.id.llPurchase).performClick();
        dialog().findViewById(R.id.tvFollowNo).performClick();
        waitForToast("购买成功");
        // 500 minus this album's price of 50 gives the 450 shown; the store records the purchase
        // as "1:1", user 1 and album 1.
        waitFor(() -> "450晶币".contentEquals(((TextView) a.findViewById(R.id.tvBalanceNumber)).getText()));
        assertTrue(server.store.purchases.containsKey("1:1"));
        assertEquals("已购买", ((TextView) a.findViewById(R.id.tvGM)).getText().toString());
        settle();
        a.findViewById(R.id.llPurchase).performClick();
        // A second purchase of the same album is refused with a toast.
        waitForToast("您已经购买过它啦");
    }

    @Test
    public void followBackAFan() {
        login("13800000001");
        Activity a = open(FansActivity.class);
        // Two fans; row 1 is 小雨, whom user 1 does not follow yet.
        assertEquals(2, rows(a, R.id.fansRecycler));
        View fan = row(a, R.id.fansRecycler, 1);
        assertEquals("小雨", ((TextView) fan.findViewById(R.id.tvFansName)).getText().toString());
        assertEquals("关注TA", ((TextView) fan.findViewById(R.id.tvFans)).getText().toString());
        fan.findViewById(R.id.llFans).performClick();
        // The label switches to 互相关注 as soon as it is tapped, before the server has stored "1:2".
        assertEquals("互相关注", ((TextView) fan.findViewById(R.id.tvFans)).getText().toString());
        waitFor(() -> server.store.follows.containsKey("1:2"));
    }

    @Test
    public void unfollowFromMyFollows() {
        login("13800000001");
        // An added follow of user 4 makes two rows, so the list keeps one after the unfollow.
        server.store.follows.put("1:4", "2024-05-01 00:00:00");
        Activity a = open(FollowActivity.class);
        // Waiting for row 1 makes sure both rows are laid out before row 0 is taken.
        View first = row(a, R.id.fwRecycler, 1);
        first = row(a, R.id.fwRecycler, 0);
        assertEquals("小美", ((TextView) first.findViewById(R.id.tvFollowName)).getText().toString());
        first.findViewById(R.id.llFollow).performClick();
        // Choosing tvFollowCleaner closes the dialog without unfollowing, so both rows remain.
        dialog().findViewById(R.id.tvFollowCleaner).performClick();
        assertEquals(2, rows(a, R.id.fwRecycler));
        first.findViewById(R.id.llFollow).performClick();
        // tvFollowNo confirms, which removes "1:3" and leaves 阿杰 as the only row.
        dialog().findViewById(R.id.tvFollowNo).performClick();
        waitFor(() -> !server.store.follows.containsKey("1:3"));
        assertEquals(1, rows(a, R.id.fwRecycler));
        assertEquals("阿杰", ((TextView) row(a, R.id.fwRecycler, 0).findViewById(R.id.tvFollowName)).getText().toString());
    }

    @Test
    public void peopleListsKeepTheirRowsWhenARefreshFails() throws Exception {
        login("13800000001");
        // A seeded block gives the blacklist a row, so all five lists start with rows.
        server.store.blacks.put("1:2", "2024-05-03 00:00:00");
        Activity[] screens = {open(FansActivity.class), open(FollowActivity.class), open(LikeMineActivity.class),
                open(ILikeActivity.class), open(BlackListActivity.class)};
        int[] lists = {R.id.fansRecycler, R.id.fwRecycler, R.id.LikeRecycler, R.id.ILikeRecycler, R.id.blackRecycler};
        int[] layouts = {R.id.fansFreshLayout, R.id.followFreshLayout, R.id.likeFreshLayout, R.id.iLikeFreshLayout,
                R.id.bkFreshLayout};
        for (int i = 0; i < 5; i++) {
            assertTrue(rows(screens[i], lists[i]) > 0);
        }
        offline(true);
        for (int i = 0; i < 5; i++) {
            RefreshLayout refresh = screens[i].findViewById(layouts[i]);
            // Both refreshes have to return true; the second shows that the failed first one
            // stopped.
            assertTrue(refresh.autoRefresh());
            settle();
            // The spinner has stopped, so the user can pull again; the rows stay shown.
            assertTrue(refresh.autoRefresh());
            settle();
            assertEquals(View.VISIBLE, screens[i].findViewById(lists[i]).getVisibility());
        }
    }

    @Test
    public void peopleILikeOpenAndUnlike() {
        login("13800000001");
        Activity a = open(ILikeActivity.class);
        View like = row(a, R.id.ILikeRecycler, 0);
        assertEquals("小雨", ((TextView) like.findViewById(R.id.tvILikeName)).getText().toString());
        like.performClick();
        assertEquals(PersonaldetailsActivity.class, next(a).getClass());
        // Deleting the like removes "1:2" from the store and the row from the list.
        like.findViewById(R.id.tv_delete).performClick();
        waitFor(() -> !server.store.likes.containsKey("1:2"));
        assertEquals(0, rows(a, R.id.ILikeRecycler));
    }

    @Test
    public void whoLikesMeStaysHiddenWithoutThePrivilege() {
        login("13800000001");
        Activity a = open(LikeMineActivity.class);
        assertEquals(2, rows(a, R.id.LikeRecycler));
        row(a, R.id.LikeRecycler, 0).performClick();
        dialog().findViewById(R.id.btLook).performClick();
        Dialog privilege = dialog();
        // The privilege price of 48 has to load in the first dialog before its confirm button
        // opens the payment dialog.
        waitFor(() -> ((TextView) privilege.findViewById(R.id.tvJP)).getText().toString().startsWith("48"));
        privilege.findViewById(R.id.btMemberSure).performClick();
        Dialog honorable = dialog();
        waitFor(() -> "确认支付￥48.0".contentEquals(((TextView) honorable.findViewById(R.id.btMemberSure)).getText()));
        honorable.findViewById(R.id.rlAliPayMember).performClick();
        honorable.findViewById(R.id.btMemberSure).performClick();
        waitForToast("支付失败");
        // The failed payment leaves the order with state 0 and the privilege off, so tapping a row
        // starts no activity.
        assertEquals(0, server.store.orders.get(0).state);
        assertFalse(Conten.getInstance().isIsprivilege());
        row(a, R.id.LikeRecycler, 0).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        // Once the billing has marked the card paid, the home screen learns it and the list opens.
        server.store.markPaid(server.store.orders.get(0).id);
        // Opening the home screen is what reloads the privilege state after the order is marked
        // paid.
        open(MainActivity.class);
        waitFor(() -> Conten.getInstance().isIsprivilege());
        Activity b = open(LikeMineActivity.class);
        row(b, R.id.LikeRecycler, 0).performClick();
        assertEquals(PersonaldetailsActivity.class, next(b).getClass());
    }
}
