/*
 * Robolectric tests of the friend profile screens, run from a paid account that befriends freshly
 * signed-up accounts and opens FriendsDetailsActivity from SessionActivity. The title-bar menu is
 * then followed into chat, report and delete. Assertions check the rendered views and also read
 * the backend through NetWork and the NIM FriendService, so each action is shown to have reached
 * the server side. ImCloud.unreachable is a static switch, so a test that sets it also resets it.
 */
package com.jalvinix.main;

import android.view.View;

import com.jalvinix.R;
import com.jalvinix.bean.ReportBean;
import com.jalvinix.main.friend.FriendsDetailsActivity;
import com.jalvinix.main.friend.ReportVerifyActivity;
import com.jalvinix.main.friend.SessionActivity;
import com.jalvinix.my.MyDetailsActivity;
import com.jalvinix.retrofit.NetWork;
import com.jalvinix.stub.BackendStub;
import com.jalvinix.utils.DateUtils;
import com.jalvinix.utils.SPUtil;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.ImCloud;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ProfileTest extends ComradesBase {

    @Test
    public void friendProfileChatsReportsAndDeletes() {
        String me = paidUser();
        String friend = signUp(true, true);
        // The star value "2" and love value "1" set here are what the two level icons are checked
        // against below: iv_friend_level2 must show the star mipmap and iv_friend_level3 the love
        // mipmap.
        BackendStub.user(friend).star = "2";
        BackendStub.user(friend).love = "1";
        befriend(me, friend);
        FriendsDetailsActivity details = profile(enter(me), friend);
        // The profile loads asynchronously, so this polls until it has filled; the field checks
        // below would otherwise read the empty layout.
        waitUntil("profile", () -> text(details, R.id.tv_friend_mash).equals("38军"));
        assertEquals("好友详情", text(details, R.id.tv_item_title_name));
        // The expected name is "张三" followed by the phone from its eighth character on. An
        // 11-character number therefore shows as 张三 plus its last four characters.
        assertEquals("张三" + friend.substring(7), text(details, R.id.tv_friend_name));
        assertEquals("河北省石家庄市长安区", text(details, R.id.tv_friend_place));
        assertEquals(friend, text(details, R.id.tv_friend_phone));
        assertEquals(DateUtils.timedate1("946656000"), text(details, R.id.tv_friend_join_time));
        assertEquals(R.mipmap.ic_level_star, background(details, R.id.iv_friend_level2));
        assertEquals(R.mipmap.ic_level_love, background(details, R.id.iv_friend_level3));
        assertEquals(View.GONE, details.findViewById(R.id.tv_friend_add_or_send).getVisibility());

        // Saying hello opens the P2P chat, with the friend's phone passed as the "account" extra.
        click(details, R.id.tv_friend_say_hello);
        P2PMessageActivity chat = next(P2PMessageActivity.class);
        assertEquals(friend, chat.getIntent().getStringExtra("account"));

        click(details, R.id.iv_item_title_set);
        tapShown("举报");
        ReportVerifyActivity report = next(ReportVerifyActivity.class);
        type(report, R.id.et_add_report_content, "冒充退伍军人");
        click(report, R.id.tv_report_report);
        waitForToast("举报成功");
        assertTrue(report.isFinishing());
        // Reads back the current user's reports through the same Retrofit service, using the uid
        // stored in SPUtil. The first entry must name the reported friend.
        ReportBean mine = NetWork.develope().getReport((String) SPUtil.get(app(), "uid", ""), 1, "").toBlocking().first();
        assertEquals("张三" + friend.substring(7), mine.getData().getList().get(0).getUsername());

        click(details, R.id.iv_item_title_set);
        tapShown("删除好友");
        waitForToast("删除成功");
        // Deleting finishes both the profile and the chat opened earlier, and the friend is gone
        // from the IM friend list.
        assertTrue(details.isFinishing());
        assertTrue(chat.isFinishing());
        assertFalse(NIMClient.getService(FriendService.class).isMyFriend(friend));
    }

    @Test
    public void deletingWithNoChatOpenClosesTheProfileOnly() {
        String me = paidUser();
        String first = signUp(true, true);
        String second = signUp(true, true);
        befriend(me, first);
        befriend(me, second);
        SessionActivity session = enter(me);
        FriendsDetailsActivity details = profile(session, first);
        waitUntil("profile", () -> text(details, R.id.tv_friend_mash).equals("38军"));
        // With the IM cloud unreachable the delete fails. The toast reports the failure, the menu
        // dialog is closed and the profile stays open for another try.
        ImCloud.unreachable = true;
        click(details, R.id.iv_item_title_set);
        tapShown("删除好友");
        waitForToast("删除失败");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(details.isFinishing());
        // The flag is static, so it is cleared before the retry, which then succeeds.
        ImCloud.unreachable = false;
        click(details, R.id.iv_item_title_set);
        tapShown("删除好友");
        waitForToast("删除成功");
        assertTrue(details.isFinishing());

        // the chat screen's profile link opens a friend's MyDetailsActivity
        MyDetailsActivity.start(session, second);
        MyDetailsActivity profile = next(MyDetailsActivity.class);
        click(profile, R.id.iv_item_title_set);
        tapShown("删除好友");
        waitUntil("deleted", profile::isFinishing);
        // One friend was removed from each profile screen, so the account's friend list ends
        // empty.
        assertTrue(NIMClient.getService(FriendService.class).getFriendAccounts().isEmpty());
    }
}
