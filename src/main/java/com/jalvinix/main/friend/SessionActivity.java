/*
 * Main conversation screen. It binds its views, requests any runtime permissions not yet granted,
 * and registers observers for the NIM online status and incoming system messages. On each resume
 * it fetches the user's home info over Retrofit and RxJava. That result sets the global probation
 * flags, the avatar and the notice banner, or opens a dialog that sends the user back to a
 * registration step. Bottom-bar taps open another screen and finish this one. Both observers and
 * the last request are released in onDestroy. A status that will not log in again automatically
 * wipes stored preferences, logs out, finishes every tracked activity and opens login.
 */
package com.jalvinix.main.friend;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalvinix.R;
import com.jalvinix.bean.GetHomeUseInfo;
import com.jalvinix.common.ActivityManager;
import com.jalvinix.common.BaseActivity;
import com.jalvinix.common.Constants;
import com.jalvinix.login.LoginActivity;
import com.jalvinix.login.LogoutHelper;
import com.jalvinix.login.PayActivity;
import com.jalvinix.login.RegisterInfoActivity;
import com.jalvinix.login.RegisterPhotoActivity;
import com.jalvinix.main.circle.CircleActivity;
import com.jalvinix.main.home.AddFriendActivity;
import com.jalvinix.main.home.BuildGroupActivity;
import com.jalvinix.main.home.HomeActivity;
import com.jalvinix.main.home.NoticeActivity;
import com.jalvinix.main.home.WebViewActivity;
import com.jalvinix.my.MyTestAcitivty;
import com.jalvinix.retrofit.NetWork;
import com.jalvinix.utils.JsonUtils;
import com.jalvinix.utils.PermissionManger;
import com.jalvinix.utils.PermissionUtil;
import com.jalvinix.utils.SPUtil;
import com.jalvinix.view.CircleImageView;
import com.jalvinix.view.ProbationDialog;
import com.netease.nim.uikit.common.util.Bianliang;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SessionActivity extends BaseActivity implements
        PopupMenu.OnMenuItemClickListener, PermissionUtil.PermissionAllowListener {

    @BindView(R.id.tv_item_title_name)
    TextView tvItemTitleName;
    @BindView(R.id.iv_item_title_set)
    ImageView ivItemTitleSet;
    @BindView(R.id.img_item_title_head)
    CircleImageView imgItemTitleHead;
    @BindView(R.id.tvSessionListNotice)
    TextView tvSessionListNotice;
    @BindView(R.id.ll_gonggao)
    LinearLayout llGonggao;
    @BindView(R.id.ll_main_session)
    LinearLayout llMainSession;
    @BindView(R.id.ll_main_home)
    LinearLayout llMainHome;
    @BindView(R.id.ll_main_circle)
    LinearLayout llMainCircle;
    @BindView(R.id.ll_main_my)
    LinearLayout llMainMy;
    /**
     * Set to this activity in initView and used as the context for dialogs, toasts, preferences
     * and intents, so methods relying on it must run after initView.
     */
    private Context mContext;
    /**
     * Holds only the most recent user-info request, because onResume replaces it on every call;
     * onDestroy unsubscribes whichever one is current.
     */
    private Subscription subscription;
    /**
     * uid is read from preferences in getUserInfo and appended to the notice URL. web_url and
     * video_url are filled only when the server reports an active notice.
     */
    String uid, web_url, video_url;
    /**
     * Only compared in onActivityResult; the permission request itself uses
     * REQUEST_WRITE_EXTERNAL_STORAGE.
     */
    private static final int REQUEST_CODE_PERMISSION = 111;
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 100;
    private PermissionManger mPermissionManger;
    /**
     * Every permission showContacts checks; only the ones not yet granted are requested, all in a
     * single call.
     */
    private static String[] mPermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CALL_PHONE
    };
    /**
     * Sender account of the last system message; a non-null value switches the add icon to its
     * "more" variant.
     */
    String systemMessage;
    /**
     * Mirrors the "is_read_notice" preference: 2 means a system message arrived, and the default
     * is 1.
     */
    int is_read = 1;

    @RequiresApi(api = Build.VERSION_CODES.P)
    @Override
    public void initView() {
        // Registering in ActivityManager's list is what lets exitAPP finish this screen along with
        // the others during a forced logout.
        ActivityManager.addActivitys(this);
        mContext = this;
        ButterKnife.bind((Activity) mContext);
        //6.0以上申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPermissionManger = new PermissionManger(mContext);
            PermissionUtil.setPermissionAllowListener(this);
            // Runs only on API 23 and above, where runtime permissions exist; the manager must be
            // created first because showContacts queries it.
            showContacts();
        }
        initTitle();
        // Both registrations here are undone in onDestroy with the same observer instances; a
        // different instance would leave the observer attached.
        registerObservers();
        registerNoticeObservers(true);
        showDialog();
        // Constants.ISHUIHUA is a one-shot flag: the probation dialog appears once and the flag is
        // cleared, so later setups skip it.
        if (Constants.ISHUIHUA) {
            showProbationDialog();
            Constants.ISHUIHUA = false;
        }
    }

    /**
     * 注册系统通知（透传消息）的监听
     */
    private void registerNoticeObservers(boolean register) {
        // The same observer object is passed for both registering and unregistering, and the
        // boolean picks which one happens.
        NIMClient.getService(SystemMessageObserver.class).observeReceiveSystemMsg(systemMessageObserver, register);
    }

    /**
     * Persists the "new notice" state as 2 under "is_read_notice" so that onResume can restore the
     * highlighted icon after the screen comes back.
     */
    Observer<SystemMessage> systemMessageObserver = new Observer<SystemMessage>() {
        @Override
        public void onEvent(SystemMessage message) {
            Log.e("message", message.getFromAccount() + "");
            systemMessage = message.getFromAccount();
            if (systemMessage != null) {
                ivItemTitleSet.setBackgroundResource(R.mipmap.ic_session_add_more);
                //将是否读过全局消息 标记为有
                SPUtil.putAndApply(mContext, "is_read_notice", 2);

            }
        }
    };

    private void showNoticeDialog() {
        new AlertDialog.Builder(mContext).setTitle("温馨提示")
                .setMessage("演示版APP，正式版将去掉该提示，该提示不影响任何操作，点击确定关闭该窗口。")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setCancelable(false).create().show();
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Both values come from preferences with "" as the default, so a missing login sends empty
        // strings to the server instead of failing locally.
        String ssid = (String) SPUtil.get(mContext, "ssid", "");
        uid = (String) SPUtil.get(mContext, "uid", "");
        subscription = NetWork.develope()
                .getHomeUserInfo(uid, ssid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetHomeUseInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // closeDialog runs on both error and success, which pairs it with the
                        // showDialog call in onResume.
                        closeDialog();
                        if (e instanceof HttpException) {
                            int code = ((HttpException) e).code();
                            // Among HTTP errors only 500 and 404 show a toast; any other status
                            // code fails silently apart from the stack trace.
                            if (code == 500 || code == 404) {
                                Toast.makeText(mContext, "服务器出错", Toast.LENGTH_SHORT).show();
                            }
                        } else if (e instanceof ConnectException) {
                            Toast.makeText(mContext, "网络断开,请打开网络!", Toast.LENGTH_SHORT).show();

                        } else if (e instanceof SocketTimeoutException) {
                            Toast.makeText(mContext, "网络连接超时!!", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, "获取用户信息失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(final GetHomeUseInfo info) {
                        closeDialog();
                        String message = info.getMessage();
                        //判断试用的时候会不会有用户首页功能弹窗
                        boolean b = info.getStatus() == -1 | info.getStatus() == -4 | info.getStatus() == -5;
                        if (b) {
                            Constants.PROBATION = "0";
                            Bianliang.PROBATION = "0";
                        } else {
                            Constants.PROBATION = "1";
                            Bianliang.PROBATION = "1";
                        }

                        // Stored under the key "massage", which showProbationDialog reads back as
                        // its text; the key must stay spelled the same in both places.
                        SPUtil.putAndApply(mContext, "massage", message);
                        // Statuses -2 and -3 skip the avatar load. Every other status dereferences
                        // getData().getUserInfo(), so the response must carry user info for those
                        // statuses.
                        if (info.getStatus() == -2 || info.getStatus() == -3) {

                        } else {
                            // A fixed host prefix is joined to the server's head path after
                            // JsonUtils.replace, and the full URL is also saved as "head_url" for
                            // other screens.
                            final String head = "http://app.example/" + JsonUtils.replace(info.getData().getUserInfo().getHead_url());
                            SPUtil.putAndApply(mContext, "head_url", head);

                            Glide.with(mContext).load(head).into(imgItemTitleHead);
                        }

                        // Statuses 0 and -1 handle the notice in the same way: a notice status of
                        // 1 shows the banner and stores its page and video URLs, and anything else
                        // hides it.
                        if (info.getStatus() == 0) {
                            if (info.getData().getNotice().getStatus() == 1) {
                                llGonggao.setVisibility(View.VISIBLE);
                                web_url = info.getData().getNotice().getNotice_url();
                                video_url = info.getData().getNotice().getVedio_src();
                            } else {
                                llGonggao.setVisibility(View.GONE);
                            }
                        } else if (info.getStatus() == -1) {  //试用
                            if (info.getData().getNotice().getStatus() == 1) {
                                llGonggao.setVisibility(View.VISIBLE);
                                web_url = info.getData().getNotice().getNotice_url();
                                video_url = info.getData().getNotice().getVedio_src();
                            } else {
                                llGonggao.setVisibility(View.GONE);
                            }

                        } else if (info.getStatus() == -3) {
                            // Status -3 leads to the photo step of registration. Both buttons
                            // clear is_login, cancel closes this screen, and confirm opens
                            // RegisterPhotoActivity with type "photo".
                            new AlertDialog.Builder(mContext).setTitle("温馨提示")
                                    .setMessage(message)
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            SPUtil.putAndApply(mContext, "is_login", false);
                                            finish();
                                        }
                                    }).setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    SPUtil.putAndApply(mContext, "is_login", false);
                                    Intent intent = new Intent(mContext, RegisterPhotoActivity.class);
                                    intent.putExtra("type", "photo");
                                    startActivity(intent);
                                }
                            }).setCancelable(false).create().show();
                        } else if (info.getStatus() == -2) { //未审核
                            // Status -2 works like -3 but opens RegisterInfoActivity with type
                            // "info"; the dialog cannot be cancelled, so the user must pick a
                            // button.
                            new AlertDialog.Builder(mContext).setTitle("温馨提示")
                                    .setMessage(message)
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            SPUtil.putAndApply(mContext, "is_login", false);
                                            finish();
                                        }
                                    }).setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    SPUtil.putAndApply(mContext, "is_login", false);
                                    //信息填写未审核
                                    Intent intent = new Intent(mContext, RegisterInfoActivity.class);
                                    intent.putExtra("type", "info");
                                    startActivity(intent);
                                }
                            }).setCancelable(false).create().show();
                        } else if (info.getStatus() == -5) { //免费试用过期

                        } else if (info.getStatus() == -4) { //付费用户服务期已过期

                        }
                    }
                });
    }

    /**
     * 初始化 Title
     */
    private void initTitle() {
        // The add icon is reset to its plain variant here; the system-message observer and
        // onResume may later swap it for the "more" variant.
        tvItemTitleName.setText("会话");
        ivItemTitleSet.setVisibility(View.VISIBLE);
        ivItemTitleSet.setBackgroundResource(R.mipmap.ic_session_add);
        imgItemTitleHead.setVisibility(View.VISIBLE);

    }

    /**
     * 申请权限
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    private void showContacts() {
        // Collects only the permissions still missing. For example, if just CAMERA and
        // RECORD_AUDIO are ungranted, a two-element array is requested, and if none are missing no
        // request is made.
        List<String> permissions = new ArrayList<>();
        for (String permission : mPermissions) {
            if (!mPermissionManger.isPermissionGranted(permission)) {
                permissions.add(permission);
            }
        }
        if (permissions.size() > 0) {
            String[] strings = new String[permissions.size()];
            for (int i = 0; i < permissions.size(); i++) {
                strings[i] = permissions.get(i);
            }
            requestPermissions(strings, REQUEST_WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * 注册监听
     */
    private void registerObservers() {
        //监听网易云信SDK连接状态
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, true);
    }


    /**
     * 监听网易云信SDK连接状态
     */
    Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            // wontAutoLogin covers states where the SDK will not reconnect by itself, so kickOut
            // wipes local data. Recoverable states only show a banner.
            if (code.wontAutoLogin()) {
                kickOut(code);
            } else {
                // Four transient states (network broken, not logged in, connecting and logging in)
                // show their own text in the banner; any other recoverable state, such as being
                // logged in, hides it.
                if (code == StatusCode.NET_BROKEN) {
                    tvSessionListNotice.setVisibility(View.VISIBLE);
                    tvSessionListNotice.setText(R.string.net_broken);
                } else if (code == StatusCode.UNLOGIN) {
                    tvSessionListNotice.setVisibility(View.VISIBLE);
                    tvSessionListNotice.setText(R.string.nim_status_unlogin);
                } else if (code == StatusCode.CONNECTING) {
                    tvSessionListNotice.setVisibility(View.VISIBLE);
                    tvSessionListNotice.setText(R.string.nim_status_connecting);
                } else if (code == StatusCode.LOGINING) {
                    tvSessionListNotice.setVisibility(View.VISIBLE);
                    tvSessionListNotice.setText(R.string.nim_status_logining);
                } else {
                    tvSessionListNotice.setVisibility(View.GONE);
                }
            }
        }
    };

    @OnClick({R.id.img_item_title_head, R.id.iv_item_title_set, R.id.ll_gonggao, R.id.ll_main_session, R.id.ll_main_home, R.id.ll_main_circle, R.id.ll_main_my})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_item_title_head://高级设置
                // With probation "0", the avatar tap shows the probation dialog; otherwise it
                // opens the settings screen through the base class helper.
                if (Constants.PROBATION.equals("0")){
                    showProbationDialog();
                }else {
                    startActivity(mContext, MyTestAcitivty.class);
                }
                break;
            case R.id.iv_item_title_set://添加
                if (Constants.PROBATION.equals("0")){
                    showProbationDialog();
                }else {
                    // The popup anchors to the tapped icon, and onMenuItemClick in this class
                    // receives its selections.
                    PopupMenu popupMenu = new PopupMenu(mContext, view);//第二个参数是绑定的那个view
                    //获取菜单填充器
                    MenuInflater inflater = popupMenu.getMenuInflater();
                    //填充菜单
                    inflater.inflate(R.menu.home_menu, popupMenu.getMenu());
                    popupMenu.show();
                    //绑定菜单项的点击事件
                    popupMenu.setOnMenuItemClickListener(this);
                }
                break;
            // The bottom-bar labels do not match their targets here: this tab opens
            // AddFriendActivity. The other tabs map to HomeActivity and CircleActivity, and each
            // one finishes this activity so only one tab screen stays on the stack.
            case R.id.ll_main_session:  //发现
                startActivity(new Intent(mContext, AddFriendActivity.class));
                finish();
                break;
            // Tapping this screen's own tab does nothing.
            case R.id.ll_main_home:     //会话
                break;
            case R.id.ll_main_circle:   //商圈
                startActivity(new Intent(mContext, HomeActivity.class));
                finish();
                break;
            case R.id.ll_main_my:       //我的
                startActivity(new Intent(mContext, CircleActivity.class));
                finish();
                break;
            case R.id.ll_gonggao:       //点击公告跳转网页
                Intent intent = new Intent(mContext, WebViewActivity.class);
                // The user id is appended as the only query parameter; for example, web_url
                // "n.html" with uid "42" gives "n.html?uid=42".
                intent.putExtra("url", web_url + "?uid=" + uid);
                // An empty video_url is replaced by the marker "1". Any other value, including
                // null when no notice has set it, is passed through unchanged.
                if (!"".equals(video_url)){
                    intent.putExtra("video", video_url);
                }else {
                    intent.putExtra("video", "1");
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * + 点击弹出菜单
     *
     * @param item
     * @return
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_build_group://发起群聊
                startActivity(new Intent(mContext, BuildGroupActivity.class));
                break;
            case R.id.menu_notice://全局通知
                startActivity(new Intent(mContext, NoticeActivity.class));
                break;
        }
        // Returning false leaves the item unconsumed after the matching screen has started.
        return false;
    }

    @Override
    public void allowPermission(Intent intent) {
        // Request_Code brings the user back to onActivityResult, which asks for the permissions again.
        startActivityForResult(intent, PermissionUtil.Request_Code);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each requested permission is checked again through the manager instead of reading
        // grantResults, and only the ones still missing are listed in the dialog.
        if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE) {

            List<String> permissionDenials = new ArrayList<>();
            for (String permission : permissions) {
                if (!mPermissionManger.isPermissionGranted(permission)) {
                    permissionDenials.add(permission);
                }
            }
            if (permissionDenials.size() > 0) {
                String[] strings = new String[permissionDenials.size()];
                for (int i = 0; i < permissionDenials.size(); i++) {
                    strings[i] = permissionDenials.get(i);
                }
                // The first button opens the system settings page and the second closes this
                // screen, so the user cannot stay here while a listed permission is denied.
                mPermissionManger.showNoPermissionDialog(strings,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //跳转到系统设置权限页面，或者直接关闭页面，不让他继续访问
                                PermissionUtil.gotoSystemSetting1(mContext);
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The loading dialog opened here is closed by getUserInfo's callbacks whether the request
        // succeeds or fails.
        showDialog();
        // Called on every resume, so the probation flags, the avatar and the banner are refreshed
        // each time the user comes back.
        getUserInfo();
        // A system message that arrived while the screen was hidden is reflected here: a flag of 2
        // selects the "more" icon, and anything else selects the plain one.
        is_read = (int) SPUtil.get(mContext, "is_read_notice", 1);
        if (is_read == 2) {
            ivItemTitleSet.setBackgroundResource(R.mipmap.ic_session_add_more);
        } else {
            ivItemTitleSet.setBackgroundResource(R.mipmap.ic_session_add);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the two registrations made in initView, so neither observer outlives the
        // activity.
        registerNoticeObservers(false);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, false);
        // Null only if onResume never ran; otherwise this cancels the latest user-info request
        // still in flight.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public int initLayout() {
        return R.layout.activity_session;
    }

    @Override
    protected int isTranslucentStatus() {
        // Returns a colour resource id, not a flag, despite the method name.
        return R.color.app_color;
    }

    /**
     * Time of the last first back press, starting at 0, so the first press always shows the toast.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key never reaches super.onKeyDown. For example, a press at time t sets exitTime
        // to t, and a second press 1000 ms later is within 2500 ms, so the task moves to the
        // background instead of the activity closing.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

            if ((System.currentTimeMillis() - exitTime) > 2500) {
                Toast.makeText(this, "再按一次返回桌面", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();

            } else {

                moveTaskToBack(true);
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @TargetApi(Build.VERSION_CODES.P)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both REQUEST_CODE_PERMISSION and Request_Code repeat the permission request on 6.0 and above; below that the screen
        // closes.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                showContacts();
            } else {
                finish();
            }
        }

        if (requestCode == PermissionUtil.Request_Code) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                showContacts();
            } else {
                finish();
            }
        }
    }


    /**
     * 被踢出、账号被禁用、密码错误等情况，安全起见，清理本地用户缓存。
     * 如果是网络原因导致的加不上，我们不清理本地登录状态.
     *
     * @param code
     */
    private void kickOut(StatusCode code) {
        // Clears every stored preference, including login data and flags such as "is_read_notice",
        // before logging out.
        SPUtil.clear(mContext);
        // A wrong password is the only case that shows a toast; any other kick-out just logs and
        // continues.
        if (code == StatusCode.PWD_ERROR) {
            LogUtil.e("Auth", "user password error");
            Toast.makeText(mContext, R.string.login_failed, Toast.LENGTH_SHORT).show();
        } else {
            LogUtil.i("Auth", "Kicked!");
        }
        onLogout();
    }

    /**
     * 退出登录
     */
    private void onLogout() {
        // Ordering matters: the local state is cleared and the SDK logged out before every tracked
        // activity is finished, and login starts after that so it is not among those finished.
        LogoutHelper.logout();
        //清空用户信息
        SPUtil.putAndApply(mContext, "is_login", false);
        // 清理缓存&注销监听
        NIMClient.getService(AuthService.class).logout();
        exitAPP();
        LoginActivity.start(mContext, true);
        finish();
    }

    /**
     * 程序退出，将所有的Activity销毁
     */
    public void exitAPP() {
        List<Activity> activityList = ActivityManager.activityList;
        // Iterates the shared list that initView adds to, so every activity registered there is
        // finished, and then this one as well.
        for (Activity activity : activityList) {
            activity.finish();
        }
        finish();

    }

    public void showProbationDialog() {
        // The text shown is the server message saved under "massage" in getUserInfo, with "" when
        // none is stored; back() opens PayActivity with type "pay" and fanhui() does nothing.
        final ProbationDialog dialog = new ProbationDialog(mContext, SPUtil.get(mContext, "massage", "") + "", new ProbationDialog.ProbationDialogListener() {
            @Override
            public void back() {
                Intent intent = new Intent(SessionActivity.this, PayActivity.class);
                intent.putExtra("type", "pay");
                startActivity(intent);
            }

            @Override
            public void fanhui() {

            }
        });
        // Must be called before show(), since a window feature cannot be requested once the
        // dialog's content exists.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        Window mywindow = dialog.getWindow();

        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = mywindow.getAttributes();
        //这两个设置总宽高
        lp.height = (int) (display.getHeight() * 0.6);
        lp.width = (int) (display.getWidth() * 0.65);
        mywindow.setAttributes(lp);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views on the activity itself; initView binds them again with the
        // same activity.
        ButterKnife.bind(this);
    }
}
