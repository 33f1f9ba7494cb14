package com.calriro.knowshow;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.entity.DataVerificationEntity;
import com.calriro.knowshow.http.HttpUtils;
import com.calriro.knowshow.model.PassWordLogin.PassWordLoginModel;
import com.calriro.knowshow.service.LiveService;
import com.calriro.knowshow.utils.Conten;
import com.zhy.http.okhttp.OkHttpUtils;

import org.simple.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test gets a fresh stand-in backend and a fresh session, and the app is pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;

    @Before
    public void startBackend() throws Exception {
        server = StubServer.start(0);
        String base = server.url().replace("service/", "files/");
        System.setProperty("knowshow.backend", server.url());
        System.setProperty("knowshow.agreement", base + "UserAgreement.html");
        System.setProperty("knowshow.privacy", base + "PrivacyAgreement.html");
        System.setProperty("knowshow.update", base + "app-huawei-release.apk");
        reset(HttpUtils.class, "instance");
        reset(Conten.class, "instance");
        // Screens of earlier tests stay subscribed to the process-wide bus.
        Field subscribers = EventBus.class.getDeclaredField("subscribers");
        subscribers.setAccessible(true);
        ((List<?>) subscribers.get(EventBus.getDefault())).clear();
        // The host's part: a bound LiveService hands over the binder its onBind gives.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LiveService.class),
                Robolectric.setupService(LiveService.class).onBind(null));
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    protected static void reset(Class<?> c, String field) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Points the app at a closed port, as when the network is down, or back at the stand-in backend. */
    protected void offline(boolean down) throws Exception {
        System.setProperty("knowshow.backend", down ? "http://127.0.0.1:1/service/" : server.url());
        reset(HttpUtils.class, "instance");
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until no request is running and its reply has been handled. */
    public static void settle() {
        waitFor(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the toast with this text. */
    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the screen that the given one starts next, and opens it. */
    public static Activity next(Activity from) {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        return open(intent[0]);
    }

    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static Activity open(Class<? extends Activity> c) {
        return open(new Intent(RuntimeEnvironment.getApplication(), c));
    }

    /** Logs in through the app's own login model, as the login screen does. */
    protected void login(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", "123456");
        boolean[] done = new boolean[1];
        new PassWordLoginModel().login(map, new HttpDataBack<DataVerificationEntity>() {
            @Override
            public void success(DataVerificationEntity entity) {
                done[0] = true;
            }

            @Override
            public void fail() {
            }
        });
        waitFor(() -> done[0]);
    }

    /** The latest dialog, once it shows. */
    public static Dialog dialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the shown view with this text, or the nearest clickable view holding it. */
    public static void click(View root, String text) {
        View view = find(root, text);
        assertTrue("no view shows " + text, view != null);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Dialog dialog, String text) {
        click(dialog.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every text the view tree shows. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
