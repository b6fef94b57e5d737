// Stand-in for the NetEase IM SDK's SystemMessageType: the kind of a system message.
package com.netease.nimlib.sdk.msg.constant;

public enum SystemMessageType {
    AddFriend
}
