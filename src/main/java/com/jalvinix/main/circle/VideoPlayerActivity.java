/*
 * Plays one video through a SurfaceVideoViewCreator placed inside the rl_video_player_rl
 * container. start packs the url, thumbnail path and cache flag into the intent, and initView
 * reads them back before building the creator. The creator's overridden callbacks hand it this
 * activity, the video address, a Glide-loaded thumbnail and fixed size and autoplay values.
 * Lifecycle and key events are forwarded to the creator, and the back key is swallowed with a
 * toast.
 */
package com.jalvinix.main.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.wechatsmallvideoview.SurfaceVideoViewCreator;
import com.jalvinix.R;
import com.jalvinix.common.BaseActivity;

/**
 * Description : 视频播放
 */

public class VideoPlayerActivity extends BaseActivity {
    /**
     * Filled by getIntentData and read later by the creator's callbacks.
     */
    String video_url, pic_path;
    private Context mContext;
    private SurfaceVideoViewCreator surfaceVideoViewCreator;
    boolean useCache;

    /**
     * The extra keys written here must match those read in getIntentData.
     */
    public static void start(Context context, String url, String pic_path, boolean useCache) {
        Intent intent = new Intent();
        intent.setClass(context, VideoPlayerActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("pic_path", pic_path);
        intent.putExtra("useCache", useCache);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        mContext = this;
        ButterKnife.bind((Activity) mContext);
        // Intent data must be read first, because setUseCache and the getVideoPath and
        // setThumbImage callbacks all read the fields it fills.
        getIntentData();
        initVideoView();
    }

    @Override
    protected int isTranslucentStatus() {
        return R.color.textColorblack;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_circle_video;
    }

    private void initVideoView() {
        surfaceVideoViewCreator = new SurfaceVideoViewCreator(this, (ViewGroup) findViewById(R.id.rl_video_player_rl)) {
            @Override
            protected Activity getActivity() {
                return VideoPlayerActivity.this;
            }

            @Override
            protected void setThumbImage(ImageView imageView) {
                // Uses mContext, which initView sets before this creator is built.
                Glide.with(mContext)
                        .load(pic_path)
                        .into(imageView);
            }

            @Override
            protected String getVideoPath() {
                return video_url;
            }

            @Override
            protected String getSecondVideoCachePath() {
                return null;
            }

            /**
             * 设置视频宽高
             */
            @Override
            protected int getSurfaceHeight() {
                return 750;
            }

            @Override
            protected int getSurfaceWidth() {
                return 0;
            }

            @Override
            protected boolean setAutoPlay() {
                return false;
            }
        };
        //打开调试
        surfaceVideoViewCreator.debugModel = true;
        surfaceVideoViewCreator.setUseCache(useCache);
    }


    private void getIntentData() {
        Intent intent = getIntent();
        video_url = intent.getStringExtra("url");
        pic_path = intent.getStringExtra("pic_path");
        // Defaults to true when the caller passes no flag.
        useCache = intent.getBooleanExtra("useCache", true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each lifecycle hook runs the base class first and then forwards to the creator, and
        // relies on initView having already created it.
        surfaceVideoViewCreator.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        surfaceVideoViewCreator.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        surfaceVideoViewCreator.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event reaches the creator first and then continues normal dispatch, so
        // onKeyDown below still sees it.
        surfaceVideoViewCreator.onKeyEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning true consumes the back key so it does not finish the activity; the toast
            // tells the user to tap the video instead.
            case KeyEvent.KEYCODE_BACK:
                showToast(mContext, "请点击视频退出");
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
