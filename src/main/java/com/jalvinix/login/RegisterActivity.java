/*
 * Drives phone-number sign-up. The code button checks the phone field and requests an SMS code. A
 * status-0 reply starts a 60-second countdown that locks that button. The register button
 * re-checks all three fields and posts the phone, the MD5-hashed password and the code. A status-0
 * register reply stores uid, token and accid in shared preferences, logs in to the NIM auth
 * service with the stored accid and token, and finishes the screen. One subscription field holds
 * whichever request ran last, and onDestroy releases it together with the timer.
 */
package com.jalvinix.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvinix.R;
import com.jalvinix.bean.GetMsgCodeBean;
import com.jalvinix.bean.RegisterBean;
import com.jalvinix.common.ActivityManager;
import com.jalvinix.common.BaseActivity;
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

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.img_item_title_back)
    ImageView imgItemTitleBack;
    @BindView(R.id.tv_item_title_name)
    TextView tvItemTitleName;
    @BindView(R.id.et_register_phone)
    EditText etRegisterPhone;
    @BindView(R.id.et_register_code)
    EditText etRegisterCode;
    @BindView(R.id.tv_register_code)
    TextView tvRegisterCode;
    @BindView(R.id.et_register_password)
    EditText etRegisterPassword;
    @BindView(R.id.btn_register)
    TextView btnRegister;
    private Context mContext;
    /**
     * Countdown that getMsgCode starts and onDestroy cancels; it is created in initView, so both
     * of those need initView to have run first.
     */
    private TimeCount time;

    @Override
    public void initView() {
        ActivityManager.addActivitys(this);
        mContext = this;
        // Binding must happen before initTitle, which writes to the bound title views.
        ButterKnife.bind((Activity) mContext);
        initTitle();
        // 60000 ms in total with a tick every 1000 ms locks the code button for about one minute.
        time = new TimeCount(60000, 1000);


    }

    private void initTitle() {
        imgItemTitleBack.setVisibility(View.VISIBLE);
        tvItemTitleName.setText("注册");
    }

    @Override
    public int initLayout() {
        return R.layout.activity_register;
    }

    /**
     * Holds only the most recent request: getMsgCode and toRegister both overwrite it, so
     * onDestroy unsubscribes just that one.
     */
    Subscription subscription;

    /**
     * Reads the fields again, trimmed, and sends the password only as its MD5 hash; the request
     * runs on the io scheduler and results come back on the main thread so the callbacks can touch
     * views and show toasts.
     */
    private void toRegister() {
        final String pass = MD5Utils.MD5(etRegisterPassword.getText().toString().trim());

        subscription = NetWork.develope().register(etRegisterPhone.getText().toString().trim(), pass, etRegisterCode.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RegisterBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // HTTP 500 or 404 gives a server-error toast and other HTTP codes show
                        // nothing; connect and timeout failures get network messages, and only the
                        // fallback branch also closes the dialog.
                        if (e instanceof HttpException) {
                            int code = ((HttpException) e).code();
                            if (code == 500 || code == 404) {
                                showToast(mContext, "服务器出错");
                            }
                        } else if (e instanceof ConnectException) {
                            showToast(mContext, "网络断开,请打开网络!");
                        } else if (e instanceof SocketTimeoutException) {
                            showToast(mContext, "网络连接超时!!");
                        } else {
                            closeDialog();
                            showToast(mContext, "注册失败");
                        }

                    }

                    @Override
                    public void onNext(RegisterBean registerBean) {
                        String message = registerBean.getMessage();
                        // Status 0 means success and status 1 shows the server's message; any
                        // other status does nothing.
                        if (registerBean.getStatus() == 0) {
                            String uid = registerBean.getData().getUid();
                            // These are saved before toIMLogin because it reads accid and token
                            // back from preferences rather than from the reply.
                            SPUtil.putAndApply(mContext, "uid", uid);
                            SPUtil.putAndApply(mContext, "token", registerBean.getData().getInfo().getToken());
                            SPUtil.putAndApply(mContext, "accid", registerBean.getData().getInfo().getAccid());
                            toIMLogin();
                            // finish runs as soon as the login request is issued; the callback
                            // that opens RegisterInfoActivity runs later, after this screen has
                            // begun finishing.
                            finish();

                        } else if (registerBean.getStatus() == 1) {
                            showToast(mContext, message);
                        }

                    }
                });
    }

    /**
     * 登录
     */
    private void toIMLogin() {
        // The empty-string defaults make a missing key yield an empty accid or token rather than
        // null.
        accid = (String) SPUtil.get(mContext, "accid", "");
        token = (String) SPUtil.get(mContext, "token", "");
        LoginInfo loginInfo = new LoginInfo(accid, token);

        RequestCallback<LoginInfo> loginOkCallback = new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                Intent intent = new Intent(mContext, RegisterInfoActivity.class);
                // The phone field is read when the callback fires, not when login was requested.
                intent.putExtra("phone", etRegisterPhone.getText().toString().trim());
                startActivity(intent);
                showToast(mContext, "注册成功");
            }

            @Override
            public void onFailed(int code) {
                // Every failure code, 302 and 404 included, shows the same message.
                switch (code) {
                    case 302:
                    case 404:
                        Toast.makeText(mContext, "网络错误，请重新登录", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(mContext, "网络错误，请重新登录", Toast.LENGTH_SHORT).show();

                        break;
                }

            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(mContext, "网络错误，请重新登录", Toast.LENGTH_LONG).show();

            }
        };

        // Login is asynchronous; the callback above decides what happens next.
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(loginOkCallback);
    }

    /**
     * Set only by toIMLogin, from the values stored in preferences.
     */
    String accid;
    String token;

    @Override
    protected int isTranslucentStatus() {
        // Returns a color resource id rather than a flag.
        return R.color.app_color;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from writing to tvRegisterCode after the screen is gone;
        // the null check covers a screen closed before any request was made.
        time.cancel();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Inner class so its callbacks can reach tvRegisterCode; only getMsgCode starts it, after a
     * successful send.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // 如果计时器正常结束，则执行此代码
            tvRegisterCode.setText("重新获取验证码");
            // Re-enables the button that onTick disables.
            tvRegisterCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling on every tick blocks repeat sends while the countdown runs.
            tvRegisterCode.setClickable(false);
            // Integer division truncates, so 42750 ms left shows as 42 seconds.
            tvRegisterCode.setText(millisUntilFinished / 1000 + "秒后重新发送");
        }
    }

    /**
     * The code button checks only the phone, while the register button checks phone, then code,
     * then password, stopping with a toast at the first failure.
     */
    @OnClick({R.id.img_item_title_back, R.id.tv_register_code, R.id.btn_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_item_title_back:
                finish();

                break;
            case R.id.tv_register_code:
                if (TextUtils.isEmpty(etRegisterPhone.getText().toString().trim())) {
                    Toast.makeText(mContext, "请填写手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Emptiness is checked first so an empty field gets its own message before the
                // format check.
                if (!RegexUtils.isMobile(etRegisterPhone.getText().toString().trim())) {
                    Toast.makeText(mContext, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }

                getMsgCode();
                break;
            case R.id.btn_register:
                if (TextUtils.isEmpty(etRegisterPhone.getText().toString().trim())) {
                    Toast.makeText(mContext, "请填写手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!RegexUtils.isMobile(etRegisterPhone.getText().toString().trim())) {
                    Toast.makeText(mContext, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(etRegisterCode.getText().toString().trim())) {
                    Toast.makeText(mContext, "请填写验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(etRegisterPassword.getText().toString().trim())) {
                    Toast.makeText(mContext, "请填写密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.e("data", etRegisterPhone.getText().toString().trim());

                toRegister();
                break;
        }
    }

    /**
     * Requests an SMS code for the trimmed phone with the fixed string as second argument; it
     * reuses the subscription field, so a later register request replaces this handle.
     */
    private void getMsgCode() {
        subscription = NetWork.develope().getSmsCode(etRegisterPhone.getText().toString().trim(), "SMS_164265573").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GetMsgCodeBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Same failure mapping as in toRegister, with a different fallback text.
                if (e instanceof HttpException) {
                    int code = ((HttpException) e).code();
                    if (code == 500 || code == 404) {
                        showToast(mContext, "服务器出错");
                    }
                } else if (e instanceof ConnectException) {
                    showToast(mContext, "网络断开,请打开网络!");
                } else if (e instanceof SocketTimeoutException) {
                    showToast(mContext, "网络连接超时!!");
                } else {
                    closeDialog();
                    showToast(mContext, "发送失败");
                }
            }

            @Override
            public void onNext(GetMsgCodeBean msgCodeBean) {
                String message = msgCodeBean.getMessage();
                // Only status 0 starts the countdown; any other status shows the server's message
                // and leaves the button clickable.
                if (msgCodeBean.getStatus() == 0) {
                    time.start();
                    showToast(mContext, "发送成功");
                } else {
                    showToast(mContext, message);
                }
            }
        });
    }
}
