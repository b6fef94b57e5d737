/*
 * Lets the user write a post, attach up to nine pictures or one video plus a location, and send it
 * to the server. Picked pictures come back already compressed by the picker. They are uploaded
 * through the OssService built in initOSS, and the strings returned are kept by index in
 * imagepartMap. A recorded or chosen video is compressed on a worker thread, then MyHandler
 * uploads the video and its cover on the main thread and keeps their returned strings. The publish
 * tap reads only these stored results, and on success a delayed message to MyHandler closes the
 * screen.
 */
package com.jalvinix.main.circle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.bumptech.glide.Glide;
import com.jalvinix.R;
import com.jalvinix.adapter.GridViewAdapter;
import com.jalvinix.bean.PublishBean;
import com.jalvinix.bean.UploadBean;
import com.jalvinix.common.ActivityManager;
import com.jalvinix.common.BaseActivity;
import com.jalvinix.common.Constants;
import com.jalvinix.oss.UIDisplayer;
import com.jalvinix.oss.service.OssService;
import com.jalvinix.photo.PictureSelectorConfig;
import com.jalvinix.photo.PlusImageActivity;
import com.jalvinix.retrofit.NetWork;
import com.jalvinix.utils.DeleteFile;
import com.jalvinix.utils.SPUtil;
import com.jalvinix.view.CustomProgressDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.zero.smallvideorecord.LocalMediaCompress;
import com.zero.smallvideorecord.model.AutoVBRMode;
import com.zero.smallvideorecord.model.LocalMediaConfig;
import com.zero.smallvideorecord.model.OnlyCompressOverBean;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.HttpException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds the whole draft in fields, so every branch of onActivityResult and MyHandler writes the
 * same state that the publish tap later reads.
 */
public class PublishActivity extends BaseActivity {
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them, so each must
     * stay distinct from PictureConfig.CHOOSE_REQUEST and from 10 and 11, which are handled as
     * picture viewer results.
     */
    private static final int CAMERA_PULISH = 1;
    /**
     * Message.what posted to MyHandler once a video is compressed; it must differ from 2, which
     * ends the screen after publishing.
     */
    private static final int Comproess_success = 10001;
    private static final int MAP_LOCATION = 2;
    private static final int VIDEO = 3;
    @BindView(R.id.img_item_title_back)
    ImageView imgItemTitleBack;
    @BindView(R.id.tv_item_title_name)
    TextView tvItemTitleName;
    @BindView(R.id.tv_item_title_set)
    TextView tvItemTitleSet;
    @BindView(R.id.et_publish_share)
    EditText etPublishShare;


    @BindView(R.id.iv_publish_photo)
    ImageView ivPublishPhoto;

    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.el_publish_location)
    RelativeLayout elPublishLocation;
    @BindView(R.id.tv_my_location)
    TextView tvMyLocation;
    @BindView(R.id.video_player)
    ImageView videoPlayer;
    private Context mContext;
    private GridViewAdapter mGridViewAdapter;
    private OssService mService;
    private UIDisplayer mUIDisplayer;
    /**
     * Local paths of the picked, compressed pictures; the grid adapter is built on this list, so
     * each change needs notifyDataSetChanged.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    /**
     * Strings returned by picture uploads; the publish tap checks only its size, while the picture
     * part of the sent source comes from imagepartMap.
     */
    private List<String> fwqPicList = new ArrayList<>();
    /**
     * Gets the video and cover strings appended on each publish tap and is cleared only in
     * onDestroy.
     */
    private List<String> videoList = new ArrayList<>();

    /**
     * Place text and coordinates from MapActivity; they stay null until a place is chosen and are
     * sent as they are.
     */
    String my_location;
    private MyHandler myHandler = null;
    /**
     * Read from SPUtil in initView and sent with every publish.
     */
    String ssid;
    String type;
    String location_lat;
    String location_long;
    /**
     * Category sent to the server, 1, 2 or 3, set by initTitle from type.
     */
    int type_things;
    /**
     * Media kind sent with the post: 0 text only, 1 pictures, 2 video, chosen in the publish tap.
     */
    int s_type;
    Subscription subscription;
    String json;
    /**
     * Copied from the Comproess_success message; every message the shown code sends carries true.
     */
    boolean isCompress;
    /**
     * Raw recording path from VideoRecordActivity, deleted once its compression succeeds.
     */
    String video_path;
    /**
     * Compressed video and its cover on local storage; onDestroy deletes both, and a successful
     * publish also deletes the video.
     */
    String compress_video;
    String compress_pic;
    /**
     * Strings returned by uploading the compressed video and cover; a non-empty fwq_video_path
     * makes the post a video post.
     */
    String fwq_video_path;
    String fwq_compress_pic;
    /**
     * Set to "meizu" on both Meizu and Xiaomi devices; the VIDEO result then checks file size
     * instead of duration. It starts empty so equals never runs on null.
     */
    private String jiixng = "";

    @Override
    public void initView() {
        ActivityManager.addActivitys(this);
        mContext = this;
        // Binding must come before initTitle and initGridAdapter, which use the bound views.
        ButterKnife.bind((Activity) mContext);
        Intent intent = getIntent();
        // A Handler made with no looper argument binds to the thread running initView, so the
        // worker threads below can post to it and have view changes run there.
        myHandler = new MyHandler();
        type = intent.getStringExtra("type");
        initTitle();
        // Falls back to an empty string when no ssid is stored.
        ssid = (String) SPUtil.get(mContext, "ssid", "");
        initGridAdapter();
        // mService is created last, so every upload path needs initView to have run first.
        mService = initOSS("https://oss-cn-beijing.aliyuncs.com", "your-oss-bucket", mUIDisplayer);

    }

    private void initGridAdapter() {
        // The adapter shares mPicList itself, so the list must be changed in place rather than
        // replaced.
        mGridViewAdapter = new GridViewAdapter(mContext, mPicList);
        gridView.setAdapter(mGridViewAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last child is treated as the add cell: with 9 pictures held it opens the
                // viewer instead, otherwise the picker allows 9 minus the count, so holding 4
                // gives a limit of 5.
                if (position == parent.getChildCount() - 1) {
                    if (mPicList.size() == 9) {
                        viewPluImg(position);
                    } else {
                        selectPic(9 - mPicList.size());
                    }
                } else {
                    viewPluImg(position);
                }
            }
        });
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        imgItemTitleBack.setVisibility(View.VISIBLE);
        // Any type other than "1" or "2", including a missing extra, falls to category 3 with a
        // different hint.
        if ("1".equals(type)) {
            tvItemTitleName.setText("新闻事实");
            type_things = 1;
            etPublishShare.setHint("分享新鲜事...");
        } else if ("2".equals(type)) {
            tvItemTitleName.setText("创业");
            type_things = 2;
            etPublishShare.setHint("分享新鲜事...");
        } else {
            tvItemTitleName.setText("求助");
            type_things = 3;
            etPublishShare.setHint("求助内容...");
        }
        // The title's right-hand text is the publish button; its click reaches onViewClicked.
        tvItemTitleSet.setVisibility(View.VISIBLE);
        tvItemTitleSet.setText("发表");
    }

    private void viewPluImg(int position) {
        // Opens the viewer at the tapped index with the current local paths; onActivityResult
        // reads an "img_list" extra from the result under request code 10.
        Intent intent = new Intent(mContext, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        startActivityForResult(intent, 10);
    }

    @OnClick({R.id.img_item_title_back, R.id.tv_item_title_set, R.id.iv_publish_photo, R.id.el_publish_location, R.id.video_player})
    public void onViewClicked(View view) {
        // One click handler for the five bound views, chosen by view id.
        switch (view.getId()) {
            case R.id.iv_publish_photo:
                // The attach sheet offers three choices: record a video, pick up to nine pictures,
                // or choose a stored video.
                final View publishInflate = LayoutInflater.from(mContext).inflate(R.layout.window_pubish, null);
                final LinearLayout llUpCamera = (LinearLayout) publishInflate.findViewById(R.id.ll_up_camera1);
                LinearLayout llUpPhoto1 = (LinearLayout) publishInflate.findViewById(R.id.ll_up_photo1);
                LinearLayout llUpPhoto2 = (LinearLayout) publishInflate.findViewById(R.id.ll_up_photo2);
                final TextView tvReportFriend = (TextView) publishInflate.findViewById(R.id.tv_report_friend);
                final TextView tvDeleteFriend = (TextView) publishInflate.findViewById(R.id.tv_delete_friend);
                final TextView tvDeleteFriend2 = (TextView) publishInflate.findViewById(R.id.tv_delete_friend2);
                llUpPhoto2.setVisibility(View.VISIBLE);
                tvReportFriend.setText("拍视频");
                tvDeleteFriend.setText("从相册选择");
                tvDeleteFriend2.setText("选择本地视频");
                final TextView tvCancel = (TextView) publishInflate.findViewById(R.id.tv_cancel1);
                final PopupWindow popupWindow = new PopupWindow(publishInflate, LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
                //设置外部是否可以点击
                popupWindow.setOutsideTouchable(false);
                popupWindow.setFocusable(true);
                popupWindow.showAtLocation(LayoutInflater.from(mContext).inflate(R.layout.activity_publish, null),
                        Gravity.BOTTOM, 0, 0);
                // Dims the activity window to half opacity while the sheet is open; the dismiss
                // listener restores full opacity, so each choice and the cancel text end with
                // dismiss.
                final WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 0.5f;
                getWindow().setAttributes(params);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        params.alpha = 1f;
                        getWindow().setAttributes(params);
                    }
                });
                llUpCamera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, VideoRecordActivity.class);
                        // VideoRecordActivity hands back its file under "videoPath", read in the
                        // CAMERA_PULISH branch.
                        startActivityForResult(intent, CAMERA_PULISH);
                        popupWindow.dismiss();
                    }
                });
                llUpPhoto1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A pick from this sheet allows nine pictures, whatever count is already
                        // held.
                        selectPic(9);
                        popupWindow.dismiss();
                    }
                });
                llUpPhoto2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Meizu gets a generic content chooser filtered to video; other devices
                        // pick from the external MediaStore video table. Both Meizu and Xiaomi set
                        // jiixng, so their result is checked by size.
                        if (isMeizu()) {
                            jiixng = "meizu";
                            Intent videoPickerIntent = new Intent();
                            videoPickerIntent.setType("video/*");
                            videoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
                            startActivityForResult(videoPickerIntent, VIDEO);
                        } else if (isXiaomi()) {
                            jiixng = "meizu";
                            Intent videoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(videoPickerIntent, VIDEO);
                        } else {
                            Intent videoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(videoPickerIntent, VIDEO);
                        }
                        popupWindow.dismiss();
                        // The loading dialog opened here is closed in onActivityResult.
                        showDialog();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                break;
            case R.id.img_item_title_back:
                finish();
                break;
            case R.id.tv_item_title_set:
                // uid falls back to an empty string when none is stored.
                final String uid = (String) SPUtil.get(mContext, "uid", "");
                String Base64_content = "";
                String content = etPublishShare.getText().toString().trim();
                // Base64.DEFAULT inserts a line break every 76 output characters and ends with a
                // newline; getBytes uses the platform default charset. The trimmed text and this
                // encoded copy are both sent.
                Base64_content = android.util.Base64.encodeToString(content.getBytes(), Base64.DEFAULT);
                // A post needs at least one of text, an uploaded video or uploaded pictures;
                // otherwise the tap stops before any request.
                if (TextUtils.isEmpty(content) && TextUtils.isEmpty(fwq_video_path) && fwqPicList.size() == 0) {
                    showToast(mContext, "内容不能为空");
                    return;
                }
                String source = "";
                // Chooses s_type and source from what has been uploaded: nothing gives 0 with an
                // empty source, pictures alone give 1.
                if (fwqPicList.size() == 0 && TextUtils.isEmpty(fwq_video_path)) {
                    s_type = 0;
                    json = null;
                }
                if (fwqPicList.size() > 0 && TextUtils.isEmpty(fwq_video_path)) {
                    Log.e("pic_size", "" + fwqPicList.size());
                    s_type = 1;
                    // Joins imagepartMap values by index key with commas and no trailing comma, so
                    // three entries give "u0,u1,u2". Keys must run from "0" to size-1, which the
                    // picker and viewer branches keep.
                    for (int i = 0; i < imagepartMap.size(); i++) {
                        if (i == imagepartMap.size() - 1) {
                            source = source + imagepartMap.get("" + i);
                        } else {
                            source = source + imagepartMap.get("" + i) + ",";
                        }

                    }
                }
                // A video overrides pictures. s_type becomes 2 and source is replaced by
                // "videoUrl,coverUrl", even if pictures were uploaded too.
                if (!TextUtils.isEmpty(fwq_video_path)) {
                    s_type = 2;
                    videoList.add(fwq_video_path);
                    videoList.add(fwq_compress_pic);
                    source = fwq_video_path + "," + fwq_compress_pic;
                }

                Log.e("up_photo", fwqPicList.toString());
                // The loading dialog stays open until an error, a rejected status, or the delayed
                // finish message.
                showDialog();
                // The request runs on the io scheduler and delivers results on the main thread, so
                // the callbacks may touch views; the Subscription is kept in the field.
                subscription = NetWork.develope()
                        .publish(uid, content, type_things, s_type, location_lat, location_long, my_location, source, ssid, Base64_content)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<PublishBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                // Every failure closes the dialog. Only 500 and 404 get a message,
                                // and only the last branch leaves the screen.
                                closeDialog();
                                if (e instanceof HttpException) {     //   HTTP错误
                                    HttpException httpException = (HttpException) e;
                                    int code = httpException.code();
                                    switch (code) {
                                        case 500:
                                            showToast(mContext, "服务器出错");
                                            break;
                                        case 404:
                                            showToast(mContext, "服务器出错");
                                            break;
                                        default:
                                            break;
                                    }
                                } else if (e instanceof ConnectException) {   // 连接错误
                                    showToast(mContext, "网络断开,请打开网络!");
                                } else if (e instanceof SocketTimeoutException) {  //  连接超时
                                    showToast(mContext, "网络连接超时!!");
                                } else {
                                    finish();

                                }
                            }

                            @Override
                            public void onNext(PublishBean publishBean) {
                                String message = publishBean.getMessage();
                                int status = publishBean.getStatus();
                                // Status 0 means success; any other status closes the dialog,
                                // shows the server's message and keeps the draft for another try.
                                if (status == 0) {
                                    Constants.IS_PUBLISH = true;
                                    // The screen closes 2000 ms later: a worker thread sleeps,
                                    // then posts what 2 to MyHandler, which closes the dialog and
                                    // finishes. The success toast shows meanwhile.
                                    int sleep = 2000;
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                Thread.sleep(sleep);
                                                Message message = new Message();
                                                message.what = 2;
                                                myHandler.sendMessage(message);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).start();
                                    showToast(mContext, "发布成功");
                                    // Only the compressed video is deleted here; the cover is left
                                    // for onDestroy.
                                    if (compress_video != null) {
                                        DeleteFile.deleteSingleFile(compress_video);
                                    }

                                } else {
                                    closeDialog();
                                    showToast(mContext, message);
                                }
                            }
                        });
                break;
            case R.id.el_publish_location:
                // MapActivity's result is read under MAP_LOCATION.
                Intent intent = new Intent(mContext, MapActivity.class);
                startActivityForResult(intent, MAP_LOCATION);
                break;

            case R.id.video_player:
                // Plays the local compressed copy, not the uploaded one; compress_video is null
                // until a video has been compressed.
                VideoPlayerLoadActivity.start(mContext, compress_video);
                break;
        }
    }

    public static boolean isMeizu() {
        // Compares Build.MANUFACTURER without regard to case, so "Meizu" and "MEIZU" both match.
        if ("meizu".equalsIgnoreCase(Build.MANUFACTURER)) {
            //如果是魅族手机
            return true;
        }
        return false;
    }

    public static boolean isXiaomi() {
        // Same case-insensitive manufacturer check as isMeizu.
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            //如果是小米手机
            return true;
        }
        return false;
    }

    /**
     * 选择图片
     *
     * @param maxSelectNum 最大选择个数
     */
    private void selectPic(int maxSelectNum) {
        // Hands the limit to PictureSelectorConfig.initMultiConfig; onActivityResult handles a
        // PictureConfig.CHOOSE_REQUEST result, and its trailing closeDialog closes the dialog
        // opened here.
        PictureSelectorConfig.initMultiConfig(this, maxSelectNum);
        showDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Each request code updates the draft in its own way; the trailing closeDialog runs after
        // every branch except those that return early.
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                if (resultCode == RESULT_OK) {
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Appends only the newly picked compressed paths, but the loop below uploads
                    // every path in mPicList again: holding 3 and picking 2 uploads indices 0 to
                    // 4.
                    refreshAdapter(selectList);
                    ivPublishPhoto.setVisibility(View.GONE);
                    videoPlayer.setVisibility(View.GONE);
                    gridView.setVisibility(View.VISIBLE);
                    for (int i = 0; i < mPicList.size(); i++) {
                        File file = new File(mPicList.get(i));
                        //上传文件夹的名字 +日期
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = new Date();
                        String time = format.format(date);
                        String url = mService.asyncPutImage(time + "/" + file.getName(), file.getPath());
                        imagepartMap.put("" + i, url);

                    }
                    // fwqPicList is rebuilt from the map's values; HashMap gives no order, and the
                    // publish tap relies only on this list's size.
                    fwqPicList.clear();
                    Collection<String> values = imagepartMap.values();
                    for (String s : values) {
                        fwqPicList.add(s);
                    }

                }
                break;
            // Request codes 10 and 11 both read the viewer's "img_list" extra.
            case 10:
            case 11: {
                    ArrayList<String> imgList = data.getStringArrayListExtra("img_list");
                    // An empty list resets the attach area to the add button and clears every
                    // picture store, then returns before the trailing closeDialog.
                    if (imgList.size() == 0) {
                        ivPublishPhoto.setVisibility(View.VISIBLE);
                        videoPlayer.setVisibility(View.GONE);
                        gridView.setVisibility(View.GONE);
                        mPicList.clear();
                        fwqPicList.clear();
                        imagepartMap.clear();
                        mGridViewAdapter.notifyDataSetChanged();
                        return;
                    }
                    // The remaining pictures go in one multipart request through uploadMorePhoto.
                    Map<String, RequestBody> map = new HashMap<>();
                    for (int i = 0; i < imgList.size(); i++) {
                        File file = new File(imgList.get(i));
                        // The key closes the part name and appends a filename attribute, so index
                        // 0 with a.jpg gives the key file0"; filename="a.jpg. Every value is the
                        // picture file itself.
                        map.put("file" + i + "\"; filename=\"" + file.getName(),
                                RequestBody.create(MediaType.parse("application/octet-stream"), file));
                    }
                    subscription = NetWork.develope()
                            .uploadMorePhoto(map)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<UploadBean>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    // Among HTTP errors only 500 and 404 show a message; in this
                                    // callback the dialog is closed only in the last branch.
                                    if (e instanceof HttpException) {     //   HTTP错误
                                        HttpException httpException = (HttpException) e;
                                        int code = httpException.code();
                                        switch (code) {
                                            case 500:
                                                showToast(mContext, "服务器出错");
                                                break;
                                            case 404:
                                                showToast(mContext, "服务器出错");
                                                break;
                                            default:
                                                break;
                                        }
                                    } else if (e instanceof ConnectException) {   // 连接错误
                                        showToast(mContext, "网络断开,请打开网络!");
                                    } else if (e instanceof SocketTimeoutException) {  //  连接超时
                                        showToast(mContext, "网络连接超时!!");
                                    } else {
                                        closeDialog();
                                        showToast(mContext, "上传失败");
                                    }
                                }

                                @Override
                                public void onNext(UploadBean uploadBean) {
                                    String message = uploadBean.getMessage();
                                    int status = uploadBean.getStatus();
                                    // On status 0 the grid shows, mPicList is replaced by the
                                    // viewer's list, and fwqPicList takes the server's data
                                    // strings in order.
                                    if (status == 0) {

                                        ivPublishPhoto.setVisibility(View.GONE);
                                        videoPlayer.setVisibility(View.GONE);
                                        gridView.setVisibility(View.VISIBLE);
                                        // Publish reads imagepartMap, so it is rebuilt for the
                                        // pictures left, uploaded as a pick does.
                                        imagepartMap.clear();
                                        for (int i = 0; i < imgList.size(); i++) {
                                            File file = new File(imgList.get(i));
                                            String time = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                                            imagepartMap.put("" + i, mService.asyncPutImage(time + "/" + file.getName(), file.getPath()));
                                        }
                                        mPicList.clear();
                                        mPicList.addAll(imgList);
                                        mGridViewAdapter.notifyDataSetChanged();
                                        fwqPicList.clear();
                                        for (int i = 0; i < uploadBean.getData().size(); i++) {
                                            fwqPicList.add(uploadBean.getData().get(i));
                                        }
                                    } else {
                                        showToast(mContext, message);
                                    }
                                }
                            });
                }
                break;
            case MAP_LOCATION:
                if (resultCode == RESULT_OK) {
                    // Stores the place text for display and both coordinates as strings for the
                    // next publish.
                    my_location = data.getStringExtra("my_location");
                    location_lat = data.getStringExtra("location_lat");
                    location_long = data.getStringExtra("location_long");
                    tvMyLocation.setText(my_location);
                }
                break;
            case CAMERA_PULISH:
                if (resultCode == RESULT_OK) {
                    video_path = data.getStringExtra("videoPath");
                    // An empty path returns before the trailing closeDialog.
                    if (TextUtils.isEmpty(video_path)) {
                        return;
                    }
                    // A second, local progress dialog covers the compression; the worker thread
                    // dismisses it in both outcomes.
                    final Dialog progressDialog = CustomProgressDialog.createLoadingDialog(this, "正在加载中...");
                    progressDialog.show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Compression settings: captureThumbnailsTime of 1 for the cover,
                            // H.264 with AutoVBRMode, 20 frames per second. startCompress blocks
                            // this worker thread and yields the compressed video and cover paths.
                            final LocalMediaConfig config = new LocalMediaConfig.Buidler()
                                    .setVideoPath(video_path)
                                    .captureThumbnailsTime(1)
                                    .doH264Compress(new AutoVBRMode())
                                    .setFramerate(20)
                                    .build();
                            final OnlyCompressOverBean onlyCompressOverBean = new LocalMediaCompress(config).startCompress();
                            compress_video = onlyCompressOverBean.getVideoPath();
                            compress_pic = onlyCompressOverBean.getPicPath();
                            File file = new File(compress_video);
                            // A missing output file counts as failure: the output and the raw
                            // recording are deleted, a toast shows, and no message is posted.
                            if (!file.exists()) {
                                try {
                                    DeleteFile.deleteSingleFile(compress_video);
                                } catch (Exception e) {

                                }
                                try {
                                    DeleteFile.deleteSingleFile(video_path);
                                } catch (Exception e) {

                                }
                                // A toast needs the main thread's looper.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(mContext, "录制失败，请重试！", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                progressDialog.dismiss();
                                return;
                            }
                            Log.e("videopath", compress_video);
                            Log.e("picpath", compress_pic);
                            if (null != compress_video) {
                                // On success the raw recording is deleted and Comproess_success
                                // with obj true is posted, so the upload and view changes run in
                                // MyHandler.
                                DeleteFile.deleteSingleFile(video_path);
                                boolean b = DeleteFile.deleteSingleFile(video_path);
                                Log.e("isDelete", b + "");
                                closeDialog();
                                Message message = new Message();
                                message.what = Comproess_success;
                                message.obj = true;
                                myHandler.sendMessage(message);
                            }
                            progressDialog.dismiss();
                        }
                    }).start();
                }
                break;
            case VIDEO:
                // showDialog runs before resultCode is checked; a cancelled pick is still closed
                // by the trailing closeDialog.
                showDialog();
                if (resultCode == RESULT_OK) {
                    final Uri uri = data.getData();
                    // The file path and limits come from the MediaStore row behind the returned
                    // Uri; a null cursor or an empty row skips the video.
                    Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            final String videoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                            // With jiixng "meizu" the limit is size, 15 * 1000 * 1000 = 15,000,000
                            // bytes. Otherwise it is duration in milliseconds, 20 * 1000 = 20,000,
                            // so a 25-second clip is refused.
                            if (jiixng.equals("meizu")) {
                                long large_size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                                if (large_size > 15 * 1000 * 1000) {
                                    showToast(mContext, "请上传15M以内的视频");
                                    closeDialog();
                                    return;
                                }
                            } else {
                                int large_time = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                                if (large_time > 20 * 1000) {
                                    showToast(mContext, "请上传20秒以内的视频");
                                    closeDialog();
                                    return;
                                }
                            }

                            Bitmap bitmap1 = ThumbnailUtils.createVideoThumbnail
                                    (cursor.getString(cursor.getColumnIndexOrThrow
                                            (MediaStore.Video.Media.DATA)), MediaStore.Video.Thumbnails.MICRO_KIND);

                            final Dialog progressDialog = CustomProgressDialog.createLoadingDialog(this, "正在加载中...");
                            progressDialog.show();
                            // Same compression settings and success message as the CAMERA_PULISH
                            // branch; here the source is the picked video, which is not deleted on
                            // success.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    showDialog();
                                    final LocalMediaConfig config = new LocalMediaConfig.Buidler()
                                            .setVideoPath(videoPath)
                                            .captureThumbnailsTime(1)
                                            .doH264Compress(new AutoVBRMode())
                                            .setFramerate(20)
                                            .build();
                                    final OnlyCompressOverBean onlyCompressOverBean = new LocalMediaCompress(config).startCompress();
                                    compress_video = onlyCompressOverBean.getVideoPath();
                                    compress_pic = onlyCompressOverBean.getPicPath();
                                    File file = new File(compress_video);
                                    if (!file.exists()) {
                                        try {
                                            DeleteFile.deleteSingleFile(compress_video);
                                        } catch (Exception e) {

                                        }
                                        try {
                                            DeleteFile.deleteSingleFile(video_path);
                                        } catch (Exception e) {

                                        }
                                        // A toast needs the main thread's looper.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(mContext, "视频加载失败，请重试！", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                        closeDialog();
                                        progressDialog.dismiss();
                                        return;
                                    }
                                    if (null != compress_video) {
                                        closeDialog();
                                        Message message = new Message();
                                        message.what = Comproess_success;
                                        message.obj = true;
                                        myHandler.sendMessage(message);
                                    }
                                    progressDialog.dismiss();
                                }
                            }).start();
                        }
                        // The cursor closes right after the worker starts; the worker uses only
                        // the copied videoPath.
                        cursor.close();
                    }
                    super.onActivityResult(requestCode, resultCode, data);

                }
                break;
        }
        // Runs right after a worker thread starts, so the shared loading dialog closes while the
        // local progress dialog stays up until compression ends.
        closeDialog();

    }

    /**
     * Main-thread end of the worker threads: what 2 ends the screen after a publish, and
     * Comproess_success uploads the compressed video and its cover and shows the video tile.
     */
    @SuppressLint("HandlerLeak")
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    closeDialog();
                    finish();
                    break;
                case Comproess_success:
                    // obj must be a Boolean; a missing obj would fail when unboxed.
                    isCompress = (boolean) msg.obj;
                    if (isCompress) {
                        ivPublishPhoto.setVisibility(View.GONE);
                        videoPlayer.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.GONE);
                        final File file1 = new File(compress_video);
                        // Video and cover use the same date-folder key as pictures; the strings
                        // asyncPutImage returns become fwq_video_path and fwq_compress_pic, which
                        // the publish tap sends.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = new Date();
                        final String time = format.format(date);
                        final String video_url = mService.asyncPutImage(time + "/" + file1.getName(), file1.getPath());
                        Bitmap bitmap = BitmapFactory.decodeFile(video_url);
                        videoPlayer.setImageBitmap(bitmap);
                        fwq_video_path = video_url;
                        // Glide loads the returned string into the tile after the decodeFile
                        // attempt above.
                        Glide.with(PublishActivity.this).load(video_url).into(videoPlayer);
                        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file1);
                        showDialog();
                        final File file = new File(compress_pic);
                        final RequestBody requestBody_pic = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                        showDialog();
                        final String compress_pic_url = mService.asyncPutImage(time + "/" + file.getName(), file.getPath());
                        fwq_compress_pic = compress_pic_url;
                        closeDialog();
                    }
                    break;
            }
        }
    }

    /**
     * Upload results keyed by picture index as a string from "0" upward; the publish tap reads
     * keys 0 to size-1, so indices must stay contiguous. Cleared when the viewer returns an empty
     * list.
     */
    Map<String, String> imagepartMap = new HashMap<>();


    private void shangchuanImagerUrl(Map<String, RequestBody> map) {
        // Sends a multipart picture map through uploadMorePhoto and, on status 0, shows the grid
        // and replaces fwqPicList with the returned data in order; unlike the viewer branch it
        // leaves mPicList and imagepartMap as they are.
        subscription = NetWork.develope()
                .uploadMorePhoto(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UploadBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (e instanceof HttpException) {     //   HTTP错误
                            HttpException httpException = (HttpException) e;
                            int code = httpException.code();
                            switch (code) {
                                case 500:
                                    showToast(mContext, "服务器出错");
                                    break;
                                case 404:
                                    showToast(mContext, "服务器出错");
                                    break;
                                default:
                                    break;
                            }
                        } else if (e instanceof ConnectException) {   // 连接错误
                            showToast(mContext, "网络断开,请打开网络!");
                        } else if (e instanceof SocketTimeoutException) {  //  连接超时
                            showToast(mContext, "网络连接超时!!");
                        } else {
                            closeDialog();
                            showToast(mContext, "上传失败");
                        }
                    }

                    @Override
                    public void onNext(UploadBean uploadBean) {
                        String message = uploadBean.getMessage();
                        int status = uploadBean.getStatus();
                        if (status == 0) {

                            ivPublishPhoto.setVisibility(View.GONE);
                            videoPlayer.setVisibility(View.GONE);
                            gridView.setVisibility(View.VISIBLE);
                            fwqPicList.clear();
                            for (int i = 0; i < uploadBean.getData().size(); i++) {
                                fwqPicList.add(uploadBean.getData().get(i));
                            }
                        } else {
                            showToast(mContext, message);
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        // Deletes the compressed video and cover still on local storage when the screen goes; the
        // raw recording was deleted after compression.
        super.onDestroy();
        if (compress_pic != null) {
            DeleteFile.deleteSingleFile(compress_pic);
        }
        if (compress_video != null) {
            DeleteFile.deleteSingleFile(compress_video);
        }
        if (fwqPicList.size() > 0) {
            fwqPicList.clear();
        }
        if (videoList.size() > 0) {
            videoList.clear();
        }
    }

    private void refreshAdapter(List<LocalMedia> list) {
        // Items not flagged as compressed are skipped, so only compressed copies reach the grid;
        // the size log divides bytes by 1024, so 2,048,000 bytes logs 2000 KB.
        for (LocalMedia media : list) {
            File file = new File(media.getCompressPath().toString());
            Log.e("PATH", file.getName() + " 所占的内存是： " + file.length() / 1024 + "KB");
            if (media.isCompressed()) {
                String compressPath = media.getCompressPath();
                mPicList.add(compressPath);
                mGridViewAdapter.notifyDataSetChanged();
            }
        }
    }

    public OssService initOSS(String endpoint, String bucket, UIDisplayer displayer) {
        // Builds the client used by every upload: credentials come from an STS server through
        // OSSAuthCredentialsProvider, with 15,000 ms connect and socket timeouts, at most 5
        // requests at once and 2 retries; SDK logging is on.
        String stsServer = "https://sts.example/sts-server/sts.php";
        OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(stsServer);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSClient oss = new OSSClient(getApplicationContext(), endpoint, credentialProvider, conf);
        OSSLog.enableLog();
        return new OssService(oss, bucket, displayer);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_publish;
    }


    @Override
    protected int isTranslucentStatus() {
        return R.color.app_color;
    }

}
