/*
 * Robolectric tests of CircleActivity, whose 新闻, 创业 and 求助 tabs list post types 1, 2 and 3. Each
 * test creates posts, then opens the feed as another account and checks order, text folding,
 * paging by pull-up and pull-down, failed loads, empty tabs, the probation gate and row recycling.
 * Store keeps posts in a static list that outlives each test, so the assertions look at the newest
 * rows rather than at totals. The one exception is the test that empties that list and then
 * restores it.
 */
package com.jalvinix.main.circle;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.jalvinix.R;
import com.jalvinix.bean.LoginBean;
import com.jalvinix.common.Constants;
import com.jalvinix.login.PayActivity;
import com.jalvinix.retrofit.NetWork;
import com.jalvinix.stub.BackendStub;
import com.jalvinix.stub.Store;
import com.jalvinix.utils.SPUtil;
import com.jalvinix.view.ProbationDialog;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CircleFeedTest extends CircleTestBase {
    /**
     * URL prefix for the video and cover files used in the recycled-row test.
     */
    private static final String VIDEOS = "http://app.example/uploads/video/";

    @Test
    public void tabsListTheirPostsNewestFirst() {
        String author = signUp(true, true);
        post(author, 1, 0, "旧的新闻", "");
        post(author, 1, 0, "新的新闻", "");
        post(author, 2, 0, "创业的帖子", "");
        post(author, 3, 0, "求助的帖子", "");
        CircleActivity feed = openFeed(paidUser()).get();
        // Of the two news posts, the later one is row 0, so the feed lists newest first. Each tab
        // switch reloads, and the test polls until it has.
        assertEquals("新的新闻", rowText(feed, 0));
        assertEquals("旧的新闻", rowText(feed, 1));
        click(feed, R.id.tv_circle_chuangye);
        waitUntil("创业 tab", () -> "创业的帖子".equals(rowText(feed, 0)));
        click(feed, R.id.tv_circle_help);
        waitUntil("求助 tab", () -> "求助的帖子".equals(rowText(feed, 0)));
        click(feed, R.id.tv_circle_news);
        waitUntil("新闻 tab", () -> "新的新闻".equals(rowText(feed, 0)));
    }

    @Test
    public void longPostExpandsAndCollapses() {
        // A text of 130 characters is longer than the folded view, so the row shows its first 120
        // characters plus " ...". "全文" and "收起" toggle between the folded and the full view.
        String text = new String(new char[130]).replace('\0', '长');
        post(signUp(true, true), 1, 0, text, "");
        CircleActivity feed = openFeed(paidUser()).get();
        View row = row(feed, 0);
        assertEquals(text.substring(0, 120) + " ...", text(row, R.id.tv_item_news_content));
        assertEquals("全文", text(row, R.id.tv_expand_or_collapse));
        row.findViewById(R.id.tv_expand_or_collapse).performClick();
        assertEquals("收起", text(row, R.id.tv_expand_or_collapse));
        assertTrue(row.findViewById(R.id.tv_item_news_down_content).getVisibility() == View.VISIBLE);
        assertTrue(row.findViewById(R.id.tv_item_news_content).getVisibility() == View.GONE);
        row.findViewById(R.id.tv_expand_or_collapse).performClick();
        assertEquals("全文", text(row, R.id.tv_expand_or_collapse));
        assertTrue(row.findViewById(R.id.tv_item_news_down_content).getVisibility() == View.GONE);
    }

    @Test
    public void pagingStopsAtTheLastPageAndPullingDownReloads() {
        String author = signUp(true, true);
        // Pages hold ten rows, as the first-page count shows. Type-2 posts from other tests share
        // the store, so the total can exceed eleven; reading totalPage makes the loop fetch every
        // page, and row 10 is still this test's oldest post.
        for (int i = 0; i < 11; i++) {
            post(author, 2, 0, "创业" + i, "");
        }
        int pages = NetWork.develope().getNews("2", 1, "").toBlocking().first().getData().getPage().getTotalPage();
        CircleActivity feed = openFeed(paidUser()).get();
        click(feed, R.id.tv_circle_chuangye);
        waitUntil("创业 tab", () -> "创业10".equals(rowText(feed, 0)));
        assertEquals(10, rows(feed));
        for (int page = 2; page <= pages; page++) {
            int before = rows(feed);
            feed.onPullUpToRefresh(feed.lvCircleList);
            waitUntil("page " + page, () -> rows(feed) > before);
        }
        assertEquals("创业0", rowText(feed, 10));
        int all = rows(feed);
        ShadowToast.reset();
        // Past the last page, a pull-up only shows "已是最后一页" and adds no rows.
        feed.onPullUpToRefresh(feed.lvCircleList);
        waitForToast("已是最后一页");
        assertEquals(all, rows(feed));

        post(author, 2, 0, "下拉看到的新帖", "");
        // A pull-down reloads page 1: the new post comes first and the list drops back to ten
        // rows.
        feed.onPullDownToRefresh(feed.lvCircleList);
        waitUntil("page 1 again", () -> "下拉看到的新帖".equals(rowText(feed, 0)));
        assertEquals(10, rows(feed));
    }

    @Test
    public void aFailedPullEndsAndAPostAfterPagingShowsOnPageOne() {
        String author = signUp(true, true);
        for (int i = 0; i < 11; i++) {
            post(author, 2, 0, "翻页" + i, "");
        }
        ActivityController<CircleActivity> feed = openFeed(paidUser());
        click(feed.get(), R.id.tv_circle_chuangye);
        waitUntil("创业 tab", () -> "翻页10".equals(rowText(feed.get(), 0)));
        // With list/getItemList failing, a pull-down must end the refreshing state and close the
        // loading dialog.
        BackendStub.failing.add("list/getItemList");
        feed.get().lvCircleList.setRefreshing(false); // a pull's release: the list refreshes, then its listener runs
        feed.get().onPullDownToRefresh(feed.get().lvCircleList);
        waitForToast("服务器出错");
        assertFalse(feed.get().lvCircleList.isRefreshing());
        assertFalse(dialogShown());
        BackendStub.failing.clear();

        // After paging to page 2, a post is published through PublishActivity. Resuming the feed
        // reloads page 1, so the new post is row 0 and the list holds ten rows rather than the
        // paged total.
        feed.get().onPullUpToRefresh(feed.get().lvCircleList);
        waitUntil("page 2", () -> rows(feed.get()) > 10);
        click(feed.get(), R.id.iv_item_title_set);
        PublishActivity publish = next(PublishActivity.class);
        type(publish, R.id.et_publish_share, "翻页后发的帖");
        click(publish, R.id.tv_item_title_set);
        waitForToast("发布成功");
        feed.pause().resume();
        waitUntil("page 1 with the post", () -> "翻页后发的帖".equals(rowText(feed.get(), 0)));
        assertEquals(10, rows(feed.get()));
    }

    @Test
    public void anEmptyTabShowsItsEmptyView() throws Exception {
        // The stand-in's posts are shared by every test in this JVM: hidden here so that the tabs start empty.
        Field field = Store.class.getDeclaredField("posts");
        // Reflection reaches Store's static posts list. Its contents are copied and cleared, then
        // put back at the front in finally so later tests find them.
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<Object> posts = (List<Object>) field.get(null);
        List<Object> kept = new ArrayList<>(posts);
        posts.clear();
        try {
            String author = signUp(true, true);
            CircleActivity feed = openFeed(paidUser()).get();
            // With no posts, the no-dynamic image shows in place of the list; the first help post
            // swaps them back.
            assertTrue(feed.ivNoDynamic.isShown());
            assertFalse(feed.lvCircleList.isShown());
            post(author, 3, 0, "第一条求助", "");
            click(feed, R.id.tv_circle_help);
            waitUntil("求助 tab", () -> "第一条求助".equals(rowText(feed, 0)));
            assertTrue(feed.lvCircleList.isShown());
            assertFalse(feed.ivNoDynamic.isShown());
        } finally {
            posts.addAll(0, kept);
        }
    }

    @Test
    public void aTrialUserMeetsTheProbationPrompt() {
        post(signUp(true, true), 1, 0, "试用期的新闻", "");
        CircleActivity feed = openFeed(signUp(true, true)).get();
        // A trial account has PROBATION "0", so tapping a row or a row's head shows
        // ProbationDialog and starts nothing.
        assertEquals("0", Constants.PROBATION);
        tapRow(feed, 0);
        dismissProbation();
        row(feed, 0).findViewById(R.id.ll_item_head).performClick();
        dismissProbation();
        // The title-bar icon shows the prompt with the stored massage text. Its pay button starts
        // PayActivity with type "pay".
        click(feed, R.id.iv_item_title_set);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(SPUtil.get(app(), "massage", ""), text(prompt.findViewById(android.R.id.content), R.id.tv_probation_message));
        prompt.findViewById(R.id.tv_probation_pay).performClick();
        Intent pay = shadowOf(app()).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("pay", pay.getStringExtra("type"));
    }

    @Test
    public void aRecycledRowShowsItsOwnPostAndAVideoWithoutAnMp4PlaysNothing() {
        LoginBean author = device(signUp(true, true));
        String uid = author.getData().getUid();
        // Two video posts are published: an .mp4 with the location 北京市, and a .mov with no
        // location.
        NetWork.develope().publish(uid, "有视频", 1, 2, null, null, "北京市", VIDEOS + "a.mp4," + VIDEOS + "a.png",
                author.getData().getSsid(), null).toBlocking().first();
        NetWork.develope().publish(uid, "无视频", 1, 2, null, null, null, VIDEOS + "b.mov," + VIDEOS + "b.png",
                author.getData().getSsid(), null).toBlocking().first();
        CircleActivity feed = openFeed(paidUser()).get();
        ListView lv = feed.lvCircleList.getRefreshableView();
        // Positions are offset by the header count. Newest first, position +1 holds the older .mp4
        // post, so its row is built first and shows the location.
        View row = lv.getAdapter().getView(lv.getHeaderViewsCount() + 1, null, lv);
        assertEquals("北京市", text(row, R.id.tv_item_news_location));
        // Passing that row as convertView for the newer post must return the same view, now
        // showing that post's text with the location hidden. Clicking its video area starts
        // nothing, because its URL is not an .mp4.
        assertEquals(row, lv.getAdapter().getView(lv.getHeaderViewsCount(), row, lv));
        assertEquals("无视频", text(row, R.id.tv_item_news_content));
        assertEquals(View.GONE, row.findViewById(R.id.tv_item_news_location).getVisibility());
        row.findViewById(R.id.rl_videoplayer).performClick();
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /** The prompt is up instead of the gated screen; "返回" closes it. */
    private static void dismissProbation() {
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof ProbationDialog && prompt.isShowing());
        // Reading no started intent confirms that the gate held back the screen.
        assertNull(shadowOf(app()).getNextStartedActivity());
        prompt.findViewById(R.id.tv_probation_back).performClick();
        assertFalse(prompt.isShowing());
    }
}
