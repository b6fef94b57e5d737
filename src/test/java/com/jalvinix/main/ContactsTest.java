/*
 * Drives the contacts screens under Robolectric. Each test signs users up, sets their names and
 * join days with enlist and links them as friends through the IM client with befriend, then taps
 * through the session and contacts tabs and checks lists, placeholders and the chats they open.
 * List order and row texts follow from the names given to enlist. One test swaps the IO scheduler
 * for a TestScheduler with slowNetwork and leaves the base class's @After to restore it.
 */
package com.jalvinix.main;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalvinix.R;
import com.jalvinix.bean.SortModel;
import com.jalvinix.fragment.FriendsListFragment;
import com.jalvinix.fragment.TeamListFragment;
import com.jalvinix.main.friend.SessionActivity;
import com.jalvinix.main.home.AddFriendActivity;
import com.jalvinix.main.home.BuildGroupActivity;
import com.jalvinix.main.home.HomeActivity;
import com.jalvinix.retrofit.NetWork;
import com.jalvinix.view.SideBar;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ContactsTest extends ComradesBase {

    @Test
    public void friendsTabOpensAChat() throws Exception {
        String me = paidUser();
        String friend = signUp(true, true);
        // bare gets no enlist call and no icon; only friend's icon is saved below, so bare is the
        // friend without an avatar in the row-recycling check.
        String bare = signUp(true, false);
        enlist(friend, "王五", "1990-03-01");
        befriend(me, friend);
        befriend(me, bare);
        // Uploads a PNG and takes the first path the server returns; saveIcon then stores it as
        // friend's head image.
        String head = NetWork.develope().uploadVideoPic(RequestBody.create(MediaType.parse("image/png"), png()))
                .toBlocking().first().getData().get(0);
        NetWork.develope().saveIcon(device(friend).getData().getUid(), "uploads/img/card.png", head).toBlocking().first();
        click(enter(me), R.id.ll_main_circle);
        HomeActivity contacts = next(HomeActivity.class);
        assertEquals("通讯录", text(contacts, R.id.tv_item_title_name));
        ListView friends = (ListView) page(contacts, FriendsListFragment.class, R.id.lv_friend_list);
        // a row recycled for a friend with no avatar drops the avatar it showed
        View row = friends.getAdapter().getView(0, null, friends);
        ImageView avatar = row.findViewById(R.id.iv_item_head);
        // The avatar arrives after getView returns, so the test waits for the drawable before
        // recycling the row.
        waitUntil("avatar", () -> avatar.getDrawable() != null);
        // Passing row as the convertView binds the same views to position 1, so avatar is the same
        // ImageView rebound to bare.
        friends.getAdapter().getView(1, row, friends);
        assertNull(avatar.getDrawable());
        // The row is found by the enlisted name, and the chat it opens must carry friend's phone
        // as its account extra.
        shadowOf(friends).clickFirstItemContainingText("王五");
        assertEquals(friend, next(P2PMessageActivity.class).getIntent().getStringExtra("account"));
    }

    @Test
    public void groupChatOfCheckedFriendsIsListedInTheGroupsTab() {
        String me = paidUser();
        String zhang = signUp(true, true);
        String li = signUp(true, true);
        String one = signUp(true, true);
        String two = signUp(true, true);
        // The names cover each sort case: 李四 under L, 张三 under Z, and 1号 and 2号, which start with
        // digits and sort under "#".
        enlist(zhang, "张三", "1990-03-01");
        enlist(li, "李四", "1990-03-01");
        enlist(one, "1号", "1990-03-01");
        enlist(two, "2号", "1990-03-01");
        befriend(me, zhang);
        befriend(me, li);
        befriend(me, one);
        befriend(me, two);
        SessionActivity session = enter(me);
        menu(session, "发起群聊");
        BuildGroupActivity build = next(BuildGroupActivity.class);
        ListView members = build.findViewById(R.id.lv_invite_members);
        waitUntil("friends", () -> members.getAdapter() != null);
        // Expected order: L, then Z, then the "#" rows at the end.
        assertEquals("李四", ((SortModel) members.getAdapter().getItem(0)).getName());
        assertEquals("Z", ((SortModel) members.getAdapter().getItem(1)).getSortLetters());
        // names under "#" keep the friends' order
        assertEquals("1号", ((SortModel) members.getAdapter().getItem(2)).getName());
        assertEquals("2号", ((SortModel) members.getAdapter().getItem(3)).getName());
        SideBar letters = build.findViewById(R.id.sidrbar);
        // The y is 25.5/27 of the side bar's height, the middle of the 26th of 27 equal slots; the
        // test expects that slot to be Z and the list to select Z's first row, position 1.
        letters.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1,
                letters.getHeight() * 25.5f / 27, 0));
        assertEquals("Z", text(build, R.id.dialog));
        assertEquals(1, members.getSelectedItemPosition());

        // With no friend checked, create only shows the toast below.
        click(build, R.id.tv_item_title_set);
        assertEquals("请选择至少一个联系人！", ShadowToast.getTextOfLatestToast());
        shadowOf(members).clickFirstItemContainingText("李四");
        click(build, R.id.tv_item_title_set);
        waitForToast("创建群聊成功");
        // The new team's id is kept to compare with the chat opened from the groups tab.
        String team = next(TeamMessageActivity.class).getIntent().getStringExtra("teamId");

        click(session, R.id.ll_main_circle);
        HomeActivity contacts = next(HomeActivity.class);
        click(contacts, R.id.tv_home_group);
        ListView groups = (ListView) page(contacts, TeamListFragment.class, R.id.lv_friend_list);
        // Only the first group exists so far.
        assertEquals(1, groups.getCount());
        shadowOf(groups).clickFirstItemContainingText("讨论组");
        assertEquals(team, next(TeamMessageActivity.class).getIntent().getStringExtra("teamId"));

        // a second group's update event names only that group: the first stays listed
        menu(contacts, "发起群聊");
        BuildGroupActivity again = next(BuildGroupActivity.class);
        ListView others = again.findViewById(R.id.lv_invite_members);
        waitUntil("friends", () -> others.getAdapter() != null);
        shadowOf(others).clickFirstItemContainingText("张三");
        // Cleared so the first group's 创建群聊成功 toast cannot satisfy the wait below.
        ShadowToast.reset();
        click(again, R.id.tv_item_title_set);
        waitForToast("创建群聊成功");
        // groups is the list of the contacts screen opened earlier; it must grow to two rows in
        // place.
        waitUntil("both groups", () -> groups.getCount() == 2);
    }

    @Test
    public void emptyContactsShowPlaceholders() {
        SessionActivity session = enter(paidUser());
        menu(session, "发起群聊");
        BuildGroupActivity build = next(BuildGroupActivity.class);
        // With no friends the placeholder image shows and the side bar is gone.
        waitUntil("no friends", () -> build.findViewById(R.id.iv_no_friend).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, build.findViewById(R.id.sidrbar).getVisibility());

        AddFriendActivity find = findComrades(session);
        // No one has searched this user, so the who-searched-me list stays hidden.
        waitUntil("nobody searched", () -> find.findViewById(R.id.iv_no_friend).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, find.findViewById(R.id.lv_search_me).getVisibility());

        click(find, R.id.ll_main_circle);
        HomeActivity contacts = next(HomeActivity.class);
        // page searches every fragment of the manager and throws if the asked page is not among
        // them, so both pages are checked after the groups tab has been shown.
        click(contacts, R.id.tv_home_group);
        assertEquals(View.VISIBLE, page(contacts, FriendsListFragment.class, R.id.iv_friend_no_list).getVisibility());
        assertEquals(View.GONE, page(contacts, FriendsListFragment.class, R.id.lv_friend_list).getVisibility());
        assertEquals(View.VISIBLE, page(contacts, TeamListFragment.class, R.id.iv_friend_no_list).getVisibility());
        assertEquals(View.GONE, page(contacts, TeamListFragment.class, R.id.lv_friend_list).getVisibility());
    }

    @Test
    public void screensLeftByATabHearNoMore() {
        String phone = paidUser();
        SessionActivity first = enter(phone);
        // Set after the first session screen is open, so only the requests of the screens opened
        // below wait on network.
        TestScheduler network = slowNetwork();
        click(first, R.id.ll_main_circle);
        ActivityController<HomeActivity> contacts = nextController(HomeActivity.class);
        click(contacts.get(), R.id.ll_main_home);
        ActivityController<SessionActivity> session = nextController(SessionActivity.class);
        click(session.get(), R.id.ll_main_circle);
        // Android destroys the screens the tabs finished, before their user info answers
        contacts.pause().stop().destroy();
        session.pause().stop().destroy();
        // Toasts counted before the held responses run; screens destroyed before their answers
        // must add none.
        int toasts = ShadowToast.shownToastCount();
        network.triggerActions();
        idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        // A request event arrives after both screens are destroyed; the destroyed contacts
        // screen's title button keeps its ic_session_add background.
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(phone, VerifyType.VERIFY_REQUEST, "你好"));
        idle();
        assertEquals(R.mipmap.ic_session_add, background(contacts.get(), R.id.iv_item_title_set));
    }
}
