package com.jalvinix.main;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalvinix.AppTestBase;
import com.jalvinix.R;
import com.jalvinix.main.friend.FriendsDetailsActivity;
import com.jalvinix.main.friend.SessionActivity;
import com.jalvinix.main.home.AddFriendActivity;
import com.jalvinix.main.home.ConditionsSearchActivity;
import com.jalvinix.main.home.HomeActivity;
import com.jalvinix.retrofit.NetWork;
import com.jalvinix.utils.DateUtils;
import com.jalvinix.utils.SPUtil;
import com.jalvinix.view.ProbationDialog;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the session, contacts and friends tests (issue 10). */
public abstract class ComradesBase extends AppTestBase {

    /** A fresh app has no chat open; Robolectric never destroys the chat screen an earlier test opened. */
    @Before
    public void noChatOpen() {
        P2PMessageActivity.instance = null;
    }

    /** A slow network: the app's requests (subscribed on Schedulers.io()) wait until the test triggers them. */
    static TestScheduler slowNetwork() {
        TestScheduler network = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(io -> network);
        return network;
    }

    @After
    public void fastNetwork() {
        RxJavaHooks.setOnIOScheduler(null);
    }

    /** Logging in on another device ends this device's session: the app goes back to its login screen. */
    static void elsewhere(String phone) {
        device(phone);
        waitUntil("kick-out", () -> !(boolean) SPUtil.get(app(), "is_login", true));
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // the login screen of the kick-out; the test starts the app again
        }
    }

    /** The IM client of another device of this user (before this device's app logs in). */
    static FriendService imOn(String phone) {
        NIMClient.getService(AuthService.class).login(new LoginInfo(phone, device(phone).getData().getInfo().getToken()));
        return NIMClient.getService(FriendService.class);
    }

    /** b asks a to be friends and a agrees, each on their own device. */
    static void befriend(String a, String b) {
        imOn(b).addFriend(new AddFriendData(a, VerifyType.VERIFY_REQUEST, ""));
        imOn(a).ackAddFriendRequest(b, true);
    }

    /** The user saves the details again on their device, with the join day as the app sends a picked day. */
    static void enlist(String phone, String name, String joined) {
        NetWork.develope().saveinfo(device(phone).getData().getUid(), name, "河北省石家庄市长安区", phone, "38军",
                DateUtils.getLongTime(joined), DateUtils.getLongTime("1994-12-01")).toBlocking().first();
    }

    static AddFriendActivity findComrades(SessionActivity session) {
        click(session, R.id.ll_main_session);
        return next(AddFriendActivity.class);
    }

    /** 寻找战友's search box opens the criteria screen. */
    static ConditionsSearchActivity criteria(AddFriendActivity find) {
        click(find, R.id.et_add_friend);
        return next(ConditionsSearchActivity.class);
    }

    /** Searches and hands the criteria back to 寻找战友 as Android does: its list of matches. */
    static ListView search(AddFriendActivity find, ConditionsSearchActivity criteria) {
        click(criteria, R.id.tv_csearch_search);
        shadowOf(find).receiveResult(criteria.getIntent(), shadowOf(criteria).getResultCode(), shadowOf(criteria).getResultIntent());
        ListView results = find.findViewById(R.id.lv_my_search);
        waitUntil("matches", () -> results.getAdapter() != null);
        return results;
    }

    /** A user's profile, found by phone through 寻找战友. */
    static FriendsDetailsActivity profile(SessionActivity session, String phone) {
        AddFriendActivity find = findComrades(session);
        ConditionsSearchActivity criteria = criteria(find);
        type(criteria, R.id.et_csearch_phone, phone);
        shadowOf(search(find, criteria)).clickFirstItemContainingText(phone);
        return next(FriendsDetailsActivity.class);
    }

    /** Taps the "+" of the title and picks an item of the popup menu. */
    static void menu(Activity activity, String item) {
        click(activity, R.id.iv_item_title_set);
        tapShown(item);
    }

    /** Taps what the topmost window (a popup window or menu over the screen) shows with this text. */
    static void tapShown(String text) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            ArrayList<View> found = new ArrayList<>();
            windows.getRootView(names[i]).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            for (View view = found.isEmpty() ? null : found.get(0); view != null; view = (View) view.getParent()) {
                if (view.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) view.getParent();
                    int position = list.getPositionForView(view);
                    list.performItemClick(view, position, list.getItemIdAtPosition(position));
                    idle();
                    return;
                }
                if (view.isClickable()) {
                    view.performClick();
                    idle();
                    return;
                }
            }
        }
        fail("nothing shown reads " + text);
    }

    /** The probation prompt shown last, with the server's message. */
    static ProbationDialog probation() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProbationDialog && dialog.isShowing());
        return (ProbationDialog) dialog;
    }

    /** A view of a contacts page: the friends and the groups pages share one layout. */
    static View page(HomeActivity home, Class<? extends Fragment> page, int id) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.getView().findViewById(id);
            }
        }
        throw new AssertionError(page.getSimpleName() + " not shown");
    }

    static int background(Activity activity, int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }
}
