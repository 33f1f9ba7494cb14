/*
 * Robolectric tests of login, sign-up, password and settings screens, run against the test backend
 * in AppTestBase's server. Each test drives activities through their views, then checks toasts,
 * the class of the next started activity, and the users and feedback the backend has stored.
 * Logged-in tests start with login, and newRun drops the cached Conten so later assertions see
 * what the app persisted.
 */
package com.calriro.knowshow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioGroup;

import com.calriro.knowshow.activity.AboutActivity;
import com.calriro.knowshow.activity.BlackListActivity;
import com.calriro.knowshow.activity.FeedbackActivity;
import com.calriro.knowshow.activity.HeadportraitActivity;
import com.calriro.knowshow.activity.MainActivity;
import com.calriro.knowshow.activity.ModifyLogInActivity;
import com.calriro.knowshow.activity.NoticeActivity;
import com.calriro.knowshow.activity.PassWordLoginActivity;
import com.calriro.knowshow.activity.PerfectActivity;
import com.calriro.knowshow.activity.PrivacyPolicyActivity;
import com.calriro.knowshow.activity.RegisterActivity;
import com.calriro.knowshow.activity.SettingActivity;
import com.calriro.knowshow.activity.StartActivity;
import com.calriro.knowshow.activity.UserAgreementActivity;
import com.calriro.knowshow.utils.Conten;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {

    /**
     * Replaces the whole text of the field, so a later call overwrites rather than appends.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Goes through the view's click listener, as a tap would.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** The class of the screen the activity starts next, without opening it. */
    private static String nextClass(Activity from) {
        // A one-element array because the lambda may not assign a local; the wait stores the
        // intent it found, so the intent is taken only once.
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        return intent[0].getComponent().getClassName();
    }

    /** A new run of the app: the session comes back from the local database. */
    private static void newRun() throws Exception {
        // Afterwards Conten must be rebuilt from saved data, so assertions check what was stored,
        // not what was held in memory.
        reset(Conten.class, "instance");
    }

    /**
     * Depth-first, so wheels are collected in view order.
     */
    private static void pickers(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pickers(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private Store.User user(String phone) {
        // get() throws when no stored user has that phone, which fails the test.
        return server.store.users.stream().filter(u -> phone.equals(u.phone)).findFirst().get();
    }

    @Test
    public void loginWithPhoneAndPassword() throws Exception {
        // Covers, in order: empty fields, a wrong password, then the right one, after which login
        // finishes and opens the main screen.
        Activity login = open(PassWordLoginActivity.class);
        click(login, R.id.btPassWordLogin);
        waitForToast("请输入账号密码");
        type(login, R.id.login_edText, "13800000001");
        type(login, R.id.pass_edText, "654321");
        click(login, R.id.btPassWordLogin);
        waitForToast("账号或密码错误");
        type(login, R.id.pass_edText, "123456");
        click(login, R.id.btPassWordLogin);
        assertEquals(MainActivity.class.getName(), nextClass(login));
        assertTrue(login.isFinishing());
        // The user id and chat token must still be there after the app's state is reloaded.
        newRun();
        assertEquals("1", Conten.getInstance().getUserId());
        assertEquals("im_zhixiu_1", Conten.getInstance().getToken());
    }

    @Test
    public void weChatLoginStaysOnLoginScreen() {
        Activity login = open(PassWordLoginActivity.class);
        click(login, R.id.imWeChat);
        waitFor(() -> true);
        // WeChat login starts no screen and leaves login open.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void signUpNewUser() throws Exception {
        Activity register = open(RegisterActivity.class);
        // A short number is rejected before any code is requested.
        type(register, R.id.edText_userPhone, "1390000");
        click(register, R.id.tvSendCode);
        waitForToast("请输入正确的手机号");
        type(register, R.id.edText_userPhone, "13900000009");
        click(register, R.id.tvSendCode);
        EditText code = register.findViewById(R.id.edText_inputCode);
        // The code field gets its six characters from the request, so the test waits instead of
        // typing.
        waitFor(() -> code.getText().length() == 6);
        click(register, R.id.btRegister);
        // Registering without a password is refused.
        waitForToast("请完善信息");
        type(register, R.id.edText_passWord, "abc123");
        click(register, R.id.btRegister);

        Activity perfect = next(register);
        assertEquals(PerfectActivity.class, perfect.getClass());
        click(perfect, R.id.cbMan);
        click(perfect, R.id.llBirthday);
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        pickers(picker.getWindow().getDecorView(), wheels);
        // Wheels in view order give year, month and day, which the stored birthday below checks as
        // the first of January 2000.
        wheels.get(0).setValue(2000);
        wheels.get(1).setValue(1);
        wheels.get(2).setValue(1);
        click(picker, "确定");
        type(perfect, R.id.edUserName, "小");
        // A one-character name leaves the next button hidden; the two-character name then lets the
        // step go on.
        assertEquals(View.GONE, perfect.findViewById(R.id.pft_Button).getVisibility());
        type(perfect, R.id.edUserName, "小明");
        click(perfect, R.id.pft_Button);

        Activity head = next(perfect);
        assertEquals(HeadportraitActivity.class, head.getClass());
        click(head, R.id.llImage);
        ShadowActivity.IntentForResult pick = shadowOf(head).getNextStartedActivityForResult();
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        // A copy of a repository picture in the app cache, so the returned file Uri points at a
        // readable file.
        Files.copy(new File("stubs/backend/files/photo1.png").toPath(), png.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Answers the picker request that llImage started with that Uri.
        shadowOf(head).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitFor(() -> true);
        // Confirms the cropped picture before the brief is typed.
        click(head, R.id.button_sure);
        type(head, R.id.edInputBrief, "喜欢看海");
        click(head, R.id.hdp_Button);
        waitForToast("登录成功");
        assertEquals(MainActivity.class.getName(), nextClass(head));

        Store.User user = user("13900000009");
        assertEquals("小明", user.name);
        // cbMan is stored as sex 1.
        assertEquals(1, user.sex);
        assertEquals("2000-01-01", user.birthday);
        assertEquals("abc123", user.password);
        assertEquals("喜欢看海", user.aboutme);
        // A portrait under /files/ means the picture went through the backend upload.
        assertTrue(user.portrait.contains("/files/"));
        assertEquals(String.valueOf(user.id), Conten.getInstance().getUserId());
    }

    @Test
    public void signUpCodeRequestFailureIsShown() throws Exception {
        Activity register = open(RegisterActivity.class);
        type(register, R.id.edText_userPhone, "13900000009");
        // Offline only for the code request, whose failure shows the registration error.
        offline(true);
        click(register, R.id.tvSendCode);
        waitForToast("注册失败");
    }

    /** The picture step of sign-up with a picture picked, cropped and saved, and a brief typed. */
    private static Activity pictureStep() throws Exception {
        // The password comes in the pass extra, as if the earlier sign-up steps had run.
        Activity head = open(new Intent(RuntimeEnvironment.getApplication(), HeadportraitActivity.class).putExtra("pass", "abc123"));
        click(head, R.id.llImage);
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        Files.copy(new File("stubs/backend/files/photo1.png").toPath(), png.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(head).receiveResult(shadowOf(head).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitFor(() -> true);
        click(head, R.id.button_sure);
        type(head, R.id.edInputBrief, "喜欢看海");
        return head;
    }

    @Test
    public void signUpPictureStepReportsFailures() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        File full = new File(RuntimeEnvironment.getApplication().getCacheDir(), "full");
        // A plain file rather than a folder, so nothing can be saved beneath it.
        full.createNewFile();
        // Storage that takes no file: nothing to upload, so no upload button.
        ShadowEnvironment.setExternalStorageDirectory(full.toPath());
        assertEquals(View.GONE, pictureStep().findViewById(R.id.hdp_Button).getVisibility());
        // Real storage comes back before the second pass, which is then failed by going offline
        // instead.
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        Activity head = pictureStep();
        offline(true);
        click(head, R.id.hdp_Button);
        waitForToast("登录失败");
        offline(false);
        // Clears earlier toasts so the next wait cannot be satisfied by the first failure message.
        ShadowToast.reset();
        // The number was never verified, so the server refuses the registration.
        Conten.getInstance().setPhone("13900000008");
        Conten.getInstance().setUsername("小明");
        click(head, R.id.hdp_Button);
        waitForToast("登录失败");
        // The progress dialog must be closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void signUpWithExistingNumberLogsIn() {
        // An already registered number logs straight in as user 1; the password typed here is not
        // checked against the stored one.
        Activity register = open(RegisterActivity.class);
        type(register, R.id.edText_userPhone, "13800000001");
        click(register, R.id.tvSendCode);
        EditText code = register.findViewById(R.id.edText_inputCode);
        waitFor(() -> code.getText().length() == 6);
        type(register, R.id.edText_passWord, "x");
        click(register, R.id.btRegister);
        assertEquals(MainActivity.class.getName(), nextClass(register));
        assertEquals("1", Conten.getInstance().getUserId());
        // The chat token, not the server's user token.
        assertEquals("im_zhixiu_1", Conten.getInstance().getToken());
    }

    @Test
    public void resetForgottenPassword() {
        // Covers the forgotten-password flow: an empty new password is prompted for, then a
        // success closes the screen and the backend holds the new password.
        Activity login = open(PassWordLoginActivity.class);
        click(login, R.id.tvForget);
        Activity forget = next(login);
        type(forget, R.id.forgetUserPhone, "13800000002");
        click(forget, R.id.tvSendCode);
        EditText code = forget.findViewById(R.id.forgetInputCode);
        waitFor(() -> code.getText().length() == 6);
        click(forget, R.id.btForget);
        waitForToast("请输入");
        type(forget, R.id.forgetPassWord, "newpass");
        click(forget, R.id.btForget);
        waitForToast("修改成功");
        assertTrue(forget.isFinishing());
        assertEquals("newpass", user("13800000002").password);
    }

    @Test
    public void changePasswordFromSettings() {
        // Checks, in order: empty fields, mismatched new passwords, a wrong original that leaves
        // the stored password unchanged, and finally a success.
        login("13800000001");
        Activity setting = open(SettingActivity.class);
        click(setting, R.id.rlPassword);
        Activity modify = next(setting);
        assertEquals(ModifyLogInActivity.class, modify.getClass());
        click(modify, R.id.sure_Button);
        waitForToast("请填写修改信息");
        type(modify, R.id.edInputOriginal, "123456");
        type(modify, R.id.edInputNew, "777777");
        type(modify, R.id.edInputNewSure, "777778");
        click(modify, R.id.sure_Button);
        waitForToast("密码不一致");
        type(modify, R.id.edInputNewSure, "777777");
        type(modify, R.id.edInputOriginal, "000000");
        click(modify, R.id.sure_Button);
        waitForToast("修改失败");
        assertEquals("123456", user("13800000001").password);
        type(modify, R.id.edInputOriginal, "123456");
        click(modify, R.id.sure_Button);
        waitForToast("修改成功");
        assertEquals("777777", user("13800000001").password);
    }

    /**
     * EventBus subscriber that records the string posted with the updateIndexData tag.
     */
    public static class Listener {
        String got;

        @Subscriber(tag = "updateIndexData")
        public void update(String s) {
            got = s;
        }
    }

    @Test
    public void settingsSaveFiltersAndOpenRows() throws Exception {
        login("13800000001");
        Activity setting = open(SettingActivity.class);
        int[] rows = {R.id.rlBlackList, R.id.rlNotice, R.id.rlPassword, R.id.rlFeedback, R.id.rlAbout,
                R.id.rlUserAgreement, R.id.rlPrivacyPolicy};
        Class<?>[] screens = {BlackListActivity.class, NoticeActivity.class, ModifyLogInActivity.class,
                FeedbackActivity.class, AboutActivity.class, UserAgreementActivity.class, PrivacyPolicyActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(setting, rows[i]);
            assertEquals(screens[i].getName(), nextClass(setting));
        }
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        View age = setting.findViewById(R.id.progressVIew);
        long t = SystemClock.uptimeMillis();
        // Only a down event is sent, since the slider moves a thumb on ACTION_DOWN. With the
        // thumbs at the ends, a touch just right of the middle is nearer the end thumb, so only
        // the end moves to about the middle: start stays 18 and end falls strictly between 18 and
        // 80.
        age.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, age.getWidth() / 2f + 10, 10, 0));
        RadioGroup group = setting.findViewById(R.id.rgGroup);
        // The third radio choice, which is stored as screen sex 2.
        group.getChildAt(2).performClick();
        click(setting, R.id.app_title_right);
        waitForToast("保存成功");
        waitFor(() -> "updateIndexData".equals(listener.got));
        // Unregistered so the listener does not receive events in later tests.
        EventBus.getDefault().unregister(listener);
        newRun();
        assertEquals("2", Conten.getInstance().getScreenSex());
        assertEquals("18", Conten.getInstance().getStartage());
        int end = Integer.parseInt(Conten.getInstance().getEndage());
        assertTrue(end > 18 && end < 80);
    }

    @Test
    public void signOutGoesToLogin() throws Exception {
        // Sign-out must finish both open screens and go to login. A fresh start screen in the same
        // run must also go to login, so the session is cleared in memory as well.
        login("13800000001");
        Activity main = open(MainActivity.class);
        Activity setting = open(SettingActivity.class);
        click(setting, R.id.btSignOut);
        assertEquals(PassWordLoginActivity.class.getName(), nextClass(setting));
        assertTrue(main.isFinishing());
        assertTrue(setting.isFinishing());
        // Same run: the launcher icon again.
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(PassWordLoginActivity.class.getName(), nextClass(start));
    }

    @Test
    public void agreementsLoadFromThisMachine() {
        // The agreement pages come from the test server; their address is its service URL with
        // service/ replaced by files/.
        Activity login = open(PassWordLoginActivity.class);
        click(login, R.id.tvUS);
        Activity agreement = next(login);
        assertEquals(server.url().replace("service/", "files/") + "UserAgreement.html",
                shadowOf((WebView) agreement.findViewById(R.id.web)).getLastLoadedUrl());
        click(login, R.id.tvYS);
        Activity privacy = next(login);
        assertEquals(server.url().replace("service/", "files/") + "PrivacyAgreement.html",
                shadowOf((WebView) privacy.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void aboutShows() {
        Activity about = open(AboutActivity.class);
        // The about screen shows its title and the contact number text.
        assertTrue(texts(about.getWindow().getDecorView()).contains("关于我们"));
        assertTrue(texts(about.getWindow().getDecorView()).contains("000-00000000"));
    }

    @Test
    public void sendFeedbackAndOpenNotice() {
        // Opens the notice screen and leaves it with back, then sends feedback. The categories
        // arrive after the screen opens, hence the wait, and the chosen category is stored as the
        // title.
        login("13800000001");
        Activity setting = open(SettingActivity.class);
        click(setting, R.id.rlNotice);
        Activity notice = next(setting);
        assertTrue(texts(notice.getWindow().getDecorView()).contains("消息通知"));
        click(notice, R.id.app_title_back);
        assertTrue(notice.isFinishing());
        click(setting, R.id.rlFeedback);
        Activity feedback = next(setting);
        waitFor(() -> texts(feedback.getWindow().getDecorView()).containsAll(Arrays.asList("功能建议", "账号问题", "支付问题", "其他")));
        click(feedback.getWindow().getDecorView(), "账号问题");
        type(feedback, R.id.etContent, "希望多些活动");
        click(feedback, R.id.btSubmit);
        waitForToast("提交成功");
        assertEquals("希望多些活动", server.store.feedback.get(0).get("content"));
        assertEquals("账号问题", server.store.feedback.get(0).get("title"));
    }
}
