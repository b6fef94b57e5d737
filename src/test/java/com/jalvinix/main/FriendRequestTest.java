/*
 * Covers friend requests from sending to answering: one user finds another's profile and sends a
 * verify message, and the receiver answers it on the notices screen reached from the title menu.
 * Users switch with elsewhere, which logs the phone in through another device and waits for the
 * kick-out before the next user enters. Checks cover a failed send while ImCloud.unreachable is
 * set, agreeing, refusing, and repeated requests from one sender.
 */
package com.jalvinix.main;

import android.view.View;
import android.widget.ListView;

import com.jalvinix.R;
import com.jalvinix.fragment.FriendsListFragment;
import com.jalvinix.main.friend.AddVerifyActivity;
import com.jalvinix.main.friend.FriendsDetailsActivity;
import com.jalvinix.main.friend.SessionActivity;
import com.jalvinix.main.home.HomeActivity;
import com.jalvinix.main.home.NoticeActivity;
import com.netease.nimlib.sdk.ImCloud;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FriendRequestTest extends ComradesBase {

    @Test
    public void agreedRequestMakesBothFriends() {
        String asker = paidUser();
        String me = paidUser();
        FriendsDetailsActivity profile = profile(enter(asker), me);
        // The expected name is 张三 followed by the phone's characters from index 7 on; the profile
        // loads after the screen opens, hence the wait.
        waitUntil("profile", () -> text(profile, R.id.tv_friend_name).equals("张三" + me.substring(7)));
        // The say-hello view is hidden on this profile of a user who is not yet a friend.
        assertEquals(View.GONE, profile.findViewById(R.id.tv_friend_say_hello).getVisibility());
        click(profile, R.id.tv_friend_add_or_send);
        AddVerifyActivity verify = next(AddVerifyActivity.class);
        assertEquals(me, text(verify, R.id.tv_add_verify_phone));
        type(verify, R.id.et_add_verify_content, "我是老战友");
        // While unreachable is set the send fails, and the waiting dialog must be closed
        // afterwards; it is cleared before the retry.
        ImCloud.unreachable = true;
        click(verify, R.id.tv_item_title_set);
        waitForToast("发送失败");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ImCloud.unreachable = false;
        click(verify, R.id.tv_item_title_set);
        waitForToast("发送成功");
        // A successful send closes the verify screen.
        assertTrue(verify.isFinishing());
        // Ends asker's session so me can enter on this device.
        elsewhere(asker);

        click(enter(me), R.id.ll_main_circle);
        HomeActivity contacts = next(HomeActivity.class);
        // me has no friends yet, so the placeholder shows.
        assertEquals(View.VISIBLE, page(contacts, FriendsListFragment.class, R.id.iv_friend_no_list).getVisibility());
        menu(contacts, "全局通知");
        NoticeActivity notices = next(NoticeActivity.class);
        View request = request(notices, "我是老战友");
        // The sender's name fills in after the row appears.
        waitUntil("sender's name", () -> text(request, R.id.tv_item_notice_name).equals("张三" + asker.substring(7)));
        request.findViewById(R.id.tv_item_notice_agree).performClick();
        waitForToast("添加成功");
        // Agreeing closes the notices screen.
        assertTrue(notices.isFinishing());
        // the friends list shows again once it has a friend
        assertEquals(View.GONE, page(contacts, FriendsListFragment.class, R.id.iv_friend_no_list).getVisibility());
        ListView friends = (ListView) page(contacts, FriendsListFragment.class, R.id.lv_friend_list);
        assertEquals(View.VISIBLE, friends.getVisibility());
        assertNotNull(shadowOf(friends).findItemContainingText("张三" + asker.substring(7)));
        elsewhere(me);

        // asker enters again and must see me among its friends too.
        click(enter(asker), R.id.ll_main_circle);
        friends = (ListView) page(next(HomeActivity.class), FriendsListFragment.class, R.id.lv_friend_list);
        assertNotNull(shadowOf(friends).findItemContainingText("张三" + me.substring(7)));
    }

    @Test
    public void refusedRequestIsMarkedRefused() {
        String asker = signUp(true, true);
        String me = paidUser();
        // The request goes straight through asker's IM client before me enters.
        imOn(asker).addFriend(new AddFriendData(me, VerifyType.VERIFY_REQUEST, "加个好友"));
        SessionActivity session = enter(me);
        menu(session, "全局通知");
        request(next(NoticeActivity.class), "加个好友").findViewById(R.id.tv_item_notice_refused).performClick();
        waitForToast("已拒绝");
        // Refusing leaves the two users unlinked.
        assertFalse(NIMClient.getService(FriendService.class).isMyFriend(asker));

        menu(session, "全局通知");
        View request = request(next(NoticeActivity.class), "加个好友");
        // Reopened notices show the refused result and hide the agree and refuse buttons.
        assertEquals("已拒绝", text(request, R.id.tv_item_notice_result));
        assertEquals(View.GONE, request.findViewById(R.id.ll_agree_or_refused).getVisibility());
    }

    @Test
    public void repeatedRequestsShowTheirSendersAndTheFriendIsListedOnce() {
        String asker = signUp(true, true);
        String other = signUp(true, true);
        String me = paidUser();
        // Two requests from asker and one from other, each with its own message, so each row can
        // be found by its text.
        imOn(asker).addFriend(new AddFriendData(me, VerifyType.VERIFY_REQUEST, "第一次请求"));
        imOn(asker).addFriend(new AddFriendData(me, VerifyType.VERIFY_REQUEST, "第二次请求"));
        imOn(other).addFriend(new AddFriendData(me, VerifyType.VERIFY_REQUEST, "别人的请求"));
        click(enter(me), R.id.ll_main_circle);
        HomeActivity contacts = next(HomeActivity.class);
        menu(contacts, "全局通知");
        NoticeActivity notices = next(NoticeActivity.class);
        View first = request(notices, "第一次请求");
        waitUntil("sender's name", () -> text(first, R.id.tv_item_notice_name).equals("张三" + asker.substring(7)));
        // Each row shows its own sender's name.
        assertEquals("张三" + other.substring(7), text(request(notices, "别人的请求"), R.id.tv_item_notice_name));
        first.findViewById(R.id.tv_item_notice_agree).performClick();
        waitForToast("添加成功");

        menu(contacts, "全局通知");
        // Cleared so the earlier 添加成功 toast cannot satisfy the next wait.
        ShadowToast.reset();
        request(next(NoticeActivity.class), "第二次请求").findViewById(R.id.tv_item_notice_agree).performClick();
        waitForToast("添加成功");
        // Agreeing to asker's second request leaves asker listed once.
        assertEquals(1, ((ListView) page(contacts, FriendsListFragment.class, R.id.lv_friend_list)).getCount());
    }

    /**
     * Waits for the notices list to get its adapter, then returns the first row whose text
     * contains message.
     */
    private static View request(NoticeActivity notices, String message) {
        ListView list = notices.findViewById(R.id.lv_notice);
        waitUntil("requests", () -> list.getAdapter() != null);
        return shadowOf(list).findItemContainingText(message);
    }
}
