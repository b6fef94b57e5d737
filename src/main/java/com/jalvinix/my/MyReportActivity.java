/*
 * Shows the signed-in user's reports in a pull-to-refresh list, loaded one page at a time from a
 * network call. initView binds the views, registers the activity as the refresh listener, shows a
 * dialog and loads the first page. Pull-down resets nowPager to 1 and reloads; pull-up advances
 * nowPager only while it is below totalPager. getMyReportInfo sends uid, ssid and nowPager, then
 * replaces the adapter's rows for page 1 or appends them for later pages. nowPager and totalPager
 * are shared by the refresh listeners and the request callbacks, and a failed later page steps
 * nowPager back by one.
 */
package com.jalvinix.my;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvinix.R;
import com.jalvinix.adapter.ReportAdapter;
import com.jalvinix.bean.ReportBean;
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

public class MyReportActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @BindView(R.id.img_item_title_back)
    ImageView imgItemTitleBack;
    @BindView(R.id.tv_item_title_name)
    TextView tvItemTitleName;
    @BindView(R.id.lv_my_report)
    PullToRefreshListView lvMyReport;
    @BindView(R.id.tv_report_no_content)
    RelativeLayout tvReportNoContent;
    /**
     * One-based number of the page last requested; raised before a pull-up request and lowered
     * again if that request fails.
     */
    private int nowPager = 1;
    /**
     * Set only by a successful non-empty response and 0 until then, so a pull-up before any load
     * finds 1 < 0 false and shows the last-page toast.
     */
    private int totalPager;
    ReportAdapter adapter;
    List<ReportBean.DataBean.ListBean> list;
    private Subscription subscription;
    private Context mContext;
    /**
     * Created while the activity is built on the main thread, so posted runnables run later on the
     * main looper.
     */
    Handler myHandler = new Handler();

    @Override
    public int initLayout() {
        return R.layout.activity_my_report;
    }

    @Override
    public void initView() {
        ActivityManager.addActivitys(this);
        mContext = this;
        // Must come before initTitle and setOnRefreshListener, because those use bound fields that
        // are null until binding.
        ButterKnife.bind((Activity) mContext);
        initTitle();
        lvMyReport.setOnRefreshListener(this);
        showDialog();
        getMyReportInfo();
    }

    private void getMyReportInfo() {
        // Missing keys fall back to the empty-string default, which is sent unchanged with the
        // request.
        String uid = (String) SPUtil.get(mContext, "uid", "");
        String ssid = (String) SPUtil.get(mContext, "ssid", "");
        // The request runs on the io scheduler and the callbacks run on the main thread, so onNext
        // and onError can touch views directly.
        subscription = NetWork.develope().getReport(uid, nowPager, ssid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ReportBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        closeDialog();
                        lvMyReport.onRefreshComplete();
                        // A failed next page is asked for again by the next pull-up.
                        if (nowPager > 1) {
                            nowPager--;
                        }
                        e.printStackTrace();
                        // An HttpException with a status other than 500 or 404 shows no toast at
                        // all.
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
                    public void onNext(ReportBean reportBean) {
                        closeDialog();
                        // Only status 0 is read as success; any other status shows the generic
                        // failure toast, ends the refresh and steps back a next page.
                        if (reportBean.getStatus() == 0) {
                            list = reportBean.getData().getList();
                            if (list.size() > 0) {
                                lvMyReport.setVisibility(View.VISIBLE);
                                tvReportNoContent.setVisibility(View.GONE);
                                // Ends the refreshing state on a later main-loop turn rather than
                                // inside this callback.
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        lvMyReport.onRefreshComplete();
                                    }
                                });
                                // For example, a totalpage of 3 allows pull-ups from page 1 to 2
                                // and from 2 to 3; at page 3 a pull-up only shows the last-page
                                // toast.
                                totalPager = reportBean.getData().getPage().getTotalpage();
                                // The first load creates the adapter. A page-1 reload after a
                                // pull-down builds a new adapter, so the old rows are dropped. Any
                                // later page is appended to the existing rows.
                                if (adapter == null) {
                                    adapter = new ReportAdapter(mContext, list);
                                    lvMyReport.setAdapter(adapter);
                                } else {
                                    if (nowPager == 1) {
                                        adapter = new ReportAdapter(mContext, reportBean.getData().getList());
                                        lvMyReport.setAdapter(adapter);
                                    } else {
                                        adapter.addData(reportBean.getData().getList());
                                    }
                                }
                            } else {
                                // Any empty page, whatever nowPager is, hides the list and shows
                                // the no-content layout.
                                lvMyReport.setVisibility(View.GONE);
                                tvReportNoContent.setVisibility(View.VISIBLE);
                            }
                        } else {
                            lvMyReport.onRefreshComplete();
                            if (nowPager > 1) {
                                nowPager--;
                            }
                            Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }


    private void initTitle() {
        imgItemTitleBack.setVisibility(View.VISIBLE);
        tvItemTitleName.setText("我的举报");
    }

    @OnClick(R.id.img_item_title_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected int isTranslucentStatus() {
        return R.color.app_color;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to 1 makes onNext rebuild the adapter instead of appending to it.
        nowPager = 1;
        getMyReportInfo();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (nowPager < totalPager) {
            nowPager++;
            // Only pull-up shows the dialog; a pull-down relies on the list's own refresh
            // indicator.
            showDialog();
            getMyReportInfo();
        } else {
            // No request is made here, so refresh completion is posted to clear the pull-up
            // indicator.
            myHandler.post(new Runnable() {
                @Override
                public void run() {
                    lvMyReport.onRefreshComplete();
                    Toast.makeText(mContext, "已是最后一页", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

}
