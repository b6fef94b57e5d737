/*
 * Lets a user reset a password by phone. Requesting a code validates the number, shows a dialog
 * and calls getSmsCode; a successful reply starts a 60-second countdown that locks the code
 * button. Submitting checks that the phone, code and password are filled and the phone is valid,
 * then sends the phone, the code and the MD5 of the password to changePwd. Both requests run on
 * the io scheduler and deliver results on the main thread. Both store their Subscription in one
 * shared field, which onDestroy unsubscribes while also cancelling the timer.
 */
package com.jalvinix.login;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvinix.R;
import com.jalvinix.bean.ChangePwdBean;
import com.jalvinix.bean.GetMsgCodeBean;
import com.jalvinix.common.ActivityManager;
import com.jalvinix.common.BaseActivity;
import com.jalvinix.retrofit.NetWork;
import com.jalvinix.utils.MD5Utils;
import com.jalvinix.utils.RegexUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 忘记密码
 */

public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.img_item_title_back)
    ImageView imgItemTitleBack;
    @BindView(R.id.tv_item_title_name)
    TextView tvItemTitleName;
    @BindView(R.id.et_forget_phone)
    EditText etForgetPhone;
    @BindView(R.id.et_forget_code)
    EditText etForgetCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_forget_password)
    EditText etForgetPassword;
    @BindView(R.id.tv_forget_ok)
    TextView tvForgetOk;
    private Context mContext;
    /**
     * Holds the trimmed phone number captured when a code is requested; getCode sends this value,
     * not the field's current text.
     */
    String phone;
    /**
     * Created in initView; onDestroy calls cancel on it without a null check, so initView must
     * have run first.
     */
    private TimeCount time;
    /**
     * Shared by both requests: each new request replaces the stored one, and onDestroy
     * unsubscribes whichever is stored at that moment.
     */
    Subscription subscription;

    @Override
    public void initView() {
        ActivityManager.addActivitys(this);
        mContext = this;
        ButterKnife.bind((Activity) mContext);
        initTitle();
        // 60000 ms total with 1000 ms steps, so onTick runs about once a second for a minute
        // before onFinish.
        time = new TimeCount(60000, 1000);
    }

    private void initTitle() {
        tvItemTitleName.setText("忘记密码");
        imgItemTitleBack.setVisibility(View.VISIBLE);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_forgot_password;
    }

    @Override
    protected int isTranslucentStatus() {
        return R.color.app_color;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // time is non-null here because initView always creates it.
        time.cancel();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @OnClick({R.id.img_item_title_back, R.id.tv_forget_ok, R.id.tv_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_item_title_back:
                finish();
                break;
            // Checks run in order and stop at the first failure, each with its own toast: empty
            // phone, malformed phone, empty code, then empty password.
            case R.id.tv_forget_ok:
                // The text is trimmed first, so a field holding only spaces counts as empty.
                if (TextUtils.isEmpty(etForgetPhone.getText().toString().trim())) {
                    Toast.makeText(mContext, "请填写手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!RegexUtils.isMobile(etForgetPhone.getText().toString().trim())) {
                    Toast.makeText(mContext, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(etForgetCode.getText().toString().trim())) {
                    Toast.makeText(mContext, "请填写验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(etForgetPassword.getText().toString().trim())) {
                    Toast.makeText(mContext, "请填写密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                changePassword();
                break;
            case R.id.tv_get_code:
                // The phone is stored in the field before validation, so getCode sends exactly the
                // value that passed isMobile.
                phone = etForgetPhone.getText().toString().trim();
                if (!RegexUtils.isMobile(phone)) {
                    showToast(mContext, "请输入正确的手机号");
                    return;
                }
                // The dialog opened here is closed by getCode's callbacks, in both onNext and
                // onError.
                showDialog();
                getCode();
                break;
        }
    }

    private void changePassword() {
        // Only the MD5 of the trimmed password is sent. The phone and code are read from the
        // fields again here and trimmed.
        String md5Password = MD5Utils.MD5(etForgetPassword.getText().toString().trim());
        subscription = NetWork.develope().changePwd(etForgetPhone.getText().toString().trim(),
                etForgetCode.getText().toString().trim(), md5Password).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ChangePwdBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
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
                        } else {
                            closeDialog();
                            showToast(mContext, "修改失败");
                        }
                    }

                    @Override
                    public void onNext(ChangePwdBean changePwdBean) {
                        String message = changePwdBean.getMessage();
                        int status = changePwdBean.getStatus();
                        // A status of 0 means success and closes the screen. Any other status
                        // shows the server's message and leaves the screen open so the user can
                        // correct the input.
                        if (status == 0) {
                            showToast(mContext, "修改成功");
                            finish();
                        } else {
                            showToast(mContext, message);
                        }
                    }
                });
    }

    private void getCode() {
        String code = "SMS_164275141";
        subscription = NetWork.develope().getSmsCode(phone, code).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GetMsgCodeBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // closeDialog runs first in both callbacks, so the dialog from onViewClicked goes
                // away whatever the outcome.
                closeDialog();
                if (e instanceof HttpException) {
                    int code = ((HttpException) e).code();
                    if (code == 500 || code == 404) {
                        Toast.makeText(mContext, "服务器出错", Toast.LENGTH_SHORT).show();
                    }

                } else if (e instanceof ConnectException) {
                    Toast.makeText(mContext, "网络断开,请打开网络!", Toast.LENGTH_SHORT).show();
                } else if (e instanceof SocketTimeoutException) {
                    Toast.makeText(mContext, "网络连接超时!!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(GetMsgCodeBean getMsgCodeBean) {
                closeDialog();
                int status = getMsgCodeBean.getStatus();
                if (status == 0) {
                    // The countdown starts only after the server reports status 0, so a failed
                    // send leaves the button usable.
                    time.start();
                    showToast(mContext, "发送成功");
                } else {
                    showToast(mContext, "发送失败");
                }
            }
        });
    }

    /**
     * 倒数计时60秒
     */
    class TimeCount extends CountDownTimer {
        /**
         * Passes the total time and the tick interval straight to CountDownTimer; initView uses
         * 60000 and 1000.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // After the countdown ends, the button is clickable again and shows a retry prompt.
            tvGetCode.setText("重新获取验证码");
            tvGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clickability is reset on every tick, not once at the start, so the button stays
            // disabled for the whole count.
            tvGetCode.setClickable(false);
            // Integer division truncates the time left: with 12400 ms remaining the text shows 12
            // seconds.
            tvGetCode.setText(millisUntilFinished / 1000 + "秒后重新发送");

        }
    }
}
