/*
 * Receives push token callbacks and only writes the token to the error log under tag "recicer".
 */
package com.jalvinix.receiver;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.netease.nimlib.sdk.mixpush.HWPushMessageReceiver;

public class MyHWPushMessageReceiver extends HWPushMessageReceiver{
    @Override
    public void onToken(Context context, String token, Bundle extras) {
        Log.e("recicer",token);
    }
}
