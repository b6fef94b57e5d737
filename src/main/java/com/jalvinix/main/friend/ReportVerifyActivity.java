/*
 * Shows a screen for reporting another user. It reads the reported account id from the launching
 * intent, takes the text the user typed and posts both, with the stored uid, to the report
 * endpoint. The request runs on an IO thread and its result arrives on the main thread, where the
 * progress dialog opened before the call is closed on both success and error. A zero status closes
 * the screen, and the subscription is kept so onDestroy can cancel a request still in flight.
 */
package com.jalvinix.main.friend;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvinix.R;
import com.jalvinix.bean.ReportFriendsBean;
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

public class ReportVerifyActivity extends BaseActivity {
    /**
     * Id of the reported account, read from the intent extra "accid". It is null if the extra is
     * missing and is passed to the request unchanged.
     */
    String accid;
    @BindView(R.id.img_item_title_back)
    ImageView imgItemTitleBack;
    @BindView(R.id.tv_item_title_name)
    TextView tvItemTitleName;
    @BindView(R.id.tv_item_title_set)
    TextView tvItemTitleSet;
    @BindView(R.id.iv_report_head)
    ImageView ivReportHead;
    @BindView(R.id.tv_report_name)
    TextView tvReportName;
    @BindView(R.id.tv_report_phone)
    TextView tvReportPhone;
    @BindView(R.id.et_add_report_content)
    EditText etAddReportContent;
    private Context mContext;
    /**
     * Holds the latest report request. Each click replaces it, so onDestroy cancels only the most
     * recent one.
     */
    Subscription subscription;


    @Override
    public void initView() {
        mContext=this;
        // Binding must happen before initTitle, which uses the bound title views; run the other
        // way round, those fields would still be null.
        ButterKnife.bind((Activity)mContext);
        initTitle();
        getIntentData();
    }

    private void getIntentData() {
        accid = getIntent().getStringExtra("accid");
    }

    private void initTitle() {
        imgItemTitleBack.setVisibility(View.VISIBLE);
        tvItemTitleName.setText("举报好友");
    }

    @Override
    public int initLayout() {
        return R.layout.activity_report_friends;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @OnClick({R.id.img_item_title_back, R.id.tv_report_report})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_item_title_back:
                finish();
                break;

            case R.id.tv_report_report:
                // Falls back to an empty uid when none is saved. The content is trimmed, so input
                // of only spaces is sent as an empty string.
                String uid = (String) SPUtil.get(mContext, "uid", "");
                String content = etAddReportContent.getText().toString().trim();
                // The dialog opens before subscribing. onNext and onError each close it, but
                // onCompleted does not.
                showDialog();
                subscription = NetWork.develope().reportFriends(uid, content, "person", accid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ReportFriendsBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                closeDialog();
                                e.printStackTrace();
                                // Only HTTP 500 or 404, a ConnectException or a
                                // SocketTimeoutException show a toast. Any other failure just
                                // closes the dialog and prints the stack trace.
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
                            public void onNext(ReportFriendsBean reportFriendsBean) {
                                closeDialog();
                                // A status of 0 counts as success and finishes the activity. Any
                                // other status shows a failure toast and keeps the screen open for
                                // another try.
                                if (reportFriendsBean.getStatus()==0){
                                    showToast(mContext,"举报成功");
                                    finish();
                                }else {
                                    showToast(mContext,"举报失败");
                                }
                            }
                        });
                break;
        }
    }

    @Override
    protected int isTranslucentStatus() {
        // Returns a color resource id rather than a boolean flag; what BaseActivity does with it
        // is decided there.
        return R.color.app_color;

    }
}
