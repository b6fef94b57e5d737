// Stand-in for the NetEase IM UI kit's NimUIKitImpl: opens a team chat screen.
package com.netease.nim.uikit.impl;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;

public class NimUIKitImpl {

    public static void startTeamSession(Context context, String teamId) {
        Intent intent = new Intent(context, TeamMessageActivity.class);
        intent.putExtra("teamId", teamId);
        context.startActivity(intent);
    }
}
