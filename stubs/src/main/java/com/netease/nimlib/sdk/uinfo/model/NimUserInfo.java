// Stand-in for the NetEase IM SDK's NimUserInfo: an IM user's account, name and avatar path.
package com.netease.nimlib.sdk.uinfo.model;

public interface NimUserInfo {
    String getAccount();

    String getName();

    String getAvatar();
}
