package com.jalvinix;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalvinix.bean.LoginBean;
import com.jalvinix.bean.RegisterBean;
import com.jalvinix.login.LoginActivity;
import com.jalvinix.login.WelcomeActivity;
import com.jalvinix.main.friend.SessionActivity;
import com.jalvinix.retrofit.NetWork;
import com.jalvinix.stub.BackendStub;
import com.jalvinix.utils.MD5Utils;
import com.jalvinix.utils.SPUtil;
import com.netease.nimlib.sdk.ImCloud;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app from its manifest against the in-process backend and IM stand-ins. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String PASSWORD = "secret1";
    private static final AtomicInteger SEQ = new AtomicInteger((int) (System.currentTimeMillis() / 1000 % 100000));

    @Before
    public void startBackend() {
        BackendStub.start();
        BackendStub.failing.clear();
        ImCloud.unreachable = false;
        installSigned();
    }

    /** An installed app is signed: WelcomeActivity reads its certificate. */
    public static void installSigned() {
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).signatures =
                new Signature[]{new Signature("308201")};
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A phone number no test used before. */
    public static String newPhone() {
        return String.format("139%08d", SEQ.incrementAndGet() * 7L % 100000000L);
    }

    /** Runs the main looper until the condition holds: the app's Rx answers arrive from worker threads. */
    public static void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitForToast(final String text) {
        waitUntil("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Lets the main looper's clock run on, as the splash and count-downs need. */
    public static void passTime(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The activity the app started last, created and shown as Android would. */
    public static <T extends Activity> T next(Class<T> type) {
        return nextController(type).get();
    }

    /** As next(), keeping the controller to move the activity through its life. */
    public static <T extends Activity> ActivityController<T> nextController(Class<T> type) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity started, " + type.getSimpleName() + " expected", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A small picture, as the camera or the gallery holds one. */
    public static byte[] png() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** The launcher activity of the manifest, with the splash let pass. */
    public static LoginActivity startApp() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        passTime(3500);
        return next(LoginActivity.class);
    }

    /** An account made on the server as another device of the user would: registered, details and photos saved. */
    public static String signUp(boolean details, boolean photos) {
        String phone = newPhone();
        NetWork.develope().getSmsCode(phone, "SMS_164265573").toBlocking().first();
        String code = BackendStub.smsCode(phone, "SMS_164265573");
        RegisterBean bean = NetWork.develope().register(phone, MD5Utils.MD5(PASSWORD), code).toBlocking().first();
        String uid = bean.getData().getUid();
        if (details) {
            NetWork.develope().saveinfo(uid, "张三" + phone.substring(7), "河北省石家庄市长安区", phone, "38军",
                    "946656000", "1041350400").toBlocking().first();
        }
        if (photos) {
            NetWork.develope().saveIcon(uid, "uploads/img/card.png", "uploads/img/photo.png").toBlocking().first();
        }
        return phone;
    }

    /** A signed-up user whose paid period runs (only tests mark users paid). */
    public static String paidUser() {
        String phone = signUp(true, true);
        BackendStub.user(phone).paidUntil = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        return phone;
    }

    /** The user logs in on another device, as the other device's app does. */
    public static LoginBean device(String phone) {
        return NetWork.develope().login(phone, MD5Utils.MD5(PASSWORD)).toBlocking().first();
    }

    /** Starts the app, logs in and waits for the index data (the session screen stores its message). */
    public static SessionActivity enter(String phone) {
        SessionActivity session = logIn(startApp(), phone);
        waitUntil("index data", () -> !"".equals(SPUtil.get(app(), "massage", "")));
        Intent asked = shadowOf(app()).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.getAction()); // the system's dialog, left open
        return session;
    }

    /** Logs in through the app's own login screen and returns the session screen it opens. */
    public static SessionActivity logIn(LoginActivity login, String phone) {
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_password, PASSWORD);
        click(login, R.id.tv_login);
        waitUntil("session screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(app()).peekNextStartedActivity() != null;
            }
        });
        return next(SessionActivity.class);
    }
}
