/*
 * Shows the user's news list page by page in a pull-to-refresh list. initView binds the views,
 * registers this activity as the refresh listener and loads page 1. Pulling down reloads page 1,
 * and pulling up loads the next page while one remains. Each page is fetched with the saved uid
 * and ssid on an IO thread and handled on the main thread, where page 1 replaces the adapter and
 * later pages are appended to it. The shared fields nowPager and totalPager decide which page is
 * requested and when paging stops.
 */
package com.jalvinix.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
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
import com.jalvinix.adapter.MyNewsAdapter;
import com.jalvinix.bean.MyNewsBean;
import com.jalvinix.common.ActivityManager;
import com.jalvinix.common.BaseActivity;
import com.jalvinix.main.circle.CircleDetailsActivity;
import com.jalvinix.retrofit.NetWork;
import com.jalvinix.utils.SPUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyNewsListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {


    @BindView(R.id.img_item_title_back)
    ImageView imgItemTitleBack;
    @BindView(R.id.tv_item_title_name)
    TextView tvItemTitleName;
    @BindView(R.id.lv_circle_list)
    PullToRefreshListView lvCircleList;
    @BindView(R.id.iv_no_dynamic)
    RelativeLayout ivNoDynamic;
    private Context mContext;
    Subscription subscription;
    private MyNewsAdapter adapter;
    /**
     * 1-based page index; reset to 1 on pull-down and incremented on pull-up only while below
     * totalPager, then stepped back if that page fails.
     */
    private int nowPager = 1;
    /**
     * Holds the total page count from the last non-empty answer; it starts at 0, so a pull-up
     * before any page arrives requests nothing.
     */
    private int totalPager;
    Handler myHandler = new Handler();
    /**
     * Replaced by each successful answer's list, so it holds only the most recently received page.
     */
    private List<MyNewsBean.DataBean.ListBean> newsList=new ArrayList<>();
    @Override
    public int initLayout() {
        return R.layout.activity_my_news_list;
    }

    @Override
    protected int isTranslucentStatus() {
        return R.color.app_color;
    }

    @Override
    public void initView() {
        ActivityManager.addActivitys(this);
        mContext = this;
        ButterKnife.bind((Activity) mContext);
        initTitle();
        lvCircleList.setOnRefreshListener(this);
        showDialog();
        getMyNewsList();
    }

    private void getMyNewsList() {
        String ssid = (String) SPUtil.get(mContext, "ssid", "");
        String uid = (String) SPUtil.get(mContext, "uid", "");

        // The first argument is always "1" in this class; nowPager chooses the page, and uid and
        // ssid come from saved preferences.
        subscription = NetWork.develope().getMyNews("1",nowPager,uid,ssid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyNewsBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        closeDialog();
                        lvCircleList.onRefreshComplete();
                        // A failed next page is asked for again by the next pull-up.
                        if (nowPager > 1) {
                            nowPager--;
                        }
                        e.printStackTrace();
                        //得到错误编码
                        if (e instanceof HttpException) {
                            //HTTP错误
                            int code = ((HttpException) e).code();
                            if (code == 500) {
                                Toast.makeText(mContext, "服务器出错", Toast.LENGTH_SHORT).show();
                            } else if (code == 404) {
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
                    public void onNext(MyNewsBean bean) {
                        closeDialog();
                        int status = bean.getStatus();
                        if (status == 0) {
                            // onRefreshComplete is posted to the main looper, so it runs after
                            // this callback returns rather than inside it.
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    lvCircleList.onRefreshComplete();
                                }
                            });
                            newsList = bean.getData().getList();

                            // An empty page hides the list and shows the empty view whatever page
                            // was requested, and it leaves totalPager and the adapter untouched.
                            if(newsList.size()==0){
                                lvCircleList.setVisibility(View.GONE);
                                ivNoDynamic.setVisibility(View.VISIBLE);
                            }else{
                                totalPager = bean.getData().getPage().getTotalPage();
                                // On the first answer ever, the adapter is built from this page.
                                // After that, page 1 (following a pull-down) builds a fresh
                                // adapter so the old rows are dropped, and any other page is
                                // appended with addData.
                                if (adapter == null) {
                                    adapter = new MyNewsAdapter(mContext, newsList);
                                    lvCircleList.setAdapter(adapter);
                                } else {
                                    if (nowPager == 1) {
                                        adapter = new MyNewsAdapter(mContext, bean.getData().getList());
                                        lvCircleList.setAdapter(adapter);


                                    } else {
                                        adapter.addData(bean.getData().getList());
                                    }
                                }

                                // Set again on every non-empty page; the listener reads the
                                // adapter field at click time, so it uses whichever adapter is
                                // current.
                                lvCircleList.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                        // The position is shifted down by one before the lookup,
                                        // so a tap reported at position 1 reads adapter item 0.
                                        MyNewsBean.DataBean.ListBean item = (MyNewsBean.DataBean.ListBean) adapter.getItem(i-1);
                                        Intent intent = new Intent(mContext, CircleDetailsActivity.class);
                                        // The detail screen receives the item's id under "bean"
                                        // and the marker "my" under "type".
                                        intent.putExtra("bean",item.getId());
                                        intent.putExtra("type","my");
                                        startActivity(intent);
                                    }
                                });
                            }

                        } else {
                            lvCircleList.onRefreshComplete();
                            // A non-zero status steps the page back just as onError does, so the
                            // same page is requested again on the next pull-up.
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
        tvItemTitleName.setText("新闻事实");

    }

    @OnClick(R.id.img_item_title_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down restarts from page 1 without showing the dialog, and its answer then replaces
        // the adapter.
        nowPager = 1;
        getMyNewsList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Example: with totalPager 3, pulls starting from page 1 load pages 2 and 3; on page 3 the
        // check fails and only the last-page toast appears.
        if (nowPager < totalPager) {
            nowPager += 1;
            showDialog();
            getMyNewsList();
        } else {
            // The pull state must still be closed with onRefreshComplete here, even though no
            // request is made.
            myHandler.post(new Runnable() {
                @Override
                public void run() {
                    lvCircleList.onRefreshComplete();
                    Toast.makeText(mContext, "已是最后一页", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
