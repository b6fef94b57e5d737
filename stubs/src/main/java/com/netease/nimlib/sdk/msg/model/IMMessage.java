// Stand-in for the NetEase IM SDK's IMMessage: a chat message as carried by a notification intent.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

public interface IMMessage extends Serializable {
    SessionTypeEnum getSessionType();

    String getFromAccount();

    String getSessionId();
}
