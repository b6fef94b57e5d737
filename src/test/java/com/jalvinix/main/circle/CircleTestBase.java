package com.jalvinix.main.circle;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.ListView;

import com.jalvinix.AppTestBase;
import com.jalvinix.R;
import com.jalvinix.bean.LoginBean;
import com.jalvinix.bean.NewsBean;
import com.jalvinix.retrofit.NetWork;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opens the feed from the app's start; posts of other users are made over the API as their devices would. */
abstract class CircleTestBase extends AppTestBase {
    /** A tiny MP4 (an ftyp and an empty mdat box), as the camera or the gallery hands it over. */
    static final byte[] VIDEO = {0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'm', 'p', '4', '1',
            0, 0, 0, 8, 'm', 'd', 'a', 't'};

    /** Logs in, waits for the index data, then the session screen's tab bar opens the feed. */
    static ActivityController<CircleActivity> openFeed(String phone) {
        click(enter(phone), R.id.ll_main_my);
        ActivityController<CircleActivity> feed = nextController(CircleActivity.class);
        waitUntil("feed", () -> rows(feed.get()) >= 0 || feed.get().ivNoDynamic.isShown());
        return feed;
    }

    /** The system activity the app started last (a picker, the camera), checked by its action. */
    static Intent nextSystem(String action) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity started, " + action + " expected", intent);
        assertEquals(action, intent.getAction());
        return intent;
    }

    /** Hands a finished activity's result back to the one that started it for a result. */
    static void returnResult(Activity finished, Activity caller) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /** Rows of the feed's list without the pull-to-refresh header and footer; -1 before the first load. */
    static int rows(CircleActivity feed) {
        ListView lv = feed.lvCircleList.getRefreshableView();
        return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** Row i of the feed (0 is the newest), as the list builds it. */
    static View row(CircleActivity feed, int i) {
        ListView lv = feed.lvCircleList.getRefreshableView();
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
    }

    static NewsBean.DataBean.ListBean item(CircleActivity feed, int i) {
        ListView lv = feed.lvCircleList.getRefreshableView();
        return (NewsBean.DataBean.ListBean) lv.getAdapter().getItem(lv.getHeaderViewsCount() + i);
    }

    /** The text of row i, null while the list has no such row. */
    static String rowText(CircleActivity feed, int i) {
        return rows(feed) > i ? text(row(feed, i), R.id.tv_item_news_content) : null;
    }

    /** Taps row i of the feed as the list does (position 0 is the pull-to-refresh header). */
    static void tapRow(CircleActivity feed, int i) {
        ListView lv = feed.lvCircleList.getRefreshableView();
        lv.performItemClick(row(feed, i), lv.getHeaderViewsCount() + i, 0);
    }

    /** Publishes from another device of this user. */
    static void post(String phone, int type, int sType, String content, String source) {
        LoginBean login = device(phone);
        NetWork.develope().publish(login.getData().getUid(), content, type, sType, null, null, null, source,
                login.getData().getSsid(), Base64.encodeToString(content.getBytes(), Base64.DEFAULT)).toBlocking().first();
    }

    /** A file the test writes on the device, as the camera or the gallery holds it. */
    static File deviceFile(String name, byte[] bytes) throws IOException {
        File file = new File(app().getExternalFilesDir(null), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** Answers the system picker the PictureSelector stand-in opens with n pictures. */
    static byte[] pickPictures(Activity caller, int n) throws IOException {
        Intent picker = nextSystem(Intent.ACTION_GET_CONTENT);
        byte[] png = png();
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(deviceFile("p0.png", png)));
        for (int i = 1; i < n; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(deviceFile("p" + i + ".png", png))));
        }
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(caller).receiveResult(picker, Activity.RESULT_OK, data);
        return png;
    }

    /** Whether a dialog the app showed (a loading or progress dialog) is still up. */
    static boolean dialogShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** The body a GET of the URL answers, null when it fails. */
    static byte[] fetch(String url) {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
