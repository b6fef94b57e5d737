package com.jalvinix.login;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

/**
 * 注销前清理当前云信账号在本地保存的状态
 */
public class LogoutHelper {

    public static void logout() {
        // an open chat belongs to the account that leaves
        if (P2PMessageActivity.instance != null) {
            P2PMessageActivity.instance.finish();
        }
    }
}
