/*
 * Shows a customer-service screen and places calls from it. After binding the views, it sets the
 * title and requests the contact details with the saved ssid. A status of 0 in the answer fills
 * tvKefuPhone and tvKefuWeixin and stores the bare number in phone. Tapping the call text then
 * starts a call to that stored number, and the back image finishes the activity.
 */
package com.jalvinix.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvinix.R;
import com.jalvinix.bean.GetServiceBean;
import com.jalvinix.common.ActivityManager;
import com.jalvinix.common.BaseActivity;
import com.jalvinix.retrofit.NetWork;
import com.jalvinix.utils.SPUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyKefuActivity extends BaseActivity {

    @BindView(R.id.img_item_title_back)
    ImageView imgItemTitleBack;
    @BindView(R.id.tv_item_title_name)
    TextView tvItemTitleName;
    @BindView(R.id.tv_call_kefu)
    TextView tvCallKefu;
    @BindView(R.id.tv_kefu_phone)
    TextView tvKefuPhone;
    @BindView(R.id.tv_kefu_weixin)
    TextView tvKefuWeixin;

    private Context mContext;
    /**
     * Stays null until a response with status 0 arrives; until then the call button dials nothing.
     */
    String phone;
    Subscription subscription;
    @Override
    public int initLayout() {
        return R.layout.activity_my_kefu;
    }

    @Override
    protected int isTranslucentStatus() {
        return R.color.app_color;
    }

    @Override
    public void initView() {
        ActivityManager.addActivitys(this);
        mContext = this;
        // Binding must come before initTitle and getKeFuInfo, because both touch the bound views
        // and would otherwise meet null fields.
        ButterKnife.bind((Activity) mContext);

        initTitle();
        getKeFuInfo();
    }

    private void getKeFuInfo() {
        // Sends the value saved under the key "ssid", or the default passed here when nothing is
        // saved.
        String ssid = (String) SPUtil.get(mContext, "ssid", "");
        // The dialog is closed in onNext and onError.
        showDialog();
        // subscribeOn runs the network call off the main thread, and observeOn brings onNext and
        // onError back to it, so they may update views and show toasts.
        subscription = NetWork.develope().getService(ssid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetServiceBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Because the dialog is closed first, every failure dismisses the dialog
                        // opened before the request, whatever the exception type.
                        closeDialog();
                        e.printStackTrace();
                        //得到错误编码
                        if (e instanceof HttpException) {
                            //HTTP错误
                            int code = ((HttpException) e).code();
                            if (code == 500) {
                                showToast(mContext, "服务器出错");
                            } else if (code == 404) {
                                showToast(mContext, "服务器出错");
                            }
                        } else if (e instanceof ConnectException) {
                            showToast(mContext, "网络断开,请打开网络!");
                        } else if (e instanceof SocketTimeoutException) {
                            showToast(mContext, "网络连接超时!!");
                        } else {
                            showToast(mContext, "获取信息失败");
                        }
                    }

                    @Override
                    public void onNext(GetServiceBean bean) {

                        closeDialog();
                        int status = bean.getStatus();
                        // Only status 0 counts as success; status 1, for example, leaves phone and
                        // both texts unchanged and shows the failure toast.
                        if (status == 0) {
                            phone = bean.getData().getPhone();
                            // The phone view shows the number behind a fixed label, while phone
                            // keeps the bare number for the tel: URI.
                            tvKefuPhone.setText("客服电话："+bean.getData().getPhone());
                            tvKefuWeixin.setText(bean.getData().getWx_number());
                        } else {
                            showToast(mContext, "获取信息失败");
                        }
                    }
                });
    }

    private void initTitle() {
        imgItemTitleBack.setVisibility(View.VISIBLE);
        tvItemTitleName.setText("我的客服");
    }

    @OnClick({R.id.img_item_title_back, R.id.tv_call_kefu})
    public void onViewClicked(View view) {
        // The binding routes both ids here and passes the tapped view, so its id picks the case.
        switch (view.getId()) {
            case R.id.img_item_title_back:
                finish();
                break;
            case R.id.tv_call_kefu:
                // No number loaded (the request failed or answered a non-zero status): no call.
                if (phone == null) {
                    showToast(mContext, "获取信息失败");
                    break;
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                // With phone "12345" the data URI becomes tel:12345, and ACTION_CALL dials it
                // directly instead of opening the dialer.
                intent.setData(Uri.parse("tel:"+phone));
                startActivity(intent);

                break;
        }
    }
}
