// Stand-in for the NetEase IM UI kit's NimUIKit: opens the chat screens.
package com.netease.nim.uikit.api;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.impl.NimUIKitImpl;

/**
 * Starts P2PMessageActivity with an "account" extra; NimUIKitImpl opens team chats.
 */
public class NimUIKit {

    public static void startP2PSession(Context context, String account) {
        Intent intent = new Intent(context, P2PMessageActivity.class);
        intent.putExtra("account", account);
        context.startActivity(intent);
    }

    public static void startTeamSession(Context context, String teamId) {
        NimUIKitImpl.startTeamSession(context, teamId);
    }
}
