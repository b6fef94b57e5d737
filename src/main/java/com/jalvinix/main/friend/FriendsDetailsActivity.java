/*
 * Shows the profile of one messaging account: either the account passed in the "phone" extra or,
 * without it, the signed-in account stored under "accid". initView runs its steps in a fixed
 * order, so each later step sees the fields the earlier ones set: it binds views, reads the extra
 * into phone and my_phone, requests user info for my_phone, then sets the action buttons from the
 * NIM friend check. The request fills the avatar, level icons and text fields on the main thread,
 * and onDestroy cancels it. The menu icon opens a bottom popup to report or delete the friend;
 * while it shows, the window is dimmed and touches on the page are dropped.
 */
package com.jalvinix.main.friend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.jalvinix.main.circle.PictureHeadActivity;
import com.jalvinix.retrofit.NetWork;
import com.jalvinix.utils.DateUtils;
import com.jalvinix.utils.JsonUtils;
import com.jalvinix.utils.SPUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
 * 好友详情
 */
public class FriendsDetailsActivity extends BaseActivity {

    /**
     * phone is the viewed account from the "phone" extra and may be null; my_phone is the account
     * whose details are requested, which is phone or else the stored "accid" value.
     */
    String phone, my_phone;

    /**
     * Set in initView before any other step, because getIntentData, getFriendInfo and the click
     * handlers read shared preferences and build toasts through it.
     */
    private Context mContext;

    /**
     * Kept so onDestroy can unsubscribe; otherwise a late response would write to the views of a
     * finished activity.
     */
    private Subscription subscription;

    /**
     * intent_head_url keeps the avatar path as the server sent it and goes to PictureHeadActivity;
     * head_url is the full address built from it for Glide and AddVerifyActivity. Both stay null
     * until a successful response carries an avatar, and user_name stays null until a successful
     * response arrives.
     */
    private String intent_head_url, user_name, head_url;

    /**
     * Replaced on each tap of the menu icon; dispatchTouchEvent reads it to block touches while it
     * shows.
     */
    private PopupWindow popupWindow;

    @BindView(R.id.tv_item_title_name)
    TextView tvItemTitleName;
    @BindView(R.id.img_item_title_back)
    ImageView imgItemTitleBack;
    @BindView(R.id.iv_item_title_set)
    ImageView ivItemTitleSet;

    @BindView(R.id.iv_friend_head)
    ImageView ivFriendHead;
    @BindView(R.id.tv_friend_name_two)
    TextView tvFriendNameTwo;
    @BindView(R.id.iv_friend_level1)
    ImageView ivFriendLevel1;
    @BindView(R.id.iv_friend_level2)
    ImageView ivFriendLevel2;
    @BindView(R.id.iv_friend_level3)
    ImageView ivFriendLevel3;
    @BindView(R.id.iv_friend_level4)
    ImageView ivFriendLevel4;
    @BindView(R.id.iv_friend_level5)
    ImageView ivFriendLevel5;
    @BindView(R.id.tv_friend_place)
    TextView tvFriendPlace;
    @BindView(R.id.tv_friend_phone)
    TextView tvFriendPhone;
    @BindView(R.id.tv_friend_mash)
    TextView tvFriendMash;
    @BindView(R.id.tv_friend_join_time)
    TextView tvFriendJoinTime;
    @BindView(R.id.tv_friend_exit_time)
    TextView tvFriendExitTime;
    @BindView(R.id.tv_friend_say_hello)
    TextView tvFriendSayHello;
    @BindView(R.id.tv_friend_add_or_send)
    TextView tvFriendAddOrSend;
    @BindView(R.id.tv_friend_name)
    TextView tvFriendName;

    @Override
    protected int isTranslucentStatus() {
        return R.color.app_color;
    }

    @Override
    public void initView() {
        ActivityManager.addActivitys(FriendsDetailsActivity.this);
        mContext = this;
        // Binding must come first, since every later step touches the bound views, which are null
        // before this call.
        ButterKnife.bind(this);
        initTitle();
        // getIntentData has to run before the request and isMyFriend, since both read phone and
        // my_phone, which only it sets.
        getIntentData();
        // The loading dialog opened here is closed on every onNext and onError path of the
        // request.
        showDialog();
        getFriendInfo();
        // Runs after getIntentData, so its visibility choices override the ones made there.
        isMyFriend();
    }

    /**
     * A friend gets the chat button and the menu icon, and a non-friend gets the add button; the
     * final check then hides all three on the own profile. The friend check is made once here, and
     * the add button checks again when tapped.
     */
    private void isMyFriend() {
        if(NIMClient.getService(FriendService.class).isMyFriend(phone)){
            tvFriendSayHello.setVisibility(View.VISIBLE);
            tvFriendAddOrSend.setVisibility(View.GONE);
            ivItemTitleSet.setVisibility(View.VISIBLE);
        }else {
            tvFriendSayHello.setVisibility(View.GONE);
            tvFriendAddOrSend.setVisibility(View.VISIBLE);
            ivItemTitleSet.setVisibility(View.GONE);
        }
        // No phone extra means the own profile is shown
        if(phone == null || phone.equals(SPUtil.get(mContext, "accid", ""))){
            tvFriendSayHello.setVisibility(View.GONE);
            tvFriendAddOrSend.setVisibility(View.GONE);
            ivItemTitleSet.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the back arrow and the default title; getIntentData may replace the title afterwards
     * when another user's profile is shown.
     */
    private void initTitle() {
        imgItemTitleBack.setVisibility(View.VISIBLE);
        tvItemTitleName.setText("详细资料");
        ivItemTitleSet.setBackgroundResource(R.mipmap.ic_more);
    }

    /**
     * Fetches the profile of my_phone with the session id stored under "ssid". The call runs on
     * the IO scheduler and the result is delivered on the main thread, so the callbacks can touch
     * views directly.
     */
    private void getFriendInfo() {
        String ssid = (String) SPUtil.get(mContext, "ssid", "");

        subscription = NetWork.develope().getUserInfo(my_phone, ssid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetUseInfo>() {
                    // Nothing to do here, because onNext and onError already close the dialog.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Closes the loading dialog first, so it never stays open after a failure.
                        closeDialog();
                        e.printStackTrace();
                        // Only HTTP 500 and 404, refused connections and timeouts produce a toast;
                        // any other error, such as HTTP 403, is only printed.
                        if (e instanceof HttpException) {
                            int code = ((HttpException) e).code();
                            if (code == 500 || code == 404) {
                                Toast.makeText(mContext, "服务器出错", Toast.LENGTH_SHORT).show();
                            }
                        } else if (e instanceof ConnectException) {
                            Toast.makeText(mContext, "网络断开,请打开网络!", Toast.LENGTH_SHORT).show();
                        } else if (e instanceof SocketTimeoutException) {
                            Toast.makeText(mContext, "网络连接超时!!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(GetUseInfo info) {
                        // A status of 0 means success; any other status shows a toast and leaves
                        // the layout's defaults in place.
                        if (info.getStatus() == 0) {
                            user_name = info.getData().getUsername();
                            // The avatar is loaded only when the server sends a path. The raw path
                            // is kept for the full-screen viewer, and a base address is put in
                            // front of the JsonUtils.replace result for loading.
                            if (info.getData().getHead_url() != null) {
                                intent_head_url = info.getData().getHead_url();
                                head_url = "http://app.host.example/" + JsonUtils.replace(info.getData().getHead_url());
                                Glide.with(mContext).load(head_url).into(ivFriendHead);
                            }
                            // Stars fill the level icons first, loves fill the following ones
                            if (info.getData().getStar().equals("0")) {
                                if (info.getData().getLove().equals("1")) {
                                    ivFriendLevel1.setBackgroundResource(R.mipmap.ic_level_love);
                                } else if (info.getData().getLove().equals("2")) {
                                    ivFriendLevel1.setBackgroundResource(R.mipmap.ic_level_love);
                                    ivFriendLevel2.setBackgroundResource(R.mipmap.ic_level_love);
                                } else if (info.getData().getLove().equals("3")) {
                                    ivFriendLevel1.setBackgroundResource(R.mipmap.ic_level_love);
                                    ivFriendLevel2.setBackgroundResource(R.mipmap.ic_level_love);
                                    ivFriendLevel3.setBackgroundResource(R.mipmap.ic_level_love);
                                } else if (info.getData().getLove().equals("4")) {
                                    ivFriendLevel1.setBackgroundResource(R.mipmap.ic_level_love);
                                    ivFriendLevel2.setBackgroundResource(R.mipmap.ic_level_love);
                                    ivFriendLevel3.setBackgroundResource(R.mipmap.ic_level_love);
                                    ivFriendLevel4.setBackgroundResource(R.mipmap.ic_level_love);
                                } else if (info.getData().getLove().equals("5")) {
                                    ivFriendLevel1.setBackgroundResource(R.mipmap.ic_level_love);
                                    ivFriendLevel2.setBackgroundResource(R.mipmap.ic_level_love);
                                    ivFriendLevel3.setBackgroundResource(R.mipmap.ic_level_love);
                                    ivFriendLevel4.setBackgroundResource(R.mipmap.ic_level_love);
                                    ivFriendLevel5.setBackgroundResource(R.mipmap.ic_level_love);
                                }
                            } else if (info.getData().getStar().equals("1")) {
                                if (info.getData().getLove().equals("0")) {
                                    ivFriendLevel1.setBackgroundResource(R.mipmap.ic_level_star);
                                } else if (info.getData().getLove().equals("1")) {
                                    ivFriendLevel1.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel2.setBackgroundResource(R.mipmap.ic_level_love);
                                } else if (info.getData().getLove().equals("2")) {
                                    ivFriendLevel1.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel2.setBackgroundResource(R.mipmap.ic_level_love);
                                    ivFriendLevel3.setBackgroundResource(R.mipmap.ic_level_love);
                                } else if (info.getData().getLove().equals("3")) {
                                    ivFriendLevel1.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel2.setBackgroundResource(R.mipmap.ic_level_love);
                                    ivFriendLevel3.setBackgroundResource(R.mipmap.ic_level_love);
                                    ivFriendLevel4.setBackgroundResource(R.mipmap.ic_level_love);
                                } else if (info.getData().getLove().equals("4")) {
                                    ivFriendLevel1.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel2.setBackgroundResource(R.mipmap.ic_level_love);
                                    ivFriendLevel3.setBackgroundResource(R.mipmap.ic_level_love);
                                    ivFriendLevel4.setBackgroundResource(R.mipmap.ic_level_love);
                                    ivFriendLevel5.setBackgroundResource(R.mipmap.ic_level_love);
                                }
                            } else if (info.getData().getStar().equals("2")) {
                                if (info.getData().getLove().equals("0")) {
                                    ivFriendLevel1.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel2.setBackgroundResource(R.mipmap.ic_level_star);
                                } else if (info.getData().getLove().equals("1")) {
                                    ivFriendLevel1.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel2.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel3.setBackgroundResource(R.mipmap.ic_level_love);
                                } else if (info.getData().getLove().equals("2")) {
                                    ivFriendLevel1.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel2.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel3.setBackgroundResource(R.mipmap.ic_level_love);
                                    ivFriendLevel4.setBackgroundResource(R.mipmap.ic_level_love);
                                } else if (info.getData().getLove().equals("3")) {
                                    ivFriendLevel1.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel2.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel3.setBackgroundResource(R.mipmap.ic_level_love);
                                    ivFriendLevel4.setBackgroundResource(R.mipmap.ic_level_love);
                                    ivFriendLevel5.setBackgroundResource(R.mipmap.ic_level_love);
                                }
                            } else if (info.getData().getStar().equals("3")) {
                                if (info.getData().getLove().equals("0")) {
                                    ivFriendLevel1.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel2.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel3.setBackgroundResource(R.mipmap.ic_level_star);
                                } else if (info.getData().getLove().equals("1")) {
                                    ivFriendLevel1.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel2.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel3.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel4.setBackgroundResource(R.mipmap.ic_level_love);
                                } else if (info.getData().getLove().equals("2")) {
                                    ivFriendLevel1.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel2.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel3.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel4.setBackgroundResource(R.mipmap.ic_level_love);
                                    ivFriendLevel5.setBackgroundResource(R.mipmap.ic_level_love);
                                }
                            } else if (info.getData().getStar().equals("4")) {
                                if (info.getData().getLove().equals("0")) {
                                    ivFriendLevel1.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel2.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel3.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel4.setBackgroundResource(R.mipmap.ic_level_star);
                                } else if (info.getData().getLove().equals("1")) {
                                    ivFriendLevel1.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel2.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel3.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel4.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel5.setBackgroundResource(R.mipmap.ic_level_love);
                                }
                            } else if (info.getData().getStar().equals("5")) {
                                ivFriendLevel1.setBackgroundResource(R.mipmap.ic_level_star);
                                ivFriendLevel2.setBackgroundResource(R.mipmap.ic_level_star);
                                ivFriendLevel3.setBackgroundResource(R.mipmap.ic_level_star);
                                ivFriendLevel4.setBackgroundResource(R.mipmap.ic_level_star);
                                ivFriendLevel5.setBackgroundResource(R.mipmap.ic_level_star);
                            }
                            // Each text field is written only when its value is present, so a
                            // missing value keeps the layout's default text.
                            if (user_name != null) {
                                tvFriendNameTwo.setText(user_name);
                                tvFriendName.setText(user_name);
                            }
                            if (info.getData().getPlace() != null) {
                                tvFriendPlace.setText(info.getData().getPlace());
                            }
                            if (info.getData().getPhone() != null) {
                                tvFriendPhone.setText(info.getData().getPhone());
                            }
                            if (info.getData().getTeam_num() != null) {
                                tvFriendMash.setText(info.getData().getTeam_num());
                            }
                            if (info.getData().getJoin_time() != null) {
                                // Join and exit times are formatted by DateUtils.timedate1 before
                                // display.
                                tvFriendJoinTime.setText(DateUtils.timedate1(info.getData().getJoin_time()));
                            }
                            if (info.getData().getExit_time() != null) {
                                tvFriendExitTime.setText(DateUtils.timedate1(info.getData().getExit_time()));
                            }
                        } else {
                            Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
                        }
                        // Runs after both the success branch and the non-zero status branch, so
                        // the dialog is closed for every response.
                        closeDialog();
                    }
                });
    }

    /**
     * Reads the target account and makes the first visibility pass. Example: with phone "A" while
     * "accid" is "B", the title changes and the chat button and menu show. With phone equal to
     * "accid" they are hidden. With no extra, my_phone falls back to "accid", so the signed-in
     * user's own details are requested.
     */
    private void getIntentData() {
        phone = getIntent().getStringExtra("phone");
        if (phone != null) {
            my_phone = phone;
            if (!phone.equals(SPUtil.get(mContext, "accid", ""))) {
                tvItemTitleName.setText("好友详情");
                tvFriendSayHello.setVisibility(View.VISIBLE);
                ivItemTitleSet.setVisibility(View.VISIBLE);
            }else {
                tvFriendSayHello.setVisibility(View.GONE);
                ivItemTitleSet.setVisibility(View.GONE);
            }
        } else {
            my_phone = (String) SPUtil.get(mContext, "accid", "");
            ivItemTitleSet.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the page with the account under the "phone" key that getIntentData reads; passing null
     * opens the signed-in user's own profile.
     */
    public static void start(Context mContext, String phone) {
        Intent intent = new Intent();
        intent.setClass(mContext, FriendsDetailsActivity.class);
        intent.putExtra("phone", phone);
        mContext.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_friends_details;
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing here stops a pending response from reaching onNext after the activity is
        // destroyed.
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * While the menu popup shows, every touch is reported as unhandled and is never passed to the
     * page's views. Nothing under the dimmed window reacts until the popup is dismissed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * One handler for the five bound views, chosen by view id.
     */
    @OnClick({R.id.img_item_title_back, R.id.iv_item_title_set, R.id.iv_friend_head, R.id.tv_friend_say_hello, R.id.tv_friend_add_or_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_item_title_back:
                finish();
                break;
            case R.id.iv_item_title_set:
                // A new popup is built from window_pubish_ on each tap. ll_up_camera1 opens the
                // report screen, ll_up_photo1 deletes the friend and tv_cancel1 only closes the
                // popup.
                View popupWindow_view = LayoutInflater.from(mContext).inflate(R.layout.window_pubish_, null, false);
                LinearLayout ll_up_camera = popupWindow_view.findViewById(R.id.ll_up_camera1);
                LinearLayout ll_up_photo = popupWindow_view.findViewById(R.id.ll_up_photo1);
                TextView tv_cancel = popupWindow_view.findViewById(R.id.tv_cancel1);
                popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
                popupWindow.setFocusable(false);

                View v = LayoutInflater.from(mContext).inflate(R.layout.activity_publish, null, false);
                popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                // The window is dimmed to half alpha while the popup shows. The dismiss listener
                // restores alpha 1 on the same params object, so every way of closing the popup
                // undoes the dimming.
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
                ll_up_camera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The report screen receives the viewed account under the key "accid".
                        Intent intent = new Intent(mContext,ReportVerifyActivity.class);
                        intent.putExtra("accid",phone);
                        startActivity(intent);
                        popupWindow.dismiss();
                    }
                });
                ll_up_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deletion is asynchronous: whichever callback arrives closes the dialog
                        // opened here, while the popup is dismissed at once without waiting for
                        // the result.
                        showDialog();
                        NIMClient.getService(FriendService.class).deleteFriend(phone).setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void result) {
                                closeDialog();
                                showToast(mContext, "删除成功");
                                // On success the P2P recent-contact entry for this account is
                                // removed too. Then both this page and any open P2PMessageActivity
                                // are finished, so no chat with the removed friend stays on
                                // screen.
                                NIMClient.getService(MsgService.class).deleteRecentContact2(phone, SessionTypeEnum.P2P);
                                finish();
                                if (P2PMessageActivity.instance != null) {
                                    P2PMessageActivity.instance.finish();
                                }
                            }
                            @Override
                            public void onFailed(int code) {
                                closeDialog();
                                // The failure toast shows only the numeric code the SDK returned.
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
                    public void onClick(View view) {
                        popupWindow.dismiss();
                    }
                });
                break;
            case R.id.iv_friend_head:
                // Passes the raw avatar path, not head_url; it is null if no avatar has loaded
                // yet.
                Intent intent = new Intent(mContext, PictureHeadActivity.class);
                intent.putExtra("url_head",intent_head_url);
                startActivity(intent);
                break;
            case R.id.tv_friend_say_hello:
                // Opens a one-to-one chat with the viewed account.
                NimUIKit.startP2PSession(FriendsDetailsActivity.this, phone);
                break;
            case R.id.tv_friend_add_or_send:
                // The friend check is repeated at tap time. If the user is already a friend, only
                // a toast is shown. Otherwise the add-request screen opens with the name and
                // avatar from the info response, which are null if that response has not arrived.
                if(NIMClient.getService(FriendService.class).isMyFriend(phone)){
                    showToast(mContext,"该用户已经是您的战友");
                }else {
                    AddVerifyActivity.start(mContext, user_name, head_url, phone);
                }
                break;
        }
    }
}
