/*
 * Shows a splash screen and then routes the user onward. initView reads the stored is_login flag
 * and posts a delayed message to mHandler, which opens the login screen or SessionActivity and
 * then finishes the splash. A notification intent carrying exactly one P2P or team message skips
 * the delay and opens that chat through NimUIKit instead. sHA1 computes the signing certificate's
 * SHA-1 fingerprint as text.
 */
package com.jalvinix.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jalvinix.R;
import com.jalvinix.common.ActivityManager;
import com.jalvinix.common.BaseActivity;
import com.jalvinix.main.friend.SessionActivity;
import com.jalvinix.utils.SPUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends BaseActivity {

    /**
     * Message codes for mHandler: GO_HOME goes to login and GO_MAIN goes to the session screen.
     */
    private static final int GO_HOME = 1000;
    private static final int GO_MAIN = 1001;
    private Context mContext;
    private boolean is_login;

    /**
     * Delay in milliseconds applied to both routes.
     */
    int time = 3500;
    /**
     * Created on the main thread with the no-argument Handler constructor, so it runs there; any
     * message code other than the two above is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GO_HOME:
                    LoginActivity.start(mContext);
                    // finish removes the splash so Back from the next screen does not return to
                    // it.
                    finish();
                    break;
                case GO_MAIN://登录，去主页
                    Intent intent = new Intent(mContext, SessionActivity.class);
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    };

    //SHA1 fingerprint of the signing certificate, as colon-separated hex
    public static String sHA1(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                // Masking with 0xFF turns a signed byte into 0..255: byte -1 gives "FF", and byte
                // 10 gives "A", which the check below pads to "0A".
                String appendString = Integer.toHexString(0xFF & publicKey[i])
                        .toUpperCase(Locale.US);
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            // Drops the trailing colon, so "0A:FF:" becomes "0A:FF".
            return result.substring(0, result.length() - 1);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only after one of the caught exceptions, so callers get null then.
        return null;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initView() {
        sHA1(this);
        ActivityManager.addActivitys(this);
        mContext = this;
        // SPUtil.get returns an Object; the default of false sends a user with no stored flag to
        // login.
        is_login = (boolean) SPUtil.get(mContext, "is_login", false);
        Log.e("is_login", is_login + "");
        Intent intent = getIntent();
        // A tap on the notification of a single message opens that chat directly, so neither splash
        // message is scheduled; a notification of several or no messages passes the splash as usual.
        if (intent != null && intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT") && parseNotifyIntent(intent)) {
            return;
        }
        new Handler() {
            @Override
            public void handleMessage(Message msg) {

            }
        }.sendEmptyMessageDelayed(0, 0);

        if (!is_login) {
            mHandler.sendEmptyMessageDelayed(GO_HOME, time);
        } else {
            mHandler.sendEmptyMessageDelayed(GO_MAIN, time);
        }
    }

    @Override
    protected int isTranslucentStatus() {
        return 0;
    }

    /**
     * Returns whether a chat was opened: only for a single message of session type 0 or 1.
     */
    private boolean parseNotifyIntent(Intent intent) {
        ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        // A null extra or a list of several messages returns false, and the splash then continues.
        if (messages != null && messages.size() == 1) {
            final int type = messages.get(0).getSessionType().getValue();
            // 0: P2P session, 1: team session
            if (type == 0) {
                NimUIKit.startP2PSession(mContext, messages.get(0).getFromAccount());
                // The splash finishes so it does not remain under the opened chat.
                finish();
                return true;
            } else if (type == 1) {
                NimUIKit.startTeamSession(mContext, messages.get(0).getSessionId());
                finish();
                return true;
            }
        }
        return false;
    }

}
