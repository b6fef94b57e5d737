/*
 * Robolectric tests of a circle post's detail screens, reached by tapping a feed row in
 * CircleActivity. CircleDetailsActivity shows news and video posts, and CircleHelpTestActivity
 * shows help posts. Posts are created directly with post(), then a paid account opens the feed and
 * follows the pictures, comments, the author's profile, the video download and donations.
 * BackendStub keeps the shared order list and a failing set of request paths, which tests fill to
 * make those calls fail.
 */
package com.jalvinix.main.circle;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.VideoView;

import com.jalvinix.R;
import com.jalvinix.bean.LoginBean;
import com.jalvinix.main.friend.FriendsDetailsActivity;
import com.jalvinix.retrofit.NetWork;
import com.jalvinix.stub.BackendStub;
import com.jalvinix.stub.Store;
import com.jalvinix.view.ConfigDialog;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CircleDetailsTest extends CircleTestBase {
    /**
     * Picture URL prefix; a post's pictures are several such URLs joined with commas.
     */
    private static final String PIC = "https://your-oss-bucket.oss-cn-beijing.aliyuncs.com/2024-05-01/";

    @Test
    public void postDetailsShowPicturesAndTakeAComment() {
        String author = signUp(true, true);
        // Two comma-joined picture URLs give the detail grid two cells. Clicking position 1 opens
        // PictureActivity with b.png, so the posted order is kept.
        post(author, 1, 1, "连队合影", PIC + "a.png," + PIC + "b.png");
        CircleActivity feed = openFeed(paidUser()).get();
        tapRow(feed, 0);
        CircleDetailsActivity details = next(CircleDetailsActivity.class);
        waitUntil("details", () -> "连队合影".equals(text(details, R.id.tv_circle_details_content)));
        assertEquals("张三" + author.substring(7), text(details, R.id.tv_circle_name));
        assertEquals(2, details.gvCircleDetails.getAdapter().getCount());
        details.gvCircleDetails.performItemClick(null, 1, 1);
        assertEquals(PIC + "b.png", next(PictureActivity.class).getIntent().getStringExtra("url"));

        // An empty comment is refused with a toast. The typed comment is sent, becomes the only
        // list row and clears the input.
        click(details, R.id.iv_circle_pinglun_send);
        waitForToast("评论内容不能为空");
        type(details, R.id.et_circle_pinglun, "向老班长致敬");
        click(details, R.id.iv_circle_pinglun_send);
        waitForToast("评论成功");
        ListView comments = details.lvCirclePinglun;
        waitUntil("the comment", () -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1);
        assertEquals("向老班长致敬", text(comments.getAdapter().getView(0, null, comments), R.id.tv_pinglun_content));
        assertEquals("", text(details, R.id.et_circle_pinglun));
    }

    @Test
    public void authorsHeadOpensTheirProfileAndAvatar() throws Exception {
        String author = signUp(true, true);
        // The author uploads a PNG and saves the returned path as the avatar, so the profile
        // opened from the post has a head image to load.
        LoginBean login = device(author);
        String head = NetWork.develope().uploadVideoPic(RequestBody.create(MediaType.parse("image/png"), png()))
                .toBlocking().first().getData().get(0);
        NetWork.develope().saveIcon(login.getData().getUid(), "uploads/img/card.png", head).toBlocking().first();
        post(author, 1, 0, "看我的头像", "");
        CircleActivity feed = openFeed(paidUser()).get();
        tapRow(feed, 0);
        CircleDetailsActivity details = next(CircleDetailsActivity.class);
        waitUntil("details", () -> "看我的头像".equals(text(details, R.id.tv_circle_details_content)));
        click(details, R.id.iv_circle_head);
        FriendsDetailsActivity profile = next(FriendsDetailsActivity.class);
        // Tapping the head passes the author's phone to FriendsDetailsActivity as the "phone"
        // extra.
        assertEquals(author, profile.getIntent().getStringExtra("phone"));
        waitUntil("profile", () -> !"".equals(text(profile, R.id.tv_friend_name)));
        click(profile, R.id.iv_friend_head);
        PictureHeadActivity avatar = next(PictureHeadActivity.class);
        ImageView picture = avatar.findViewById(R.id.iv_picture);
        // The avatar screen loads its image asynchronously; tapping ll_picture closes it.
        waitUntil("the avatar", () -> picture.getDrawable() != null);
        click(avatar, R.id.ll_picture);
        assertTrue(avatar.isFinishing());
    }

    @Test
    public void videoPostPlaysAfterDownloadingTheVideo() throws Exception {
        // The upload returns a path that is joined to the server base. The post carries the video
        // URL and a cover URL, separated by a comma.
        String video = "http://app.example/" + NetWork.develope().uploadVideo(RequestBody.create(MediaType.parse("video/mp4"), VIDEO))
                .toBlocking().first().getData().get(0);
        post(signUp(true, true), 1, 2, "训练视频", video + ",http://app.example/uploads/img/cover.png");
        CircleActivity feed = openFeed(paidUser()).get();
        tapRow(feed, 0);
        CircleDetailsActivity details = next(CircleDetailsActivity.class);
        waitUntil("the video cover", () -> details.rlVideoPlayer.isShown());
        click(details, R.id.rl_video_player);
        VideoPlayerActivity player = next(VideoPlayerActivity.class);
        // The details screen starts the player with useCache false. A tap on the surface downloads
        // the video into /sdcard/myvideos and then plays that file.
        assertFalse(player.getIntent().getBooleanExtra("useCache", true));
        ViewGroup surface = player.findViewById(R.id.rl_video_player_rl);
        surface.performClick();
        ShadowVideoView shown = shadowOf((VideoView) surface.getChildAt(0));
        // The cached name is the part after the last slash: a URL ending /abc.mp4 is cached as
        // /sdcard/myvideos/abc.mp4.
        File cached = new File("/sdcard/myvideos/" + video.substring(video.lastIndexOf('/') + 1));
        waitUntil("the download", () -> cached.getPath().equals(shown.getVideoPath()));
        assertEquals(ShadowVideoView.START, shown.getCurrentVideoState());
        // The cached bytes must equal the uploaded ones. The file is deleted so a later run
        // downloads it again.
        assertArrayEquals(VIDEO, Files.readAllBytes(cached.toPath()));
        cached.delete();
    }

    @Test
    public void helpPostDonationIsHandedToWeChatAndStaysUnpaid() {
        String author = signUp(true, true);
        // Type 3 posts are listed under the 求助 tab, and tapping one opens CircleHelpTestActivity.
        post(author, 3, 1, "家中遭灾，请战友们帮忙", PIC + "c.png");
        String donor = paidUser();
        CircleActivity feed = openFeed(donor).get();
        click(feed, R.id.tv_circle_help);
        waitUntil("求助 tab", () -> "家中遭灾，请战友们帮忙".equals(rowText(feed, 0)));
        String id = item(feed, 0).getId();
        tapRow(feed, 0);
        // A controller is taken so the test can pause and resume the screen later, which reloads
        // its data.
        ActivityController<CircleHelpTestActivity> help = nextController(CircleHelpTestActivity.class);
        waitUntil("details", () -> "家中遭灾，请战友们帮忙".equals(text(help.get(), R.id.tv_circle_details_content)));
        help.get().gvCircleDetails.performItemClick(null, 0, 0);
        assertEquals(PIC + "c.png", next(PictureActivity.class).getIntent().getStringExtra("url"));

        int orders = BackendStub.orders().size();
        // Donating asks for confirmation in a ConfigDialog. Confirming hands off to payment, which
        // leaves one new unpaid order, and the post's help details still have no comments.
        click(help.get(), R.id.ll_help_ohter);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof ConfigDialog);
        confirm.findViewById(R.id.tv_config_ok).performClick();
        waitForToast("正在调起微信支付...");
        List<Store.Order> all = BackendStub.orders();
        assertEquals(orders + 1, all.size());
        Store.Order order = all.get(orders);
        assertFalse(order.paid);
        assertTrue(NetWork.develope().getHelpDetails(id, "").toBlocking().first().getData().get(0).getComments().isEmpty());

        order.paid = true; // as WeChat Pay's notice to the server would
        // After the resume, the paid order shows as a donation row that names the donor and whose
        // amount contains 10.
        help.pause().resume();
        ListView donations = help.get().lvCircleMoneyList;
        waitUntil("the donation", () -> donations.getAdapter() != null);
        View row = donations.getAdapter().getView(0, null, donations);
        assertEquals("张三" + donor.substring(7), text(row, R.id.tv_item_love_name));
        assertTrue(text(row, R.id.tv_item_love_money).contains("10"));
    }

    @Test
    public void failedRequestsCloseTheLoadingDialog() {
        String author = signUp(true, true);
        post(author, 3, 0, "断网时的求助", "");
        post(author, 1, 0, "断网时的新闻", "");
        CircleActivity feed = openFeed(paidUser()).get();
        // With list/getItem failing, the detail load fails, and the error toast must come with the
        // loading dialog closed.
        BackendStub.failing.add("list/getItem");
        tapRow(feed, 0);
        CircleDetailsActivity details = next(CircleDetailsActivity.class);
        waitForToast("服务器出错");
        assertFalse(dialogShown());
        // Resetting toasts lets the next waitForToast match only the comment failure and not the
        // earlier toast.
        ShadowToast.reset();
        BackendStub.failing.add("trend/comment");
        type(details, R.id.et_circle_pinglun, "发不出去的评论");
        click(details, R.id.iv_circle_pinglun_send);
        waitForToast("服务器出错");
        assertFalse(dialogShown());

        BackendStub.failing.clear();
        click(feed, R.id.tv_circle_help);
        waitUntil("求助 tab", () -> "断网时的求助".equals(rowText(feed, 0)));
        tapRow(feed, 0);
        ActivityController<CircleHelpTestActivity> help = nextController(CircleHelpTestActivity.class);
        // The amount, the details and then the donations (the last request) have all answered.
        waitUntil("the screen", () -> help.get().help_money != null && help.get().subscription.isUnsubscribed());
        ShadowToast.reset();
        // Once the screen has settled, a resume sends its requests again; with list/getItem
        // failing the dialog must still close.
        BackendStub.failing.add("list/getItem");
        help.pause().resume();
        waitForToast("服务器出错");
        assertFalse(dialogShown());
    }

    @Test
    public void ownHelpPostCannotBeDonatedTo() {
        String author = paidUser();
        post(author, 3, 0, "我自己的求助", "");
        CircleActivity feed = openFeed(author).get();
        click(feed, R.id.tv_circle_help);
        waitUntil("求助 tab", () -> "我自己的求助".equals(rowText(feed, 0)));
        tapRow(feed, 0);
        CircleHelpTestActivity help = next(CircleHelpTestActivity.class);
        waitUntil("details", () -> "我自己的求助".equals(text(help, R.id.tv_circle_details_content)));
        // The viewer is the post's author, so the donate row is not clickable.
        assertFalse(help.llHelpOhter.isClickable());
    }
}
