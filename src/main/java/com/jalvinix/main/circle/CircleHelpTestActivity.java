/*
 * Shows one help post with its author, text, images or video and its list of donation records, and
 * lets the viewer pay a fixed amount to the author through WeChat Pay. initView binds the views,
 * reads ssid and uid from SPUtil and messageId from the intent, then fetches the amount into
 * help_money. Each onResume reloads the post in getDetails. On success, changeUI fills the views,
 * records the author's uid and accid, and only then calls getMoneyList. A click on the help bar
 * needs help_money to be set; its confirm dialog calls toPayFriend, which uses messageId, uid,
 * help_money and other_uid.
 */
package com.jalvinix.main.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Display;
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

import com.bumptech.glide.Glide;
import com.jalvinix.R;
import com.jalvinix.adapter.DetailsPhotoAdapter;
import com.jalvinix.adapter.LoveWaterAdapter;
import com.jalvinix.bean.GetMoneyBean;
import com.jalvinix.bean.HelpDetailsBean;
import com.jalvinix.bean.NewsDetailsBean;
import com.jalvinix.bean.WePayInfo;
import com.jalvinix.common.BaseActivity;
import com.jalvinix.main.friend.FriendsDetailsActivity;
import com.jalvinix.retrofit.NetWork;
import com.jalvinix.utils.JsonUtils;
import com.jalvinix.utils.SPUtil;
import com.jalvinix.view.ConfigDialog;
import com.jalvinix.view.MyGridView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;

import retrofit2.HttpException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CircleHelpTestActivity extends BaseActivity {

    /**
     * Set to this activity in initView and used as the Context for toasts, Glide, adapters,
     * intents and the payment API.
     */
    private Context mContext;
    @BindView(R.id.img_item_title_back)
    ImageView imgItemTitleBack;
    @BindView(R.id.tv_item_title_name)
    TextView tvItemTitleName;
    @BindView(R.id.iv_circle_head)
    ImageView ivCircleHead;
    @BindView(R.id.tv_circle_name)
    TextView tvCircleName;
    @BindView(R.id.tv_circle_details_content)
    TextView tvCircleDetailsContent;
    @BindView(R.id.lv_circle_money_list)
    ListView lvCircleMoneyList;
    @BindView(R.id.video_player)
    ImageView videoPlayer;
    @BindView(R.id.rl_video_player)
    RelativeLayout rlVideoPlayer;
    @BindView(R.id.ll_help_ohter)
    LinearLayout llHelpOhter;
    @BindView(R.id.gv_circle_details)
    MyGridView gvCircleDetails;
    /**
     * Comments list from the latest successful getMoneyList response. It is assigned only when the
     * status is 0.
     */
    private List<HelpDetailsBean.DataBean.CommentsBean> love_list;
    /**
     * Each request overwrites this field, so it holds the request started most recently, and
     * onDestroy unsubscribes that one.
     */
    Subscription subscription;
    /**
     * Read from the "bean" intent extra. Both detail requests send it, and toPayFriend parses it
     * as an integer order id.
     */
    String messageId;
    String uid;
    String ssid;
    /**
     * Author's uid, parsed in changeUI from the first data element and sent as the payee in
     * toPayFriend.
     */
    int other_uid;
    /**
     * Amount string from getMoney. While it is null or empty, clicking the help bar shows a
     * failure toast instead of the payment dialog.
     */
    String help_money;
    /**
     * Author's accid from getDetails, passed to FriendsDetailsActivity when the avatar is clicked.
     */
    String phone;
    /**
     * Video source and thumbnail chosen in changeUI for video posts and handed to
     * VideoPlayerActivity on click.
     */
    String video1,picpath;
    LoveWaterAdapter loveAdapter;
    DetailsPhotoAdapter adapter;

    @Override
    protected int isTranslucentStatus() {
        return R.color.app_color;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_circle_help_details;
    }

    /**
     * Binding must come before initTitle, because initTitle touches bound views. ssid and uid must
     * be read before any request sends them. The post details are not requested here but in
     * onResume, which also runs right after the first start.
     */
    @Override
    public void initView() {
        mContext = this;
        ButterKnife.bind((Activity) mContext);
        initTitle();
        ssid = (String) SPUtil.get(mContext, "ssid", "");
        uid = (String) SPUtil.get(mContext, "uid", "");
        getIntentData();
        showDialog();
        getMoney();
    }

    /**
     * 获取爱心详情
     */
    private void getDetails() {
        // Loads the post. A success with status 0 goes on to changeUI, which also triggers the
        // donation list request.
        subscription = NetWork.develope()
                .getNewsDetails(messageId, ssid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewsDetailsBean>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // HTTP codes other than 500 and 404 show no message. Every branch closes
                        // the progress dialog.
                        closeDialog();
                        if (e instanceof HttpException) {   //HTTP错误
                            int code = ((HttpException) e).code();
                            if (code == 500 || code == 404) {
                                showToast(mContext, "服务器出错");
                            }
                        } else if (e instanceof ConnectException) {
                            showToast(mContext, "网络断开,请打开网络!");
                        } else if (e instanceof SocketTimeoutException) {
                            showToast(mContext, "网络连接超时!!");
                        } else {
                            showToast(mContext, "获取详情失败");
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(final NewsDetailsBean bean) {
                        closeDialog();
                        // A non-zero status only closes the dialog, with no toast. Element 0 of
                        // the data list describes the post, and changeUI reads only that element.
                        if (bean.getStatus() == 0) {
                            phone = bean.getData().get(0).getAccid();
                            changeUI(bean);
                        }
                    }
                });
    }

    /**
     * Fills the header and media area from data element 0, then requests the donation list. The
     * help bar is greyed and made unclickable when the viewer's uid string equals the author's, so
     * users cannot pay their own post. An s_type of "1" shows the photo grid, "2" shows the video
     * cover, and any other value leaves both areas as the layout set them.
     */
    private void changeUI(final NewsDetailsBean bean) {
        other_uid = Integer.valueOf(bean.getData().get(0).getUid());
        if (uid.equals(bean.getData().get(0).getUid())) {
            llHelpOhter.setBackgroundResource(R.color.color_gray_bfc2c5);
            llHelpOhter.setClickable(false);
        } else {
            llHelpOhter.setBackgroundResource(R.color.app_color_bottom);
            llHelpOhter.setClickable(true);
        }
        // The avatar URL is the server base address plus the path returned by JsonUtils.replace.
        String url = "http://app.server.example/" + JsonUtils.replace(bean.getData().get(0).getHead_url());
        Glide.with(mContext).load(url).into(ivCircleHead);
        tvCircleName.setText(bean.getData().get(0).getUsername());
        tvCircleDetailsContent.setText(bean.getData().get(0).getContent());
        if ("1".equals(bean.getData().get(0).getS_type())) {      //图片
            gvCircleDetails.setVisibility(View.VISIBLE);
            rlVideoPlayer.setVisibility(View.GONE);
            adapter = new DetailsPhotoAdapter(mContext, bean.getData().get(0).getPath());
            gvCircleDetails.setAdapter(adapter);
            gvCircleDetails.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Uses the bean captured from this response. The grid position indexes the
                    // same path list the adapter was built from.
                    NewsDetailsBean.DataBean.PathBean pathBean = bean.getData().get(0).getPath().get(position);
                    String picUrl = pathBean.getPath_source();
                    Intent intent = new Intent(mContext, PictureActivity.class);
                    intent.putExtra("url", picUrl);
                    startActivity(intent);
                }
            });
        } else if ("2".equals(bean.getData().get(0).getS_type())) {   //视频
            gvCircleDetails.setVisibility(View.GONE);
            rlVideoPlayer.setVisibility(View.VISIBLE);
            // Reads path entries 0 and 1 without a size check, so video posts are expected to
            // carry two path entries.
            String video_0 = bean.getData().get(0).getPath().get(0).getPath_source();
            String video_1 = bean.getData().get(0).getPath().get(1).getPath_source();
            String video_0_img = bean.getData().get(0).getPath().get(0).getPath_source_img();
            String video_1_img = bean.getData().get(0).getPath().get(1).getPath_source_img();
            // The first source whose name contains ".mp4" becomes the video. For example, sources
            // "x.jpg" and "y.mp4" set video1 to "y.mp4". If neither matches, video1 keeps its
            // earlier value.
            if (video_0 != null && video_0.contains(".mp4")) {
                video1 = video_0;
            } else if (video_1 != null && video_1.contains(".mp4")) {
                video1 = video_1;
            }
            // The first thumbnail with a png, jpg, jpeg or gif extension becomes the cover.
            // Otherwise picpath keeps its earlier value.
            if (video_0_img != null && (video_0_img.contains(".png")||video_0_img.contains(".jpg")
                    ||video_0_img.contains(".jpeg")||video_0_img.contains(".gif"))) {
                picpath = video_0_img;
            } else if (video_1_img != null && (video_1_img.contains(".png")||video_1_img.contains(".jpg")
                    ||video_1_img.contains(".jpeg")||video_1_img.contains(".gif"))) {
                picpath = video_1_img;
            }
            String url1 = "http://app.server.example/" + JsonUtils.replace(picpath);
            Glide.with(mContext).load(url1).into(videoPlayer);
        }
        // Runs on every successful detail load, so the donation list refreshes each time the
        // activity resumes.
        getMoneyList();
    }

    /**
     * 获取爱心记录列表
     */
    private void getMoneyList() {
        // Loads the donation records for messageId. An empty list leaves any adapter already set
        // on the ListView in place.
        subscription = NetWork.develope()
                .getHelpDetails(messageId, ssid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HelpDetailsBean>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        closeDialog();
                        if (e instanceof HttpException) {   //HTTP错误
                            int code = ((HttpException) e).code();
                            if (code == 500 || code == 404) {
                                showToast(mContext, "服务器出错");
                            }
                        } else if (e instanceof ConnectException) {
                            showToast(mContext, "网络断开,请打开网络!");
                        } else if (e instanceof SocketTimeoutException) {
                            showToast(mContext, "网络连接超时!!");
                        } else {
                            showToast(mContext, "获取爱心列表失败");
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(HelpDetailsBean bean) {
                        closeDialog();
                        if (bean.getStatus() == 0) {
                            // Takes only the comments of data element 0.
                            love_list = bean.getData().get(0).getComments();
                            //显示数据
                            if (love_list.size() > 0) {
                                loveAdapter = new LoveWaterAdapter(mContext, love_list);
                                lvCircleMoneyList.setAdapter(loveAdapter);
                            }
                        } else {
                            showToast(mContext, "获取爱心列表失败");
                        }
                    }
                });
    }

    private void initTitle() {
        imgItemTitleBack.setVisibility(View.VISIBLE);
        tvItemTitleName.setText("详情");
    }

    /**
     * messageId is null if the extra is absent.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        messageId = intent.getStringExtra("bean");
    }

    /**
     * ButterKnife routes clicks on these four views here through the generated binding.
     */
    @OnClick({R.id.img_item_title_back, R.id.ll_help_ohter, R.id.rl_video_player,R.id.iv_circle_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_item_title_back:
                finish();
                break;
            case R.id.ll_help_ohter:
                // help_money comes from getMoney. If that request has not finished or has failed,
                // payment is blocked here.
                if (!TextUtils.isEmpty(help_money)) {
                    ConfigDialog myDialog = new ConfigDialog(mContext,
                            new ConfigDialog.ConfigDialogListener() {

                                // Called when the user confirms in ConfigDialog. It shows the
                                // progress dialog, which toPayFriend's callbacks close.
                                @Override
                                public void back() {
                                    showDialog();
                                    toPayFriend();
                                }
                            });
                    myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    myDialog.setCancelable(true);
                    Window window = myDialog.getWindow();
                    Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                    WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
                    // Sizes the dialog from the display. For example, a 1920 x 1080 display gives
                    // a height of 1152 and a width of 702.
                    lp.height = (int) (d.getHeight() * 0.6); // 高度设置为屏幕的0.6
                    lp.width = (int) (d.getWidth() * 0.65); // 宽度设置为屏幕的0.65
                    window.setAttributes(lp);
                    myDialog.show();
                } else {
                    showToast(mContext, "获取金额失败");
                }
                break;
            case R.id.rl_video_player:
                String video_url = "http://app.server.example/" + JsonUtils.replace(video1);
                // Builds "/sdcard/" plus the file name after the last slash of the video URL. For
                // example, ".../v/abc.mp4" maps to "/sdcard/abc.mp4".
                String localPath = "/sdcard/" + video_url.substring(video_url.lastIndexOf("/") + 1);
                boolean exists = new File(localPath).exists();
                // Passes the raw video1 path either way. The boolean only tells the player whether
                // a local copy exists.
                if (exists) {
                    VideoPlayerActivity.start(mContext, video1,picpath, true);
                } else {
                    VideoPlayerActivity.start(mContext, video1,picpath, false);
                }
                break;
            case R.id.iv_circle_head:
                // phone stays null until getDetails succeeds.
                FriendsDetailsActivity.start(mContext,phone);
                break;
        }
    }

    //微信支付
    private void toPayFriend() {
        // Requests prepay data from the server for a payment from uid to other_uid of help_money,
        // with messageId as the order id. On success it builds a WeChat PayReq from that data and
        // sends it to the WeChat app.
        int order_id = Integer.valueOf(messageId);//动态id
        subscription = NetWork.develope()
                .getWePayInfo(uid, help_money, other_uid, order_id, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WePayInfo>() {
                    // Unlike the other handlers, other exception types show no toast here.
                    @Override
                    public void onError(Throwable e) {
                        closeDialog();
                        e.printStackTrace();
                        if (e instanceof HttpException) {   //HTTP错误
                            int code = ((HttpException) e).code();
                            if (code == 500 || code == 404) {
                                Toast.makeText(mContext, "服务器出错", Toast.LENGTH_SHORT).show();
                            }
                        } else if (e instanceof ConnectException) {
                            Toast.makeText(mContext, "网络断开,请打开网络!", Toast.LENGTH_SHORT).show();
                        } else if (e instanceof SocketTimeoutException) {
                            Toast.makeText(mContext, "网络连接超时!!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(WePayInfo bean) {
                        closeDialog();
                        if (bean.getStatus() == 0) {
                            String appid = bean.getData().getAppid();
                            String partnerid = bean.getData().getPartnerid();
                            String prepayid = bean.getData().getPrepayid();
                            String noncestr = bean.getData().getNoncestr();
                            String sign = bean.getData().getSign();
                            // The numeric timestamp is turned into a string by concatenation,
                            // because PayReq takes strings.
                            String timesamp = bean.getData().getTimestamp() + "";
                            // The API is created on each payment and registered with the appid
                            // from the server response before sendReq.
                            final IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, null);
                            // 将该app注册到微信
                            msgApi.registerApp(appid);
                            PayReq request = new PayReq();
                            request.appId = appid;
                            request.partnerId = partnerid;
                            request.prepayId = prepayid;
                            // WeChat Pay's app payment request uses this fixed package value.
                            request.packageValue = "Sign=WXPay";
                            request.nonceStr = noncestr;
                            request.sign = sign;
                            request.timeStamp = timesamp;
                            Toast.makeText(mContext, "正在调起微信支付...", Toast.LENGTH_SHORT).show();
                            msgApi.sendReq(request);
                            // The flag is stored once the request is sent, before any payment
                            // result is known.
                            SPUtil.putAndApply(mContext, "is_help", true);
                        } else {
                            showToast(mContext, "获取支付信息失败");
                        }
                    }
                });
    }

    /**
     * Called once from initView. It stores the configured amount under the "sup_money" key in
     * help_money, which the payment flow then reads.
     */
    private void getMoney() {
        showDialog();
        subscription = NetWork.develope()
                .getMoney("sup_money")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetMoneyBean>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        closeDialog();
                        if (e instanceof HttpException) {   //HTTP错误
                            int code = ((HttpException) e).code();
                            if (code == 500 || code == 404) {
                                showToast(mContext, "服务器出错");
                            }
                        } else if (e instanceof ConnectException) {
                            showToast(mContext, "网络断开,请打开网络!");
                        } else if (e instanceof SocketTimeoutException) {
                            showToast(mContext, "网络连接超时!!");
                        } else {
                            showToast(mContext, "获取金额失败");
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(GetMoneyBean bean) {
                        closeDialog();
                        int status = bean.getStatus();
                        if (status == 0) {
                            help_money = bean.getData().getMoney();
                        } else {
                            showToast(mContext, "获取金额失败");
                        }
                    }
                });
    }

    /**
     * Shows the progress dialog and reloads the post on every resume, so returning from another
     * screen refreshes the details and the donation list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showDialog();
        getDetails();
    }

    @Override
    protected void onDestroy() {
        // Only the subscription held in the shared field is cancelled.
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
