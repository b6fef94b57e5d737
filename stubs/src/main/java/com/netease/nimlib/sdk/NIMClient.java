// Stand-in for the NetEase IM SDK's NIMClient: starts the in-process IM service and hands out its services.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {

    public static void init(Context context, LoginInfo loginInfo) {
        ImCloud.CLOUD.startClient();
        if (loginInfo != null) {
            ImCloud.CLOUD.signIn(loginInfo);
        }
    }

    public static <T> T getService(Class<T> clazz) {
        return clazz.cast(ImCloud.CLOUD);
    }
}
