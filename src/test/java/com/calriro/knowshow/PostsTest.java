package com.calriro.knowshow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calriro.knowshow.activity.ReportActivity;
import com.calriro.knowshow.ui.DynamicDtaiilsActivity;
import com.calriro.knowshow.ui.MessageActivity;
import com.calriro.knowshow.ui.MyDynamicActivity;
import com.calriro.knowshow.ui.RecordsConsumptionActivity;
import com.calriro.knowshow.ui.ReleseActivity;
import com.calriro.knowshow.ui.TestActivity;
import com.calriro.knowshow.utils.CommonUtilKt;
import com.lcw.library.imagepicker.ImagePicker;
import com.lcw.library.imagepicker.ImagePickerActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PostsTest extends AppTestBase {

    /**
     * Integer values go in as int extras and anything else is cast to String, so any other type
     * fails with a ClassCastException. The records screen is handed its type as an int, and the
     * posts screen its userid as a String.
     */
    private static Intent intent(Class<?> c, String key, Object value) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        return value instanceof Integer ? i.putExtra(key, (Integer) value) : i.putExtra(key, (String) value);
    }

    /** The shown row of the list that holds the text. */
    private static View row(Activity a, int list, String text) {
        RecyclerView rv = a.findViewById(list);
        // A one-cell array lets the polled lambda hand the matched child back out, since a lambda
        // can only write through effectively final locals. Only children currently attached to the
        // RecyclerView are searched, so a row scrolled out of the list is not found.
        View[] found = new View[1];
        waitFor(() -> {
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (texts(rv.getChildAt(i)).contains(text)) {
                    found[0] = rv.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** A click on a screen's own views, past its guard against double taps. */
    private static void click(View v) {
        // Zeroing the stored last-click time makes the screen's double-tap guard accept this tap
        // even when it closely follows another one. performClick returns false when the view has
        // no click listener, and the assert turns that into a failure.
        CommonUtilKt.setLastClickTime(0);
        assertTrue(v.performClick());
    }

    /** Waits for a toast of utilcode's ToastUtils, which shows its text in a view of its own. */
    private static void utilsToast(String text) {
        // The text is read from the android.R.id.message view inside the toast's own view. A toast
        // without a view, or with other text, keeps the wait going.
        waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                && text.equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString()));
    }

    private void post(int userid, String content) {
        Store.Post p = new Store.Post();
        // The id is the list's current size plus ten, e.g. 13 and then 14 after a seed of three
        // posts, so successive calls stay distinct. Because every post made here has the same
        // creation time, the backend, which sorts by time and then by id, orders these posts among
        // themselves by id alone.
        p.id = server.store.posts.size() + 10;
        p.userid = userid;
        p.content = content;
        p.creattime = "2024-05-05 08:00:00";
        server.store.posts.add(p);
    }

    @Test
    public void ownPostsListedAndDeleted() {
        // User 2 opens their own posts. The list must show both of their posts, the added one and
        // the seeded one, and nothing of user 4's.
        login("13800000002");
        post(2, "第二条动态");
        post(4, "别人的动态");
        Activity a = open(intent(MyDynamicActivity.class, "userid", "2"));
        row(a, R.id.recyclerView, "第二条动态");
        View older = row(a, R.id.recyclerView, "今天天气真好");
        assertFalse(texts(a.getWindow().getDecorView()).contains("别人的动态"));

        older.findViewById(R.id.iv_more).performClick();
        Dialog d = dialog();
        // On one's own post the menu hides report. Delete must remove the seeded post, which the
        // test takes to have id 1, first from the backend store and then from the list, while the
        // other post stays.
        assertFalse(d.findViewById(R.id.tv_report).isShown());
        d.findViewById(R.id.tv_delete).performClick();
        waitFor(() -> server.store.posts.stream().noneMatch(p -> p.id == 1));
        waitFor(() -> !texts(a.findViewById(R.id.recyclerView)).contains("今天天气真好"));
        assertTrue(texts(a.findViewById(R.id.recyclerView)).contains("第二条动态"));
    }

    @Test
    public void ownPostsRefreshedShowOnlyTheirOwnPictures() {
        login("13800000002");
        Activity a = open(intent(MyDynamicActivity.class, "userid", "2"));
        row(a, R.id.recyclerView, "今天天气真好");
        // The post is added only after the first load, so it can appear only through the refresh.
        // Its row must then hold an empty picture list, showing that a post without pictures gets
        // no pictures from another row.
        post(2, "没有图片的动态");
        ((SmartRefreshLayout) a.findViewById(R.id.refresh_layout)).autoRefresh();
        View plain = row(a, R.id.recyclerView, "没有图片的动态");
        assertEquals(0, ((RecyclerView) plain.findViewById(R.id.rc_pic)).getAdapter().getItemCount());
    }

    @Test
    public void ownPostsLeftBeforeTheyArrive() {
        login("13800000002");
        // The backend answers only once the screen is gone.
        synchronized (server.store) {
            // The screen's list request is made while the lock is held, so it can't be answered
            // until the activity is destroyed and the lock released. settle then lets the late
            // reply come back. The test has no assertion, so it checks only that taking the reply
            // after destroy raises no error.
            Robolectric.buildActivity(MyDynamicActivity.class, intent(MyDynamicActivity.class, "userid", "2")).setup()
                    .pause().stop().destroy();
        }
        settle();
    }

    @Test
    public void othersPostOffersReportOnly() {
        // User 1 looks at user 2's posts, so the menu hides delete. Report must start
        // ReportActivity carrying the author's id, 2, as a String extra; the post itself has id 1.
        login("13800000001");
        Activity a = open(intent(MyDynamicActivity.class, "userid", "2"));
        row(a, R.id.recyclerView, "今天天气真好").findViewById(R.id.iv_more).performClick();
        Dialog d = dialog();
        assertFalse(d.findViewById(R.id.tv_delete).isShown());
        d.findViewById(R.id.tv_report).performClick();
        Intent report = shadowOf(a).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("2", report.getStringExtra("id"));
    }

    @Test
    public void postCommentsAddedAndDeleted() {
        login("13800000001");
        Activity list = open(intent(MyDynamicActivity.class, "userid", "2"));
        // Tapping a row opens the post's details screen, which must list the seeded comment 好美.
        row(list, R.id.recyclerView, "今天天气真好").performClick();
        Activity a = next(list);
        assertEquals(DynamicDtaiilsActivity.class, a.getClass());
        row(a, R.id.recyclerView_pl, "好美");

        EditText input = a.findViewById(R.id.ed_commont);
        // A comment of only spaces counts as empty and must be refused with the screen's
        // empty-comment toast. click resets the double-tap guard, so the second send right after
        // it is not swallowed.
        input.setText("  ");
        click(a.findViewById(R.id.tv_send));
        utilsToast("评论内容不能为空！");
        input.setText("真不错");
        click(a.findViewById(R.id.tv_send));
        utilsToast("发布成功");
        // The comment count goes from the one seeded comment to 2, and the backend must hold the
        // new comment under user 1.
        assertEquals("2", ((TextView) a.findViewById(R.id.tv_comments)).getText().toString());
        View mine = row(a, R.id.recyclerView_pl, "真不错");
        assertTrue(server.store.comments.stream().anyMatch(k -> k.userid == 1 && "真不错".equals(k.content)));

        // Another's comment on another's post may only be reported; one's own may be deleted.
        row(a, R.id.recyclerView_pl, "好美").performClick();
        assertFalse(dialog().findViewById(R.id.tv_delete).isShown());
        dialog().dismiss();
        mine.performClick();
        // Deleting one's own comment must drop it from the store first and then from the list.
        dialog().findViewById(R.id.tv_delete).performClick();
        waitFor(() -> server.store.comments.stream().noneMatch(k -> "真不错".equals(k.content)));
        waitFor(() -> !texts(a.findViewById(R.id.recyclerView_pl)).contains("真不错"));
    }

    @Test
    public void postLikedThroughItsDialog() {
        login("13800000001");
        Activity list = open(intent(MyDynamicActivity.class, "userid", "2"));
        row(list, R.id.recyclerView, "今天天气真好").performClick();
        Activity a = next(list);
        // rl_like in the top item shows while the post is not yet liked; it must be visible before
        // the like and hidden after it.
        View like = a.findViewById(R.id.top_islike_item).findViewById(R.id.rl_like);
        assertTrue(like.isShown());
        a.findViewById(R.id.endBt).performClick();
        dialog().findViewById(R.id.ll_like).performClick();
        waitFor(() -> !like.isShown());
        // Post likes are keyed as liker:post, so 1:1 is user 1 liking post 1.
        assertTrue(server.store.postLikes.containsKey("1:1"));
        // Once liked, the post's dialog no longer offers the like.
        a.findViewById(R.id.endBt).performClick();
        assertFalse(dialog().findViewById(R.id.ll_like).isShown());
    }

    @Test
    public void postPublishedWithPicture() throws Exception {
        login("13800000001");
        ReleseActivity a = (ReleseActivity) open(ReleseActivity.class);
        View send = a.findViewById(R.id.endBt);
        // Sending with neither text nor pictures must be refused with a toast saying the content
        // can't be empty.
        send.performClick();
        utilsToast("内容不能为空");

        ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // At first the grid's only cell is the add cell, and tapping it must start the image
        // picker for a result.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        // Two small files in the cache directory are handed back as the picker's selection; their
        // content only has to exist as a file to be uploaded.
        for (String name : new String[]{"a.png", "b.png"}) {
            File picture = new File(a.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(picture)) {
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            }
            paths.add(picture.getPath());
        }
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES, paths));
        RecyclerView grid = a.findViewById(R.id.recyclerView);
        // Two pictures plus the add cell make three children. Deleting the first picture leaves
        // b.png and the add cell.
        waitFor(() -> grid.getChildCount() == 3);
        // The first picture is taken out again; the add cell stays last.
        grid.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        waitFor(() -> grid.getChildCount() == 2);

        ((EditText) a.findViewById(R.id.ed_content)).setText("新的动态");
        send.performClick();
        waitFor(a::isFinishing);
        Store.Post p = server.store.posts.get(server.store.posts.size() - 1);
        assertEquals("新的动态", p.content);
        // The backend names each upload as a running count, an underscore and the file name, and
        // serves it under /files/. The pattern therefore requires imagelist to hold exactly one
        // URL, that of b.png, so a.png must not have been sent.
        assertTrue(p.imagelist, p.imagelist.matches("http://127\\.0\\.0\\.1:\\d+/files/\\d+_b\\.png"));
        // The new post must also show in user 1's own list.
        row(open(intent(MyDynamicActivity.class, "userid", "1")), R.id.recyclerView, "新的动态");
    }

    /** A coin record of the first user. */
    private void record(int id, int type, int gold) {
        // Every record belongs to user 1 and has the same fixed time; type follows the codes
        // documented on Store.Entry.
        Store.Entry e = new Store.Entry();
        e.id = id;
        e.userid = 1;
        e.type = type;
        e.gold = gold;
        e.creattime = "2024-05-06 10:00:00";
        server.store.records.add(e);
    }

    @Test
    public void coinRecordsByType() {
        login("13800000001");
        // A recharge of 600 is added. The type 1 screen must list the seeded album unlock and must
        // also show the recharge row, marked -600晶币.
        record(2, 0, 600);

        Activity spent = open(intent(RecordsConsumptionActivity.class, "type", 1));
        row(spent, R.id.rcRecycler, "解锁相册");
        assertTrue(texts(row(spent, R.id.rcRecycler, "充值")).contains("-600晶币"));

        // The type 2 screen must show an album row at -100晶币 and have exactly two children, the
        // first of them hidden.
        Activity gifts = open(intent(RecordsConsumptionActivity.class, "type", 2));
        assertTrue(texts(row(gifts, R.id.rcRecycler, "相册")).contains("-100晶币"));
        RecyclerView rv = gifts.findViewById(R.id.rcRecycler);
        assertEquals(2, rv.getChildCount());
        assertFalse(rv.getChildAt(0).isShown());
    }

    @Test
    public void coinRecordsLoadAFailedPageAgain() throws Exception {
        login("13800000001");
        // The 25 added records and the one seeded record that the count relies on give user 1 26
        // records. The backend pages 20 at a time, so the first load must give 20.
        for (int i = 0; i < 25; i++) {
            record(10 + i, 1, 50);
        }
        Activity spent = open(intent(RecordsConsumptionActivity.class, "type", 1));
        RecyclerView rv = spent.findViewById(R.id.rcRecycler);
        waitFor(() -> rv.getAdapter().getItemCount() == 20);
        RefreshLayout more = spent.findViewById(R.id.rcSmartRefresh);
        // The load-more made offline fails. The next one, made online, must still fetch page 2,
        // the remaining 6, for a total of 26. Had the failed attempt advanced the page, page 3
        // would come back empty and the count would stay at 20.
        offline(true);
        assertTrue(more.autoLoadMore());
        settle();
        offline(false);
        assertTrue(more.autoLoadMore());
        waitFor(() -> rv.getAdapter().getItemCount() == 26);
    }

    @Test
    public void testScreenShowsPostsAndMessageScreenOpens() {
        login("13800000001");
        Activity a = open(TestActivity.class);
        // TestActivity's posts area must show the seeded post, and its tab bar a tab named 动态.
        // Opening MessageActivity only has to produce a content view.
        waitFor(() -> texts(a.findViewById(R.id.picAndDynamic)).contains("今天天气真好"));
        assertTrue(texts(a.findViewById(R.id.tabLayout)).contains("动态"));
        assertNotNull(open(MessageActivity.class).findViewById(android.R.id.content));
    }

    @Test
    public void testScreenLeftBeforeALikeIsAnswered() {
        login("13800000001");
        ActivityController<TestActivity> c = Robolectric.buildActivity(TestActivity.class).setup();
        waitFor(() -> texts(c.get().findViewById(R.id.picAndDynamic)).contains("今天天气真好"));
        View post = row(c.get(), R.id.recyclerView, "今天天气真好");
        // The backend answers only once the screen is gone.
        synchronized (server.store) {
            // The like is tapped while the store is locked, so its request waits until the screen
            // is destroyed. Afterwards the store must still record it under user 1 and p1, where
            // the p marks a post rather than a comment.
            post.findViewById(R.id.tv_good).performClick();
            c.pause().stop().destroy();
        }
        settle();
        assertTrue(server.store.goods.containsKey("1:p1"));
    }
}
