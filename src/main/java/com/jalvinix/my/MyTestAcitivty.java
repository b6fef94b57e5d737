/*
 * Shows a personal-centre screen. After binding its views it sets the title, opens a loading
 * dialog and requests the user's profile on the IO scheduler, using the stored accid and ssid. The
 * result comes back on the main thread. On success it closes the dialog, loads the avatar with
 * Glide, sets the name and fills a five-icon level row from the star and love counts; on failure
 * it closes the dialog and shows a toast. Taps on the back arrow, the info row and the menu
 * entries are routed by view id to finish or start other screens. The subscription field links the
 * request to onDestroy, which cancels it.
 */
package com.jalvinix.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalvinix.R;
import com.jalvinix.bean.GetUseInfo;
import com.jalvinix.common.ActivityManager;
import com.jalvinix.common.BaseActivity;
import com.jalvinix.retrofit.NetWork;
import com.jalvinix.utils.JsonUtils;
import com.jalvinix.utils.SPUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyTestAcitivty extends BaseActivity {


    @BindView(R.id.img_item_title_back)
    ImageView imgItemTitleBack;
    @BindView(R.id.tv_item_title_name)
    TextView tvItemTitleName;
    @BindView(R.id.iv_my_head)
    ImageView ivMyHead;
    @BindView(R.id.tv_my_name)
    TextView tvMyName;
    @BindView(R.id.ll_my_info)
    LinearLayout llMyInfo;
    @BindView(R.id.tv_my_zizhu)
    TextView tvMyZizhu;
    @BindView(R.id.tv_my_news)
    TextView tvMyNews;
    @BindView(R.id.tv_my_chuangye)
    TextView tvMyChuangye;
    @BindView(R.id.tv_my_help)
    TextView tvMyHelp;
    @BindView(R.id.tv_my_report)
    TextView tvMyReport;
    @BindView(R.id.tv_my_kefu)
    TextView tvMyKefu;
    @BindView(R.id.tv_my_setting)
    TextView tvMySetting;
    /**
     * The five ivFriendLevel slots form one row that onNext fills from left to right: star icons
     * first, then love icons after them.
     */
    @BindView(R.id.iv_friend_level1)
    ImageView ivFriendLevel1;

    @BindView(R.id.iv_friend_level2)
    ImageView ivFriendLevel2;

    @BindView(R.id.iv_friend_level3)
    ImageView ivFriendLevel3;
    @BindView(R.id.iv_friend_level4)
    ImageView ivFriendLevel4;
    @BindView(R.id.iv_friend_level5)
    ImageView ivFriendLevel5;


    /**
     * Set to this in initView and used as the Context for SPUtil reads, toasts, Glide loads and
     * intents.
     */
    private Context mContext;

    /**
     * Holds the live profile request so onDestroy can cancel it; it stays null if getUserInfo
     * never ran.
     */
    private Subscription subscription;
    @Override
    public void initView() {
        ActivityManager.addActivitys(this);
        mContext = this;
        // Must run before initTitle and before any request callback, since both write to bound
        // fields that are null until here. The cast to Activity picks the ButterKnife overload
        // that searches the window's decor view.
        ButterKnife.bind((Activity)mContext);
        initTitle();

        // The dialog opens before the request starts and is closed in both onNext and onError, so
        // it stays up for the whole round trip; onCompleted leaves it alone.
        showDialog();
        getUserInfo();
    }

    private void getUserInfo() {
        // The third argument is the default handed to SPUtil.get. Whatever comes back is cast to
        // String and sent as is, with no check.
        String accid = (String) SPUtil.get(mContext,"accid","");
        String ssid = (String) SPUtil.get(mContext,"ssid","");
        // Network work runs on the IO scheduler and every callback below runs on the main thread,
        // which lets them touch views and show toasts directly.
        subscription = NetWork.develope().getUserInfo(accid,ssid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetUseInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Closed first so the dialog goes away on every failure branch, including
                        // the branch that shows no toast.
                        closeDialog();
                        e.printStackTrace();
                        // An HTTP error shows a toast only for status 500 or 404; any other code
                        // just prints the stack trace and shows nothing.
                        if (e instanceof HttpException){
                            int code = ((HttpException) e).code();
                            if (code == 500||code == 404){
                                Toast.makeText(mContext, "服务器出错", Toast.LENGTH_SHORT).show();
                            }
                        }else if (e instanceof ConnectException){
                            Toast.makeText(mContext, "网络断开,请打开网络!", Toast.LENGTH_SHORT).show();
                        }else if(e instanceof SocketTimeoutException){
                            Toast.makeText(mContext, "网络连接超时!!", Toast.LENGTH_SHORT).show();
                        }else{
                            // Any other throwable gets the generic failure message.
                            Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(GetUseInfo info) {
                        closeDialog();
                        // Status 0 counts as success. Any other status shows the same generic
                        // toast as an unrecognised error in onError.
                        if(info.getStatus()==0){
                            String http = "http://app.server.example/";
                            String head_url = info.getData().getHead_url();
                            // The avatar URL is a fixed host prefix plus head_url after
                            // JsonUtils.replace; Glide loads it asynchronously into ivMyHead.
                            String img_url = http + JsonUtils.replace(head_url);
                            Glide.with(mContext).load(img_url).into(ivMyHead);

                            tvMyName.setText(info.getData().getUsername());

                            // Star and love arrive as strings and are matched by exact text. Star
                            // icons fill the first slots and love icons the slots after them,
                            // never more than five in all. For star 2 and love 1, slots 1–2 get
                            // ic_level_star, slot 3 gets ic_level_love, and slots 4–5 keep their
                            // layout background. Pairs summing above five, zero for both, and
                            // values outside 0 to 5 match no branch and change nothing.
                            if (info.getData().getStar().equals("0")){
                                if (info.getData().getLove().equals("1")){
                                    ivFriendLevel1.setBackgroundResource(R.mipmap.ic_level_love);
                                }else if (info.getData().getLove().equals("2")){
                                    ivFriendLevel1.setBackgroundResource(R.mipmap.ic_level_love);
                                    ivFriendLevel2.setBackgroundResource(R.mipmap.ic_level_love);
                                }else if (info.getData().getLove().equals("3")){
                                    ivFriendLevel1.setBackgroundResource(R.mipmap.ic_level_love);
                                    ivFriendLevel2.setBackgroundResource(R.mipmap.ic_level_love);
                                    ivFriendLevel3.setBackgroundResource(R.mipmap.ic_level_love);
                                }else if (info.getData().getLove().equals("4")){
                                    ivFriendLevel1.setBackgroundResource(R.mipmap.ic_level_love);
                                    ivFriendLevel2.setBackgroundResource(R.mipmap.ic_level_love);
                                    ivFriendLevel3.setBackgroundResource(R.mipmap.ic_level_love);
                                    ivFriendLevel4.setBackgroundResource(R.mipmap.ic_level_love);
                                }else if (info.getData().getLove().equals("5")){
                                    ivFriendLevel1.setBackgroundResource(R.mipmap.ic_level_love);
                                    ivFriendLevel2.setBackgroundResource(R.mipmap.ic_level_love);
                                    ivFriendLevel3.setBackgroundResource(R.mipmap.ic_level_love);
                                    ivFriendLevel4.setBackgroundResource(R.mipmap.ic_level_love);
                                    ivFriendLevel5.setBackgroundResource(R.mipmap.ic_level_love);
                                }
                            }else if (info.getData().getStar().equals("1")){
                                if (info.getData().getLove().equals("0")){
                                    ivFriendLevel1.setBackgroundResource(R.mipmap.ic_level_star);
                                }else  if (info.getData().getLove().equals("1")){
                                    ivFriendLevel1.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel2.setBackgroundResource(R.mipmap.ic_level_love);
                                }else if (info.getData().getLove().equals("2")){
                                    ivFriendLevel1.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel2.setBackgroundResource(R.mipmap.ic_level_love);
                                    ivFriendLevel3.setBackgroundResource(R.mipmap.ic_level_love);
                                }else if (info.getData().getLove().equals("3")){
                                    ivFriendLevel1.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel2.setBackgroundResource(R.mipmap.ic_level_love);
                                    ivFriendLevel3.setBackgroundResource(R.mipmap.ic_level_love);
                                    ivFriendLevel4.setBackgroundResource(R.mipmap.ic_level_love);
                                }else if (info.getData().getLove().equals("4")){
                                    ivFriendLevel1.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel2.setBackgroundResource(R.mipmap.ic_level_love);
                                    ivFriendLevel3.setBackgroundResource(R.mipmap.ic_level_love);
                                    ivFriendLevel4.setBackgroundResource(R.mipmap.ic_level_love);
                                    ivFriendLevel5.setBackgroundResource(R.mipmap.ic_level_love);
                                }
                            }else if (info.getData().getStar().equals("2")){
                                if (info.getData().getLove().equals("0")){
                                    ivFriendLevel1.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel2.setBackgroundResource(R.mipmap.ic_level_star);
                                }else  if (info.getData().getLove().equals("1")){
                                    ivFriendLevel1.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel2.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel3.setBackgroundResource(R.mipmap.ic_level_love);
                                }else  if (info.getData().getLove().equals("2")){
                                    ivFriendLevel1.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel2.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel3.setBackgroundResource(R.mipmap.ic_level_love);
                                    ivFriendLevel4.setBackgroundResource(R.mipmap.ic_level_love);
                                }else  if (info.getData().getLove().equals("3")){
                                    ivFriendLevel1.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel2.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel3.setBackgroundResource(R.mipmap.ic_level_love);
                                    ivFriendLevel4.setBackgroundResource(R.mipmap.ic_level_love);
                                    ivFriendLevel5.setBackgroundResource(R.mipmap.ic_level_love);
                                }
                            }else if (info.getData().getStar().equals("3")){
                                if (info.getData().getLove().equals("0")){
                                    ivFriendLevel1.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel2.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel3.setBackgroundResource(R.mipmap.ic_level_star);
                                }else  if (info.getData().getLove().equals("1")){
                                    ivFriendLevel1.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel2.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel3.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel4.setBackgroundResource(R.mipmap.ic_level_love);
                                }else  if (info.getData().getLove().equals("2")){
                                    ivFriendLevel1.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel2.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel3.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel4.setBackgroundResource(R.mipmap.ic_level_love);
                                    ivFriendLevel5.setBackgroundResource(R.mipmap.ic_level_love);
                                }
                            }else if (info.getData().getStar().equals("4")){
                                if (info.getData().getLove().equals("0")){
                                    ivFriendLevel1.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel2.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel3.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel4.setBackgroundResource(R.mipmap.ic_level_star);
                                }else  if (info.getData().getLove().equals("1")){
                                    ivFriendLevel1.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel2.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel3.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel4.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel5.setBackgroundResource(R.mipmap.ic_level_love);
                                }
                            }else if (info.getData().getStar().equals("5")){
                                    ivFriendLevel1.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel2.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel3.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel4.setBackgroundResource(R.mipmap.ic_level_star);
                                    ivFriendLevel5.setBackgroundResource(R.mipmap.ic_level_star);
                            }

                        }else {
                            Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    /**
     * Shows the back arrow, which onViewClicked maps to finish, and sets the fixed title text.
     */
    private void initTitle() {
        imgItemTitleBack.setVisibility(View.VISIBLE);
        tvItemTitleName.setText("个人中心");
    }

    /**
     * BaseActivity hook that returns the layout resource for this screen.
     */
    @Override
    public int initLayout() {
        return R.layout.activity_my;
    }

    /**
     * ButterKnife wires the nine listed ids to this one method. A new clickable view needs its id
     * both here and as a case below; a listed id with no case does nothing.
     */
    @OnClick({R.id.tv_my_setting, R.id.tv_my_help, R.id.tv_my_chuangye, R.id.tv_my_report, R.id.tv_my_news, R.id.tv_my_zizhu, R.id.ll_my_info, R.id.img_item_title_back, R.id.tv_my_kefu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_item_title_back:
                // Closing the screen leads to onDestroy, which cancels any request still pending.
                finish();
                break;
            case R.id.ll_my_info:
                startActivity(new Intent(mContext,MyDetailsActivity.class));
                break;
            case R.id.tv_my_zizhu:
                startActivity(new Intent(mContext,MyZiZhuActivity.class));
                break;
            case R.id.tv_my_news:
                startActivity(new Intent(mContext,MyNewsListActivity.class));
                break;
            case R.id.tv_my_chuangye:
                startActivity(new Intent(mContext,MyChuangYeActivity.class));
                break;
            case R.id.tv_my_help:
                startActivity(new Intent(mContext,MyHelpActivity.class));
                break;
            case R.id.tv_my_report:
                startActivity(new Intent(mContext,MyReportActivity.class));
                break;
            case R.id.tv_my_kefu:
                startActivity(new Intent(mContext,MyKefuActivity.class));
                break;
            // The settings entry opens the same MyDetailsActivity as the info row.
            case R.id.tv_my_setting:
                startActivity(new Intent(mContext,MyDetailsActivity.class));
                break;
        }
    }

    /**
     * Returns the app_color resource id as this screen's value for BaseActivity's
     * isTranslucentStatus hook.
     */
    @Override
    protected int isTranslucentStatus() {
        return R.color.app_color;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops onNext or onError from running after the activity is gone. Otherwise
        // they could still close the dialog and write to the views of a destroyed screen.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
