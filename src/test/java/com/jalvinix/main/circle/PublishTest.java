/*
 * Drives the publish screen end to end from the circle feed, as a paid user would. It covers a
 * text post with a location, two gallery pictures uploaded to OSS, a preview that deletes one
 * picture, a camera video and a gallery video. System pickers and the camera are answered with
 * shadow results, built with the `CircleTestBase` helpers. Each outcome is then checked in the
 * feed, in a page read back through the API, or by fetching the uploaded bytes.
 * `publishAndReturnToFeed` fixes the order: tap publish, wait for the success toast and for the
 * screen to finish, then take the feed through pause and resume before looking for the new row.
 */
package com.jalvinix.main.circle;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.jalvinix.R;
import com.jalvinix.bean.NewsBean;
import com.jalvinix.photo.PlusImageActivity;
import com.jalvinix.retrofit.NetWork;
import com.jalvinix.stub.BackendStub;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PublishTest extends CircleTestBase {

    @Test
    public void textPostWithLocationShowsInFeed() {
        ActivityController<CircleActivity> feed = openFeed(paidUser());
        // Taps the startup tab before opening the publish screen, so that screen starts in that
        // category; the title assertion on the next lines checks this.
        click(feed.get(), R.id.tv_circle_chuangye);
        click(feed.get(), R.id.iv_item_title_set);
        PublishActivity publish = next(PublishActivity.class);
        assertEquals("创业", text(publish, R.id.tv_item_title_name));
        // Publishing with empty text has to be refused with a toast before anything else is filled
        // in.
        click(publish, R.id.tv_item_title_set);
        waitForToast("内容不能为空");
        click(publish, R.id.el_publish_location);
        MapActivity map = next(MapActivity.class);
        type(map, R.id.et_map_location, "河北省石家庄市");
        click(map, R.id.tv_map_ok);
        // The map screen is built by the test rather than started for real, so its result has to
        // be handed back to the publish screen explicitly before the location label can change.
        returnResult(map, publish);
        assertEquals("河北省石家庄市", text(publish, R.id.tv_my_location));
        type(publish, R.id.et_publish_share, "招募创业合伙人");
        publishAndReturnToFeed(publish, feed);
        // Publishing and the feed reload are asynchronous, so this polls until the newest row
        // (index 0) carries the new text.
        waitUntil("the post in the feed", () -> "招募创业合伙人".equals(rowText(feed.get(), 0)));
        assertEquals("河北省石家庄市", text(row(feed.get(), 0), R.id.tv_item_news_location));
    }

    @Test
    public void picturesGoUpToOssAndShowInFeed() throws Exception {
        ActivityController<CircleActivity> feed = openFeed(paidUser());
        click(feed.get(), R.id.iv_item_title_set);
        PublishActivity publish = next(PublishActivity.class);
        popupRow(publish, R.id.ll_up_photo1);
        // Two pictures come back from the picker; the grid then holds three cells, one beyond the
        // pictures, and the single add icon is hidden.
        byte[] png = pickPictures(publish, 2);
        assertEquals(3, publish.gridView.getAdapter().getCount());
        assertFalse(publish.ivPublishPhoto.isShown());
        type(publish, R.id.et_publish_share, "战友聚会");
        publishAndReturnToFeed(publish, feed);
        waitUntil("the post in the feed", () -> "战友聚会".equals(rowText(feed.get(), 0)));
        assertTrue(row(feed.get(), 0).findViewById(R.id.item_photo_list).getVisibility() == View.VISIBLE);
        // Every path must point into the bucket and serve exactly the picked PNG; fetch returns
        // null while the object is not there yet, so the wait keeps polling.
        for (NewsBean.DataBean.ListBean.PathBean path : item(feed.get(), 0).getPath()) {
            assertTrue(path.getPath_source().startsWith("https://your-oss-bucket.oss-cn-beijing.aliyuncs.com/"));
            waitUntil("the OSS upload", () -> Arrays.equals(png, fetch(path.getPath_source())));
        }
        assertEquals(2, item(feed.get(), 0).getPath().size());
    }

    @Test
    public void previewDeletesAPictureAndOnlyTheRestIsPublished() throws Exception {
        PublishActivity publish = openPublish();
        popupRow(publish, R.id.ll_up_photo1);
        byte[] png = pickPictures(publish, 2);
        // The name of the second picture is kept, because the preview deletes the first one.
        String kept = new File((String) publish.gridView.getAdapter().getItem(1)).getName();
        // Tapping grid cell 0 starts the preview activity, whose intent is taken from the shadow
        // application below.
        publish.gridView.performItemClick(null, 0, 0);
        Intent start = shadowOf(app()).getNextStartedActivity();
        // On a device the preview gets its own copy of the list, as the intent is parcelled.
        start.putStringArrayListExtra("img_list", new ArrayList<>(start.getStringArrayListExtra("img_list")));
        // The preview is built from the altered intent instead of through `next`, so that it works
        // on its copied list.
        PlusImageActivity preview = Robolectric.buildActivity(PlusImageActivity.class, start).setup().get();
        // The counter reads position over total: the first of two pictures, then after the delete
        // the first of one.
        assertEquals("1/2", text(preview, R.id.tv_item_title_name));
        click(preview, R.id.tv_plus_delete);
        assertEquals("1/1", text(preview, R.id.tv_item_title_name));
        click(preview, R.id.img_item_title_back);
        returnResult(preview, publish);
        // After the delete the grid shows one picture plus the extra cell; the wait covers the
        // upload that runs meanwhile.
        waitUntil("the grid after the upload", () -> publish.gridView.getAdapter().getCount() == 2);
        // Making the publish endpoint fail once checks that the error toast appears and the
        // loading dialog is gone; clearing the list lets the second tap succeed.
        BackendStub.failing.add("trend/publish");
        type(publish, R.id.et_publish_share, "只留一张");
        click(publish, R.id.tv_item_title_set);
        waitForToast("服务器出错");
        assertFalse(dialogShown());
        BackendStub.failing.clear();
        click(publish, R.id.tv_item_title_set);
        waitForToast("发布成功");
        // The post is read back from the first page of news, newest first, instead of from the
        // feed UI.
        NewsBean.DataBean.ListBean post = NetWork.develope().getNews("1", 1, "").toBlocking().first().getData().getList().get(0);
        assertEquals("只留一张", post.getContent());
        assertEquals(1, post.getPath().size());
        String url = post.getPath().get(0).getPath_source();
        // The only remaining path ends with the kept file's name, which proves the deleted picture
        // was not published.
        assertTrue(url.endsWith("/" + kept));
        waitUntil("the OSS upload", () -> Arrays.equals(png, fetch(url)));
        // The preview's own upload to the server holds the picture too (its paths are logged on publishing).
        String copies = ShadowLog.getLogsForTag("up_photo").get(0).msg;
        // The logged paths are wrapped in one character on each side, and the substring strips
        // those two characters before the path is fetched from the app's host.
        assertArrayEquals(png, fetch("http://app.example/" + copies.substring(1, copies.length() - 1)));
    }

    @Test
    public void recordedVideoGoesUpAndPlaysHere() throws Exception {
        ActivityController<CircleActivity> feed = openFeed(paidUser());
        click(feed.get(), R.id.iv_item_title_set);
        PublishActivity publish = next(PublishActivity.class);
        popupRow(publish, R.id.ll_up_camera1);
        ActivityController<VideoRecordActivity> record = nextController(VideoRecordActivity.class);
        // The record screen starts the camera itself; it is answered with a file URI holding the
        // tiny MP4.
        Intent camera = nextSystem(MediaStore.ACTION_VIDEO_CAPTURE);
        shadowOf(record.get()).receiveResult(camera, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(deviceFile("camera.mp4", VIDEO))));
        returnResult(record.get(), publish);
        // The video player view appears only once compression has produced `compress_video`.
        waitUntil("the compressed video", () -> publish.videoPlayer.isShown());

        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every `MediaPlayer` created from here on is collected. The compressed file is registered
        // with a duration of 1000 ms and no preparation delay, so playback can start right away.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(publish.compress_video), new ShadowMediaPlayer.MediaInfo(1000, 0));
        click(publish, R.id.video_player);
        next(VideoPlayerLoadActivity.class);
        // Exactly one player must exist and have reached STARTED after the video screen opened.
        waitUntil("playing", () -> players.size() == 1 && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);

        publishAndReturnToFeed(publish, feed);
        // Waits for a newest row with `s_type` "2", the value this test expects of the video post,
        // before reading its first path.
        waitUntil("the post in the feed", () -> rows(feed.get()) > 0 && "2".equals(item(feed.get(), 0).getS_type()));
        String video = item(feed.get(), 0).getPath().get(0).getPath_source();
        assertTrue(video.endsWith(".mp4"));
        // The uploaded object has to match the recorded bytes exactly.
        waitUntil("the OSS upload", () -> Arrays.equals(VIDEO, fetch(video)));
    }

    @Test
    public void localVideoIsPickedFromThePopupsThirdRow() throws Exception {
        PublishActivity publish = openPublish();
        // The popup's gallery-video row runs in three rounds: a file missing on disk fails to
        // load, a 25-second video is refused as too long, and a 15-second one is compressed.
        popupRow(publish, R.id.ll_up_photo2);
        Intent picker = nextSystem(Intent.ACTION_PICK);
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, picker.getData());
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(galleryVideo(15000, false)));
        waitForToast("视频加载失败，请重试！");
        // A failed load must also take down any dialog it showed.
        assertFalse(dialogShown());

        popupRow(publish, R.id.ll_up_photo2);
        picker = nextSystem(Intent.ACTION_PICK);
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(galleryVideo(25000, true)));
        waitForToast("请上传20秒以内的视频");
        assertFalse(publish.videoPlayer.isShown());

        popupRow(publish, R.id.ll_up_photo2);
        picker = nextSystem(Intent.ACTION_PICK);
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(galleryVideo(15000, true)));
        waitUntil("the compressed video", () -> publish.videoPlayer.isShown());
        assertTrue(new File(publish.compress_video).exists());
    }

    /** A video entered in the device's media store, which names its file; the test writes that file, or not (gone). */
    private static Uri galleryVideo(int millis, boolean written) throws IOException {
        // The media store chooses the file path itself, so the row is inserted first and its DATA
        // column is read back to learn where the file belongs.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, "gallery.mp4");
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DURATION, millis);
        Uri uri = app().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        try (Cursor row = app().getContentResolver().query(uri, null, null, null, null)) {
            row.moveToFirst();
            File file = new File(row.getString(row.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
            // The parent directory is created in both cases, so only the file itself is missing
            // when `written` is false.
            file.getParentFile().mkdirs();
            if (written) {
                Files.write(file.toPath(), VIDEO);
            }
        }
        return uri;
    }

    private static void publishAndReturnToFeed(PublishActivity publish, ActivityController<CircleActivity> feed) {
        // The order matters: the success toast comes first, then the screen finishes, and only
        // then does the feed resume and reload.
        click(publish, R.id.tv_item_title_set);
        waitForToast("发布成功");
        waitUntil("publish screen closes", publish::isFinishing);
        // Pausing and resuming the feed's controller runs its resume path again before the caller
        // waits for the new row.
        feed.pause().resume();
    }

    private static PublishActivity openPublish() {
        click(openFeed(paidUser()).get(), R.id.iv_item_title_set);
        return next(PublishActivity.class);
    }

    /** Opens the media popup and taps one of its rows, which must be shown. */
    private static void popupRow(PublishActivity publish, int id) {
        click(publish, R.id.iv_publish_photo);
        View row = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(id);
        // Asserts that the row is visible, so a popup that hides the row fails here instead of
        // being clicked silently.
        assertTrue(row.isShown());
        row.performClick();
    }
}
