/*
 * Checks the phone and password fields, sends the phone with an MD5 hash of the password, and on a
 * status 0 reply saves the session values and logs in to NIMClient. Only when that second login
 * succeeds does it open SessionActivity and finish; the other two buttons open registration and
 * password recovery. The request runs on an io thread, its result arrives on the main thread, and
 * the subscription is cancelled in onDestroy.
 */
package com.jalvinix.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvinix.R;
import com.jalvinix.bean.LoginBean;
import com.jalvinix.common.ActivityManager;
import com.jalvinix.common.BaseActivity;
import com.jalvinix.main.friend.SessionActivity;
import com.jalvinix.retrofit.NetWork;
import com.jalvinix.utils.MD5Utils;
import com.jalvinix.utils.RegexUtils;
import com.jalvinix.utils.SPUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.et_login_password)
    EditText etLoginPassword;
    private Context mContext;
    /**
     * Each login attempt replaces this subscription, so onDestroy cancels only the latest request.
     */
    Subscription subscription;

    public static void start(Context context) {
        start(context, false);
    }

    /**
     * kickOut only says why the screen opens (the IM account was logged out).
     */
    public static void start(Context context, boolean kickOut) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("kick_out", kickOut);
        context.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected int isTranslucentStatus() {
        return R.color.app_color;
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first and dismisses any loading dialog, then the pending request is
        // cancelled so its callbacks don't run on a destroyed screen.
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void initView() {
        // Added to ActivityManager's shared list so code that walks it can finish this screen.
        ActivityManager.addActivitys(this);
        mContext = this;
        // Binding must follow setContentView, which BaseActivity calls before initView.
        ButterKnife.bind((Activity) mContext);
    }

    @OnClick({R.id.tv_login, R.id.tv_login_register, R.id.tv_login_forget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                // Three checks run in order and stop at the first failure: empty phone, a phone
                // rejected by RegexUtils.isMobile, then empty password. Values are trimmed first,
                // so a field of only spaces counts as empty.
                if (TextUtils.isEmpty(etLoginPhone.getText().toString().trim())) {
                    Toast.makeText(mContext, "请填写手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!RegexUtils.isMobile(etLoginPhone.getText().toString().trim())) {
                    Toast.makeText(mContext, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(etLoginPassword.getText().toString().trim())) {
                    Toast.makeText(mContext, "请填写密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                toLogin();
                break;
            case R.id.tv_login_register:
                startActivity(mContext, RegisterActivity.class);
                break;
            case R.id.tv_login_forget:
                startActivity(mContext, ForgetPasswordActivity.class);
                break;
        }
    }

    private void toLogin() {
        // Only the MD5 of the trimmed password is sent, so leading or trailing spaces are dropped.
        final String pass = MD5Utils.MD5(etLoginPassword.getText().toString().trim());
        // subscribeOn runs the call on an io thread, and observeOn delivers onNext and onError on
        // the main thread, where toasts and screen changes must happen.
        subscription = NetWork.develope().login(etLoginPhone.getText().toString().trim(), pass)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoginBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (e instanceof HttpException) {
                            int code = ((HttpException) e).code();
                            // Only HTTP 500 and 404 show a toast; other HTTP codes end with no
                            // message.
                            if (code == 500 || code == 404) {
                                showToast(mContext, "服务器出错");
                            }
                        } else if (e instanceof ConnectException) {
                            showToast(mContext, "网络断开,请打开网络!");
                        } else if (e instanceof SocketTimeoutException) {
                            showToast(mContext, "网络连接超时!!");
                        } else {
                            closeDialog();
                            showToast(mContext, "登录失败");
                        }
                    }

                    @Override
                    public void onNext(LoginBean loginBean) {
                        // The session values and is_login are saved before the IM login, so
                        // MyApplication can auto-login to NIMClient at the next start with the
                        // saved accid and token.
                        if (loginBean.getStatus() == 0) {
                            SPUtil.putAndApply(mContext, "uid", loginBean.getData().getUid());
                            SPUtil.putAndApply(mContext, "ssid", loginBean.getData().getSsid());
                            SPUtil.putAndApply(mContext, "accid", loginBean.getData().getInfo().getAccid());
                            SPUtil.putAndApply(mContext, "token", loginBean.getData().getInfo().getToken());
                            SPUtil.putAndApply(mContext, "is_login", true);
                            toIMLogin(loginBean.getData().getInfo().getAccid(), loginBean.getData().getInfo().getToken());
                        } else {
                            showToast(mContext, loginBean.getMessage());
                        }
                    }
                });
    }

    private void toIMLogin(String accid, String token) {
        // The screen stays open until this second login succeeds. If it fails, the saved values
        // remain and the user can try again here.
        NIMClient.getService(AuthService.class).login(new LoginInfo(accid, token)).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                startActivity(mContext, SessionActivity.class);
                // Finishing after starting SessionActivity takes the login screen off the back
                // stack.
                finish();
            }

            @Override
            public void onFailed(int code) {
                // Failure and exception show the same text, one as a short toast and the other as
                // a long one.
                Toast.makeText(mContext, "网络错误，请重新登录", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(mContext, "网络错误，请重新登录", Toast.LENGTH_LONG).show();
            }
        });
    }
}
