/*
 * Shows the current user's zizhu records in a list. initView binds the views, sets the title,
 * shows a loading dialog and starts one request built from the uid and ssid stored through SPUtil.
 * The request runs on an io thread, and its result is handled on the main thread. On success with
 * data, the list gets a new ZizhuAdapter and the empty-state layout is hidden; otherwise the empty
 * layout or a toast is shown. The request's Subscription is kept so that onDestroy can cancel it.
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
import com.jalvinix.adapter.ZizhuAdapter;
import com.jalvinix.bean.GetZizhu;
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

public class MyZiZhuActivity extends BaseActivity {

    @BindView(R.id.img_item_title_back)
    ImageView imgItemTitleBack;
    @BindView(R.id.tv_item_title_name)
    TextView tvItemTitleName;
    @BindView(R.id.lv_my_zizhu)
    ListView lvMyZizhu;
    @BindView(R.id.iv_no_content)
    RelativeLayout ivNoContent;

    private Context mContext;
    ZizhuAdapter zizhuAdapter;
    /**
     * Holds the only in-flight request so that onDestroy can stop its callbacks from touching
     * views after the screen is gone.
     */
    private Subscription subscription;
    /**
     * Set only from a successful response; it stays null until then.
     */
    private List<GetZizhu.DataBean> list;
    @Override
    protected int isTranslucentStatus() {
        return R.color.app_color;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_my_zizhu;
    }

    @Override
    public void initView() {
        ActivityManager.addActivitys(this);
        mContext=this;
        // Must run before initTitle and the request, since both use the bound view fields.
        ButterKnife.bind((Activity) mContext);
        initTitle();
        // Closed again by onError or onNext; onCompleted leaves the dialog alone.
        showDialog();
        getZizhuInfo();
    }

    private void getZizhuInfo() {
        // Missing keys yield empty strings, and those are still sent as the request parameters.
        String uid = (String) SPUtil.get(mContext, "uid", "");
        String ssid = (String) SPUtil.get(mContext, "ssid", "");
        subscription= NetWork.develope()
                .getZizhu(uid,ssid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetZizhu>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        closeDialog();
                        // Only HTTP 500 and 404 produce a toast; any other HTTP code just closes
                        // the dialog silently.
                        if(e instanceof HttpException){
                            int code = ((HttpException) e).code();
                            if(code==500||code==404){
                                showToast(mContext,"服务器出错");
                            }
                        }else if(e instanceof ConnectException){
                            showToast(mContext,"网络断开,请打开网络!");
                        }else if(e instanceof SocketTimeoutException){
                            showToast(mContext,"网络连接超时!!");
                        }else{
                            showToast(mContext,"发布失败");
                        }
                    }
                    @Override
                    public void onNext(GetZizhu zizhuBean) {
                        closeDialog();
                        int status = zizhuBean.getStatus();
                        // A status of 0 counts as success; any other status shows a failure toast
                        // and leaves both views in their layout state.
                        if(status==0){
                            // A null data field shows the empty-state layout, but an empty
                            // non-null list still shows the list view with no rows.
                            if(zizhuBean.getData()!=null){
                                ivNoContent.setVisibility(View.GONE);
                                lvMyZizhu.setVisibility(View.VISIBLE);
                                list = zizhuBean.getData();
                                // A fresh adapter is built for each response rather than updating
                                // an existing one.
                                zizhuAdapter = new ZizhuAdapter(mContext,list);
                                lvMyZizhu.setAdapter(zizhuAdapter);
                            }else{
                                ivNoContent.setVisibility(View.VISIBLE);
                                lvMyZizhu.setVisibility(View.GONE);
                            }
                        }else{
                            showToast(mContext,"获取失败");
                        }
                    }
                });
    }

    private void initTitle() {
        imgItemTitleBack.setVisibility(View.VISIBLE);
        tvItemTitleName.setText("我的资助");
    }


    @OnClick(R.id.img_item_title_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running before getZizhuInfo assigned the field.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

}
