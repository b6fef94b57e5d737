/*
 * Lists the teams the user belongs to, using the same layout and view ids as the friend list, with
 * an empty-state image and tap-to-open team chat. The inflated view is cached and reused just as
 * in the friend list. The team list is queried asynchronously on first inflation and again on
 * every resume, and each result is kept in new_teams with a fresh adapter over it. Two observers,
 * registered once in onCreateView and removed in onDestroy, also edit new_teams. The update
 * observer merges changed teams into a new list and rebuilds, while the remove observer deletes in
 * place and refreshes the adapter.
 */
package com.jalvinix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvinix.R;
import com.jalvinix.adapter.TeamListAdapter;
import com.jalvinix.common.Constants;
import com.jalvinix.login.PayActivity;
import com.jalvinix.utils.SPUtil;
import com.jalvinix.view.ProbationDialog;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

public class TeamListFragment extends Fragment {

    private View rootView = null;
    private TeamListAdapter adapter = null;
    @BindView(R.id.lv_friend_list)
    ListView lvFriendList;
    @BindView(R.id.iv_friend_no_list)
    ImageView ivFriendNoList;
    /**
     * Teams currently shown; the adapter wraps this exact list, so in-place removals show up after
     * notifyDataSetChanged. Whenever it is assigned, a new adapter is created right after, so a
     * non-null value implies a non-null adapter.
     */
    private List<Team> new_teams;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_friend_list, container, false);
        ButterKnife.bind(this, rootView);

        // On first creation the query runs both here and from onResume, so two requests can be in
        // flight; whichever callback arrives last sets the list.
        getTeamList();
        NIMClient.getService(TeamServiceObserver.class).observeTeamUpdate(teamUpdateObserver, true);
        NIMClient.getService(TeamServiceObserver.class).observeTeamRemove(teamRemoveObserver, true);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
     getTeamList();
    }

    private void getTeamList() {
        // The result arrives in a callback. onFailed and onException have empty bodies, so on
        // failure the view keeps its previous state.
        NIMClient.getService(TeamService.class).queryTeamList().setCallback(new RequestCallback<List<Team>>() {
            @Override
            public void onSuccess(List<Team> param) {

                Log.e("getTeamList","" + (param == null ? 0 : param.size()));
                // A null result and an empty result both show the empty-state image.
                if (param == null) {
                    lvFriendList.setVisibility(View.GONE);
                    ivFriendNoList.setVisibility(View.VISIBLE);
                } else {
                    if (param.size() > 0) {
                        lvFriendList.setVisibility(View.VISIBLE);
                        ivFriendNoList.setVisibility(View.GONE);
                        // new_teams and param are the same list, so a removal by
                        // teamRemoveObserver also shifts what param.get(i) returns in the listener
                        // below.
                        new_teams = param;
                        adapter = new TeamListAdapter(getActivity(), new_teams);
                        lvFriendList.setAdapter(adapter);
                        lvFriendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // Only the exact string "0" shows the dialog; any other value
                                // opens the team session.
                                if (Constants.PROBATION.equals("0")){
                                    showProbationDialog();
                                }else {
                                    NimUIKitImpl.startTeamSession(getActivity(), param.get(i).getId());
                                }
                            }
                        });
                    } else {
                        lvFriendList.setVisibility(View.GONE);
                        ivFriendNoList.setVisibility(View.VISIBLE);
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

    /**
     * Rebuilds the list from the shown teams with the event's updated teams in place of their old
     * entries. Clicks set up here go straight to the team session.
     */
    Observer<List<Team>> teamUpdateObserver = new Observer<List<Team>>() {
        @Override
        public void onEvent(List<Team> updated) {
            // Works on a copy, so the list the current adapter shows is not changed while the new
            // one is built.
            final List<Team> teams = new ArrayList<>();
            if (new_teams != null) {
                teams.addAll(new_teams);
            }
            // For each updated team, every shown entry with the same id is dropped and the new one
            // is appended. Example: shown [A, B, C] and update [B'] gives [A, C] and then [A, C,
            // B'], so updated teams move to the end. The backward loop keeps indices not yet
            // checked from shifting after a removal.
            for (Team team : updated) {
                for (int j = teams.size() - 1; j >= 0; j--) {
                    if (teams.get(j).getId().equals(team.getId())) {
                        teams.remove(j);
                    }
                }
                teams.add(team);
            }
            // The list can be empty here only if both the shown list and the update are empty.
            if (teams.size() > 0) {
                lvFriendList.setVisibility(View.VISIBLE);
                ivFriendNoList.setVisibility(View.GONE);
                new_teams = teams;
                adapter = new TeamListAdapter(getActivity(), new_teams);
                lvFriendList.setAdapter(adapter);
                lvFriendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // teams is the list just stored in new_teams, so position i matches the
                        // adapter's rows.
                        NimUIKitImpl.startTeamSession(getActivity(), teams.get(i).getId());
                    }

                });
            } else {
                lvFriendList.setVisibility(View.GONE);
                ivFriendNoList.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * A null team, or one removed before any teams were shown, is ignored.
     */
    Observer<Team> teamRemoveObserver = new Observer<Team>() {
        @Override
        public void onEvent(Team team) {

            if (team == null || new_teams == null) {
                return;
            }
            // remove uses Team.equals and drops the first matching element; if none matches, the
            // list is unchanged. The adapter is non-null here because new_teams is set only
            // together with a new adapter.
            new_teams.remove(team);

            adapter.notifyDataSetChanged();

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both observers are unregistered by passing false with the same instances registered in
        // onCreateView.
        NIMClient.getService(TeamServiceObserver.class).observeTeamUpdate(teamUpdateObserver, false);
        NIMClient.getService(TeamServiceObserver.class).observeTeamRemove(teamRemoveObserver, false);
    }

    //显示没有购买的提示购买dialog
    private void showProbationDialog() {
        // The dialog text is the value stored under "massage", and back() opens PayActivity with
        // type "pay", as in the friend list; fanhui() has an empty body.
        ProbationDialog dialog = new ProbationDialog(getActivity(), SPUtil.get(getActivity(),"massage","") + "", new ProbationDialog.ProbationDialogListener() {
            @Override
            public void back() {
                Intent intent = new Intent(getActivity(), PayActivity.class);
                intent.putExtra("type","pay");
                startActivity(intent);
            }

            @Override
            public void fanhui() {

            }
        });
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        Window window1 = dialog.getWindow();
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = window1.getAttributes();
        // On a 1080x1920 display this gives a height of 1152 and a width of 702 pixels; the int
        // cast truncates any fraction.
        attributes.height = (int) (defaultDisplay.getHeight() * 0.6);
        attributes.width = (int) (defaultDisplay.getWidth() * 0.65);
        window1.setAttributes(attributes);
        dialog.show();
    }
}
