// Stand-in for the NetEase IM UI kit's TeamMessageActivity: a plain team chat screen naming the team.
// Chatting itself is the IM service's.
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

public class TeamMessageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String teamId = getIntent().getStringExtra("teamId");
        final TextView title = new TextView(this);
        setContentView(title);
        // Only a title is set, and only when the logged-in account's team list holds teamId; a
        // failure leaves it blank. The real screen also shows the conversation.
        NIMClient.getService(TeamService.class).queryTeamList().setCallback(new RequestCallback<List<Team>>() {
            @Override
            public void onSuccess(List<Team> teams) {
                for (Team team : teams) {
                    if (team.getId().equals(teamId)) {
                        title.setText("群聊 " + team.getName());
                    }
                }
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }
}
