/*
 * Robolectric tests of SessionActivity and of the gates around entering an account. Each test
 * signs up or picks a paid account and enters it, then checks navigation, the probation prompt for
 * trial and lapsed accounts, the registration follow-ups, IM system messages, permission prompts,
 * and the kick-out when the same account logs in again elsewhere. Constants.PROBATION and
 * Constants.ISHUIHUA are static fields set while an account is entered, and the tests read them
 * directly. SPUtil preferences such as uid, is_login and massage carry the rest of the state
 * between screens.
 */
package com.jalvinix.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalvinix.R;
import com.jalvinix.common.Constants;
import com.jalvinix.login.LoginActivity;
import com.jalvinix.login.PayActivity;
import com.jalvinix.login.RegisterInfoActivity;
import com.jalvinix.login.RegisterPhotoActivity;
import com.jalvinix.main.circle.CircleActivity;
import com.jalvinix.main.friend.SessionActivity;
import com.jalvinix.main.home.AddFriendActivity;
import com.jalvinix.main.home.BuildGroupActivity;
import com.jalvinix.main.home.HomeActivity;
import com.jalvinix.main.home.NoticeActivity;
import com.jalvinix.main.home.WebViewActivity;
import com.jalvinix.my.MyTestAcitivty;
import com.jalvinix.stub.BackendStub;
import com.jalvinix.stub.Store;
import com.jalvinix.utils.SPUtil;
import com.jalvinix.view.ProbationDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import cn.jzvd.JzvdStd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SessionTest extends ComradesBase {

    @Test
    public void sessionScreenLeadsToEveryJob() {
        // The notice video is removed first, so opening the notice must download it again. The
        // size check further down then applies to the fresh file.
        File video = new File("/sdcard/notice.mp4");
        video.getParentFile().mkdirs();
        video.delete();
        SessionActivity session = enter(paidUser());
        // A paid account clears the probation gate: PROBATION is "1" and the session notice text
        // stays hidden.
        assertEquals("1", Constants.PROBATION);
        assertEquals(View.GONE, session.findViewById(R.id.tvSessionListNotice).getVisibility());
        assertEquals("http://app.example/uploads/img/photo.png", SPUtil.get(app(), "head_url", ""));

        click(session, R.id.ll_gonggao);
        WebViewActivity notice = next(WebViewActivity.class);
        // The notice page URL carries the current uid as its query parameter.
        assertEquals("http://app.example/notice/index.html?uid=" + SPUtil.get(app(), "uid", ""),
                shadowOf((WebView) notice.findViewById(R.id.wv_webview)).getLastLoadedUrl());
        JzvdStd player = notice.findViewById(R.id.jz_video);
        // Polling until the player's data source is the local path gives the download time to
        // finish before the file's size is checked.
        waitUntil("notice video", () -> video.getPath().equals(player.jzDataSource.getCurrentUrl()));
        assertEquals(28, video.length());

        // The title-bar menu entries "发起群聊" and "全局通知" each start their own screen.
        menu(session, "发起群聊");
        next(BuildGroupActivity.class);
        menu(session, "全局通知");
        next(NoticeActivity.class);
        click(session, R.id.img_item_title_head);
        next(MyTestAcitivty.class);

        // The bottom tabs are followed through a chain. From SessionActivity, ll_main_session
        // leads to AddFriendActivity and also finishes the session screen; ll_main_home returns to
        // SessionActivity, ll_main_circle opens HomeActivity, and ll_main_my opens CircleActivity.
        click(session, R.id.ll_main_session);
        assertTrue(session.isFinishing());
        AddFriendActivity find = next(AddFriendActivity.class);
        click(find, R.id.ll_main_home);
        click(next(SessionActivity.class), R.id.ll_main_circle);
        click(next(HomeActivity.class), R.id.ll_main_home);
        click(next(SessionActivity.class), R.id.ll_main_my);
        next(CircleActivity.class);
    }

    @Test
    public void trialUserIsHeldAtTheProbationPrompt() {
        // An unpaid account that is fully registered enters with PROBATION "0", yet the notice
        // entry stays visible.
        SessionActivity session = enter(signUp(true, true));
        assertEquals("0", Constants.PROBATION);
        assertEquals(View.VISIBLE, session.findViewById(R.id.ll_gonggao).getVisibility());
        // A gated action opens ProbationDialog in place of a screen. Its back button closes the
        // dialog and starts no activity.
        click(session, R.id.img_item_title_head);
        ProbationDialog prompt = probation();
        String message = ((TextView) prompt.findViewById(R.id.tv_probation_message)).getText().toString();
        assertTrue(message, message.startsWith("您正在免费试用"));
        prompt.findViewById(R.id.tv_probation_back).performClick();
        assertFalse(prompt.isShowing());
        assertNull(shadowOf(app()).getNextStartedActivity());

        click(session, R.id.iv_item_title_set);
        // The prompt's pay button opens PayActivity, whose fee text loads asynchronously.
        probation().findViewById(R.id.tv_probation_pay).performClick();
        PayActivity pay = next(PayActivity.class);
        waitUntil("vip money", () -> text(pay, R.id.tv_pay_money).equals("会员费用：198元"));
        // Counting orders before and after the pay tap shows that exactly one order was added. It
        // stays unpaid, because nothing confirms the WeChat Pay hand-off.
        int orders = BackendStub.orders().size();
        click(pay, R.id.tv_pay);
        waitForToast("正在调起微信支付...");
        List<Store.Order> all = BackendStub.orders();
        assertEquals(orders + 1, all.size());
        assertFalse(all.get(orders).paid);
    }

    @Test
    public void indexStatusSetsTheGate() {
        String lapsed = signUp(true, true);
        // A paidUntil one second in the past makes a lapsed paid account. The gate stores its
        // message under the "massage" key and hides the notice entry.
        BackendStub.user(lapsed).paidUntil = System.currentTimeMillis() - 1000;
        SessionActivity session = enter(lapsed);
        assertEquals("0", Constants.PROBATION);
        assertEquals("付费用户服务期已过期，请续费后使用", SPUtil.get(app(), "massage", ""));
        assertEquals(View.GONE, session.findViewById(R.id.ll_gonggao).getVisibility());
        elsewhere(lapsed);

        String expired = signUp(true, true);
        // 8L * 24 * 3600 * 1000 is eight days in milliseconds (691,200,000). Moving the
        // registration time back by this amount makes the trial count as expired, as the stored
        // message shows.
        BackendStub.user(expired).registered -= 8L * 24 * 3600 * 1000;
        session = enter(expired);
        assertEquals("0", Constants.PROBATION);
        assertEquals("免费试用已过期，请开通会员后使用", SPUtil.get(app(), "massage", ""));
        assertEquals(View.GONE, session.findViewById(R.id.ll_gonggao).getVisibility());
        elsewhere(expired);

        // An account without details still passes the gate ("1"), but a "温馨提示" dialog asks it to
        // finish registering. Confirming starts RegisterInfoActivity with type "info" and sets
        // is_login to false.
        String noDetails = signUp(false, false);
        enter(noDetails);
        assertEquals("1", Constants.PROBATION);
        confirm(true);
        Intent details = shadowOf(app()).getNextStartedActivity();
        assertEquals(RegisterInfoActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("info", details.getStringExtra("type"));
        assertFalse((boolean) SPUtil.get(app(), "is_login", true));
        elsewhere(noDetails);

        // With details but no photos, the same dialog leads to RegisterPhotoActivity with type
        // "photo", and the session screen stays open.
        String noPhotos = signUp(true, false);
        session = enter(noPhotos);
        confirm(true);
        Intent photos = shadowOf(app()).getNextStartedActivity();
        assertEquals(RegisterPhotoActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals("photo", photos.getStringExtra("type"));
        assertFalse(session.isFinishing());
        elsewhere(noPhotos);

        // Declining the dialog finishes the session screen instead, and is_login is left false.
        session = enter(noPhotos);
        confirm(false);
        assertTrue(session.isFinishing());
        assertFalse((boolean) SPUtil.get(app(), "is_login", true));
    }

    @Test
    public void noticeVideoThatCannotDownloadLeavesNoDialog() {
        File video = new File("/sdcard/notice.mp4");
        video.getParentFile().mkdirs();
        video.delete();
        SessionActivity session = enter(paidUser());
        // The earlier port value is saved so the finally block can put it back; system properties
        // are shared by the whole JVM.
        String proxy = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1"); // the network is down
        try {
            click(session, R.id.ll_gonggao);
            next(WebViewActivity.class);
            // The loading dialog opened for the download must close once the download gives up.
            Dialog loading = ShadowDialog.getLatestDialog();
            waitUntil("download given up", () -> !loading.isShowing());
        } finally {
            System.setProperty("http.proxyPort", proxy);
        }
    }

    /** Answers the "温馨提示" of an unfinished registration. */
    private static void confirm(boolean ok) {
        // Takes the latest AlertDialog, checks its title and presses the positive or negative
        // button. idle() follows so that the caller's assertions see the button's effects.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("温馨提示", shadowOf(dialog).getTitle().toString());
        dialog.getButton(ok ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
    }

    @Test
    public void customBroadcastBringsTheProbationPrompt() {
        enter(signUp(true, true));
        // The cn.programmer.CUSTOM broadcast is limited to the app's own package. It brings
        // SessionActivity forward with the probation prompt and leaves ISHUIHUA false.
        app().sendBroadcast(new Intent("cn.programmer.CUSTOM").setPackage(app().getPackageName()));
        idle();
        next(SessionActivity.class);
        probation();
        assertFalse(Constants.ISHUIHUA);
    }

    @Test
    public void receivedSystemMessageSwitchesThePlusIconUntilNoticesAreRead() {
        String phone = paidUser();
        SessionActivity session = enter(phone);
        assertEquals(R.mipmap.ic_session_add, background(session, R.id.iv_item_title_set));
        // the IM service has one client here: a request to oneself is the message this client receives
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(phone, VerifyType.VERIFY_REQUEST, "你好"));
        // Once the looper idles, the plus icon switches to ic_session_add_more to flag the unread
        // system message.
        idle();
        assertEquals(R.mipmap.ic_session_add_more, background(session, R.id.iv_item_title_set));

        // HomeActivity shows the same flag. Opening "全局通知" marks the notices read, so
        // SessionActivity shows the plain icon again.
        click(session, R.id.ll_main_circle);
        HomeActivity contacts = next(HomeActivity.class);
        assertEquals(R.mipmap.ic_session_add_more, background(contacts, R.id.iv_item_title_set));
        menu(contacts, "全局通知");
        next(NoticeActivity.class);
        click(contacts, R.id.ll_main_home);
        assertEquals(R.mipmap.ic_session_add, background(next(SessionActivity.class), R.id.iv_item_title_set));
    }

    @Test
    public void deniedPermissionsAreNamedInTheSettingsPrompt() {
        SessionActivity session = enter(paidUser());
        // Every permission the session screen asked for at start is denied. The settings prompt
        // must then name the storage and camera permissions but not the device-state one.
        ShadowActivity.PermissionsRequest asked = shadowOf(session).getLastRequestedPermission();
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        session.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(message, message.contains("读写权限") && message.contains("摄像头权限"));
        assertFalse(message, message.contains("读取设备状态权限"));
    }

    @Test
    public void rotatedSessionScreenNoLongerObservesTheImService() {
        String phone = paidUser();
        SessionActivity rotated = enter(phone);
        rotated.recreate(); // Android destroys the screen and shows a new one
        idle();
        // The request reaches the app after the rotation, yet the destroyed instance keeps the
        // plain icon, which shows it stopped observing the IM service.
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(phone, VerifyType.VERIFY_REQUEST, "你好"));
        idle();
        assertEquals(R.mipmap.ic_session_add, background(rotated, R.id.iv_item_title_set));
        // A second login elsewhere must lead to exactly one start of LoginActivity. The loop
        // drains every started intent and counts only those for LoginActivity.
        device(phone);
        waitUntil("kick-out", () -> !(boolean) SPUtil.get(app(), "is_login", true));
        int logins = 0;
        for (Intent started; (started = shadowOf(app()).getNextStartedActivity()) != null; ) {
            logins += started.getComponent() != null
                    && started.getComponent().getClassName().equals(LoginActivity.class.getName()) ? 1 : 0;
        }
        assertEquals(1, logins);
    }

    @Test
    public void loggingInElsewhereKicksOut() {
        String phone = paidUser();
        SessionActivity session = enter(phone);
        // Logging in the same phone again through device() makes the server kick out this session.
        device(phone);
        waitUntil("kick-out", session::isFinishing);
        // The kick-out finishes the session, starts LoginActivity with kick_out true, clears the
        // uid and shows "未登录" in the session notice.
        Intent login = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("kick_out", false));
        assertEquals("", SPUtil.get(app(), "uid", ""));
        assertEquals("未登录", text(session, R.id.tvSessionListNotice));
        startApp();
    }
}
