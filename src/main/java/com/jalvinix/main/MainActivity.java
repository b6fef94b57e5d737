/*
 * Hosts the four-tab main screen: a ViewPager with four pages and a bottom bar of four items, each
 * an icon, a label and a clickable container. Tapping a bar item (onViewClicked) or swiping
 * (onPageSelected) moves the pager to the matching index and restyles the bar: the selected item
 * gets its "_y" icon and app_color_bottom text, and the rest get grey text. initView binds views,
 * registers an online-status observer that drives a notice text, and on API 23+ requests whichever
 * of five runtime permissions are missing. Denied permissions open a dialog whose two actions lead
 * to PermissionUtil.gotoSystemSetting1 or finish the activity, and returning via onActivityResult
 * runs the permission check again.
 */
package com.jalvinix.main;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvinix.R;
import com.jalvinix.common.ActivityManager;
import com.jalvinix.common.BaseActivity;
import com.jalvinix.utils.PermissionManger;
import com.jalvinix.utils.PermissionUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements PermissionUtil.PermissionAllowListener, ViewPager.OnPageChangeListener {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; despite
     * the name it covers all five permissions below.
     */
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 100;
    /**
     * Every permission checked and requested by showContacts.
     */
    private static String[] mPermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.RECORD_AUDIO,
    };
    /**
     * These fields are filled by ButterKnife.bind in initView; each bar item is an icon, a label
     * and the container that receives clicks.
     */
    @BindView(R.id.iv_main_home)
    ImageView ivMainHome;
    @BindView(R.id.tv_main_home)
    TextView tvMainHome;
    @BindView(R.id.ll_main_home)
    LinearLayout llMainHome;
    @BindView(R.id.iv_main_session)
    ImageView ivMainSession;
    @BindView(R.id.tv_main_session)
    TextView tvMainSession;
    @BindView(R.id.ll_main_session)
    LinearLayout llMainSession;
    @BindView(R.id.iv_main_circle)
    ImageView ivMainCircle;
    @BindView(R.id.tv_main_circle)
    TextView tvMainCircle;
    @BindView(R.id.ll_main_circle)
    LinearLayout llMainCircle;
    @BindView(R.id.iv_main_my)
    ImageView ivMainMy;
    @BindView(R.id.tv_main_my)
    TextView tvMainMy;
    @BindView(R.id.ll_main_my)
    LinearLayout llMainMy;
    @BindView(R.id.pager)
    ViewPager pager;

    /**
     * Notice shown or hidden by userStatusObserver according to the connection state.
     */
    @BindView(R.id.tvSessionListNotice)
    TextView tvSessionListNotice;

    /**
     * Created only on API 23+ in initView; the permission paths that use it run only on those
     * versions.
     */
    private PermissionManger mPermissionManger;
    /**
     * Checked in onActivityResult next to PermissionUtil.Request_Code.
     */
    private static final int REQUEST_CODE_PERMISSION = 111;
    private Context mContext;

    @Override
    @TargetApi(Build.VERSION_CODES.P)
    public void initView() {
        ActivityManager.addActivitys(this);

        mContext = this;
        // Binding must come before registerObservers and initviewPager, because the observer
        // writes to tvSessionListNotice and the pager setup uses the bound pager.
        ButterKnife.bind(((Activity) mContext));
        registerObservers(true);
        initviewPager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPermissionManger = new PermissionManger(mContext);
            // Lets PermissionUtil call back into allowPermission on this activity.
            PermissionUtil.setPermissionAllowListener(this);
            // Requests any permissions still missing; on older versions this whole block is
            // skipped and no dialog appears.
            showContacts();
        }
    }

    /**
     * true registers and false unregisters the same observer instance, so initView and onDestroy
     * must pass this field both times.
     */
    private void registerObservers(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, register);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the service from calling onEvent against this destroyed activity's
        // views.
        registerObservers(false);
    }

    Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            // Codes for which wontAutoLogin() is true leave the notice exactly as it was.
            if (!code.wontAutoLogin()) {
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
                    // Any other code means none of the four listed states, so the notice is
                    // hidden.
                    tvSessionListNotice.setVisibility(View.GONE);
                }
            }
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.P)
    private void showContacts() {
        // Collects only the ungranted permissions: if camera and audio are missing, a two-element
        // array is requested.
        List<String> permissions = new ArrayList<>();
        for (String p : mPermissions) {
            if (!mPermissionManger.isPermissionGranted(p))
                permissions.add(p);
        }
        // When everything is already granted, no request is made and no dialog appears.
        if (permissions.size() > 0) {
            String[] permission = new String[permissions.size()];
            for (int i = 0; i < permissions.size(); i++) {
                permission[i] = permissions.get(i);
            }
            // The answer arrives in onRequestPermissionsResult with
            // REQUEST_WRITE_EXTERNAL_STORAGE.
            requestPermissions(permission, REQUEST_WRITE_EXTERNAL_STORAGE);
        }
    }

    private void initviewPager() {

        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // Four pages, one per bar item; indexes 0 to 3 are the ones onViewClicked and
                // onPageSelected use.
                return 4;
            }

            @Override
            public Fragment getItem(int i) {
                switch (i) {
                }
                return null;
            }
        };

        pager.setAdapter(fragmentPagerAdapter);
        // Swipes reach onPageSelected, which restyles the bar the same way a tap does.
        pager.setOnPageChangeListener(this);

    }


    @OnClick({R.id.ll_main_home, R.id.ll_main_session, R.id.ll_main_my, R.id.ll_main_circle})
    public void onViewClicked(View view) {
        // Mapping: home is page 0, session 1, circle 2 and my 3, matching onPageSelected's cases.
        switch (view.getId()) {
            case R.id.ll_main_home://首页
                pager.setCurrentItem(0);
                // The "_y" icon marks the selected item, while the other three get their plain
                // icons.
                ivMainHome.setBackgroundResource(R.mipmap.ic_main_home_y);
                ivMainSession.setBackgroundResource(R.mipmap.ic_main_session);
                ivMainCircle.setBackgroundResource(R.mipmap.ic_main_circle);
                ivMainMy.setBackgroundResource(R.mipmap.ic_main_my);

                // The selected label uses app_color_bottom and the other three textColorGrayText;
                // each case sets all four so no earlier highlight is left behind.
                tvMainHome.setTextColor(getResources().getColor(R.color.app_color_bottom));
                tvMainSession.setTextColor(getResources().getColor(R.color.textColorGrayText));
                tvMainCircle.setTextColor(getResources().getColor(R.color.textColorGrayText));
                tvMainMy.setTextColor(getResources().getColor(R.color.textColorGrayText));
                break;
            case R.id.ll_main_session://消息
                pager.setCurrentItem(1);
                ivMainHome.setBackgroundResource(R.mipmap.ic_main_home);
                ivMainSession.setBackgroundResource(R.mipmap.ic_main_session_y);
                ivMainCircle.setBackgroundResource(R.mipmap.ic_main_circle);
                ivMainMy.setBackgroundResource(R.mipmap.ic_main_my);

                tvMainHome.setTextColor(getResources().getColor(R.color.textColorGrayText));
                tvMainSession.setTextColor(getResources().getColor(R.color.app_color_bottom));
                tvMainCircle.setTextColor(getResources().getColor(R.color.textColorGrayText));
                tvMainMy.setTextColor(getResources().getColor(R.color.textColorGrayText));
                break;
            case R.id.ll_main_circle://圈子
                pager.setCurrentItem(2);
                ivMainHome.setBackgroundResource(R.mipmap.ic_main_home);
                ivMainSession.setBackgroundResource(R.mipmap.ic_main_session);
                ivMainCircle.setBackgroundResource(R.mipmap.ic_main_circle_y);
                ivMainMy.setBackgroundResource(R.mipmap.ic_main_my);

                tvMainHome.setTextColor(getResources().getColor(R.color.textColorGrayText));
                tvMainSession.setTextColor(getResources().getColor(R.color.textColorGrayText));
                tvMainCircle.setTextColor(getResources().getColor(R.color.app_color_bottom));
                tvMainMy.setTextColor(getResources().getColor(R.color.textColorGrayText));
                break;
            case R.id.ll_main_my://个人中心
                pager.setCurrentItem(3);
                ivMainHome.setBackgroundResource(R.mipmap.ic_main_home);
                ivMainSession.setBackgroundResource(R.mipmap.ic_main_session);
                ivMainCircle.setBackgroundResource(R.mipmap.ic_main_circle);
                ivMainMy.setBackgroundResource(R.mipmap.ic_main_my_y);

                tvMainHome.setTextColor(getResources().getColor(R.color.textColorGrayText));
                tvMainSession.setTextColor(getResources().getColor(R.color.textColorGrayText));
                tvMainCircle.setTextColor(getResources().getColor(R.color.textColorGrayText));
                tvMainMy.setTextColor(getResources().getColor(R.color.app_color_bottom));
                break;
        }
    }

    @Override
    public int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected int isTranslucentStatus() {
        return 0;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each returned permission is re-checked through mPermissionManger rather than read from
        // grantResults; if the request was interrupted and permissions is empty, nothing counts as
        // denied.
        if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE) {
            List<String> permission = new ArrayList<>();
            for (String p : permissions) {
                if (!mPermissionManger.isPermissionGranted(p)) {
                    permission.add(p);
                }
            }
            if (permission.size() > 0) {
                // Copies the denied list into the array form showNoPermissionDialog takes.
                String[] deniedPermissions = new String[permission.size()];
                for (int i = 0; i < permission.size(); i++) {
                    deniedPermissions[i] = permission.get(i);
                }
                // The first listener hands off to PermissionUtil.gotoSystemSetting1 and the second
                // closes the main screen, so the user cannot carry on without the permissions.
                mPermissionManger.showNoPermissionDialog(deniedPermissions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtil.gotoSystemSetting1(mContext);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.P)
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On API 23+ the check runs again, so anything still missing is requested again; on older
        // versions the activity finishes, because mPermissionManger exists only on 23+.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                showContacts();
            } else {
                finish();
            }
        }
        // returning from the system settings screen opened by allowPermission
        if (requestCode == PermissionUtil.Request_Code) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                showContacts();
            } else {
                finish();
            }
        }
    }

    @Override
    public void allowPermission(Intent intent) {
        // Request_Code must match the code checked in onActivityResult.
        startActivityForResult(intent, PermissionUtil.Request_Code);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {
        // Cases mirror onViewClicked, so a swipe and a tap to the same page leave the bar styled
        // the same way.
        switch (i) {
            case 0:
                pager.setCurrentItem(0);
                // Same styling as the home tap: home icon and text highlighted, others plain and
                // grey.
                ivMainHome.setBackgroundResource(R.mipmap.ic_main_home_y);
                ivMainSession.setBackgroundResource(R.mipmap.ic_main_session);
                ivMainCircle.setBackgroundResource(R.mipmap.ic_main_circle);
                ivMainMy.setBackgroundResource(R.mipmap.ic_main_my);

                tvMainHome.setTextColor(getResources().getColor(R.color.app_color_bottom));
                tvMainSession.setTextColor(getResources().getColor(R.color.textColorGrayText));
                tvMainCircle.setTextColor(getResources().getColor(R.color.textColorGrayText));
                tvMainMy.setTextColor(getResources().getColor(R.color.textColorGrayText));
                break;
            case 1:
                pager.setCurrentItem(1);
                // Session page: only the session icon uses its "_y" variant.
                ivMainHome.setBackgroundResource(R.mipmap.ic_main_home);
                ivMainSession.setBackgroundResource(R.mipmap.ic_main_session_y);
                ivMainCircle.setBackgroundResource(R.mipmap.ic_main_circle);
                ivMainMy.setBackgroundResource(R.mipmap.ic_main_my);

                tvMainHome.setTextColor(getResources().getColor(R.color.textColorGrayText));
                tvMainSession.setTextColor(getResources().getColor(R.color.app_color_bottom));
                tvMainCircle.setTextColor(getResources().getColor(R.color.textColorGrayText));
                tvMainMy.setTextColor(getResources().getColor(R.color.textColorGrayText));
                break;
            case 2:
                pager.setCurrentItem(2);
                // Circle page: only the circle item is highlighted.
                ivMainHome.setBackgroundResource(R.mipmap.ic_main_home);
                ivMainSession.setBackgroundResource(R.mipmap.ic_main_session);
                ivMainCircle.setBackgroundResource(R.mipmap.ic_main_circle_y);
                ivMainMy.setBackgroundResource(R.mipmap.ic_main_my);

                tvMainHome.setTextColor(getResources().getColor(R.color.textColorGrayText));
                tvMainSession.setTextColor(getResources().getColor(R.color.textColorGrayText));
                tvMainCircle.setTextColor(getResources().getColor(R.color.app_color_bottom));
                tvMainMy.setTextColor(getResources().getColor(R.color.textColorGrayText));
                break;
            case 3:
                pager.setCurrentItem(3);
                // My page: only the my item is highlighted.
                ivMainHome.setBackgroundResource(R.mipmap.ic_main_home);
                ivMainSession.setBackgroundResource(R.mipmap.ic_main_session);
                ivMainCircle.setBackgroundResource(R.mipmap.ic_main_circle);
                ivMainMy.setBackgroundResource(R.mipmap.ic_main_my_y);

                tvMainHome.setTextColor(getResources().getColor(R.color.textColorGrayText));
                tvMainSession.setTextColor(getResources().getColor(R.color.textColorGrayText));
                tvMainCircle.setTextColor(getResources().getColor(R.color.textColorGrayText));
                tvMainMy.setTextColor(getResources().getColor(R.color.app_color_bottom));
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
