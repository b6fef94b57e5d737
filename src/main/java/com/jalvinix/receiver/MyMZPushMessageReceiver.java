/*
 * Receives push SDK callbacks and acts only on registration, logging the push id; every other
 * status callback has an empty body.
 */
package com.jalvinix.receiver;

import android.content.Context;
import android.util.Log;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public class MyMZPushMessageReceiver extends MzPushMessageReceiver{
    @Override
    public void onRegister(Context context, String pushid) {
        // Logged at error level under tag "pushId" so the id is easy to find in logcat.
        Log.e("pushId", pushid);
    }

    /**
     * The remaining overrides ignore their status arguments, so unregistering, switch changes and
     * tag or alias results have no effect in the app.
     */
    @Override
    public void onUnRegister(Context context, boolean b) {

    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {

    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {

    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {

    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {

    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {

    }
}
