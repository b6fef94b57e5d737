/*
 * Shows one circle post with its author, text, location, photos or video cover, and comments, and
 * lets the user post a comment. initView binds the views, reads the stored ssid and uid, and takes
 * the post id and origin from the launching intent. It then calls getDetails, whose success path
 * runs changeUI; changeUI fills the screen and then calls getPingLunList, which fetches the same
 * post again to load its comments. Sending a comment calls sendPinglun and, on status 0, reloads
 * the comments. Every request runs on an io thread, delivers to the main thread, and replaces the
 * stored subscription.
 */
package com.jalvinix.main.circle;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalvinix.R;
import com.jalvinix.adapter.DetailsPhotoAdapter;
import com.jalvinix.adapter.PingLunListAdapter;
import com.jalvinix.bean.NewsDetailsBean;
import com.jalvinix.bean.PingLunBean;
import com.jalvinix.common.ActivityManager;
import com.jalvinix.common.BaseActivity;
import com.jalvinix.main.friend.FriendsDetailsActivity;
import com.jalvinix.retrofit.NetWork;
import com.jalvinix.utils.JsonUtils;
import com.jalvinix.utils.SPUtil;
import com.jalvinix.view.MyGridView;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 圈子详情页面
 */
public class CircleDetailsActivity extends BaseActivity {

    /**
     * Set in initView and used as the context for toasts, Glide and intents.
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
    @BindView(R.id.tv_expand_or_collapse)
    TextView tvExpandOrCollapse;
    @BindView(R.id.tv_circle_location)
    TextView tvCircleLocation;
    @BindView(R.id.gv_circle_details)
    MyGridView gvCircleDetails;
    @BindView(R.id.lv_circle_pinglun)
    ListView lvCirclePinglun;
    @BindView(R.id.et_circle_pinglun)
    EditText etCirclePinglun;
    @BindView(R.id.iv_circle_pinglun_send)
    ImageView ivCirclePinglunSend;
    @BindView(R.id.iv_circle_pinglun_head)
    ImageView ivCirclePinglunHead;
    /**
     * Holds only the most recent request; each call to getDetails, getPingLunList or the send
     * handler overwrites it.
     */
    Subscription subscription;
    /**
     * uid and ssid come from SPUtil in initView and default to empty strings. messageId comes from
     * the intent and is null if the extra is missing.
     */
    String uid;
    String ssid;
    String messageId;
    DetailsPhotoAdapter adapter;
    PingLunListAdapter pingLunListAdapter;
    @BindView(R.id.tv_circle_details_down_content)
    TextView tvCircleDetailsDownContent;
    String one_content;
    String type;
    @BindView(R.id.rl_pinglun)
    RelativeLayout rlPinglun;
    /**
     * Author account from the first data item, set on a successful details load. The head click
     * passes it on, and it is null until then.
     */
    String phone;
    @BindView(R.id.rl_video_player)
    RelativeLayout rlVideoPlayer;
    @BindView(R.id.video_player)
    ImageView videoPlayer;
    /**
     * video1 and picpath are chosen in changeUI for video posts and read by the video click.
     * content holds the trimmed text of the last comment sent.
     */
    String video1;
    String picpath;
    String content;

    @Override
    public int initLayout() {
        return R.layout.activity_circle_details;
    }

    @Override
    public void initView() {
        ActivityManager.addActivitys(this);
        mContext = this;
        ButterKnife.bind(CircleDetailsActivity.this);
        initTitle();
        // Read before getIntentData and getDetails, since the details request sends ssid.
        ssid = (String) SPUtil.get(mContext, "ssid", "");
        uid = (String) SPUtil.get(mContext, "uid", "");
        // Must run before getDetails, which sends messageId.
        getIntentData();
        showDialog();
        getDetails();

    }

    private void getDetails() {
        subscription = NetWork.develope().getNewsDetails(messageId, ssid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewsDetailsBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Every failure closes the dialog. HTTP errors other than 500 and 404 show
                        // no toast.
                        closeDialog();
                        if (e instanceof HttpException) {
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
                    public void onNext(NewsDetailsBean newsBean) {
                        closeDialog();
                        // Status 0 marks success. The first data item is assumed to be present
                        // here and throughout changeUI.
                        if (newsBean.getStatus() == 0) {
                            phone = newsBean.getData().get(0).getAccid();
                            changeUI(newsBean);//更换界面

                        } else {
                            showToast(mContext, "获取详情失败");
                        }
                    }
                });
    }

    private void changeUI(NewsDetailsBean newsBean) {
        // The head image URL is built by passing the server path through JsonUtils.replace and
        // prefixing the image host.
        String url = JsonUtils.replace(newsBean.getData().get(0).getHead_url());
        String net_url = "http://img.server.example/" + url;
        Glide.with(mContext).load(net_url).into(ivCircleHead);
        tvCircleName.setText(newsBean.getData().get(0).getUsername());

        tvCircleDetailsContent.setText(newsBean.getData().get(0).getContent());//内容


        String content = newsBean.getData().get(0).getContent();
        // Text over 120 characters is split across two views. For example, 150 characters puts the
        // first 120 in tvCircleDetailsContent and all 150 in the hidden down view, with the toggle
        // labelled 全文. At 120 or fewer, only the first view is used and the toggle is hidden.
        if (content.length()>120){
            one_content = content.substring(0, 120);
            tvCircleDetailsContent.setText(one_content);//内容
            tvCircleDetailsDownContent.setText(content);
            tvCircleDetailsDownContent.setVisibility(View.GONE);
            tvCircleDetailsContent.setVisibility(View.VISIBLE);
            tvExpandOrCollapse.setVisibility(View.VISIBLE);
            tvExpandOrCollapse.setText("全文");


        }else {
            tvCircleDetailsContent.setText(content);//内容
            tvExpandOrCollapse.setVisibility(View.GONE);
        }

        // The commenter avatar loads the stored head_url as it is, without the host prefix used
        // for the other images.
        String my_url = (String) SPUtil.get(mContext, "head_url", "");
        Log.e("my_url", my_url);
        Glide.with(mContext).load(my_url).into(ivCirclePinglunHead);
        String location = (String) newsBean.getData().get(0).getLocation();
        // An empty or null location leaves the view's existing text.
        if (!TextUtils.isEmpty(location)) {
            tvCircleLocation.setText(location);
        }

        // s_type 1 is a photo grid and 2 is a video with a cover image. Any other value leaves
        // both views as they were.
        if ("1".equals(newsBean.getData().get(0).getS_type())) {
            gvCircleDetails.setVisibility(View.VISIBLE);
            rlVideoPlayer.setVisibility(View.GONE);
            adapter = new DetailsPhotoAdapter(mContext, newsBean.getData().get(0).getPath());
            gvCircleDetails.setAdapter(adapter);
            gvCircleDetails.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping a cell opens PictureActivity with the source image found at the
                    // tapped position in the post's path list.
                    String imgUrl = newsBean.getData().get(0).getPath().get(position).getPath_source_img();
                    Intent intent = new Intent(mContext, PictureActivity.class);
                    intent.putExtra("url", imgUrl);
                    startActivity(intent);
                }
            });
        } else if ("2".equals(newsBean.getData().get(0).getS_type())) {
            gvCircleDetails.setVisibility(View.GONE);
            rlVideoPlayer.setVisibility(View.VISIBLE);
            // Video posts need at least two path entries; indexes 0 and 1 are read without a size
            // check, so fewer entries throw.
            String video_0 = newsBean.getData().get(0).getPath().get(0).getPath_source();
            String video_1 = newsBean.getData().get(0).getPath().get(1).getPath_source();
            String video_0_img = newsBean.getData().get(0).getPath().get(0).getPath_source_img();
            String video_1_img = newsBean.getData().get(0).getPath().get(1).getPath_source_img();
            // Entry 0 wins if both entries match. If neither source contains .mp4, video1 keeps
            // its earlier value, which is null on the first load. picpath follows the same rule
            // for the image extensions.
            if (video_0 != null && video_0.contains(".mp4")) {
                video1 = video_0;
            } else if (video_1 != null && video_1.contains(".mp4")) {
                video1 = video_1;
            }
            if (video_0_img != null && (video_0_img.contains(".png") || video_0_img.contains(".jpg") || video_0_img.contains(".jpeg") || video_0_img.contains(".gif"))) {
                picpath = video_0_img;
            } else if (video_1_img != null && (video_1_img.contains(".png") || video_1_img.contains(".jpg") || video_1_img.contains(".jpeg") || video_1_img.contains(".gif"))) {
                picpath = video_1_img;
            }

            // The cover goes through the same replace-and-prefix step as the head image.
            String s = JsonUtils.replace(picpath);
            Glide.with(mContext).load("http://img.server.example/" + s).into(videoPlayer);
        }

        // Called only after a successful details load, so the comments are loaded after the post
        // body is shown.
        getPingLunList();
    }

    private void getPingLunList() {
        // Requests the same details endpoint as getDetails but uses only its comments list.
        subscription = NetWork.develope().getNewsDetails(messageId, ssid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewsDetailsBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Errors are handled the same way as in getDetails.
                        closeDialog();
                        if (e instanceof HttpException) {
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
                    public void onNext(NewsDetailsBean newsBean) {
                        closeDialog();
                        if (newsBean.getStatus() == 0) {
                            // A null comments list leaves whatever adapter is already set, so the
                            // shown list is not cleared.
                            if (newsBean.getData().get(0).getComments() != null) {


                                pingLunListAdapter = new PingLunListAdapter(mContext, newsBean.getData().get(0).getComments());
                                lvCirclePinglun.setAdapter(pingLunListAdapter);
                            }
                        }
                    }
                });

    }

    private void getIntentData() {
        Intent intent = getIntent();
        messageId = intent.getStringExtra("bean");//messageid

        type = intent.getStringExtra("type");//判断是否是我的页面过来的，是的话不显示评论
        // Origin "my" hides the comment bar; any other value, including a missing extra, shows it.
        if ("my".equals(type)) {
            rlPinglun.setVisibility(View.GONE);
        } else {
            rlPinglun.setVisibility(View.VISIBLE);
        }

    }

    private void initTitle() {
        tvItemTitleName.setText("详情");
        imgItemTitleBack.setVisibility(View.VISIBLE);
    }

    /**
     * One handler serves five views, told apart by id.
     */
    @OnClick({R.id.img_item_title_back, R.id.tv_expand_or_collapse, R.id.iv_circle_pinglun_send, R.id.rl_video_player, R.id.iv_circle_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_item_title_back:
                finish();
                break;
            case R.id.tv_expand_or_collapse://全文  or  收起
                String full_or_collapse = tvExpandOrCollapse.getText().toString();
                // The toggle's current label is its state: 全文 switches to the full-text view, and
                // 收起 switches back to the 120-character preview.
                if ("全文".equals(full_or_collapse)){
                    tvExpandOrCollapse.setText("收起");
                    tvCircleDetailsDownContent.setVisibility(View.VISIBLE);
                    tvCircleDetailsContent.setVisibility(View.GONE);
                }else if ("收起".equals(full_or_collapse)){
                    tvExpandOrCollapse.setText("全文");
                    tvCircleDetailsDownContent.setVisibility(View.GONE);
                    tvCircleDetailsContent.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_circle_pinglun_send:
                content = etCirclePinglun.getText().toString().trim();
                // The comment is sent both as plain text and as Base64 of its default-charset
                // bytes. The check below uses the trimmed text, so a comment of only whitespace
                // counts as empty.
                String base64_content = Base64.encodeToString(content.getBytes(), Base64.DEFAULT);
                if (TextUtils.isEmpty(content)) {
                    showToast(mContext, "评论内容不能为空");
                    return;
                }
                showDialog();
                // The dialog shown just above is closed in both onNext and onError.
                subscription = NetWork.develope().sendPinglun(uid, messageId, content, ssid,base64_content)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<PingLunBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                closeDialog();
                                if (e instanceof HttpException) {
                                    int code = ((HttpException) e).code();
                                    if (code == 500 || code == 404) {
                                        showToast(mContext, "服务器出错");
                                    }
                                } else if (e instanceof ConnectException) {
                                    showToast(mContext, "网络断开,请打开网络!");
                                } else if (e instanceof SocketTimeoutException) {
                                    showToast(mContext, "网络连接超时!!");
                                } else {
                                    showToast(mContext, "评论失败");
                                }
                            }

                            @Override
                            public void onNext(PingLunBean pingLunBean) {
                                closeDialog();
                                // On success the input is cleared and only the comments are
                                // reloaded; changeUI does not run again.
                                if (pingLunBean.getStatus() == 0) {
                                    showToast(mContext, "评论成功");
                                    etCirclePinglun.setText("");
                                    getPingLunList();
                                } else {
                                    showToast(mContext, "评论失败");

                                }
                            }
                        });
                break;
            case R.id.rl_video_player:
                // A local cache name is built from the last path segment. If the prefixed URL ends
                // in /v/clip.mp4, the check looks for /sdcard/clip.mp4.
                String video_url = "http://img.server.example/"+JsonUtils.replace(video1);

                String pathName = video_url.substring(video_url.lastIndexOf("/")+1);
                String local_path = "/sdcard/"+pathName;
                File file = new File(local_path);
                boolean iscache = false;
                if (file.exists()){
                    iscache = true;
                }else {
                    iscache = false;
                }
                // Passes the raw video1 and picpath, not the prefixed URL, together with whether
                // that local file already exists.
                VideoPlayerActivity.start(mContext, video1,picpath,iscache);
                break;
            case R.id.iv_circle_head://头像  跳转
                // phone stays null until a details load succeeds.
                FriendsDetailsActivity.start(mContext,phone);
                break;
        }
    }

    @Override
    protected void onResume() {
        // This also runs after initView on first start, so each time the screen comes to the
        // foreground the details and comments are fetched again behind a dialog.
        super.onResume();
        showDialog();
        getDetails();
    }


    @Override
    protected int isTranslucentStatus() {
        return R.color.app_color;
    }
}
