/*
 * Robolectric tests of the profile, album, bought-album and real-name screens, run against the
 * test backend. Each test starts logged in with the first stored user, then drives screens through
 * views and checks the backend store's users, albums and purchases. Picture choice is answered by
 * pick with PNGs written by picture. details builds the intent the album screens expect for album
 * 3, which myAlbum looks up.
 */
package com.calriro.knowshow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calriro.knowshow.activity.AddPictureActivity;
import com.calriro.knowshow.activity.AlbumActivity;
import com.calriro.knowshow.activity.AlbumDetailsActivity;
import com.calriro.knowshow.activity.AuthenticationActivity;
import com.calriro.knowshow.activity.AuthenticationProcessActivity;
import com.calriro.knowshow.activity.EditPersonalActivity;
import com.calriro.knowshow.activity.EditPictureActivity;
import com.calriro.knowshow.activity.NewlyBuildActivity;
import com.calriro.knowshow.activity.PurchasedPictureActivity;
import com.calriro.knowshow.activity.PurchasedPictureDetailsActivity;
import com.calriro.knowshow.activity.RealNameActivity;
import com.calriro.knowshow.activity.TubePictureActivity;
import com.lcw.library.imagepicker.ImagePicker;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AlbumTest extends AppTestBase {
    /**
     * The backend's stored record for this user: tests change it directly to set up a case and
     * read it back after saving.
     */
    private Store.User me;

    @Before
    public void logIn() {
        login("13800000001");
        me = server.store.users.get(0);
    }

    @Test
    public void editProfile() {
        // With no status, the screen shows the placeholder text.
        me.status = null;
        Activity a = open(EditPersonalActivity.class);
        EditText name = a.findViewById(R.id.edName);
        waitFor(() -> name.getText().toString().equals("测试用户"));
        assertEquals("暂无", text(a, R.id.tvStues));
        // Nine characters are cut to eight with a toast; the saved name below has eight.
        name.setText("一二三四五六七八九");
        waitForToast("昵称长度最多八个字");
        a.findViewById(R.id.rlStues).performClick();
        click(dialog(), "求脱单");
        click(dialog(), "确定");
        // The fourth photo tile is empty: tapping it offers the picker.
        ViewGroup drag = a.findViewById(R.id.dragLayout);
        // The tap goes through the parent with coordinates in its own space, as a real finger
        // would.
        tap(drag, drag.getChildAt(3));
        click(dialog(), "从相册选择");
        pick(a, picture("p.png"));
        click(a.getWindow().getDecorView(), "保存");
        waitForToast("上传成功");
        assertEquals("一二三四五六七八", me.name);
        assertEquals("求脱单", me.status);
        // Three photos after the save: the new upload is third and its stored name ends in _p.png,
        // and the portrait is the first photo.
        String[] photos = me.imageslist.split(",");
        assertEquals(3, photos.length);
        assertTrue(photos[2].endsWith("_p.png"));
        assertEquals(photos[0], me.portrait);
    }

    @Test
    public void editProfileRefusedShowsAnErrorAndAProfileWithoutPicturesSaves() {
        // A profile with no portrait and no photo list must still save.
        me.portrait = null;
        me.imageslist = null;
        Activity a = open(EditPersonalActivity.class);
        EditText name = a.findViewById(R.id.edName);
        waitFor(() -> name.getText().toString().equals("测试用户"));
        settle();
        // A session that ran out meanwhile: the server refuses the update.
        Map<String, Integer> sessions = new HashMap<>(server.store.sessions);
        server.store.sessions.clear();
        click(a.getWindow().getDecorView(), "保存");
        waitForToast("遇到错误");
        // The screen stays open after the error so the user can save again.
        assertTrue(!a.isFinishing());
        server.store.sessions.putAll(sessions);
        click(a.getWindow().getDecorView(), "保存");
        waitForToast("上传成功");
    }

    @Test
    public void browseAlbums() {
        // The list shows the album with its count, and the details screen shows the same count.
        Activity a = open(AlbumActivity.class);
        waitFor(() -> texts(a.getWindow().getDecorView()).contains("我的相册"));
        assertTrue(texts(a.getWindow().getDecorView()).contains("2张"));
        click(a.getWindow().getDecorView(), "我的相册");
        Activity details = next(a);
        waitFor(() -> "2张".equals(text(details, R.id.tvImageNumber)));
    }

    @Test
    public void createAlbum() {
        Activity albums = open(AlbumActivity.class);
        waitFor(() -> texts(albums.getWindow().getDecorView()).contains("+ 新建相册"));
        click(albums.getWindow().getDecorView(), "+ 新建相册");
        // The request is read without being taken, so it can be answered after next() consumes it.
        Intent request = shadowOf(albums).peekNextStartedActivity();
        Activity a = next(albums);
        a.findViewById(R.id.btEstablish).performClick();
        // Name and introduction are checked before the cover.
        waitForToast("请添加信息");
        ((EditText) a.findViewById(R.id.edName)).setText("新相册");
        ((EditText) a.findViewById(R.id.edIntroduction)).setText("新的简介");
        a.findViewById(R.id.btEstablish).performClick();
        waitForToast("请添封面");
        a.findViewById(R.id.addImage).performClick();
        pick(a, picture("cover.png"));
        // Confirms the picked cover, whose upload then closes the dialog.
        click(dialog(), "确定");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        a.findViewById(R.id.llChooseGift).performClick();
        click(dialog(), "热情似火");
        click(dialog(), "确定");
        // The chosen tag is shown between # marks and stored as a price of 200.
        assertEquals("#热情似火#", text(a, R.id.tvMoney));
        a.findViewById(R.id.btEstablish).performClick();
        waitForToast("创建成功");
        Store.Album album = server.store.albums.get(server.store.albums.size() - 1);
        assertEquals("新相册", album.name);
        assertEquals(200, album.goldprice);
        assertTrue(album.cover.contains("/files/"));
        // Back on the list, the new album opens at once.
        shadowOf(albums).receiveResult(request, 100, new Intent());
        Activity details = next(albums);
        waitFor(() -> "新相册".equals(text(details, R.id.tvCoverName)));
    }

    @Test
    public void addPicturesAndPublish() {
        // Album 3 starts with two pictures.
        Activity a = open(details(AlbumDetailsActivity.class));
        waitFor(() -> "2张".equals(text(a, R.id.tvImageNumber)));
        // Two pictures are too few to publish.
        a.findViewById(R.id.ImReport).performClick();
        // After settling, the button still reads 发布, so nothing was published.
        settle();
        assertEquals("发布", text(a, R.id.ImReport));
        a.findViewById(R.id.floating).performClick();
        pick(a, picture("a.png"), picture("b.png"), picture("c.png"));
        waitFor(() -> "5张".equals(text(a, R.id.tvImageNumber)));
        Store.Album album = myAlbum();
        // State 1 while unpublished; publishing sets 3 and keeps all five paths.
        assertEquals(1, album.state);
        a.findViewById(R.id.ImReport).performClick();
        waitFor(() -> "已发布".equals(text(a, R.id.ImReport)));
        assertEquals(3, album.state);
        assertEquals(5, album.path.split(",").length);
    }

    @Test
    public void failedPictureUploadsAreReported() throws Exception {
        // Two screens on the same album: the add screen picks a picture before going offline, then
        // the details screen's upload fails offline. Each shows its own message, and the album
        // keeps its two pictures.
        Activity details = open(details(AlbumDetailsActivity.class));
        waitFor(() -> "2张".equals(text(details, R.id.tvImageNumber)));
        Activity add = open(details(AddPictureActivity.class));
        RecyclerView grid = add.findViewById(R.id.recycler);
        // Measured and laid out by hand so the grid creates its child views before getChildAt(0).
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(0).findViewById(R.id.image).performClick();
        pick(add, picture("a.png"));
        offline(true);
        details.findViewById(R.id.floating).performClick();
        pick(details, picture("b.png"));
        waitForToast("上传失败");
        click(add.getWindow().getDecorView(), "确定");
        waitForToast("上传失败请联系管理员");
        assertTrue(!add.isFinishing() && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, myAlbum().path.split(",").length);
    }

    @Test
    public void deletePictures() {
        // The second path is the one that must remain after the first is deleted.
        String kept = myAlbum().path.split(",")[1];
        Activity a = open(details(TubePictureActivity.class));
        RecyclerView grid = a.findViewById(R.id.recycler);
        waitFor(() -> grid.getChildCount() == 2);
        grid.getChildAt(0).findViewById(R.id.checkbox).performClick();
        waitFor(() -> "(1)".equals(text(a, R.id.tvChoiceNumber)));
        a.findViewById(R.id.llDelete).performClick();
        waitForToast("删除成功");
        assertEquals(kept, myAlbum().path);
    }

    @Test
    public void albumWithoutPicturesIgnoresSelectAllAndDelete() {
        // Without pictures, select-all and delete must change nothing, so the path stays null.
        myAlbum().path = null;
        Activity a = open(details(TubePictureActivity.class));
        waitFor(() -> "我的相册".equals(text(a, R.id.tvTitle)));
        a.findViewById(R.id.tvSelectAll).performClick();
        a.findViewById(R.id.llDelete).performClick();
        settle();
        assertNull(myAlbum().path);
    }

    @Test
    public void editAlbumKeepsPriceAndPictures() {
        Store.Album album = myAlbum();
        // Price and pictures are set first so the save can be shown to leave them as they were
        // while the name and cover change.
        album.goldprice = 200;
        String pictures = album.path;
        Activity a = open(details(EditPictureActivity.class));
        EditText name = a.findViewById(R.id.edName);
        waitFor(() -> name.getText().toString().equals("我的相册"));
        name.setText("改名");
        a.findViewById(R.id.addImage).performClick();
        pick(a, picture("new.png"));
        click(dialog(), "确定");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        String old = album.cover;
        click(a.getWindow().getDecorView(), "保存");
        waitFor(a::isFinishing);
        assertEquals("改名", album.name);
        assertEquals(200, album.goldprice);
        assertEquals(pictures, album.path);
        assertTrue(!old.equals(album.cover) && album.cover.contains("/files/"));
    }

    @Test
    public void deleteAlbum() {
        Activity a = open(details(EditPictureActivity.class));
        waitFor(() -> !text(a, R.id.edName).isEmpty());
        a.findViewById(R.id.btDelete).performClick();
        // The confirm row in the dialog makes the delete go ahead.
        dialog().findViewById(R.id.llSure).performClick();
        waitFor(a::isFinishing);
        // Result code 1009 tells the caller the album is gone; album 3 is then missing from the
        // store.
        assertEquals(1009, shadowOf(a).getResultCode());
        assertNull(myAlbumOrNull());
    }

    /** The bought-albums screen once it lists the three albums bought. */
    private Activity purchased() {
        // Keys are user:album; with the 1:2 purchase left at the end of purchasedAlbums, these
        // make three rows.
        server.store.purchases.put("1:1", "2024-05-03 10:00:00");
        server.store.purchases.put("1:4", "2024-05-04 10:00:00");
        Activity a = open(PurchasedPictureActivity.class);
        RecyclerView list = a.findViewById(R.id.puRecycler);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        return a;
    }

    @Test
    public void purchasedAlbums() {
        Activity a = purchased();
        RecyclerView list = a.findViewById(R.id.puRecycler);
        // The first row opens its details, which show the album's text.
        list.getChildAt(0).performClick();
        Activity details = next(a);
        assertEquals(PurchasedPictureDetailsActivity.class, details.getClass());
        assertTrue(texts(details.getWindow().getDecorView()).contains("日常"));
        click(a.getWindow().getDecorView(), "管理");
        list.getChildAt(0).performClick();
        waitFor(() -> "(1)".equals(text(a, R.id.tvPurNumber)));
        a.findViewById(R.id.llPurDelete).performClick();
        dialog().findViewById(R.id.llSure).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2 && "(0)".equals(text(a, R.id.tvPurNumber)));
        // The first row was the 1:4 purchase, so deleting it removes that key and leaves two rows
        // with the count back to zero.
        assertNull(server.store.purchases.get("1:4"));
        // A second delete takes the row now shown first.
        click(a.getWindow().getDecorView(), "管理");
        list.getChildAt(0).performClick();
        a.findViewById(R.id.llPurDelete).performClick();
        dialog().findViewById(R.id.llSure).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Only 1:2 is left, so the second delete took 1:1.
        assertEquals(Arrays.asList("1:2"), new ArrayList<>(server.store.purchases.keySet()));
    }

    @Test
    public void purchasedAlbumsSelectAllCancelAndAFailedRefresh() {
        Activity a = purchased();
        RecyclerView list = a.findViewById(R.id.puRecycler);
        click(a.getWindow().getDecorView(), "管理");
        a.findViewById(R.id.llAllChoice).performClick();
        // Select-all ticks all three rows and every checkbox.
        waitFor(() -> "(3)".equals(text(a, R.id.tvPurNumber)));
        waitFor(() -> ((CheckBox) list.getChildAt(0).findViewById(R.id.puCheckbox)).isChecked());
        // Cancel drops the selection: the next delete takes only the row then ticked.
        click(a.getWindow().getDecorView(), "取消");
        click(a.getWindow().getDecorView(), "管理");
        list.getChildAt(0).performClick();
        a.findViewById(R.id.llPurDelete).performClick();
        dialog().findViewById(R.id.llSure).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Only the single ticked row was deleted, so two purchases remain.
        assertEquals(2, server.store.purchases.size());
        // A refresh that fails ends and keeps the list.
        server.stop();
        SmartRefreshLayout layout = a.findViewById(R.id.pictureFreshLayout);
        assertTrue(layout.autoRefresh());
        settle();
        assertEquals(View.VISIBLE, list.getVisibility());
        // A second autoRefresh being accepted shows the failed one has ended.
        assertTrue(layout.autoRefresh());
    }

    @Test
    public void realNameVerification() {
        Activity a = open(AuthenticationActivity.class);
        waitFor(() -> "未审核".equals(text(a, R.id.tvAutProcess)));
        a.findViewById(R.id.rla).performClick();
        Activity form = next(a);
        assertEquals(RealNameActivity.class, form.getClass());
        form.findViewById(R.id.btSure).performClick();
        // The name is checked first.
        waitForToast("请填写姓名");
        ((EditText) form.findViewById(R.id.realUserName)).setText("张三");
        ((EditText) form.findViewById(R.id.realIdCard)).setText("11010119900101123X");
        form.findViewById(R.id.imphotograph).performClick();
        click(dialog(), "从相册选择");
        pick(form, picture("id.png"));
        form.findViewById(R.id.btSure).performClick();
        Activity process = next(form);
        assertEquals(AuthenticationProcessActivity.class, process.getClass());
        assertEquals("正在审核中！", text(process, R.id.tvProcess));
        // Submitting stores state 2 and an uploaded ID picture.
        assertEquals(2, me.certifyname);
        assertTrue(me.certifypath.contains("/files/"));
    }

    private Store.Album myAlbumOrNull() {
        // Linear search for album 3, the album the details intents refer to; null once it is
        // deleted.
        for (Store.Album album : server.store.albums) {
            if (album.id == 3) {
                return album;
            }
        }
        return null;
    }

    private Store.Album myAlbum() {
        Store.Album album = myAlbumOrNull();
        assertTrue(album != null);
        return album;
    }

    /** The intent AlbumDetailsActivity uses for its child screens, for the seeded album 3 (index 0). */
    private static Intent details(Class<? extends Activity> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c).putExtra("id", 0).putExtra("contentID", 3);
    }

    /** A small real picture in the app's cache folder, as the picker hands over. */
    private static String picture(String name) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A real 40 by 40 solid PNG, so the app's decoding and upload work on a valid image.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return file.getAbsolutePath();
    }

    /** Answers the image picker that the activity opened with these paths. */
    private static void pick(Activity a, String... paths) {
        Intent[] request = new Intent[1];
        // Waits for the picker launch, keeping the intent through the same one-element array.
        waitFor(() -> (request[0] = shadowOf(a).getNextStartedActivity()) != null);
        // The paths go under ImagePicker's result key as an ArrayList, in the given order.
        Intent data = new Intent().putStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES, new ArrayList<>(Arrays.asList(paths)));
        shadowOf(a).receiveResult(request[0], Activity.RESULT_OK, data);
    }

    /** A finger tap on the child, as the parent sees it. */
    private static void tap(ViewGroup parent, View child) {
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down at the same point, well under the long-press timeout,
        // so it reads as a tap.
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
