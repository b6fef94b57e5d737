/*
 * Starts process-wide services when the app starts: the image loader with its default
 * configuration, then NIMClient, which is given the account and token saved by an earlier login
 * when both exist. It also keeps a static name-to-activity map so one screen can close another by
 * name.
 */
package com.jalvinix.application;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.jalvinix.utils.SPUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.Map;

public class MyApplication extends Application {

    // Screens that other code closes by name.
    private static Map<String, Activity> destoryMap = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // The IM SDK logs in by itself with the stored account; none stored, no auto-login.
        NIMClient.init(this, loginInfo());
    }

    /**
     * Returns null unless both saved values are non-empty, so an accid with an empty token gives
     * null.
     */
    private LoginInfo loginInfo() {
        String account = (String) SPUtil.get(this, "accid", "");
        String token = (String) SPUtil.get(this, "token", "");
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            return new LoginInfo(account, token);
        }
        return null;
    }

    public static void addDestoryActivity(Activity activity, String activityName) {
        // Registering the same name twice keeps only the later activity.
        destoryMap.put(activityName, activity);
    }

    public static void destoryActivity(String activityName) {
        // Removing the entry before finishing means each registration finishes at most once, and
        // an unknown name does nothing.
        Activity activity = destoryMap.remove(activityName);
        if (activity != null) {
            activity.finish();
        }
    }
}
