/*
 * Shows a paged feed of posts in three tabs, each fetched from the same getNews endpoint with type
 * "1", "2" or "3". initView binds the views, reads the stored ssid and loads page 1. The tab
 * buttons, pull-down, pull-up and onResume then set type and nowPager and call one of three
 * near-identical fetch methods. Those methods share nowPager, totalPager and a single adapter: a
 * page-1 response replaces the adapter, later pages are appended to it, and a failed request steps
 * nowPager back. Publishing and item taps go through showProbationDialog when Constants.PROBATION
 * is "0", and the bottom bar swaps this screen for another activity.
 */
package com.jalvinix.main.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.jalvinix.adapter.NewsAdapter;
import com.jalvinix.bean.NewsBean;
import com.jalvinix.common.ActivityManager;
import com.jalvinix.common.BaseActivity;
import com.jalvinix.common.Constants;
import com.jalvinix.login.PayActivity;
import com.jalvinix.main.friend.SessionActivity;
import com.jalvinix.main.home.AddFriendActivity;
import com.jalvinix.main.home.HomeActivity;
import com.jalvinix.retrofit.NetWork;
import com.jalvinix.utils.SPUtil;
import com.jalvinix.view.ProbationDialog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as its own pull listener, so the list's refresh gestures arrive in onPullDownToRefresh and
 * onPullUpToRefresh; the activity itself is also handed to each NewsAdapter it creates.
 */
public class CircleActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, CircleActivityAble {
    /**
     * Current tab, "1", "2" or "3"; sent as the first getNews argument and read by the pull and
     * resume handlers to pick which fetch method to call. It starts on "1" to match the first tab.
     */
    String type = "1";
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_item_title_name)
    TextView tvItemTitleName;
    @BindView(R.id.iv_item_title_set)
    ImageView ivItemTitleSet;
    @BindView(R.id.ll_main_session)
    LinearLayout llMainSession;
    @BindView(R.id.ll_main_circle)
    LinearLayout llMainCircle;
    @BindView(R.id.ll_main_my)
    LinearLayout llMainMy;
    @BindView(R.id.ll_main_home)
    LinearLayout llMainHome;
    @BindView(R.id.ll_bottom_kuang)
    LinearLayout llBottomKuang;
    @BindView(R.id.tv_circle_news)
    TextView tvCircleNews;
    @BindView(R.id.tv_circle_chuangye)
    TextView tvCircleChuangye;
    @BindView(R.id.tv_circle_help)
    TextView tvCircleHelp;
    @BindView(R.id.iv_no_dynamic)
    ImageView ivNoDynamic;
    @BindView(R.id.lv_circle_list)
    PullToRefreshListView lvCircleList;
    private Context mContext;
    /**
     * Page to request next: starts at 1 and is reset to 1 on tab change, pull-down and resume;
     * pull-up raises it, and a failed request lowers it again.
     */
    private int nowPager = 1;
    /**
     * Page count from the last successful non-null response, used as pull-up's limit. It is 0
     * until such a response arrives, so a pull-up before then only shows the last-page toast.
     */
    private int totalPager;
    /**
     * One adapter shared by all three tabs; it is replaced on each page-1 response and appended to
     * on later pages.
     */
    private NewsAdapter adapter;
    /**
     * Each of these three lists holds the last page received for its tab and is overwritten by the
     * next response, not accumulated.
     */
    private List<NewsBean.DataBean.ListBean> newsList = new ArrayList<>();
    private List<NewsBean.DataBean.ListBean> chuangyeList = new ArrayList<>();
    private List<NewsBean.DataBean.ListBean> helpList = new ArrayList<>();
    /**
     * Created with the activity on the main thread, so posted runnables run on the UI thread after
     * the current callback returns.
     */
    Handler myHandler = new Handler();
    /**
     * Session value passed to every getNews call; initView reads it before the first fetch for
     * that reason.
     */
    String ssid;
    /**
     * Time of the last back press that showed the exit hint; with 0 the first press lands in the
     * over-2.5-second branch.
     */
    private long exitTime = 0;
    /**
     * Holds the Subscription of the most recent request; each fetch method overwrites it.
     */
    Subscription subscription;
    @Override
    public int initLayout() {
        return R.layout.activity_circle;
    }

    @Override
    public void initView() {
        ActivityManager.addActivitys(this);
        mContext=this;
        // Binding must come before initTitle and initListView, which use the bound views.
        ButterKnife.bind((Activity) mContext);
        initTitle();
        // Falls back to an empty string when nothing is stored under "ssid".
        ssid = (String) SPUtil.get(mContext, "ssid", "");
        initListView();
        newsList = new ArrayList<>();
        // The dialog is closed in the first fetch's onNext or onError.
        showDialog();
        getNewsInfo();
    }

    private void initTitle() {
        tvItemTitleName.setText("战友圈");
        ivItemTitleSet.setVisibility(View.VISIBLE);
        ivItemTitleSet.setBackgroundResource(R.mipmap.ic_add_news);
    }

    /**
     * Loads one page for the current type, nowPager and ssid. The request runs on an io thread and
     * its callbacks on the main thread, so they can update views directly.
     */
    private void getNewsInfo() {
        subscription = NetWork.develope().getNews(type, nowPager, ssid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewsBean>() {
                               @Override
                               public void onCompleted() {

                               }

                               @Override
                               public void onError(Throwable e) {
                                   e.printStackTrace();
                                   // Every failure closes the dialog, ends the pull and steps a
                                   // pulled-up page back. Only HTTP 500 and 404 get a message;
                                   // other HTTP codes are logged and show nothing.
                                   closeDialog();
                                   lvCircleList.onRefreshComplete();
                                   // e.g. a pull-up that raised nowPager from 2 to 3 and then
                                   // failed puts it back to 2, so the next pull-up asks for page 3
                                   // again; page 1 is never lowered.
                                   if (nowPager > 1) {
                                       nowPager--;
                                   }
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
                                       Toast.makeText(mContext, "获取用户信息失败", Toast.LENGTH_SHORT).show();
                                   }
                               }

                               @Override
                               public void onNext(final NewsBean bean) {
                                   closeDialog();
                                   // Status 0 marks a usable response; any other status only shows
                                   // a failure toast.
                                   if (bean.getStatus() == 0) {
                                       // Finishing the pull indicator is posted rather than called
                                       // directly, so it runs after this callback.
                                       myHandler.post(new Runnable() {
                                           @Override
                                           public void run() {
                                               lvCircleList.onRefreshComplete();
                                           }
                                       });
                                       // A null list on any page hides the list and shows the
                                       // no-posts image, then returns before totalPager or the
                                       // adapter is touched.
                                       newsList = bean.getData().getList();
                                       if (newsList == null) {
                                           lvCircleList.setVisibility(View.GONE);
                                           ivNoDynamic.setVisibility(View.VISIBLE);
                                           return;
                                       }
                                       lvCircleList.setVisibility(View.VISIBLE);
                                       ivNoDynamic.setVisibility(View.GONE);
                                       // Stored for onPullUpToRefresh; e.g. totalPager 3 lets
                                       // pull-up ask for pages 2 and 3, after which it shows the
                                       // last-page toast.
                                       totalPager = bean.getData().getPage().getTotalPage();
                                       // With no adapter yet, one is built from this page.
                                       // Otherwise page 1 swaps in a new adapter, dropping the
                                       // rows of the previous tab or refresh, and later pages are
                                       // appended with addData.
                                       if (adapter == null) {
                                           adapter = new NewsAdapter(mContext, CircleActivity.this, control, newsList);
                                           lvCircleList.setAdapter(adapter);
                                       } else {
                                           if (nowPager == 1) {
                                               adapter = new NewsAdapter(mContext, CircleActivity.this, control, bean.getData().getList());
                                               lvCircleList.setAdapter(adapter);
                                           } else {
                                               adapter.addData(bean.getData().getList());
                                           }
                                       }
                                       // The listener is set again after each successful page. It
                                       // reads the adapter field at click time, so it uses
                                       // whichever adapter is current.
                                       lvCircleList.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                           @Override
                                           public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                               // When PROBATION is "0", taps open the probation
                                               // dialog instead of the details screen.
                                               if (Constants.PROBATION.equals("0")) {
                                                   showProbationDialog();
                                               } else {
                                                   // i - 1 turns the list position into the adapter
                                                   // index; e.g. tapping list position 1 reads adapter
                                                   // item 0.
                                                   NewsBean.DataBean.ListBean listBean = (NewsBean.DataBean.ListBean) adapter.getItem(i - 1);
                                                   Intent intent = new Intent(mContext, CircleDetailsActivity.class);
                                                   // Only the post id is passed, under the "bean" key,
                                                   // together with type "1".
                                                   intent.putExtra("bean", listBean.getId());
                                                   intent.putExtra("type", "1");
                                                   startActivity(intent);
                                               }
                                           }
                                       });

                                   } else {
                                       Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
                                   }
                               }
                           }
                );
    }

    private void initListView() {
        // BOTH enables pull-down at the top and pull-up at the bottom.
        lvCircleList.setMode(PullToRefreshBase.Mode.BOTH);
        // (true, false) selects the header loading layout; the (false, true) calls below select
        // the footer.
        lvCircleList.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新......");
        lvCircleList.getLoadingLayoutProxy(true, false).
                setReleaseLabel("松开刷新......");
        lvCircleList.getLoadingLayoutProxy(true, false).
                setRefreshingLabel("正在刷新......");
        lvCircleList.getLoadingLayoutProxy(false, true).
                setPullLabel("上拉加载......");
        lvCircleList.getLoadingLayoutProxy(false, true).
                setReleaseLabel("松开加载......");
        lvCircleList.getLoadingLayoutProxy(false, true).
                setRefreshingLabel("正在加载......");
        // Routes both gestures to this activity's onPullDownToRefresh and onPullUpToRefresh.
        lvCircleList.setOnRefreshListener(this);
    }

    /**
     * Passed to every NewsAdapter; getPosition toggles one row between its short and full text.
     */
    private NewsAdapter.IDialogControl control = new NewsAdapter.IDialogControl() {
        @Override
        public void getPosition(int position, View view) {
            // The row view's tag has to be a NewsAdapter.ViewHolder, or this cast throws.
            NewsAdapter.ViewHolder holder = (NewsAdapter.ViewHolder) view.getTag();
            // The toggle's text is the state: "全文" means collapsed and becomes expanded, "收起"
            // means expanded and becomes collapsed; any other text leaves the row as it is.
            String text = holder.tv_expand_or_collapse.getText().toString();
            if ("全文".equals(text)) {
                holder.tv_expand_or_collapse.setText("收起");
                holder.tv_item_news_down_content.
                        setVisibility(View.VISIBLE);
                holder.tv_item_news_content.
                        setVisibility(View.GONE);
            } else if ("收起".equals(text)) {
                holder.tv_expand_or_collapse.setText("全文");
                holder.tv_item_news_down_content.
                        setVisibility(View.GONE);
                holder.tv_item_news_content.
                        setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void show() {

        }
    };

    /**
     * Handles the publish button, the three tab buttons and the four bottom-bar items. Each
     * bottom-bar item starts another activity and finishes this one.
     */
    @OnClick({R.id.iv_item_title_set, R.id.tv_circle_news, R.id.tv_circle_chuangye, R.id.tv_circle_help, R.id.ll_main_home, R.id.ll_main_session, R.id.ll_main_circle, R.id.ll_main_my})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_item_title_set:
                // Publishing is blocked by the probation dialog when PROBATION is "0"; otherwise
                // PublishActivity is opened with the current type.
                if (Constants.PROBATION.equals("0")) {
                    showProbationDialog();
                } else {
                    intent = new Intent(mContext, PublishActivity.class);
                    intent.putExtra("type", type);
                    startActivity(intent);
                }
                break;
            case R.id.ll_main_session:
                startActivity(new Intent(mContext, AddFriendActivity.class));
                finish();
                break;
            case R.id.ll_main_home:
                startActivity(new Intent(mContext, SessionActivity.class));
                finish();
                break;
            case R.id.ll_main_my:
                startActivity(new Intent(mContext, CircleActivity.class));
                finish();
                break;
            case R.id.ll_main_circle:
                startActivity(new Intent(mContext, HomeActivity.class));
                finish();
                break;
            // Each tab case sets type, gives its own button the checked background and white text
            // and the other two the unchecked look, then reloads from page 1; with nowPager at 1
            // the response replaces the adapter.
            case R.id.tv_circle_news:
                type = "1";
                tvCircleNews.setBackgroundResource(R.drawable.left_shape_check);
                tvCircleChuangye.setBackgroundResource(R.drawable.zhong_shape);
                tvCircleHelp.setBackgroundResource(R.drawable.right_shape);
                tvCircleNews.setTextColor(getResources().getColor(R.color.textColorWhite));
                tvCircleChuangye.setTextColor(mContext.getResources().getColor(R.color.app_color_bottom));
                tvCircleHelp.setTextColor(getResources().getColor(R.color.app_color_bottom));
                showDialog();
                // nowPager is reset before the call because the fetch reads it when building the
                // request.
                nowPager = 1;
                getNewsInfo();
                break;
            case R.id.tv_circle_chuangye:
                type = "2";
                tvCircleNews.setBackgroundResource(R.drawable.left_shape);
                tvCircleChuangye.setBackgroundResource(R.drawable.zhong_shape_check);
                tvCircleHelp.setBackgroundResource(R.drawable.right_shape);
                tvCircleNews.setTextColor(mContext.getResources().getColor(R.color.app_color_bottom));
                tvCircleChuangye.setTextColor(mContext.getResources().getColor(R.color.textColorWhite));
                tvCircleHelp.setTextColor(mContext.getResources().getColor(R.color.app_color_bottom));
                showDialog();
                nowPager = 1;
                getChuangyeInfo();
                break;
            case R.id.tv_circle_help:
                type = "3";
                tvCircleNews.setBackgroundResource(R.drawable.left_shape);
                tvCircleChuangye.setBackgroundResource(R.drawable.zhong_shape);
                tvCircleHelp.setBackgroundResource(R.drawable.right_shape_check);
                tvCircleNews.setTextColor(mContext.getResources().getColor(R.color.app_color_bottom));
                tvCircleChuangye.setTextColor(mContext.getResources().getColor(R.color.app_color_bottom));

                tvCircleHelp.setTextColor(mContext.getResources().getColor(R.color.textColorWhite));
                showDialog();
                nowPager = 1;
                getHelpInfo();
                break;
        }
    }

    /**
     * Same flow as getNewsInfo for tab "2", keeping its last page in chuangyeList; taps also open
     * CircleDetailsActivity with type "1".
     */
    private void getChuangyeInfo() {
        subscription = NetWork.develope().getNews(type, nowPager, ssid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewsBean>() {
                               @Override
                               public void onCompleted() {

                               }

                               @Override
                               public void onError(Throwable e) {
                                   e.printStackTrace();
                                   closeDialog();
                                   lvCircleList.onRefreshComplete();
                                   // Same failure handling as getNewsInfo: only page numbers above
                                   // 1 are stepped back, and only HTTP 500 and 404 produce a
                                   // message.
                                   if (nowPager > 1) {
                                       nowPager--;
                                   }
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
                                       Toast.makeText(mContext, "获取用户信息失败", Toast.LENGTH_SHORT).show();
                                   }
                               }

                               @Override
                               public void onNext(final NewsBean bean) {
                                   closeDialog();
                                   if (bean.getStatus() == 0) {
                                       myHandler.post(new Runnable() {
                                           @Override
                                           public void run() {
                                               lvCircleList.onRefreshComplete();
                                           }
                                       });
                                       chuangyeList = bean.getData().getList();
                                       if (chuangyeList == null) {
                                           lvCircleList.setVisibility(View.GONE);
                                           ivNoDynamic.setVisibility(View.VISIBLE);
                                           return;
                                       }
                                       lvCircleList.setVisibility(View.VISIBLE);
                                       ivNoDynamic.setVisibility(View.GONE);
                                       totalPager = bean.getData().getPage().getTotalPage();
                                       if (adapter == null) {
                                           adapter = new NewsAdapter(mContext, CircleActivity.this, control, chuangyeList);
                                           lvCircleList.setAdapter(adapter);
                                       } else {
                                           if (nowPager == 1) {
                                               adapter = new NewsAdapter(mContext, CircleActivity.this, control, bean.getData().getList());
                                               lvCircleList.setAdapter(adapter);
                                           } else {
                                               adapter.addData(bean.getData().getList());
                                           }
                                       }
                                       lvCircleList.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                           @Override
                                           public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                               if (Constants.PROBATION.equals("0")) {
                                                   showProbationDialog();
                                               } else {
                                                   NewsBean.DataBean.ListBean listBean = (NewsBean.DataBean.ListBean) adapter.getItem(i - 1);
                                                   Intent intent = new Intent(mContext, CircleDetailsActivity.class);
                                                   intent.putExtra("bean", listBean.getId());
                                                   intent.putExtra("type", "1");
                                                   startActivity(intent);
                                               }
                                           }
                                       });

                                   } else {
                                       Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
                                   }
                               }

                           }
                );
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Reloads the current tab from page 1. Any type other than "1" or "2" falls through to the
        // help fetch.
        nowPager = 1;
        showDialog();
        if ("1".equals(type)) {
            getNewsInfo();
        } else if ("2".equals(type)) {
            getChuangyeInfo();
        } else {
            getHelpInfo();
        }
    }

    /**
     * Tab "3" version of the same fetch. It differs in keeping its page in helpList and in opening
     * CircleHelpTestActivity on tap with only the post id as an extra.
     */
    private void getHelpInfo() {
        subscription = NetWork.develope().getNews(type, nowPager, ssid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewsBean>() {
                               @Override
                               public void onCompleted() {

                               }

                               @Override
                               public void onError(Throwable e) {
                                   e.printStackTrace();
                                   closeDialog();
                                   lvCircleList.onRefreshComplete();
                                   if (nowPager > 1) {
                                       nowPager--;
                                   }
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
                                       Toast.makeText(mContext, "获取用户信息失败", Toast.LENGTH_SHORT).show();
                                   }
                               }

                               @Override
                               public void onNext(final NewsBean bean) {
                                   closeDialog();
                                   if (bean.getStatus() == 0) {
                                       myHandler.post(new Runnable() {
                                           @Override
                                           public void run() {
                                               lvCircleList.onRefreshComplete();
                                           }
                                       });
                                       helpList = bean.getData().getList();
                                       if (helpList == null) {
                                           lvCircleList.setVisibility(View.GONE);
                                           ivNoDynamic.setVisibility(View.VISIBLE);
                                           return;
                                       }
                                       lvCircleList.setVisibility(View.VISIBLE);
                                       ivNoDynamic.setVisibility(View.GONE);
                                       totalPager = bean.getData().getPage().getTotalPage();
                                       if (adapter == null) {
                                           adapter = new NewsAdapter(mContext, CircleActivity.this, control, helpList);
                                           lvCircleList.setAdapter(adapter);
                                       } else {
                                           if (nowPager == 1) {
                                               adapter = new NewsAdapter(mContext, CircleActivity.this, control, bean.getData().getList());
                                               lvCircleList.setAdapter(adapter);
                                           } else {
                                               adapter.addData(bean.getData().getList());
                                           }
                                       }
                                       lvCircleList.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                           @Override
                                           public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                               if (Constants.PROBATION.equals("0")) {
                                                   showProbationDialog();
                                               } else {
                                                   // Same one-lower position offset as the other tabs.
                                                   NewsBean.DataBean.ListBean listBean = (NewsBean.DataBean.ListBean) adapter.getItem(i - 1);
                                                   Intent intent = new Intent(mContext, CircleHelpTestActivity.class);
                                                   intent.putExtra("bean", listBean.getId());
                                                   startActivity(intent);
                                               }
                                           }
                                       });

                                   } else {
                                       Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
                                   }
                               }
                           }
                );
    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Asks for the next page only while nowPager < totalPager; e.g. at page 2 of 3 it requests
        // page 3, and at 3 of 3 it only ends the pull and shows the last-page toast.
        if (nowPager < totalPager) {
            nowPager++;
            showDialog();
            if ("1".equals(type)) {
                getNewsInfo();
            } else if ("2".equals(type)) {
                getChuangyeInfo();
            } else {
                getHelpInfo();
            }
        } else {
            // Posted so onRefreshComplete runs after this refresh callback has returned.
            myHandler.post(new Runnable() {
                @Override
                public void run() {
                    lvCircleList.onRefreshComplete();
                    Toast.makeText(mContext, "已是最后一页", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // IS_PUBLISH is a shared flag. When it is set, the current tab is reloaded from page 1,
        // where the new post is.
        if (Constants.IS_PUBLISH) {
            // Reset first so the chosen fetch asks for page 1 and its response replaces the
            // adapter.
            nowPager = 1;
            if ("1".equals(type)) {
                showDialog();
                getNewsInfo();
            } else if ("2".equals(type)) {
                showDialog();
                getChuangyeInfo();
            } else {
                showDialog();
                getHelpInfo();
            }
            // Cleared after the reload starts, so later resumes do not fetch again unless the flag
            // is set anew.
            Constants.IS_PUBLISH = false;
        }
    }

    @Override
    protected int isTranslucentStatus() {
        return R.color.app_color;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press is handled; auto-repeat events go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //当前系统时间与点击返回键时的系统时间差大于2.5秒
            if (System.currentTimeMillis() - exitTime > 2500) {
                // e.g. a press at 10 000 ms with exitTime 0 shows the hint and stores 10 000; a
                // second press at 11 500 ms is 1 500 ms later, so the task moves to the
                // background.
                Toast.makeText(CircleActivity.this, "再按一次返回桌面", Toast.LENGTH_SHORT).show();
                //并把当点击返回键时的系统时间，付给变量exitTime
                exitTime = System.currentTimeMillis();
            } else {
                //否则，退出系统，实际上是返回到了手机桌面
                moveTaskToBack(true);
            }
            // super.onKeyDown is skipped for these back presses, so the default back handling does
            // not run.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 弹出试用窗口
     */
    @Override
    public void showProbationDialog() {
        // The message is read from the "massage" preference, and the "" + prefix turns whatever
        // SPUtil returns into a String. back() opens PayActivity with type "pay", and fanhui()
        // does nothing.
        ProbationDialog probationDialog = new ProbationDialog(mContext, "" + SPUtil.get(mContext, "massage", ""),
                new ProbationDialog.ProbationDialogListener() {
                    @Override
                    public void fanhui() {

                    }

                    @Override
                    public void back() {
                        Intent intent = new Intent(CircleActivity.this, PayActivity.class);
                        intent.putExtra("type", "pay");
                        startActivity(intent);
                    }
                });
        // The no-title feature is requested before show(), and the size below is written into the
        // window attributes before the dialog appears.
        probationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        probationDialog.setCancelable(true);
        Window dialogWindow = probationDialog.getWindow();
        Display d = getWindowManager().getDefaultDisplay(); //获取屏幕宽、高用
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //获取对话框当前的参数值
        lp.height = (int) (d.getHeight() * 0.6); //高度设置为屏幕的0.6
        lp.width = (int) (d.getWidth() * 0.65); //宽度设置为屏幕的0.65
        dialogWindow.setAttributes(lp);
        probationDialog.show();
    }

}
