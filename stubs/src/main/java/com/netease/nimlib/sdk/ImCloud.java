// Stand-in for the NetEase IM cloud behind the SDK's services: an in-process IM service keeping users (written by the
// backend stand-in), friends, system messages, teams and the logged-in account in memory. Answers run on the main looper.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ImCloud implements AuthService, AuthServiceObserver, FriendService, FriendServiceObserve, UserService,
        MsgService, SystemMessageService, SystemMessageObserver, TeamService, TeamServiceObserver {

    static final ImCloud CLOUD = new ImCloud();
    /** While set, every request ends in onException, as with the IM service out of reach (tests set it). */
    public static volatile boolean unreachable;

    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Set<String>> friends = new HashMap<>();
    private final Map<String, List<SystemMessage>> inboxes = new HashMap<>();
    private final List<TeamInfo> teams = new ArrayList<>();
    private final List<Observer<StatusCode>> statusObservers = new ArrayList<>();
    private final List<Observer<FriendChangedNotify>> friendObservers = new ArrayList<>();
    private final List<Observer<SystemMessage>> messageObservers = new ArrayList<>();
    private final List<Observer<List<Team>>> teamObservers = new ArrayList<>();
    private long lastId;
    private String me;

    private ImCloud() {
    }

    public static synchronized void putUser(String account, String token, String name, String avatar) {
        synchronized (CLOUD) {
            User user = CLOUD.users.get(account);
            if (user == null) {
                user = new User(account);
                CLOUD.users.put(account, user);
            }
            // A new token for the logged-in account ends its session and posts KICKOUT, so the old
            // login no longer counts. A null or unchanged token keeps the session.
            if (account.equals(CLOUD.me) && token != null && !token.equals(user.token)) {
                CLOUD.me = null;
                CLOUD.tell(CLOUD.statusObservers, StatusCode.KICKOUT);
            }
            if (token != null) {
                user.token = token;
            }
            if (name != null) {
                user.name = name;
            }
            if (avatar != null) {
                user.avatar = avatar;
            }
        }
    }

    // a new app process: its client starts with no session and no observers
    synchronized void startClient() {
        me = null;
        statusObservers.clear();
        friendObservers.clear();
        messageObservers.clear();
        teamObservers.clear();
    }

    synchronized boolean signIn(LoginInfo info) {
        User user = users.get(info.getAccount());
        if (user == null || user.token == null || !user.token.equals(info.getToken())) {
            return false;
        }
        me = info.getAccount();
        tell(statusObservers, StatusCode.LOGINED);
        return true;
    }

    @Override
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        return answer(signIn(info) ? 200 : 302, info);
    }

    @Override
    public synchronized void logout() {
        me = null;
        tell(statusObservers, StatusCode.UNLOGIN);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        observe(statusObservers, observer, register);
    }

    @Override
    public synchronized List<String> getFriendAccounts() {
        return new ArrayList<>(friendsOf(me));
    }

    @Override
    public synchronized boolean isMyFriend(String account) {
        return friendsOf(me).contains(account);
    }

    @Override
    public synchronized InvocationFuture<Void> addFriend(AddFriendData data) {
        // The verify type is ignored, so every call leaves a request in the target's inbox. The
        // real SDK adds the friend at once for a direct add.
        deliver(data.getAccount(), "{\"vt\":2}", data.getMsg());
        return answer(200, null);
    }

    @Override
    public synchronized InvocationFuture<Void> ackAddFriendRequest(String account, boolean agree) {
        if (agree) {
            friendsOf(me).add(account);
            friendsOf(account).add(me);
            tell(friendObservers, new FriendChangedNotify(Collections.singletonList(new Friend(account)), Collections.<String>emptyList()));
        }
        deliver(account, agree ? "{\"vt\":3}" : "{\"vt\":4}", "");
        return answer(200, null);
    }

    @Override
    public synchronized InvocationFuture<Void> deleteFriend(String account) {
        friendsOf(me).remove(account);
        friendsOf(account).remove(me);
        tell(friendObservers, new FriendChangedNotify(Collections.<Friend>emptyList(), Collections.singletonList(account)));
        return answer(200, null);
    }

    @Override
    public void observeFriendChangedNotify(Observer<FriendChangedNotify> observer, boolean register) {
        observe(friendObservers, observer, register);
    }

    @Override
    public synchronized List<NimUserInfo> getUserInfoList(List<String> accounts) {
        List<NimUserInfo> list = new ArrayList<>();
        for (String account : accounts) {
            User user = users.get(account);
            list.add(user != null ? user : new User(account));
        }
        return list;
    }

    @Override
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        // each account's profile once, as the cloud answers
        return answer(200, getUserInfoList(new ArrayList<>(new LinkedHashSet<>(accounts))));
    }

    @Override
    public void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
        // no recent-contact list is kept here
    }

    @Override
    public synchronized InvocationFuture<List<SystemMessage>> querySystemMessageByType(List<SystemMessageType> types, int offset, int limit) {
        List<SystemMessage> list = new ArrayList<>();
        for (SystemMessage message : inboxOf(me)) {
            if (types.contains(message.getType())) {
                list.add(message);
            }
        }
        // An offset past the end gives an empty page rather than an error. For example, offset 5
        // over 3 matches gives from = 3 and subList(3, 3).
        int from = Math.min(offset, list.size());
        return answer(200, new ArrayList<>(list.subList(from, Math.min(from + limit, list.size()))));
    }

    @Override
    public synchronized void setSystemMessageStatus(long messageId, SystemMessageStatus status) {
        for (SystemMessage message : inboxOf(me)) {
            if (message.getMessageId() == messageId) {
                message.setStatus(status);
            }
        }
    }

    @Override
    public void observeReceiveSystemMsg(Observer<SystemMessage> observer, boolean register) {
        observe(messageObservers, observer, register);
    }

    @Override
    public synchronized InvocationFuture<List<Team>> queryTeamList() {
        List<Team> list = new ArrayList<>();
        for (TeamInfo team : teams) {
            if (team.members.contains(me)) {
                list.add(team);
            }
        }
        return answer(200, list);
    }

    @Override
    public synchronized InvocationFuture<CreateTeamResult> createTeam(Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type, String postscript, List<String> members) {
        // Here the failed list holds the accounts the cloud has never seen. The real service lists
        // members who could not join, such as those over their team limit.
        TeamInfo team = new TeamInfo(String.valueOf(++lastId), (String) fields.get(TeamFieldEnum.Name));
        team.members.add(me);
        ArrayList<String> failed = new ArrayList<>();
        for (String account : members) {
            if (users.containsKey(account)) {
                team.members.add(account);
            } else {
                failed.add(account);
            }
        }
        teams.add(team);
        List<Team> updated = new ArrayList<>();
        updated.add(team);
        tell(teamObservers, updated);
        return answer(200, new CreateTeamResult(team, failed));
    }

    @Override
    public void observeTeamUpdate(Observer<List<Team>> observer, boolean register) {
        observe(teamObservers, observer, register);
    }

    @Override
    public void observeTeamRemove(Observer<Team> observer, boolean register) {
        // no call here removes a team or a member, so there is nothing to tell
    }

    private Set<String> friendsOf(String account) {
        Set<String> set = friends.get(account);
        if (set == null) {
            set = new LinkedHashSet<>();
            friends.put(account, set);
        }
        return set;
    }

    private List<SystemMessage> inboxOf(String account) {
        List<SystemMessage> inbox = inboxes.get(account);
        if (inbox == null) {
            inbox = new ArrayList<>();
            inboxes.put(account, inbox);
        }
        return inbox;
    }

    // a friend request or its answer, from the logged-in account to the target's inbox, newest first
    private void deliver(String target, String attach, String content) {
        SystemMessage message = new SystemMessage(++lastId, SystemMessageType.AddFriend, me, target, attach, content);
        inboxOf(target).add(0, message);
        // The observers belong to the logged-in client only. A message to another account is just
        // stored, and that account reads it through querySystemMessageByType once it logs in.
        if (target.equals(me)) {
            tell(messageObservers, message);
        }
    }

    private synchronized <T> void observe(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        // Removing first means that registering twice keeps one entry, and unregistering an
        // observer that was never added does nothing.
        observers.remove(observer);
        if (register) {
            observers.add(observer);
        }
    }

    // posts the event to the observers registered when it is delivered
    private <T> void tell(final List<Observer<T>> observers, final T event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<Observer<T>> now;
                synchronized (CLOUD) {
                    now = new ArrayList<>(observers);
                }
                for (Observer<T> observer : now) {
                    observer.onEvent(event);
                }
            }
        });
    }

    private static <T> InvocationFuture<T> answer(final int code, final T result) {
        return new InvocationFuture<T>() {
            @Override
            public void setCallback(final RequestCallback<T> callback) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The call's effect is already applied when this runs. With unreachable
                        // set, the change still holds even though the callback reports
                        // onException; only the reply is lost.
                        if (unreachable) {
                            callback.onException(new java.io.IOException("IM service unreachable"));
                        } else if (code == 200) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailed(code);
                        }
                    }
                });
            }
        };
    }

    private static final class User implements NimUserInfo {
        private final String account;
        private String token;
        private String name;
        private String avatar;

        User(String account) {
            this.account = account;
            this.name = account;
        }

        @Override
        public String getAccount() {
            return account;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getAvatar() {
            return avatar;
        }
    }

    private static final class TeamInfo implements Team {
        private final String id;
        private final String name;
        private final Set<String> members = new LinkedHashSet<>();

        TeamInfo(String id, String name) {
            this.id = id;
            this.name = name;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }
    }
}
