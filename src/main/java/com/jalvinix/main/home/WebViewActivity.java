/*
 * Shows a web page given by the "url" extra and, unless the "video" extra equals "1", plays a
 * video from local storage in a JzvdStd player, downloading it first if it has not been saved yet.
 * initView binds the views, sets the title, reads the extras, configures and loads the WebView,
 * gives the player a default source, and then calls initVideo, which may replace that source.
 * MyAsyncTask streams the video into videoFile on a background thread and, once progress reaches
 * 100, points the player at the saved path. The lifecycle overrides pause and resume both the
 * player and the WebView, and back navigation goes first to the player, then to the web history.
 */
package com.jalvinix.main.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JzvdStd;

import com.jalvinix.R;
import com.jalvinix.common.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.Subscription;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.img_item_title_back)
    ImageView imgItemTitleBack;
    @BindView(R.id.tv_item_title_name)
    TextView tvItemTitleName;
    @BindView(R.id.pb_webview_head)
    ProgressBar pbWebviewHead;
    @BindView(R.id.wv_webview)
    WebView wvWebview;
    @BindView(R.id.pb_webview)
    ProgressBar pbWebview;
    @BindView(R.id.jz_video)
    JzvdStd jzVideo;
    /**
     * url and video_url come from the intent extras; download_url is the local path where the
     * video is saved.
     */
    String url, video_url,download_url;
    private Context mContext;
    private Subscription subscription;
    /**
     * Set in prepareStart before the download task starts, and then written to by that task.
     */
    private File videoFile = null;
    /**
     * The download loop keeps reading only while this stays false.
     */
    private boolean interceptFlag = false;

    @Override
    public void initView() {
        mContext = this;
        ButterKnife.bind((Activity) mContext);
        initTitle();
        // initData must run before initJS and initVideo, because both read the extras it stores.
        initData();
        initJS();
        // Gives the player an initial source; initVideo may replace it with the saved video.
        jzVideo.setUp("http://notice-test.example/zt/notice.html", "", 0);
        initVideo();
    }

    private void initVideo() {
        // "1" means no video; calling equals on the literal also avoids an exception when the
        // extra is absent.
        if ("1".equals(video_url)) {
            jzVideo.setVisibility(View.GONE);
        } else {
            prepareStart(video_url);
            jzVideo.setVisibility(View.VISIBLE);
        }
    }
    private void prepareStart(String videoUrl) {
        try {
             String downloadDirPath = "/sdcard/";
            // For a URL ending in /media/clip.mp4, fileName is clip.mp4 and download_url becomes
            // /sdcard/clip.mp4.
            String fileName = videoUrl.substring(videoUrl.lastIndexOf("/") + 1);
            download_url = downloadDirPath + fileName;
            videoFile = new File(download_url);
            // A file already saved under that name is played directly, with no download.
            if (videoFile.exists()) {
                jzVideo.setUp(download_url, "", 0);
            } else {
                if (videoFile.exists()) {
                    videoFile.delete();
                }
                // The dialog shown here is closed by the task when it reaches 100 percent,
                // finishes or fails.
                showDialog();
                new MyAsyncTask().execute(videoUrl);
            }
        } catch (Exception e) {

        }
    }

    private void initTitle() {
        tvItemTitleName.setText("公告");
        imgItemTitleBack.setVisibility(View.VISIBLE);
    }


    private void initJS() {
        WebSettings webSettings = wvWebview.getSettings();
        // Setting the WebView up to show the page: zoom, fit-to-width layout, JavaScript, DOM
        // storage, multiple windows and plugins.
        webSettings.setBuiltInZoomControls(true);// 支持缩放
        webSettings.setUseWideViewPort(true);// 将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setJavaScriptEnabled(true);// 支持js
        webSettings.setDomStorageEnabled(true);// 设置适应Html5的一些方法
        webSettings.setSupportMultipleWindows(true);
        //支持视频标签播放
        webSettings.setPluginState(WebSettings.PluginState.ON);
        wvWebview.loadUrl(url);

        wvWebview.setWebChromeClient(new WebChromeClient());

        // Loads every link inside this same WebView and returns true, so the navigation is not
        // handed to another app.
        wvWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //使用WebView加载显示url
                view.loadUrl(url);
                //返回true
                return true;
            }
        });

        // Replaces the WebChromeClient set above, because a WebView keeps only one; the progress
        // bar is hidden at 100 and shown below that.
        wvWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    pbWebview.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    pbWebview.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                }
            }
        });
    }

    private void initData() {
        Intent intent = this.getIntent();
        url = intent.getStringExtra("url");
        video_url = intent.getStringExtra("video");
    }

    @OnClick(R.id.img_item_title_back)
    public void onViewClicked() {
        // Steps back through the web history first and closes the screen only when there is none
        // left.
        if (wvWebview.canGoBack()) {
            wvWebview.goBack();
        } else {
            this.finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the player's videos when the activity pauses.
        JzvdStd.releaseAllVideos();
        JzvdStd.goOnPlayOnPause();
        try {
            // Calls WebView's public no-argument onPause by name through reflection; any failure
            // is printed and the pause goes on.
            wvWebview.getClass()
                    .getMethod("onPause")
                    .invoke(wvWebview, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        JzvdStd.goOnPlayOnResume();
        try {
            // Does the same by reflection for onResume, so the WebView restarts alongside the
            // player.
            wvWebview.getClass()
                    .getMethod("onResume")
                    .invoke(wvWebview, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        // If the player handles the back press, the activity does not go back.
        if (JzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public int initLayout() {
        return R.layout.activity_webview;
    }

    @Override
    protected int isTranslucentStatus() {
        return 0;
    }
    /**
     * Downloads the URL given as the first parameter into videoFile, publishes integer
     * percentages, and always returns null.
     */
    private class MyAsyncTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... params) {
            try {
                String downloadUrl = params[0];

                URL url = new URL(downloadUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                // The byte count reported by the server, used as the denominator for the progress
                // percentage.
                int lenghtOfFile = connection.getContentLength();
                InputStream is = connection.getInputStream();
                FileOutputStream os = new FileOutputStream(videoFile);
                byte data[] = new byte[1024];
                int total = 0;
                do {
                    int count = is.read(data);
                    total += count;
                    // For example, 512000 bytes read of 1024000 gives (512000 / 1024000) * 100 =
                    // 50.
                    int progress = (int) ((float) total / lenghtOfFile * 100);
                    Log.d("123", "更新进度 " + progress);
                    // read returns -1 at end of stream; that case publishes 100 and leaves the
                    // loop.
                    if (count <= 0) {
                        publishProgress(100);
                        break;
                    }
                    publishProgress(progress);
                    os.write(data, 0, count);
                    //中止下载
                } while (!interceptFlag);
                Log.d("123", "下载结束 ");
                closeDialog();
                os.close();
                is.close();
            } catch (IOException e) {
                // On an I/O error the partial file is deleted, so a later prepareStart will not
                // treat it as a complete video.
                closeDialog();
                videoFile.delete();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            int progress = values[0];
            Log.e("lllll", "进度" + progress);
            // onProgressUpdate runs on the UI thread, so the player is switched to the saved file
            // here once progress reaches 100.
            if (progress >= 100) {
                closeDialog();
                jzVideo.setUp(download_url, "", 0);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }
}
