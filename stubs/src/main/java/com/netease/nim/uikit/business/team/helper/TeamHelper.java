// Stand-in for the NetEase IM UI kit's TeamHelper: tells which accounts could not join a new team.
package com.netease.nim.uikit.business.team.helper;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.List;

public class TeamHelper {

    public static void onMemberTeamNumOverrun(List<String> failedAccounts, Context context) {
        Toast.makeText(context, "以下用户未能加入群：" + TextUtils.join("、", failedAccounts), Toast.LENGTH_SHORT).show();
    }
}
