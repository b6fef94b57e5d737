// Stand-in for the NetEase IM SDK's SystemMessageStatus: the local state of a system message.
package com.netease.nimlib.sdk.msg.constant;

public enum SystemMessageStatus {
    init, extension3, extension4
}
