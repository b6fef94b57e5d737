/*
 * Shows one user's profile, either the signed-in user's own or another account's, loaded from the
 * server by account id and session id, and offers the actions that fit that case. initView picks
 * the mode from the "account" extra and sets which controls are visible. It then starts getMyInfo,
 * whose result changeUI writes into the views on the main thread. The phone and ssid fields set in
 * initView are used by the fetch, by the report and delete actions in the more menu, and by the
 * chat button, so initView must run before any of them. Logout clears local preferences, signs out
 * of the NIM service, finishes every registered activity and notifies the server.
 */
package com.jalvinix.my;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalvinix.R;
import com.jalvinix.bean.GetUseInfo;
import com.jalvinix.common.ActivityManager;
import com.jalvinix.common.BaseActivity;
import com.jalvinix.main.circle.PictureHeadActivity;
import com.jalvinix.main.friend.ReportVerifyActivity;
import com.jalvinix.retrofit.NetWork;
import com.jalvinix.utils.DateUtils;
import com.jalvinix.utils.JsonUtils;
import com.jalvinix.utils.SPUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.friend.FriendService;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;

import retrofit2.HttpException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyDetailsActivity extends BaseActivity {
    @BindView(R.id.img_item_title_back)
    ImageView imgItemTitleBack;
    @BindView(R.id.tv_item_title_name)
    TextView tvItemTitleName;
    @BindView(R.id.iv_my_head)
    ImageView ivMyHead;
    @BindView(R.id.tv_my_name)
    TextView tvMyName;
    @BindView(R.id.tv_my_place)
    TextView tvMyPlace;
    @BindView(R.id.tv_my_phone)
    TextView tvMyPhone;
    @BindView(R.id.tv_my_mash)
    TextView tvMyMash;
    @BindView(R.id.tv_my_ruwu)
    TextView tvMyRuwu;
    @BindView(R.id.tv_my_tuiwu)
    TextView tvMyTuiwu;
    @BindView(R.id.tv_my_exit)
    TextView tvMyExit;
    @BindView(R.id.iv_item_title_set)
    ImageView ivItemTitleSet;
    @BindView(R.id.tv_my_send_message)
    TextView tvMySendMessage;

    /**
     * Always this activity once initView has run; listeners and callbacks use it for toasts,
     * Glide, dialogs and intents.
     */
    private Context mContext;
    /**
     * Holds only the profile request, so that onDestroy can cancel it.
     */
    Subscription subscription;

    /**
     * The raw extra; it is null when the screen is opened for the signed-in user without an
     * account.
     */
    String account;
    /**
     * The account id that is queried and acted on: the extra when one is given, otherwise the
     * stored "accid" value.
     */
    String phone;


    /**
     * Passing a null account opens the own-profile view with the logout button, because
     * getStringExtra then returns null in initView.
     */
    public static void start(Context context, String account) {
        Intent intent = new Intent();
        intent.setClass(context, MyDetailsActivity.class);
        intent.putExtra("account", account);
        context.startActivity(intent);
    }

    public int initLayout() {
        return R.layout.activity_my_details;
    }

    @Override
    protected int isTranslucentStatus() {
        return R.color.app_color;
    }


    /**
     * Stored session id, sent with the profile request.
     */
    String ssid;
    /**
     * Raw head_url from the server, without the host prefix; it is what PictureHeadActivity
     * receives.
     */
    String intent_head_url;

    public void initView() {
        ActivityManager.addActivitys(this);
        mContext = this;
        // Binding must come before initTitle and every other view access, or the view fields are
        // still null.
        ButterKnife.bind((Activity) mContext);
        initTitle();

        account = getIntent().getStringExtra("account");
        // Three cases. Extra "A" with stored accid "B" gives friend mode, with chat and more menu.
        // Extra "B" gives the own profile with neither of those and no logout. No extra gives the
        // own profile with logout.
        if (account != null) {
            phone = account;
            // When the extra equals the signed-in account, the title keeps the text set by
            // initTitle.
            if (!account.equals(SPUtil.get(mContext, "accid", ""))) {
                tvItemTitleName.setText("好友详情");
                tvMySendMessage.setVisibility(View.VISIBLE);
                ivItemTitleSet.setVisibility(View.VISIBLE);
            } else {
                tvMySendMessage.setVisibility(View.GONE);
                ivItemTitleSet.setVisibility(View.GONE);
            }
            // Logout is offered only when no extra was given, even if the extra matches the
            // signed-in account.
            tvMyExit.setVisibility(View.GONE);
        } else {
            phone = (String) SPUtil.get(mContext, "accid", "");
            tvMyExit.setVisibility(View.VISIBLE);
            ivItemTitleSet.setVisibility(View.GONE);
        }

        ssid = (String) SPUtil.get(mContext, "ssid", "");
        // The loading dialog opened here is closed by onNext or onError of the request.
        showDialog();
        getMyInfo();
    }

    /**
     * Results are observed on the main thread because changeUI writes to views. The request is
     * released when the screen is destroyed.
     */
    private void getMyInfo() {
        subscription = NetWork.develope().getUserInfo(phone, ssid)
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
                        // Only HTTP 500 or 404, connection failures and timeouts produce a toast.
                        // Other failures, such as a 401 or a parse error, only print the stack
                        // trace.
                        if (e instanceof HttpException) {
                            int code = ((HttpException) e).code();
                            if (code == 500 || code == 404) {
                                showToast(mContext, "服务器出错");
                            }
                        } else if (e instanceof ConnectException) {
                            showToast(mContext, "网络断开,请打开网络!");
                        } else if (e instanceof SocketTimeoutException) {
                            showToast(mContext, "网络连接超时!!");
                        }
                    }

                    @Override
                    public void onNext(GetUseInfo info) {
                        closeDialog();
                        int status = info.getStatus();
                        // Status 0 is the only success value. Any other status shows a failure
                        // toast and leaves the views as they were laid out.
                        if (status == 0) {
                            changeUI(info);
                        } else {
                            showToast(mContext, "获取信息失败");
                        }
                    }
                });
    }

    /**
     * The image URL is a fixed host prefix plus JsonUtils.replace applied to head_url. Join and
     * exit times are raw strings formatted by DateUtils.timedate1.
     */
    private void changeUI(GetUseInfo info) {
        intent_head_url = info.getData().getHead_url();
        String url = "http://app.example/" + JsonUtils.replace(info.getData().getHead_url());
        Glide.with(mContext).load(url).into(ivMyHead);
        tvMyName.setText(info.getData().getUsername());
        tvMyPlace.setText(info.getData().getPlace());
        tvMyPhone.setText(info.getData().getPhone());
        tvMyMash.setText(info.getData().getTeam_num());

        String join_time = info.getData().getJoin_time();
        tvMyRuwu.setText(DateUtils.timedate1(join_time));

        String exit_time = info.getData().getExit_time();
        tvMyTuiwu.setText(DateUtils.timedate1(exit_time));
        // This replaces the listener the binding put on ivMyHead. onViewClicked has no case for
        // that id, so the head picture opens only after a profile has loaded.
        ivMyHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PictureHeadActivity.class);
                intent.putExtra("url_head", intent_head_url);
                startActivity(intent);
            }
        });
    }

    /**
     * Sets the defaults for the own-profile view. initView overwrites the title for another user
     * and decides whether the more icon shows.
     */
    private void initTitle() {
        imgItemTitleBack.setVisibility(View.VISIBLE);
        tvItemTitleName.setText("我的");
        ivItemTitleSet.setBackgroundResource(R.mipmap.ic_more);
    }


    /**
     * iv_my_head is listed here, but the switch has no case for it, so a click on it before
     * changeUI does nothing.
     */
    @OnClick({R.id.img_item_title_back, R.id.iv_my_head, R.id.iv_item_title_set, R.id.tv_my_exit, R.id.tv_my_send_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_item_title_back:
                finish();
                break;
            case R.id.iv_item_title_set:
                // Builds a bottom popup menu with three rows: report, delete friend and cancel.
                View view2 = LayoutInflater.from(mContext).inflate(R.layout.window_pubish, null);
                LinearLayout ll_up_camera = (LinearLayout) view2.findViewById(R.id.ll_up_camera1);
                LinearLayout ll_up_photo1 = (LinearLayout) view2.findViewById(R.id.ll_up_photo1);
                TextView tv_cancel = (TextView) view2.findViewById(R.id.tv_cancel1);

                final PopupWindow popupWindow = new PopupWindow(view2,
                        WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                //设置popupWindow背景
                Drawable drawable = getResources().getDrawable(android.R.color.transparent);
                popupWindow.setBackgroundDrawable(drawable);
                //设置popupWindow 点击外部不消失
                popupWindow.setOutsideTouchable(false);
                View rootview = LayoutInflater.from(mContext).inflate(R.layout.activity_publish, null);
                popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
                // Dims the activity window to half alpha while the popup is shown. The dismiss
                // listener restores the same params object to 1, whichever row closed it.
                final WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 0.5f;
                getWindow().setAttributes(params);

                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        params.alpha = 1f;
                        getWindow().setAttributes(params);
                    }
                });

                // The first row opens ReportVerifyActivity for the account shown, passing it as
                // "accid".
                ll_up_camera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ReportVerifyActivity.class);
                        intent.putExtra("accid", phone);
                        startActivity(intent);
                        popupWindow.dismiss();
                    }
                });

                // The second row deletes the friend through the NIM FriendService. The popup is
                // dismissed at once while the request runs, and each callback closes the loading
                // dialog.
                ll_up_photo1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog();
                        NIMClient.getService(FriendService.class).deleteFriend(phone).setCallback(
                                new RequestCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void param) {
                                        closeDialog();
                                        showToast(mContext, "删除成功");
                                        finish();
                                        // On success this screen and the open chat screen, if any,
                                        // are closed.
                                        if (P2PMessageActivity.instance != null) {
                                            P2PMessageActivity.instance.finish();
                                        }
                                    }

                                    @Override
                                    public void onFailed(int code) {
                                        closeDialog();
                                        // On failure, the toast text is just the numeric code from
                                        // NIM.
                                        showToast(mContext, code + "");
                                    }

                                    @Override
                                    public void onException(Throwable exception) {
                                        closeDialog();
                                        showToast(mContext, "删除失败");
                                    }
                                });
                        popupWindow.dismiss();
                    }
                });
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                break;
            case R.id.tv_my_exit:
                new AlertDialog.Builder(mContext)
                        .setTitle("温馨提示")
                        .setMessage("是否要退出登陆")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The order matters. Preferences are cleared first and
                                // is_login=false is written afterwards, so the flag survives the
                                // clear. Then NIM logout runs, exitAPP finishes the activities,
                                // and the server call runs last with its own loading dialog, which
                                // its callbacks close.
                                dialog.dismiss();
                                SPUtil.clear(mContext);
                                SPUtil.putAndApply(mContext, "is_login", false);
                                NIMClient.getService(AuthService.class).logout();
                                exitAPP();
                                showDialog();
                                exitToPHP();
                            }
                        })
                        .create()
                        .show();
                break;
            case R.id.tv_my_send_message:
                // Opens a one-to-one chat with the account shown. The button is visible only in
                // friend mode.
                NimUIKit.startP2PSession(mContext, phone);
                break;
        }
    }

    /**
     * Notifies the server of logout; the response body is ignored. The screen is already closing,
     * so the request is kept out of subscription, which onDestroy releases.
     */
    private void exitToPHP() {
        NetWork.develope().exitApp(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Uses the same error-to-toast mapping as the profile request. Any other
                        // error only prints the stack trace.
                        closeDialog();
                        e.printStackTrace();
                        if (e instanceof HttpException) {
                            int code = ((HttpException) e).code();
                            if (code == 500 || code == 404) {
                                showToast(mContext, "服务器出错");
                            }
                        } else if (e instanceof ConnectException) {
                            showToast(mContext, "网络断开,请打开网络!");
                        } else if (e instanceof SocketTimeoutException) {
                            showToast(mContext, "网络连接超时!!");
                        }
                    }

                    @Override
                    public void onNext(String result) {
                        closeDialog();
                    }
                });
    }


    /**
     * Finishes every activity in ActivityManager.activityList, with the size read once before the
     * loop, and then this one. finish only schedules each close, and the list is not emptied here.
     */
    public void exitAPP() {
        List<Activity> activityList = ActivityManager.activityList;
        int size = activityList.size();
        for (int i = 0; i < size; i++) {
            activityList.get(i).finish();
        }
        finish();
    }

    /**
     * Cancels the profile request so that its callbacks do not touch views after destruction. The
     * delete-friend and logout callbacks are not tracked here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

}
