/*
 * Shows the user's friends in a list, swapping in an empty-state image when there are none, and
 * opens a one-to-one chat when a row is tapped. The inflated view is cached in rootView and
 * returned again on later onCreateView calls. Each onResume reads the friend account ids into
 * accounts, and getFriendList turns them into user info and builds a fresh adapter. A
 * friend-change observer, registered on first inflation and removed in onDestroy, edits the same
 * accounts list and triggers a rebuild. A tap opens either the probation dialog or the chat,
 * depending on Constants.PROBATION.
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
import com.jalvinix.adapter.FriendsListAdapter;
import com.jalvinix.common.Constants;
import com.jalvinix.login.PayActivity;
import com.jalvinix.utils.SPUtil;
import com.jalvinix.view.ProbationDialog;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public class FriendsListFragment extends Fragment {
    /**
     * Cached root view, so later onCreateView calls reuse the same inflated layout and bound views
     * instead of inflating again.
     */
    private View rootView = null;

    private FriendsListAdapter adapter;
    /**
     * Friend account ids, replaced on each resume by getFriendAccounts and edited in place by the
     * change observer; getFriendList reads it to look up user info.
     */
    private List<String> accounts;
    @BindView(R.id.lv_friend_list)
    ListView lvFriendList;
    @BindView(R.id.iv_friend_no_list)
    ImageView ivFriendNoList;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view can have only one parent, so the cached view is detached from its old container
        // before it is returned; adding a view that still has a parent throws.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_friend_list, container, false);
        // Binding must happen before any method touches lvFriendList or ivFriendNoList, which are
        // null until then.
        ButterKnife.bind(this, rootView);

        // This registration runs only on the first inflation, so a cached view never registers the
        // observer a second time. It is removed in onDestroy.
        NIMClient.getService(FriendServiceObserve.class).observeFriendChangedNotify(friendChangedNotifyObserver, true);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up friend changes made while the fragment was not
        // visible.
        getFriendAccounts();
    }

    /**
     * 获取好友的账号
     */
    private void getFriendAccounts() {
        FriendService service = NIMClient.getService(FriendService.class);
        accounts = service.getFriendAccounts();
        // If the service returns null, neither view's visibility changes, so whatever was shown
        // before stays on screen.
        if (accounts != null) {
            if (accounts.size() > 0) {
                getFriendList();
            } else {
                lvFriendList.setVisibility(View.GONE);
                ivFriendNoList.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获取好友列表
     */
    private void getFriendList() {
        UserService service = NIMClient.getService(UserService.class);
        final List<NimUserInfo> users = service.getUserInfoList(accounts);
        // A null result leaves the list, adapter and click listener exactly as they were.
        if (users != null) {
            Log.e("size", users.size() + "");
            lvFriendList.setVisibility(View.VISIBLE);
            ivFriendNoList.setVisibility(View.GONE);
            // A new adapter is built on every call, so the rows always match the users list that
            // the click listener below indexes.
            adapter = new FriendsListAdapter(getActivity(), users);
            lvFriendList.setAdapter(adapter);
            lvFriendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Only the exact string "0" shows the dialog; any other value opens the chat.
                    if (Constants.PROBATION.equals("0")) {
                        showProbationDialog();
                    } else {
                        // Position i indexes the users list captured by this listener, which is
                        // the same list the adapter shows.
                        NimUIKit.startP2PSession(getActivity(), users.get(i).getAccount());

                    }

                }
            });
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing false unregisters the same observer instance that was registered with true in
        // onCreateView.
        NIMClient.getService(FriendServiceObserve.class).observeFriendChangedNotify(friendChangedNotifyObserver, false);
    }

    /**
     * Expects accounts to have been loaded by getFriendAccounts. Only the first added or updated
     * friend is appended, unless already listed, before the rebuild. Deletions only shrink accounts
     * and appear at the next rebuild.
     */
    private Observer<FriendChangedNotify> friendChangedNotifyObserver = new Observer<FriendChangedNotify>() {
        @Override
        public void onEvent(FriendChangedNotify friendChangedNotify) {
            // The update branch runs before the delete branch, so a rebuild caused by an addition
            // still includes accounts that this same event deletes.
            if (friendChangedNotify != null) {

                List<Friend> addedOrUpdatedFriends = friendChangedNotify.getAddedOrUpdatedFriends();
                List<String> deletedFriends = friendChangedNotify.getDeletedFriends();
                if (addedOrUpdatedFriends.size() > 0) {
                    if (!accounts.contains(addedOrUpdatedFriends.get(0).getAccount())) {
                        accounts.add(addedOrUpdatedFriends.get(0).getAccount());
                    }
                    getFriendList();
                }
                if (deletedFriends.size() > 0) {
                    accounts.removeAll(deletedFriends);
                }
            }
        }
    };

    //显示没有购买的提示购买dialog
    private void showProbationDialog() {
        // The dialog text is the value stored under "massage", defaulting to the empty string, and
        // the appended "" turns it into a String. back() opens PayActivity with the extra type set
        // to "pay"; fanhui() has an empty body.
        ProbationDialog dialog = new ProbationDialog(getActivity(), SPUtil.get(getActivity(), "massage", "") + "", new ProbationDialog.ProbationDialogListener() {
            @Override
            public void back() {
                Intent intent = new Intent(getActivity(), PayActivity.class);
                intent.putExtra("type", "pay");
                startActivity(intent);
            }

            @Override
            public void fanhui() {

            }
        });
        // Removes the title bar and lets back or an outside tap cancel the dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        Window window1 = dialog.getWindow();
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = window1.getAttributes();
        // Size is a fraction of the screen, truncated by the int cast: on a 1080x1920 display,
        // height = (int)(1920 * 0.6) = 1152 and width = (int)(1080 * 0.65) = 702.
        attributes.height = (int) (defaultDisplay.getHeight() * 0.6);
        attributes.width = (int) (defaultDisplay.getWidth() * 0.65);
        window1.setAttributes(attributes);
        dialog.show();
    }

}
