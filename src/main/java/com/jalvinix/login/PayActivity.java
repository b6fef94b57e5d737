/*
 * Shows the membership fee and starts a WeChat Pay payment for it. initView binds the views, sets
 * the title and at once asks the server for the fee; a successful reply stores the amount in
 * vip_money and displays it. Tapping pay is refused until vip_money is set; after that it requests
 * prepay parameters for the stored user and that amount, copies them into a PayReq and hands it to
 * the WeChat app. Both requests run on an io thread, report on the main thread and share the
 * progress dialog and the subscription field.
 */
package com.jalvinix.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvinix.R;
import com.jalvinix.bean.GetMoneyBean;
import com.jalvinix.bean.WePayInfo;
import com.jalvinix.common.BaseActivity;
import com.jalvinix.retrofit.NetWork;
import com.jalvinix.utils.SPUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 开通会员：会员费用与微信支付
 */
public class PayActivity extends BaseActivity {

    @BindView(R.id.img_item_title_back)
    ImageView imgItemTitleBack;
    @BindView(R.id.tv_item_title_name)
    TextView tvItemTitleName;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    private Context mContext;
    /**
     * Holds whichever request was started last, so toPay overwrites the fee request's
     * subscription.
     */
    Subscription subscription;
    /**
     * Fee text from the server. While it is null or empty, payment is blocked, and the same string
     * is sent back as the amount to pay.
     */
    String vip_money;

    @Override
    public int initLayout() {
        return R.layout.activity_pay;
    }

    @Override
    protected int isTranslucentStatus() {
        return R.color.app_color;
    }

    @Override
    public void initView() {
        mContext = this;
        // Must run before the lines below, which use the bound title views.
        ButterKnife.bind((Activity) mContext);
        imgItemTitleBack.setVisibility(View.VISIBLE);
        tvItemTitleName.setText("开通会员");
        getMoney();
    }

    @OnClick({R.id.img_item_title_back, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_item_title_back:
                finish();
                break;
            case R.id.tv_pay:
                // Covers a fee request that is still running as well as one that failed, since
                // vip_money is set only on a successful reply.
                if (TextUtils.isEmpty(vip_money)) {
                    showToast(mContext, "获取金额失败");
                    return;
                }
                // toPay closes this dialog in both its error and reply callbacks.
                showDialog();
                toPay();
                break;
        }
    }

    /**
     * 会员费用
     */
    private void getMoney() {
        showDialog();
        // The key selects which amount the server returns, and results are delivered on the main
        // thread so the views can be updated directly.
        subscription = NetWork.develope()
                .getMoney("vip_money")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetMoneyBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // For HTTP errors, a toast appears only for codes 500 and 404, and any
                        // other code just prints the stack trace.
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
                            showToast(mContext, "获取金额失败");
                        }
                    }

                    @Override
                    public void onNext(GetMoneyBean bean) {
                        closeDialog();
                        // Status 0 means success. Any other status leaves vip_money unset, so the
                        // pay button keeps refusing.
                        if (bean.getStatus() == 0) {
                            vip_money = bean.getData().getMoney();
                            tvPayMoney.setText("会员费用：" + vip_money + "元");
                        } else {
                            showToast(mContext, "获取金额失败");
                        }
                    }
                });
    }

    //微信支付
    private void toPay() {
        // The uid saved in preferences, or an empty string if none was stored.
        String uid = (String) SPUtil.get(mContext, "uid", "");
        subscription = NetWork.develope()
                .getWePayInfo(uid, vip_money, 0, 0, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WePayInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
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
                        } else {
                            showToast(mContext, "获取支付信息失败");
                        }
                    }

                    @Override
                    public void onNext(WePayInfo bean) {
                        closeDialog();
                        if (bean.getStatus() == 0) {
                            String appid = bean.getData().getAppid();
                            // Created with a null app id; registerApp with the appid from the
                            // server supplies it before sendReq.
                            final IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, null);
                            // 将该app注册到微信
                            msgApi.registerApp(appid);
                            PayReq request = new PayReq();
                            request.appId = appid;
                            request.partnerId = bean.getData().getPartnerid();
                            request.prepayId = bean.getData().getPrepayid();
                            // Fixed package value that the WeChat Pay app-side request expects.
                            request.packageValue = "Sign=WXPay";
                            request.nonceStr = bean.getData().getNoncestr();
                            request.sign = bean.getData().getSign();
                            // PayReq takes the timestamp as a String, so the value is converted by
                            // concatenating it with an empty string.
                            request.timeStamp = bean.getData().getTimestamp() + "";
                            Toast.makeText(mContext, "正在调起微信支付...", Toast.LENGTH_SHORT).show();
                            // sendReq only hands the request to the WeChat app, and this activity
                            // does not handle the payment result.
                            msgApi.sendReq(request);
                        } else {
                            showToast(mContext, "获取支付信息失败");
                        }
                    }
                });
    }
}
