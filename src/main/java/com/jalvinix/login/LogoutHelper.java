package com.jalvinix.login;

import com.jalvinix.common.Constants;
import com.netease.nim.uikit.common.util.Bianliang;

/**
 * 注销前清理当前云信账号在本地保存的状态
 */
public class LogoutHelper {

    public static void logout() {
        // The trial gate belongs to the account that leaves; the next account's getIndexData sets it again.
        Constants.PROBATION = "1";
        Bianliang.PROBATION = "1";
        Constants.ISHUIHUA = false;
    }
}
