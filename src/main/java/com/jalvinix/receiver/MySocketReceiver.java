/*
 * Opens SessionActivity when a broadcast with action "cn.programmer.CUSTOM" arrives, then sets the
 * shared flag Constants.ISHUIHUA; other actions are ignored.
 */
package com.jalvinix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvinix.common.Constants;
import com.jalvinix.main.friend.SessionActivity;

public class MySocketReceiver extends BroadcastReceiver {

    Context context;
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        if ("cn.programmer.CUSTOM".equals(intent.getAction())) {
            Intent intent1 = new Intent(context, SessionActivity.class);
            // A receiver's context is not an Activity, so Android requires FLAG_ACTIVITY_NEW_TASK
            // to start an activity from it.
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
            Constants.ISHUIHUA = true;
        }
    }
}
