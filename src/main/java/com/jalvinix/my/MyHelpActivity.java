/*
 * Lists the entries that getQiuzhu returns for the stored uid and ssid, showing either the list or
 * an empty-content view. initView binds the views, sets the title, shows the loading dialog and
 * starts getInfo. The subscriber closes the dialog on either outcome. For status 0 it hands the
 * returned data to a new QiuZhuAdapter, and for any other status it shows the server's message.
 */
package com.jalvinix.my;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvinix.R;
import com.jalvinix.adapter.QiuZhuAdapter;
import com.jalvinix.bean.GetQiuzhu;
import com.jalvinix.common.ActivityManager;
import com.jalvinix.common.BaseActivity;
import com.jalvinix.retrofit.NetWork;
import com.jalvinix.utils.SPUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;

import retrofit2.HttpException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Function:    我的求助Activity
 */

public class MyHelpActivity extends BaseActivity {
    @BindView(R.id.img_item_title_back)
    ImageView imgItemTitleBack;
    @BindView(R.id.tv_item_title_name)
    TextView tvItemTitleName;
    @BindView(R.id.lv_qiuzhu)
    ListView lvQiuzhu;
    @BindView(R.id.iv_no_content)
    RelativeLayout ivNoContent;

    private Context mContext;
    /**
     * Handle of the list request.
     */
    private Subscription subscription;
    /**
     * Data from the last successful response; null until a response arrives or when the server
     * sent none.
     */
    private List<GetQiuzhu.DataBean> list; //集合
    private QiuZhuAdapter adapter;

    public int initLayout() {
        return R.layout.activity_my_help;
    }

    @Override
    protected int isTranslucentStatus() {
        return R.color.app_color;
    }

    public void initView() {
        ActivityManager.addActivitys(this);
        mContext = this;
        // Binding must come before initTitle, which writes to the title views.
        ButterKnife.bind((Activity) mContext);

        initTitle();
        showDialog();
        getInfo();
    }

    private void getInfo() {
        // Both values are read from preferences on every call, with an empty string when unset.
        String uid = (String) SPUtil.get(mContext, "uid", "");
        String ssid = (String) SPUtil.get(mContext, "ssid", "");
        subscription = NetWork.develope().getQiuzhu(uid, ssid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetQiuzhu>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeDialog();
                        e.printStackTrace();
                        // Only HTTP 500 or 404, connection failures and timeouts show a toast.
                        // Anything else only prints the stack trace.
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
                    public void onNext(GetQiuzhu qiuZhuBean) {
                        closeDialog();
                        String message = qiuZhuBean.getMessage();
                        int status = qiuZhuBean.getStatus();
                        if (status == 0) {
                            list = qiuZhuBean.getData();
                            // Only null data shows the empty view. An empty list still shows the
                            // ListView, just with zero rows.
                            if (list != null) {
                                ivNoContent.setVisibility(View.GONE);
                                lvQiuzhu.setVisibility(View.VISIBLE);
                                // A new adapter is built for each successful response instead of
                                // refreshing an existing one.
                                adapter = new QiuZhuAdapter(mContext, list);
                                lvQiuzhu.setAdapter(adapter);
                            } else {
                                ivNoContent.setVisibility(View.VISIBLE);
                                lvQiuzhu.setVisibility(View.GONE);
                            }
                        } else {
                            // A nonzero status shows the server's message text as given.
                            showToast(mContext, message);
                        }
                    }
                });
    }

    private void initTitle() {
        imgItemTitleBack.setVisibility(View.VISIBLE);
        tvItemTitleName.setText("我的求助");
    }


    /**
     * Only the back arrow is bound, and it simply closes the screen.
     */
    @OnClick(R.id.img_item_title_back)
    public void onViewClicked() {
        finish();
    }
}
