/*
 * Creates a normal team from a list of picked account IDs and drives the UI around that request: a
 * progress dialog is shown first and dismissed by whichever of the three SDK callbacks fires. On
 * success it reports accounts that could not be invited or toasts success, optionally opens the
 * new team's chat, then hands the result to the caller's callback. Failures and exceptions are
 * only shown or logged, so the caller's callback is reached from the success path alone.
 */
package com.jalvinix.main.team;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.jalvinix.R;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 群组创建帮助类
 */

public class TeamCreateHelper {

    private static final String TAG = "TeamCreateHelper";
    /**
     * Used only to fill in the over-capacity toast text when creation fails with code 801; it is
     * not sent with the create request, so the limit itself is not set here.
     */
    private static final int DEFAULT_TEAM_CAPACITY = 200; // 默认群大小

    /**
     * With isNeedBack true the new team's session is not opened and only callback sees the result;
     * callback may be null.
     */
    public static void createNormalTeam(final Context context, List<String> checkedContacts, final boolean isNeedBack, final RequestCallback<CreateTeamResult> callback) {
        DialogMaker.showProgressDialog(context, context.getString(R.string.empty),true);

        HashMap<TeamFieldEnum, Serializable> fields = new HashMap<>();
        // The team name is a fixed string and is not built from the members.
        fields.put(TeamFieldEnum.Name, "讨论组");

        NIMClient.getService(TeamService.class)
                .createTeam(fields, TeamTypeEnum.Normal, "", checkedContacts)
                .setCallback(new RequestCallback<CreateTeamResult>() {
                    @Override
                    public void onSuccess(CreateTeamResult result) {
                        DialogMaker.dismissProgressDialog();
                        ArrayList<String> failedAccounts = result.getFailedInviteAccounts();
                        // A non-empty failed list still counts as a created team: the rest of the
                        // success path runs as well, including opening the session and calling
                        // callback.
                        if (failedAccounts != null && !failedAccounts.isEmpty()) {
                            // 部分拉入失败
                            TeamHelper.onMemberTeamNumOverrun(failedAccounts, context);
                        } else {
                            Toast.makeText(context, R.string.create_team_success, Toast.LENGTH_SHORT).show();
                        }

                        // 创建成功，开始聊天
                        if (!isNeedBack) {
                            NimUIKitImpl.startTeamSession(context, result.getTeam().getId());
                        }

                        if(callback != null) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        DialogMaker.dismissProgressDialog();
                        // 801: 超出群成员上限
                        if (code == 801) {
                            String toastMsg = context.getString(R.string.over_team_member_capacity, DEFAULT_TEAM_CAPACITY);
                            Toast.makeText(context, toastMsg, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, R.string.create_team_failed, Toast.LENGTH_SHORT).show();
                        }

                        Log.e(TAG, "create team error: " + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        DialogMaker.dismissProgressDialog();
                    }
                });
    }
}
