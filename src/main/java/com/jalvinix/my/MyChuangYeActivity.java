/*
 * Shows the entries for the uid and ssid kept in SPUtil in a pull-to-refresh list, loaded one page
 * at a time. initView binds the views and starts the first request; pulling down resets nowPager
 * to 1 and reloads, and pulling up advances nowPager until it reaches totalPager. The subscriber
 * in getInfo either replaces the adapter (page 1) or appends to it, and on failure steps nowPager
 * back. Tapping a row opens CircleDetailsActivity for that entry's id.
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
import com.jalvinix.adapter.MyChuanyeAdapter;
import com.jalvinix.bean.MyChuangyeBean;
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

public class MyChuangYeActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {


    @BindView(R.id.img_item_title_back)
    ImageView imgItemTitleBack;
    @BindView(R.id.tv_item_title_name)
    TextView tvItemTitleName;
    @BindView(R.id.lv_my_chuangye)
    PullToRefreshListView lvMyChuangye;
    @BindView(R.id.iv_no_content)
    RelativeLayout ivNoContent;
    private Context mContext;

    /**
     * Page currently requested, starting at 1; it is raised before a next-page request and lowered
     * again if that request fails, so after any result it names the last page actually loaded.
     */
    private int nowPager = 1;
    /**
     * Stays 0 until a non-empty page arrives, so a pull-up before then finds 1 < 0 false and only
     * gets the last-page toast.
     */
    private int totalPager;//共计的页码数
    Subscription subscription;
    /**
     * Replaced by each successful response's list rather than accumulated, so on later pages it
     * holds only the last page fetched.
     */
    private List<MyChuangyeBean.DataBean.ListBean> chuangyeList = new ArrayList<>();

    private MyChuanyeAdapter adapter;
    Handler myHandler = new Handler();

    @Override
    public int initLayout() {
        return R.layout.activity_my_chuangye;
    }

    @Override
    protected int isTranslucentStatus() {
        return R.color.app_color;
    }


    @Override
    public void initView() {
        ActivityManager.addActivitys(this);
        mContext = this;
        ButterKnife.bind(((Activity) mContext));
        initTitle();
        lvMyChuangye.setOnRefreshListener(this);
        showDialog();
        getInfo();
    }

    /**
     * Credentials are read again on every call; the request runs on the io scheduler and its
     * callbacks on the main thread, which lets them touch views directly.
     */
    private void getInfo() {
        String uid = (String) SPUtil.get(mContext, "uid", "");
        String ssid = (String) SPUtil.get(mContext, "ssid", "");
        subscription = NetWork.develope().getMyChuangye("2", nowPager, uid, ssid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MyChuangyeBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                closeDialog();
                lvMyChuangye.onRefreshComplete();
                // A failed next page is asked for again by the next pull-up.
                if (nowPager > 1) {
                    nowPager--;
                }
                if (e instanceof HttpException) {
                    int code = ((HttpException) e).code();
                    // Other HTTP codes end the refresh and step the page back without any toast.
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
            public void onNext(MyChuangyeBean chuangyeBean) {
                closeDialog();
                // Any non-zero status shows the generic failure toast, ends the refresh and steps
                // back a next page, leaving the list untouched.
                if (chuangyeBean.getStatus() == 0) {
                    // Posted rather than called directly, so the refresh ends after this callback
                    // has finished.
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            lvMyChuangye.onRefreshComplete();
                        }
                    });
                    chuangyeList = chuangyeBean.getData().getList();
                    // An empty list on any page, not only the first, hides the list and shows the
                    // no-content view, leaving totalPager and the adapter as they were.
                    if (chuangyeList.size() == 0) {
                        lvMyChuangye.setVisibility(View.GONE);
                        ivNoContent.setVisibility(View.VISIBLE);
                    } else {
                        totalPager = chuangyeBean.getData().getPage().getTotalPage();
                        // The first data ever builds the adapter; afterwards page 1 (a pull-down)
                        // builds a fresh one so old rows are dropped, while later pages append.
                        // For example, after pages 1 and 2 a pull-down shows page 1 alone again.
                        if (adapter == null) {
                            adapter = new MyChuanyeAdapter(mContext, chuangyeList);
                            lvMyChuangye.setAdapter(adapter);
                        } else {
                            if (nowPager == 1) {
                                adapter = new MyChuanyeAdapter(mContext, chuangyeBean.getData().getList());
                                lvMyChuangye.setAdapter(adapter);
                            } else {
                                adapter.addData(chuangyeBean.getData().getList());
                            }
                        }
                        // The listener is set again after each non-empty page; it reads the
                        // adapter field only when clicked, so a replaced adapter is picked up.
                        lvMyChuangye.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // Click position i is read as adapter index i - 1, so the first
                                // row, arriving as 1, maps to index 0.
                                MyChuangyeBean.DataBean.ListBean listBean = (MyChuangyeBean.DataBean.ListBean) adapter.getItem(i - 1);
                                Intent intent = new Intent(mContext, CircleDetailsActivity.class);
                                intent.putExtra("bean", listBean.getId());
                                intent.putExtra("type", "my");
                                startActivity(intent);
                            }
                        });
                    }
                } else {
                    lvMyChuangye.onRefreshComplete();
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
        tvItemTitleName.setText("创业");
    }

    @OnClick(R.id.img_item_title_back)
    public void onViewClicked() {
        this.finish();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        nowPager = 1;
        getInfo();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With nowPager 2 and totalPager 3 this asks for page 3; a further pull-up then finds 3 <
        // 3 false and only ends the refresh with the last-page toast.
        if (nowPager < totalPager) {
            nowPager++;
            // Unlike a pull-down, a next-page load also shows the dialog, which both onNext and
            // onError close.
            showDialog();
            getInfo();
        } else {
            myHandler.post(new Runnable() {
                @Override
                public void run() {
                    lvMyChuangye.onRefreshComplete();
                    Toast.makeText(mContext, "已是最后一页", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
