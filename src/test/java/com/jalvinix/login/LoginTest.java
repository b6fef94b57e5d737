/*
 * Drives the login, splash, kick-out and reset screens with clicks and typed text, then checks
 * toasts, started screens and stored preferences; RegisterTest reuses its static helpers. Field
 * checks answer at once, so expectToast reads the toast straight after the click. Server answers
 * go through waitForToast or nextScreen, which run the main looper until the answers arrive.
 * next() consumes the started-activity queue and dropRequests empties it, so screens are read in
 * the order the app started them.
 */
package com.jalvinix.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.jalvinix.AppTestBase;
import com.jalvinix.R;
import com.jalvinix.main.friend.SessionActivity;
import com.jalvinix.stub.BackendStub;
import com.jalvinix.utils.SPUtil;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Splash, log in, kick-out, password reset and the statuses that send a user back to registration. */
public class LoginTest extends AppTestBase {

    /** Clicks the view and checks the toast the click shows at once. */
    static void expectToast(Activity activity, int id, String toast) {
        // The toast is read right after click's single idle pass, with no waiting for worker
        // threads, so this suits only checks made before any request.
        click(activity, id);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Waits until the app starts a screen of this type, and shows it. */
    static <T extends Activity> T nextScreen(final Class<T> type) {
        waitUntil(type.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the intent queued for next() below; if an intent of another class is
                // at the head of the queue, this waits until the timeout.
                Intent intent = shadowOf(app()).peekNextStartedActivity();
                return intent != null && intent.getComponent() != null
                        && type.getName().equals(intent.getComponent().getClassName());
            }
        });
        return next(type);
    }

    /** Drops what the screens so far asked of the system (permission prompts), as when the app starts again. */
    static void dropRequests() {
        // Each call removes one queued intent, and the loop ends when the queue is empty.
        while (shadowOf(app()).getNextStartedActivity() != null) {
        }
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    static Object pref(String key, Object def) {
        return SPUtil.get(app(), key, def);
    }

    /** Waits for getIndexData's dialog on the session screen and presses "确定". */
    static void confirmOffer(final String message) {
        waitUntil("dialog " + message, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                return dialog != null && dialog.isShowing() && message.equals(shadowOf(dialog).getMessage().toString());
            }
        });
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        // The default of true means this passes only when the flag is stored as false.
        assertFalse((Boolean) pref("is_login", true));
    }

    @Test
    public void splashRoutesByLoginState() {
        logIn(startApp(), signUp(true, true));
        // Clears what the session screen asked of the system, so the peek below sees only what the
        // splash starts.
        dropRequests();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        passTime(3000);
        // Nothing has started after 3000 ms, and the next 500 ms start the session screen, so the
        // splash's delay lies between the two.
        assertNull(shadowOf(app()).peekNextStartedActivity());
        passTime(500);
        next(SessionActivity.class);
    }

    /** A chat message as a notification carries it. */
    static class Chat implements IMMessage {
        /**
         * Each Chat is a person-to-person message whose sender and session are the same account.
         */
        public SessionTypeEnum getSessionType() { return SessionTypeEnum.P2P; }
        public String getFromAccount() { return "13900000001"; }
        public String getSessionId() { return "13900000001"; }
    }

    @Test
    public void aNotificationOfSeveralOrNoMessagesPassesTheSplash() {
        // An empty list and a two-message list both end at the login screen after the splash.
        for (ArrayList<IMMessage> messages : Arrays.asList(new ArrayList<IMMessage>(),
                new ArrayList<IMMessage>(Arrays.asList(new Chat(), new Chat())))) {
            Robolectric.buildActivity(WelcomeActivity.class,
                    new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", messages)).setup();
            passTime(3500);
            next(LoginActivity.class);
        }
    }

    @Test
    public void logsInWithTheRightPasswordOnly() {
        String phone = signUp(true, true);
        LoginActivity login = startApp();
        expectToast(login, R.id.tv_login, "请填写手机号");
        // Seven digits fail the format check, which shows a different toast from the empty-field
        // check.
        type(login, R.id.et_login_phone, "1390000");
        expectToast(login, R.id.tv_login, "手机号格式不正确");
        type(login, R.id.et_login_phone, phone);
        expectToast(login, R.id.tv_login, "请填写密码");
        type(login, R.id.et_login_password, "wrong1");
        // The server judges a wrong password, so its toast arrives later and waitForToast is
        // needed; no screen opens.
        click(login, R.id.tv_login);
        waitForToast("手机号或密码错误");
        assertNull(shadowOf(app()).peekNextStartedActivity());

        // the session screen opens only when the IM login with the stored account and token succeeds
        logIn(login, phone);
        assertTrue(login.isFinishing());
        assertEquals(phone, pref("accid", ""));
        assertNotEquals("", pref("uid", ""));
        assertNotEquals("", pref("ssid", ""));
        assertNotEquals("", pref("token", ""));
        assertTrue((Boolean) pref("is_login", false));
    }

    @Test
    public void aLoginOnAnotherDeviceKicksTheSessionOut() {
        String phone = signUp(true, true);
        SessionActivity session = logIn(startApp(), phone);
        // A login for the same phone from outside the app makes the session screen open the login
        // screen with kick_out set.
        device(phone);
        LoginActivity login = nextScreen(LoginActivity.class);
        assertTrue(login.getIntent().getBooleanExtra("kick_out", false));
        assertTrue(session.isFinishing());
        // After the kick-out, uid is empty and is_login is false or unset.
        assertEquals("", pref("uid", ""));
        assertFalse((Boolean) pref("is_login", false));
    }

    @Test
    public void resetsThePasswordWithAnSmsCode() {
        String phone = signUp(true, true);
        LoginActivity login = startApp();
        click(login, R.id.tv_login_forget);
        ForgetPasswordActivity forget = next(ForgetPasswordActivity.class);
        type(forget, R.id.et_forget_phone, phone);
        click(forget, R.id.tv_get_code);
        waitForToast("发送成功");
        // The reset uses a different SMS template id from the one signUp registers with, so its
        // code is looked up under that id.
        type(forget, R.id.et_forget_code, BackendStub.smsCode(phone, "SMS_164275141"));
        type(forget, R.id.et_forget_password, "newpass2");
        click(forget, R.id.tv_forget_ok);
        waitForToast("修改成功");
        assertTrue(forget.isFinishing());

        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_password, PASSWORD);
        click(login, R.id.tv_login);
        waitForToast("手机号或密码错误");
        type(login, R.id.et_login_password, "newpass2");
        click(login, R.id.tv_login);
        nextScreen(SessionActivity.class);
    }

    @Test
    public void resetChecksItsFieldsAndTheCode() {
        String phone = signUp(true, true);
        click(startApp(), R.id.tv_login_forget);
        ForgetPasswordActivity forget = next(ForgetPasswordActivity.class);
        // The code button makes a single phone check with its own wording; the confirm button
        // checks phone, format, code and password in that order.
        expectToast(forget, R.id.tv_get_code, "请输入正确的手机号");
        expectToast(forget, R.id.tv_forget_ok, "请填写手机号");
        type(forget, R.id.et_forget_phone, "1390000");
        expectToast(forget, R.id.tv_forget_ok, "手机号格式不正确");
        type(forget, R.id.et_forget_phone, phone);
        expectToast(forget, R.id.tv_forget_ok, "请填写验证码");
        // Any six digits pass the form check; the server rejects these, and the screen stays open.
        type(forget, R.id.et_forget_code, "000000");
        expectToast(forget, R.id.tv_forget_ok, "请填写密码");
        type(forget, R.id.et_forget_password, "newpass2");
        click(forget, R.id.tv_forget_ok);
        waitForToast("验证码错误或已过期");
        assertFalse(forget.isFinishing());
    }

    @Test
    public void missingDetailsOrPhotosAreOfferedAfterLogIn() {
        // One account has no details and one has details but no photos; in each case the session
        // screen offers the missing step in a dialog.
        String noDetails = signUp(false, false);
        String noPhotos = signUp(true, false);
        logIn(startApp(), noDetails);
        confirmOffer("您的资料尚未完善，请先填写个人资料");
        assertEquals("info", next(RegisterInfoActivity.class).getIntent().getStringExtra("type"));

        // The first session's permission request is still queued and would otherwise be taken as
        // the next screen.
        dropRequests();
        logIn(startApp(), noPhotos);
        confirmOffer("您还没有上传退伍证和个人近照，请先上传");
        RegisterPhotoActivity photo = next(RegisterPhotoActivity.class);
        // The photo step shows no back arrow when it is reached this way.
        assertEquals(View.GONE, photo.findViewById(R.id.img_item_title_back).getVisibility());
    }
}
