/*
 * Shows two lists to the user. One lists who has searched for the current user and is loaded on
 * start. The other holds the result of a conditions search, whose filter comes back as a JSON
 * string from ConditionsSearchActivity. Both requests use the uid and ssid read in initView and
 * share one subscription field, so starting either cancels whichever is still running, and
 * onDestroy cancels the last one. Several actions check Constants.PROBATION first and, when it is
 * "0", show a dialog leading to PayActivity instead.
 */
package com.jalvinix.main.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvinix.R;
import com.jalvinix.adapter.AddFriendAdapter;
import com.jalvinix.adapter.SearchMeAdapter;
import com.jalvinix.bean.SearchFirendBean;
import com.jalvinix.bean.SearchMeBean;
import com.jalvinix.common.ActivityManager;
import com.jalvinix.common.BaseActivity;
import com.jalvinix.common.Constants;
import com.jalvinix.login.PayActivity;
import com.jalvinix.main.circle.CircleActivity;
import com.jalvinix.main.friend.FriendsDetailsActivity;
import com.jalvinix.main.friend.SessionActivity;
import com.jalvinix.retrofit.NetWork;
import com.jalvinix.utils.SPUtil;
import com.jalvinix.view.ProbationDialog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;

import retrofit2.HttpException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 寻找战友Activity
 */

public class AddFriendActivity extends BaseActivity implements AddFriendActivityAble {

    private Context mContext;
    @BindView(R.id.img_item_title_back)
    ImageView imgItemTitleBack;
    @BindView(R.id.tv_item_title_name)
    TextView tvItemTitleName;
    @BindView(R.id.et_add_friend)
    TextView etAddFriend;
    @BindView(R.id.tv_search_me)
    TextView tvSearchMe;
    @BindView(R.id.tv_my_search)
    TextView tvMySearch;
    @BindView(R.id.lv_search_me)
    ListView lvSearchMe;
    @BindView(R.id.lv_my_search)
    ListView lvMySearch;
    @BindView(R.id.iv_no_friend)
    RelativeLayout ivNoFriend;
    String uid;
    String ssid;
    private Subscription subscription;
    private SearchMeAdapter searchMeAdapter;
    private AddFriendAdapter addFriendAdapter;
    /**
     * Holds the last who-searched-me result; it is replaced on every successful load.
     */
    private List<SearchMeBean.DataBean.ListBean> searchMe_list;
    /**
     * Request code for ConditionsSearchActivity; onActivityResult only reacts to results that
     * carry it.
     */
    private static final int ADD_FRIEND = 1;
    /**
     * Time of the last back press that showed the exit hint. Starting at 0 means the first press
     * always takes the hint branch.
     */
    private long exitTime = 0;


    @Override
    public void initView() {
        ActivityManager.addActivitys(this);
        mContext = AddFriendActivity.this;
        ButterKnife.bind((Activity) mContext);
        initTitle();
        uid = (String) SPUtil.get(mContext, "uid", "");
        ssid = (String) SPUtil.get(mContext, "ssid", "");
        lvSearchMe.setVisibility(View.VISIBLE);
        lvMySearch.setVisibility(View.GONE);
        ivNoFriend.setVisibility(View.GONE);
        getSearchMeList();
    }

    /**
     * 查看谁搜索过我 url
     */
    private void getSearchMeList() {
        // The loading dialog opened here is closed in both onNext and onError; onCompleted does
        // nothing.
        showDialog();
        // Only the most recent request is kept in subscription; each call ends the one before, so
        // a late answer of the other list cannot replace the list shown.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = NetWork.develope().searchMe(uid, ssid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SearchMeBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        closeDialog();
                        throwable.printStackTrace();
                        // Among HTTP errors, only codes 500 and 404 get a toast. Any other code
                        // just closes the dialog and prints the trace.
                        if (throwable instanceof HttpException) {
                            // We had non-2XX http error
                            int code = ((HttpException) throwable).code();
                            if (code == 500 || code == 404) {
                                Toast.makeText(mContext, "服务器出错", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (throwable instanceof ConnectException) {
                                Toast.makeText(mContext, "网络断开,请打开网络!", Toast.LENGTH_SHORT).show();
                            } else if (throwable instanceof SocketTimeoutException) {
                                Toast.makeText(mContext, "网络连接超时!!", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, "查找失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onNext(final SearchMeBean searchMeBean) {
                        closeDialog();
                        String message = searchMeBean.getMessage();
                        // Status 0 is the only success case. Any other status shows the server's
                        // message and leaves the lists as they were.
                        if (searchMeBean.getStatus() == 0) {
                            searchMe_list = searchMeBean.getData().getList();
                            // An empty list hides both ListViews and shows ivNoFriend. A new
                            // adapter is built on each load rather than updating the old one.
                            if (searchMe_list.size() > 0) {
                                lvMySearch.setVisibility(View.GONE);
                                lvSearchMe.setVisibility(View.VISIBLE);
                                ivNoFriend.setVisibility(View.GONE);
                                searchMeAdapter = new SearchMeAdapter(mContext, AddFriendActivity.this, searchMe_list);
                                lvSearchMe.setAdapter(searchMeAdapter);

                            } else {
                                lvMySearch.setVisibility(View.GONE);
                                lvSearchMe.setVisibility(View.GONE);
                                ivNoFriend.setVisibility(View.VISIBLE);
                            }
                        } else {
                            showToast(mContext, message);
                        }

                    }
                });
    }

    private void initTitle() {
        tvItemTitleName.setText("寻找战友");
    }

    /**
     * One handler serves all six ids, because the binding routes each click here along with the
     * clicked view.
     */
    @OnClick({R.id.tv_search_me, R.id.tv_my_search, R.id.et_add_friend, R.id.ll_main_home, R.id.ll_main_circle, R.id.ll_main_my})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The selected tab gets the underline background and the other tab the app color.
            // Tapping this tab reloads from the server every time.
            case R.id.tv_search_me:
                tvSearchMe.setBackgroundResource(R.mipmap.ic_underline);
                tvMySearch.setBackgroundResource(R.color.app_color);
                // 查看谁搜索过我 url
                getSearchMeList();
                break;
            case R.id.tv_my_search:
                tvSearchMe.setBackgroundResource(R.color.app_color);
                tvMySearch.setBackgroundResource(R.mipmap.ic_underline);
                // The list area switches to lvMySearch even when the probation dialog is shown.
                // Until a new result arrives, it shows whatever adapter a previous search left.
                lvSearchMe.setVisibility(View.GONE);
                ivNoFriend.setVisibility(View.GONE);
                lvMySearch.setVisibility(View.VISIBLE);
                if (Constants.PROBATION.equals("0")){
                    showProbationDialog();
                }else {
                    startActivityForResult(new Intent(mContext, ConditionsSearchActivity.class), ADD_FRIEND);
                }
                break;

            // 底部tab导航栏
            case R.id.ll_main_home:
                startActivity(mContext, SessionActivity.class);
                finish();
                break;
            case R.id.ll_main_circle:
                startActivity(mContext, HomeActivity.class);
                finish();
                break;
            case R.id.ll_main_my:
                startActivity(mContext, CircleActivity.class);
                finish();
                break;
            // Same steps as tv_my_search, except that here the tab and list switch happens only
            // when the probation check does not apply.
            case R.id.et_add_friend:
                if (Constants.PROBATION.equals("0")) {
                    showProbationDialog();
                }else {
                    tvSearchMe.setBackgroundResource(R.color.app_color);
                    tvMySearch.setBackgroundResource(R.mipmap.ic_underline);
                    lvSearchMe.setVisibility(View.GONE);
                    ivNoFriend.setVisibility(View.GONE);
                    lvMySearch.setVisibility(View.VISIBLE);
                    startActivityForResult(new Intent(mContext, ConditionsSearchActivity.class), ADD_FRIEND);
                }
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ADD_FRIEND) {
            // 根据上面发送过去的请求吗来区别
            if (resultCode == RESULT_OK) {
                // The filter arrives as the "json" string extra and is passed unchanged to the
                // search request. The dialog shown here is closed by that request's callbacks.
                String json = data.getExtras().getString("json");
                showDialog();
                setAdapter(json);
            }
        }
    }

    /**
     * 查找好友
     */
    private void setAdapter(String json) {
        // Cancels a pending who-searched-me load or earlier search, so only this result updates
        // the lists.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = NetWork.develope().searchFirend(uid, json, ssid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SearchFirendBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        closeDialog();
                        throwable.printStackTrace();
                        if (throwable instanceof HttpException) {
                            // We had non-2XX http error
                            int code = ((HttpException) throwable).code();
                            if (code == 500 || code == 404) {
                                Toast.makeText(mContext, "服务器出错", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (throwable instanceof ConnectException) {
                                Toast.makeText(mContext, "网络断开,请打开网络!", Toast.LENGTH_SHORT).show();
                            } else if (throwable instanceof SocketTimeoutException) {
                                Toast.makeText(mContext, "网络连接超时!!", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, "查找失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onNext(final SearchFirendBean searchFirendBean) {
                        closeDialog();
                        // A count of 0 shows the empty state. Otherwise the list views' visibility
                        // is left as the click handlers set it, with lvMySearch shown.
                        if (searchFirendBean.getStatus() == 0) {
                            if (searchFirendBean.getData().getCount() == 0) {
                                lvSearchMe.setVisibility(View.GONE);
                                lvMySearch.setVisibility(View.GONE);
                                ivNoFriend.setVisibility(View.VISIBLE);
                            } else {
                                final List<SearchFirendBean.DataBean.ListBean> search_list = searchFirendBean.getData().getList();
                                addFriendAdapter = new AddFriendAdapter(mContext, AddFriendActivity.this, search_list);
                                lvMySearch.setAdapter(addFriendAdapter);
                                // The item listener reads row i from searchFirendBean rather than
                                // from search_list, so adapter position i and entry i of that list
                                // must stay aligned. The phone number is the only extra that
                                // FriendsDetailsActivity receives.
                                lvMySearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        // The probation check runs again at tap time, so a change
                                        // to Constants.PROBATION after the list loaded still takes
                                        // effect.
                                        if (Constants.PROBATION.equals("0")) {
                                            showProbationDialog();
                                        } else {
                                            Intent intent = new Intent(mContext, FriendsDetailsActivity.class);
                                            intent.putExtra("phone", searchFirendBean.getData().getList().get(i).getPhone());
                                            startActivity(intent);
                                        }
                                    }
                                });
                            }
                        } else {
                            Toast.makeText(mContext, "查找失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 ignores auto-repeat from a held key. Example: the first press at
        // time t shows the hint and sets exitTime to t. A press at t+1200 gives 1200 ≤ 2500, so
        // the task moves back. A press at t+3000 instead shows the hint again. super.onKeyDown is
        // skipped for these presses, so the default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (System.currentTimeMillis() - exitTime > 2500) {
                Toast.makeText(this, "再按一次返回桌面", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                moveTaskToBack(true);
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showProbationDialog() {
        // The dialog text is the "massage" value from SPUtil. The back callback opens PayActivity
        // with type "pay", while fanhui does nothing.
        ProbationDialog silde = new ProbationDialog(mContext,SPUtil.get(mContext,"massage","") + "", new ProbationDialog.ProbationDialogListener() {
            @Override
            public void back() {
                Intent i = new Intent(AddFriendActivity.this, PayActivity.class);
                i.putExtra("type", "pay");
                startActivity(i);
            }

            @Override
            public void fanhui() {

            }
        });
        //设置dialog特有属性
        silde.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置点击非dialog处是否可dismiss dialog
        silde.setCancelable(true);

        Window window = silde.getWindow();
        Display d = getWindowManager().getDefaultDisplay();
        //获得当前窗体的布局参数对象
        WindowManager.LayoutParams l = window.getAttributes();
        // Sized from the display, with (int) dropping fractions. For example, on a 1080x1920
        // portrait screen the dialog is 1152 tall and 702 wide.
        l.height = (int) (d.getHeight() * 0.6);
        l.width = (int) (d.getWidth() * 0.65);
        //设置窗体大小
        window.setAttributes(l);
        //显示dialog
        silde.show();
    }

    @Override
    protected int isTranslucentStatus() {
        return R.color.app_color;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_add_friend;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending request so its callbacks no longer touch this activity's views or
        // dialog after it is destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
