// Stand-in for the NetEase IM UI kit's (customised) P2PMessageActivity: a plain one-to-one chat screen naming the
// other user; `instance` is the screen while it is open. Chatting itself is the IM service's.
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.Collections;

public class P2PMessageActivity extends Activity {
    public static P2PMessageActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        String account = getIntent().getStringExtra("account");
        TextView title = new TextView(this);
        title.setText("与 " + NIMClient.getService(UserService.class).getUserInfoList(Collections.singletonList(account)).get(0).getName() + " 聊天");
        setContentView(title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
