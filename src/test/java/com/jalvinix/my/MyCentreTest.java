/*
 * Tests the personal centre opened from the session screen's avatar. A trial user sees the
 * probation prompt instead of the centre. Other tests cover the centre's info and level icons and
 * the screen behind each row, the profile with log-out, funding, news, startup, help and report
 * lists with their paging, the service page, empty views, failed loads, and answers arriving for
 * screens already closed. Data is seeded beforehand through the API under the user's uid, taken by
 * logging in as another device, or directly in `BackendStub`. Lists are read through their
 * unwrapped adapters, and paging is triggered by synthetic drag gestures from `pull`.
 */
package com.jalvinix.my;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvinix.AppTestBase;
import com.jalvinix.R;
import com.jalvinix.main.circle.CircleDetailsActivity;
import com.jalvinix.main.circle.PictureHeadActivity;
import com.jalvinix.main.friend.SessionActivity;
import com.jalvinix.retrofit.NetWork;
import com.jalvinix.stub.BackendStub;
import com.jalvinix.stub.Store;
import com.jalvinix.utils.DateUtils;
import com.jalvinix.utils.SPUtil;
import com.jalvinix.view.ProbationDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 12: the personal centre from the session screen's avatar, its lists, my profile and log-out. */
public class MyCentreTest extends AppTestBase {
    /**
     * Set by `tapAvatar`, so the log-out test can check that the session screen finishes and shows
     * the not-logged-in notice.
     */
    private SessionActivity session;

    /** Logs the user in through the app and taps the session screen's avatar once the user's status arrived. */
    private void tapAvatar(String phone) {
        session = enter(phone);
        click(session, R.id.img_item_title_head);
    }

    private MyTestAcitivty centre(String phone) {
        tapAvatar(phone);
        MyTestAcitivty centre = next(MyTestAcitivty.class);
        // The user's info loads asynchronously, so the centre counts as ready only once the name
        // text is non-empty.
        waitUntil("my info", () -> text(centre, R.id.tv_my_name).length() > 0);
        return centre;
    }

    /** The user's uid, as another device of the user gets it by logging in (before the app does). */
    private static String otherDevice(String phone) {
        return device(phone).getData().getUid();
    }

    private static void publish(String uid, String content, int type) {
        // Every seeded post must report status 0. The sub-type is 0 and the optional fields are
        // left null.
        assertEquals(0, NetWork.develope().publish(uid, content, type, 0, null, null, null, null, null, null)
                .toBlocking().first().getStatus());
    }

    private static ListAdapter items(PullToRefreshListView list) {
        ListAdapter adapter = list.getRefreshableView().getAdapter();
        // The pull-to-refresh list wraps its adapter in a `HeaderViewListAdapter`; unwrapping it
        // makes position 0 the first post. The result is null before the first load.
        return adapter == null ? null : ((HeaderViewListAdapter) adapter).getWrappedAdapter();
    }

    private static String row(ListAdapter adapter, int position, int id) {
        // Builds a fresh row for the position without a recycled view, then reads the text view
        // with the given id.
        return ((TextView) adapter.getView(position, null, null).findViewById(id)).getText().toString();
    }

    /** Drags the list down from its top (up: up from its end, after scrolling there), as a finger would. */
    private static void pull(PullToRefreshListView list, boolean up) {
        ListView lv = list.getRefreshableView();
        if (up) {
            // For a pull-up, selecting the second-to-last adapter position first scrolls the list
            // to its end, where a drag up counts as loading more.
            lv.setSelection(lv.getCount() - 2);
        }
        passTime(100);
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 40 px, 10 ms apart, followed by the release at 200 ms, give a 400 px drag
        // down, or up when `up` is set.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + (up ? -40 : 40) * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + (up ? -400 : 400), 0));
        passTime(100);
    }

    @Test
    public void trialUserMeetsTheProbationPromptAtTheAvatar() {
        // Asserts that the prompt shows the message saved under the "massage" preference. The loop
        // then drains every started intent and checks that none targets the centre.
        tapAvatar(signUp(true, true));
        ProbationDialog prompt = (ProbationDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(SPUtil.get(app(), "massage", ""),
                ((TextView) prompt.findViewById(R.id.tv_probation_message)).getText().toString());
        for (Intent started; (started = shadowOf(app()).getNextStartedActivity()) != null; ) {
            assertFalse(String.valueOf(started.getComponent()).contains("MyTestAcitivty"));
        }
    }

    @Test
    public void centreShowsMyInfoAndEachRowOpensItsScreen() {
        String phone = paidUser();
        // With star "2" and love "1", the four level slots should show star, star, love and
        // nothing; an empty slot has no background and compares as 0.
        BackendStub.user(phone).star = "2";
        BackendStub.user(phone).love = "1";
        MyTestAcitivty centre = centre(phone);
        // The expected name is a fixed prefix followed by the phone's digits from index 7 on.
        assertEquals("张三" + phone.substring(7), text(centre, R.id.tv_my_name));
        int[] levels = {R.id.iv_friend_level1, R.id.iv_friend_level2, R.id.iv_friend_level3, R.id.iv_friend_level4};
        int[] icons = {R.mipmap.ic_level_star, R.mipmap.ic_level_star, R.mipmap.ic_level_love, 0};
        for (int i = 0; i < levels.length; i++) {
            View level = centre.findViewById(levels[i]);
            assertEquals(icons[i], level.getBackground() == null ? 0 : shadowOf(level.getBackground()).getCreatedFromResId());
        }
        // The rows are paired by index with the screens they must start; both the info row and the
        // setting row lead to `MyDetailsActivity`.
        int[] rows = {R.id.ll_my_info, R.id.tv_my_zizhu, R.id.tv_my_news, R.id.tv_my_chuangye, R.id.tv_my_help,
                R.id.tv_my_report, R.id.tv_my_kefu, R.id.tv_my_setting};
        Class<?>[] screens = {MyDetailsActivity.class, MyZiZhuActivity.class, MyNewsListActivity.class,
                MyChuangYeActivity.class, MyHelpActivity.class, MyReportActivity.class, MyKefuActivity.class,
                MyDetailsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(centre, rows[i]);
            assertEquals(screens[i].getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void myProfileShowsMyDetailsTheAvatarFullSizeAndLogsOut() {
        String phone = paidUser();
        MyTestAcitivty centre = centre(phone);
        click(centre, R.id.ll_my_info);
        MyDetailsActivity details = next(MyDetailsActivity.class);
        waitUntil("my details", () -> text(details, R.id.tv_my_name).length() > 0);
        assertEquals("河北省石家庄市长安区", text(details, R.id.tv_my_place));
        assertEquals(phone, text(details, R.id.tv_my_phone));
        assertEquals("38军", text(details, R.id.tv_my_mash));
        // The expected date goes through the app's own `DateUtils.timedate1`, so the assertion
        // follows whatever format that method produces.
        assertEquals(DateUtils.timedate1("946656000"), text(details, R.id.tv_my_ruwu));
        click(details, R.id.iv_my_head);
        assertEquals("uploads/img/photo.png", next(PictureHeadActivity.class).getIntent().getStringExtra("url_head"));

        click(details, R.id.tv_my_exit);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否要退出登陆", shadowOf(ask).getMessage().toString());
        // Cancelling must leave the screen open and the stored accid unchanged.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(details.isFinishing());
        assertEquals(phone, SPUtil.get(app(), "accid", ""));

        click(details, R.id.tv_my_exit);
        // Confirming must finish all three screens, clear the uid and set `is_login` to false. The
        // default of true in the read means a false result proves the value was written.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("logged out", () -> session.isFinishing() && centre.isFinishing() && details.isFinishing());
        assertEquals("", SPUtil.get(app(), "uid", ""));
        assertEquals(false, SPUtil.get(app(), "is_login", true));
        assertEquals(app().getString(R.string.nim_status_unlogin), text(session, R.id.tvSessionListNotice));
    }

    @Test
    public void fundingShowsOnlyAPaidOrder() {
        String helped = signUp(true, true);
        String helpedUid = otherDevice(helped);
        String phone = paidUser();
        String uid = otherDevice(phone);
        // Creates a 10-unit order for the helped user that is still unpaid, so the first visit
        // must show the empty view.
        NetWork.develope().getWePayInfo(uid, "10", Integer.parseInt(helpedUid), 0, 2).toBlocking().first();
        MyTestAcitivty centre = centre(phone);
        click(centre, R.id.tv_my_zizhu);
        MyZiZhuActivity unpaid = next(MyZiZhuActivity.class);
        waitUntil("empty view", () -> unpaid.findViewById(R.id.iv_no_content).getVisibility() == View.VISIBLE);

        List<Store.Order> orders = BackendStub.orders();
        // Marks the newest order paid directly in the stub; the reopened screen must then list
        // exactly that one order.
        orders.get(orders.size() - 1).paid = true;
        click(centre, R.id.tv_my_zizhu);
        MyZiZhuActivity paid = next(MyZiZhuActivity.class);
        ListView list = paid.findViewById(R.id.lv_my_zizhu);
        waitUntil("my funding", () -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("张三" + helped.substring(7), row(list.getAdapter(), 0, R.id.tv_item_zizhu_name));
        assertEquals("资助10元", row(list.getAdapter(), 0, R.id.tv_item_zizhu_money));
    }

    @Test
    public void newsAndStartupListsShowMyPostsOfTheirType() {
        String phone = paidUser();
        String uid = otherDevice(phone);
        // Type 1 goes only to the news list and type 2 only to the startup list, so each shows one
        // row.
        publish(uid, "退伍老兵聚会", 1);
        publish(uid, "开了一家小店", 2);
        MyTestAcitivty centre = centre(phone);
        click(centre, R.id.tv_my_news);
        PullToRefreshListView news = next(MyNewsListActivity.class).findViewById(R.id.lv_circle_list);
        waitUntil("my news", () -> items(news) != null);
        assertEquals(1, items(news).getCount());
        assertEquals("退伍老兵聚会", row(items(news), 0, R.id.tv_item_news_content));
        // Adapter position 1 is the first post, because the pull-to-refresh header sits at 0; the
        // details screen opened from here hides the comment area.
        news.getRefreshableView().performItemClick(null, 1, 0);
        CircleDetailsActivity details = next(CircleDetailsActivity.class);
        assertEquals(View.GONE, details.findViewById(R.id.rl_pinglun).getVisibility());

        click(centre, R.id.tv_my_chuangye);
        PullToRefreshListView startups = next(MyChuangYeActivity.class).findViewById(R.id.lv_my_chuangye);
        waitUntil("my startup posts", () -> items(startups) != null);
        assertEquals(1, items(startups).getCount());
        publish(uid, "小店开张了", 2);
        // Pulling down reloads from the start, so the post added meanwhile appears first and the
        // count grows to 2.
        pull(startups, false);
        waitUntil("reloaded", () -> items(startups).getCount() == 2);
        assertEquals("小店开张了", row(items(startups), 0, R.id.tv_item_news_content));
        // Position 2 is the second post; the started intent must be tagged "my".
        startups.getRefreshableView().performItemClick(null, 2, 0);
        assertEquals("my", shadowOf(app()).getNextStartedActivity().getStringExtra("type"));
    }

    @Test
    public void myListsRecycledRowsShowTheirOwnPostAndAVideoWithoutAnMp4PlaysNothing() {
        String phone = paidUser();
        String uid = otherDevice(phone);
        String videos = "http://app.example/uploads/video/";
        // For each type, two posts are seeded with sub-type 2: one with an mp4 path and a
        // location, then one with a mov path and none. The second is newest, so it sits at
        // position 0.
        for (int type = 1; type <= 2; type++) {
            assertEquals(0, NetWork.develope().publish(uid, "有视频", type, 2, null, null, "北京市",
                    videos + "a.mp4," + videos + "a.png", null, null).toBlocking().first().getStatus());
            assertEquals(0, NetWork.develope().publish(uid, "无视频", type, 2, null, null, null,
                    videos + "b.mov," + videos + "b.png", null, null).toBlocking().first().getStatus());
        }
        MyTestAcitivty centre = centre(phone);
        int[] rows = {R.id.tv_my_news, R.id.tv_my_chuangye};
        int[] lists = {R.id.lv_circle_list, R.id.lv_my_chuangye};
        @SuppressWarnings("unchecked")
        Class<? extends Activity>[] screens = new Class[]{MyNewsListActivity.class, MyChuangYeActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(centre, rows[i]);
            PullToRefreshListView list = next(screens[i]).findViewById(lists[i]);
            waitUntil("my posts " + i, () -> items(list) != null);
            // The row is built for position 1 and then reused as the recycled view for position 0.
            // This checks that the text updates, the old location is hidden, and tapping the video
            // area starts nothing without an mp4.
            View row = items(list).getView(1, null, list.getRefreshableView());
            assertEquals("北京市", text(row, R.id.tv_item_news_location));
            assertEquals(View.VISIBLE, row.findViewById(R.id.tv_item_news_location).getVisibility());
            items(list).getView(0, row, list.getRefreshableView());
            assertEquals("无视频", text(row, R.id.tv_item_news_content));
            assertEquals(View.GONE, row.findViewById(R.id.tv_item_news_location).getVisibility());
            row.findViewById(R.id.rl_videoplayer).performClick();
            assertEquals(null, shadowOf(app()).getNextStartedActivity());
        }
    }

    @Test
    public void newsListPagesToTheLastPage() {
        String phone = paidUser();
        String uid = otherDevice(phone);
        // Eleven posts with a page size of 10: the first pull-up brings the eleventh, the oldest
        // at index 10, and the next pull-up only reports the last page.
        for (int i = 1; i <= 11; i++) {
            publish(uid, "新闻" + i, 1);
        }
        click(centre(phone), R.id.tv_my_news);
        PullToRefreshListView list = next(MyNewsListActivity.class).findViewById(R.id.lv_circle_list);
        waitUntil("page 1", () -> items(list) != null);
        assertEquals(10, items(list).getCount());
        pull(list, true);
        waitUntil("page 2", () -> items(list).getCount() == 11);
        assertEquals("新闻1", row(items(list), 10, R.id.tv_item_news_content));
        pull(list, true);
        waitForToast("已是最后一页");
        assertEquals(11, items(list).getCount());
    }

    @Test
    public void helpListShowsMyHelpPostsWithTheirState() {
        String phone = paidUser();
        // A type-3 post appears only in the help list, shown with the project prefix and its
        // review state.
        publish(otherDevice(phone), "孩子上学需要帮助", 3);
        click(centre(phone), R.id.tv_my_help);
        ListView list = next(MyHelpActivity.class).findViewById(R.id.lv_qiuzhu);
        waitUntil("my help posts", () -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("求助项目：孩子上学需要帮助", row(list.getAdapter(), 0, R.id.tv_item_qiuzhu_project));
        assertEquals("正在审核", row(list.getAdapter(), 0, R.id.tv_item_qiuzhu_state));
    }

    @Test
    public void reportsPageToTheLastPage() {
        String phone = paidUser();
        String uid = otherDevice(phone);
        for (int i = 1; i <= 21; i++) {
            // Twenty-one reports whose target number grows with i, so the newest target comes
            // first and the oldest ends up at index 20.
            NetWork.develope().reportFriends(uid, "骚扰", "person", String.valueOf(13800000000L + i)).toBlocking().first();
        }
        click(centre(phone), R.id.tv_my_report);
        PullToRefreshListView list = next(MyReportActivity.class).findViewById(R.id.lv_my_report);
        waitUntil("page 1", () -> items(list) != null);
        assertEquals(10, items(list).getCount());
        assertEquals("举报对象：13800000021", row(items(list), 0, R.id.tv_item_name));
        for (int page = 2; page <= 3; page++) {
            pull(list, true);
            // The expected count grows to 20 after page 2 and to min(30, 21) = 21 after page 3.
            int rows = Math.min(page * 10, 21);
            waitUntil("page " + page, () -> items(list).getCount() >= rows);
            assertEquals(rows, items(list).getCount());
        }
        assertEquals("举报对象：13800000001", row(items(list), 20, R.id.tv_item_name));
        pull(list, true);
        waitForToast("已是最后一页");
    }

    @Test
    public void kefuShowsTheServiceAndCallsIt() {
        click(centre(paidUser()), R.id.tv_my_kefu);
        MyKefuActivity kefu = next(MyKefuActivity.class);
        waitUntil("service", () -> text(kefu, R.id.tv_kefu_weixin).length() > 0);
        assertEquals("客服电话：400-800-8181", text(kefu, R.id.tv_kefu_phone));
        assertEquals("zhanyou_kefu", text(kefu, R.id.tv_kefu_weixin));
        // Tapping call must start an `ACTION_CALL` intent with a tel: URI of the shown number.
        click(kefu, R.id.tv_call_kefu);
        Intent call = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-800-8181", call.getData().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listsWithNothingShowTheirEmptyViews() {
        MyTestAcitivty centre = centre(paidUser());
        int[] rows = {R.id.tv_my_news, R.id.tv_my_chuangye, R.id.tv_my_help, R.id.tv_my_report};
        Class<? extends Activity>[] screens = new Class[]{MyNewsListActivity.class, MyChuangYeActivity.class,
                MyHelpActivity.class, MyReportActivity.class};
        // Each screen uses its own empty view, paired by index with its row and screen.
        int[] empties = {R.id.iv_no_dynamic, R.id.iv_no_content, R.id.iv_no_content, R.id.tv_report_no_content};
        for (int i = 0; i < rows.length; i++) {
            click(centre, rows[i]);
            View empty = next(screens[i]).findViewById(empties[i]);
            waitUntil("empty view " + i, () -> empty.getVisibility() == View.VISIBLE);
        }
    }

    /** Issue 20: a failed load closes the loading dialog (and tells why). */
    @Test
    @SuppressWarnings("unchecked")
    public void failedLoadsCloseTheirLoadingDialog() {
        MyTestAcitivty centre = centre(paidUser());
        // Both endpoints fail for the whole loop; each screen must toast the server error and
        // leave its latest dialog closed.
        BackendStub.failing.addAll(Arrays.asList("self/supportMsg", "config/getService"));
        int[] rows = {R.id.tv_my_help, R.id.tv_my_kefu};
        Class<? extends Activity>[] screens = new Class[]{MyHelpActivity.class, MyKefuActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // Clears earlier toasts so that a toast from a previous round cannot satisfy this
            // round's wait.
            ShadowToast.reset();
            click(centre, rows[i]);
            next(screens[i]);
            waitForToast("服务器出错");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    /** Issue 20: a failed next page ends the pull and its dialog, and the next pull-up asks for it again. */
    @Test
    @SuppressWarnings("unchecked")
    public void failedNextPageIsLoadedByTheNextPullUp() {
        String phone = paidUser();
        String uid = otherDevice(phone);
        for (int i = 1; i <= 11; i++) {
            publish(uid, "新闻" + i, 1);
            publish(uid, "创业" + i, 2);
        }
        MyTestAcitivty centre = centre(phone);
        int[] rows = {R.id.tv_my_news, R.id.tv_my_chuangye};
        Class<? extends Activity>[] screens = new Class[]{MyNewsListActivity.class, MyChuangYeActivity.class};
        int[] lists = {R.id.lv_circle_list, R.id.lv_my_chuangye};
        for (int i = 0; i < rows.length; i++) {
            click(centre, rows[i]);
            PullToRefreshListView list = next(screens[i]).findViewById(lists[i]);
            waitUntil("page 1", () -> items(list) != null);
            // The item-list endpoint fails only after page 1 arrived. The pull-up then ends in an
            // error toast with the refresh stopped and the dialog closed, and the next pull-up
            // after clearing still loads the eleventh post.
            BackendStub.failing.add("list/getItemList");
            ShadowToast.reset();
            pull(list, true);
            waitForToast("服务器出错");
            assertFalse(list.isRefreshing());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            BackendStub.failing.clear();
            pull(list, true);
            waitUntil("page 2", () -> items(list).getCount() == 11);
        }
    }

    /** Issue 20: the answer to a screen closed before it came is dropped (here a failure, which would toast). */
    @Test
    @SuppressWarnings("unchecked")
    public void answersToClosedScreensAreDropped() throws InterruptedException {
        MyTestAcitivty centre = centre(paidUser());
        // Each screen is created and destroyed at once, before its failing request can answer.
        BackendStub.failing.addAll(Arrays.asList("self/support", "user/getUserInfo"));
        int[] rows = {R.id.tv_my_zizhu, R.id.ll_my_info};
        Class<? extends Activity>[] screens = new Class[]{MyZiZhuActivity.class, MyDetailsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            ShadowToast.reset();
            click(centre, rows[i]);
            Robolectric.buildActivity(screens[i], shadowOf(app()).getNextStartedActivity()).create().destroy();
            // Sleeping 10 ms a hundred times with `idle()` in between gives the background answer
            // time to arrive and the main looper time to run it; no toast means the answer was
            // dropped.
            for (int t = 0; t < 100; t++) {
                Thread.sleep(10);
                idle();
            }
            assertEquals(0, ShadowToast.shownToastCount());
        }
    }
}
