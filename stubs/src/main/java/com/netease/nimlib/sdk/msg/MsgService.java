// Stand-in for the NetEase IM SDK's MsgService: only the recent-contact removal the app calls.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface MsgService {
    void deleteRecentContact2(String account, SessionTypeEnum sessionType);
}
