/*
 * Drives the home screen. initView binds the views, sets up the title bar, registers two NIM SDK
 * observers, fills a two-page ViewPager with friend and team list fragments, and requests the
 * user's profile to load the avatar. The observer callbacks, the click handler and onPageSelected
 * all update the same title and tab views. The is_read_notice preference links incoming system
 * messages to the title icon that onResume picks. onDestroy unregisters both observers and cancels
 * the profile request, so those registrations must stay paired. When Constants.PROBATION is "0",
 * the title actions show a dialog that can lead to PayActivity instead.
 */
package com.jalvinix.main.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.PopupMenu;
import android.view.Display;
import android.view.KeyEvent;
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
import com.jalvinix.bean.GetUseInfo;
import com.jalvinix.common.ActivityManager;
import com.jalvinix.common.BaseActivity;
import com.jalvinix.common.Constants;
import com.jalvinix.fragment.FriendsListFragment;
import com.jalvinix.fragment.TeamListFragment;
import com.jalvinix.login.PayActivity;
import com.jalvinix.main.circle.CircleActivity;
import com.jalvinix.main.friend.SessionActivity;
import com.jalvinix.my.MyTestAcitivty;
import com.jalvinix.retrofit.NetWork;
import com.jalvinix.utils.JsonUtils;
import com.jalvinix.utils.SPUtil;
import com.jalvinix.view.CircleImageView;
import com.jalvinix.view.ProbationDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener, PopupMenu.OnMenuItemClickListener {
    @BindView(R.id.img_item_title_head)
    CircleImageView imgItemTitleHead;
    @BindView(R.id.tv_item_title_name)
    TextView tvItemTitleName;
    @BindView(R.id.iv_item_title_set)
    ImageView ivItemTitleSet;
    @BindView(R.id.tv_home_friend)
    TextView tvHomeFriend;
    @BindView(R.id.tv_home_group)
    TextView tvHomeGroup;
    @BindView(R.id.vp_home)
    ViewPager vpHome;
    @BindView(R.id.ll_main_home)
    LinearLayout llMainHome;
    @BindView(R.id.ll_main_session)
    LinearLayout llMainSession;
    @BindView(R.id.ll_main_my)
    LinearLayout llMainMy;
    @BindView(R.id.ll_main_circle)
    LinearLayout llMainCircle;
    /**
     * Holds the profile request from getUserInfo so onDestroy can cancel it if the activity is
     * destroyed first.
     */
    Subscription subscription;
    @BindView(R.id.tvSessionListNotice)
    TextView tvSessionListNotice;
    private Context mContext;
    /**
     * Mirrors the is_read_notice preference: 1 is the default, and 2 is written when a system
     * message arrives.
     */
    int is_read=1;
    @RequiresApi(api = Build.VERSION_CODES.P)
    @Override
    public void initView() {
        // mContext must be set before ButterKnife.bind, and binding must happen before initTitle
        // or either observer touches the bound views.
        ActivityManager.addActivitys(this);
        mContext = this;
        ButterKnife.bind((Activity) mContext);
        initTitle();
        // Both registrations pass true here and false in onDestroy; dropping either call would
        // leave the SDK calling into a destroyed activity.
        registerObservers(true);
        registerNoticeObservers(true);
        initviewPager();
        getUserInfo();

    }
    /**
     * 注册监听器
     */
    private void registerNoticeObservers(boolean register) {
        NIMClient.getService(SystemMessageObserver.class)
                .observeReceiveSystemMsg(systemMessageObserver, register);
    }

    /**
     * Any non-null system message switches to the "more" icon and persists 2, so onResume keeps
     * showing that icon afterwards.
     */
    Observer<SystemMessage> systemMessageObserver = new Observer<SystemMessage>() {
        @Override
        public void onEvent(SystemMessage message) {
            if (message != null) {
                ivItemTitleSet.setBackgroundResource(R.mipmap.ic_session_add_more);
                // Stored as an int because onResume reads it back with an (int) cast; writing
                // another type would make that cast fail.
                SPUtil.putAndApply(mContext, "is_read_notice", 2);

            }
        }
    };

    /**
     * 注册/注销网络登录状态变化观察者
     */
    private void registerObservers(boolean register) {

        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, register);
    }

    Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            // Codes for which wontAutoLogin returns true are ignored, leaving the notice bar
            // unchanged. NET_BROKEN, UNLOGIN, CONNECTING and LOGINING each show a message, and any
            // other code hides the bar.
            if (!code.wontAutoLogin()) {
                if (code == StatusCode.NET_BROKEN) {
                    tvSessionListNotice.setVisibility(View.VISIBLE);
                    tvSessionListNotice.setText(R.string.net_broken);
                } else if (code == StatusCode.UNLOGIN) {
                    tvSessionListNotice.setVisibility(View.VISIBLE);
                    tvSessionListNotice.setText("未登录");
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
    /**
     * 显示网络断开对话框，确认后退出登录
     */
    private void showKickoutDialog() {

        // The dialog is not cancelable, so the only way out is the button, which clears is_login,
        // logs out of the NIM SDK and finishes this activity.
        new AlertDialog.Builder(mContext).setTitle("温馨提示")
                .setMessage("网络连接断开").setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SPUtil.putAndApply(mContext,"is_login",false);
                        AuthService service = NIMClient.getService(AuthService.class);
                        service.logout();
                        finish();
                    }
                }).setCancelable(false).create().show();
    }

    /**
     * Fetches the profile for the stored accid and ssid. Both onNext and onError close the loading
     * dialog; success loads the avatar, and failures show a toast chosen by the exception type.
     */
    private void getUserInfo() {
        // Both values default to an empty string when never stored, and the request is sent with
        // them anyway.
        String accid = (String) SPUtil.get(mContext, "accid", "");
        String ssid = (String) SPUtil.get(mContext, "ssid", "");
        // The call runs on the io scheduler and is delivered on the main thread, which the toasts
        // and the Glide load into a view require.
        subscription = NetWork.develope().getUserInfo(accid,ssid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetUseInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        closeDialog();
                        e.printStackTrace();
                        // Only HTTP 500 and 404 show a message; other HTTP codes are printed but
                        // produce no toast.
                        if (e instanceof HttpException) {             //HTTP错误
                            int code = ((HttpException) e).code();
                            if(code==500||code==404){
                                Toast.makeText(mContext, "服务器出错", Toast.LENGTH_SHORT).show();
                            }
                        } else if (e instanceof ConnectException) {   //连接错误
                            Toast.makeText(mContext, "网络断开,请打开网络!", Toast.LENGTH_SHORT).show();
                        } else if (e instanceof SocketTimeoutException) {  //连接超时
                            Toast.makeText(mContext, "网络连接超时!!", Toast.LENGTH_SHORT).show();
                        }else{                                             //其他
                            Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();                        }
                    }

                    @Override
                    public void onNext(GetUseInfo getUseInfo) {
                        closeDialog();
                        // Status 0 is treated as success: head_url is passed through
                        // JsonUtils.replace, prefixed with a fixed base address, then loaded into
                        // the title avatar.
                        if (getUseInfo.getStatus() == 0) {
                            String userImg = JsonUtils.replace(getUseInfo.getData().getHead_url());
                            String photo = "http://api.example/" + userImg;
                            Glide.with(mContext).load(photo).into(imgItemTitleHead);
                        } else {
                            Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                });
    }

    private void initviewPager() {
        // The adapter asks only for positions below getCount, so 0 and 1 always get a fragment; a
        // new page needs both a higher count and a new case.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = null;
                switch (position) {
                    case 0:
                        fragment = new FriendsListFragment();
                        break;
                    case 1:
                        fragment = new TeamListFragment();
                        break;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        };
        vpHome.setAdapter(adapter);
        // Swipes then reach onPageSelected, which keeps the tab labels in step with the visible
        // page.
        vpHome.setOnPageChangeListener(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume with a default of 1: the value 2 shows the "more" icon, and any
        // other value shows the plain add icon.
        is_read = (int) SPUtil.get(mContext, "is_read_notice", 1);
        if (is_read==2){
            ivItemTitleSet.setBackgroundResource(R.mipmap.ic_session_add_more);
        }else {
            ivItemTitleSet.setBackgroundResource(R.mipmap.ic_session_add);
        }

    }
    private void initTitle() {
        tvItemTitleName.setText("通讯录");
        ivItemTitleSet.setVisibility(View.VISIBLE);
        ivItemTitleSet.setBackgroundResource(R.mipmap.ic_session_add);
        imgItemTitleHead.setVisibility(View.VISIBLE);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_home;
    }

    @OnClick({R.id.iv_item_title_set, R.id.img_item_title_head, R.id.ll_main_home, R.id.ll_main_my, R.id.ll_main_session, R.id.tv_home_friend, R.id.tv_home_group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_item_title_head:
                // When PROBATION equals "0", both title actions open the probation dialog instead
                // of their normal target.
                if(Constants.PROBATION.equals("0")){
                    showProbationDialog();
                }else {
                    startActivity(mContext, MyTestAcitivty.class);
                }

                break;
            case R.id.iv_item_title_set:
                if(Constants.PROBATION.equals("0")){
                    showProbationDialog();
                }else{
                    PopupMenu popupMenu = new PopupMenu(mContext, view);
                    popupMenu.getMenuInflater().inflate(R.menu.home_menu, popupMenu.getMenu());
                    popupMenu.show();
                    // Menu item taps come back to onMenuItemClick on this activity.
                    popupMenu.setOnMenuItemClickListener(this);
                }

                break;
            case R.id.tv_home_friend:
                // Moving the pager also triggers onPageSelected when the page changes, which
                // applies the same colours and underline again.
                vpHome.setCurrentItem(0);
                tvHomeFriend.setTextColor(getResources().getColor(R.color.app_color_bottom));
                tvHomeGroup.setTextColor(getResources().getColor(R.color.textColorblack));
                tvHomeFriend.setBackgroundResource(R.mipmap.ic_underline);
                tvHomeGroup.setBackgroundResource(R.color.app_color);
                break;
            case R.id.tv_home_group:
                vpHome.setCurrentItem(1);
                tvHomeFriend.setTextColor(getResources().getColor(R.color.textColorblack));
                tvHomeGroup.setTextColor(getResources().getColor(R.color.app_color_bottom));
                tvHomeFriend.setBackgroundResource(R.color.app_color);
                tvHomeGroup.setBackgroundResource(R.mipmap.ic_underline);
                break;
            // These three bottom-bar entries start another screen and finish this one, so back
            // does not return here.
            case R.id.ll_main_home:
                Intent intent = new Intent(mContext, SessionActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.ll_main_session:
                startActivity(new Intent(mContext, AddFriendActivity.class));
                finish();
                break;
            case R.id.ll_main_my:
                startActivity(new Intent(mContext, CircleActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


    }

    @Override
    public void onPageSelected(int position) {
        // Positions match the adapter, with 0 as the friend tab and 1 as the group tab. Colour and
        // underline swap so exactly one tab is highlighted.
        switch (position) {
            case 0:
                vpHome.setCurrentItem(0);
                tvHomeFriend.setTextColor(getResources().getColor(R.color.app_color_bottom));
                tvHomeGroup.setTextColor(getResources().getColor(R.color.textColorblack));
                tvHomeFriend.setBackgroundResource(R.mipmap.ic_underline);
                tvHomeGroup.setBackgroundResource(R.color.app_color);
                break;
            case 1:
                vpHome.setCurrentItem(1);
                tvHomeFriend.setTextColor(getResources().getColor(R.color.textColorblack));
                tvHomeGroup.setTextColor(getResources().getColor(R.color.app_color_bottom));
                tvHomeFriend.setBackgroundResource(R.color.app_color);
                tvHomeGroup.setBackgroundResource(R.mipmap.ic_underline);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_build_group:
                startActivity(new Intent(mContext, BuildGroupActivity.class));
                break;
            
            case R.id.menu_notice:
                startActivity(new Intent(mContext, NoticeActivity.class));
                break;
        }
        // Returns false for every item, including the two that have already started their
        // activity.
        return false;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the same observer instances that initView registered, so the SDK can match and
        // remove them.
        registerObservers(false);
        registerNoticeObservers(false);
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
    /**
     * 连按两次返回键回到桌面
     */
    private long exitTime = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down counts; held-key repeats and other keys go to the superclass.
        // Returning false here skips the default back handling, so this activity is not finished.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // The first back press at 10000 ms shows the toast and stores 10000. A second press at
            // 11500 ms is 1500 ms later, which is not above 2500, so the task moves to the
            // background. A press at 13000 ms or later shows the toast again instead. Because
            // exitTime starts at 0, the first press always shows the toast.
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
    @Override
    protected int isTranslucentStatus() {
        return R.color.app_color;
    }
    private void showProbationDialog() {
        // The message comes from the "massage" preference, and + "" turns the stored object into a
        // String. back opens PayActivity with type "pay", while fanhui does nothing.
        ProbationDialog dialog = new ProbationDialog(mContext, SPUtil.get(mContext, "massage", "") + "", new ProbationDialog.ProbationDialogListener() {
            @Override
            public void fanhui() {

            }
            @Override
            public void back() {
                Intent intent = new Intent(HomeActivity.this, PayActivity.class);
                intent.putExtra("type", "pay");
                startActivity(intent);
            }
        });
        // Must be requested before show, which builds the dialog's content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp;
        lp = window.getAttributes();
        // Sizes are fractions of the default display truncated to int: on a 1080x1920 screen the
        // dialog is 702 wide and 1152 high.
        lp.height = (int) (display.getHeight() * 0.6); // 高度设置为屏幕的0.6
        lp.width = (int) (display.getWidth() * 0.65); // 宽度设置为屏幕0.65
        window.setAttributes(lp);
        dialog.show();
    }
}
