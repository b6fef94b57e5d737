/*
 * Plays a video from the "url" extra in a VideoViewTouch view and starts it as soon as it is
 * prepared. initView binds the view and reads the extra. It then registers this activity as the
 * view's listener for preparation, play state, info, size, error and seek events, and only after
 * that sets the path. Only onPrepared acts; the other callbacks are empty or return false.
 */
package com.jalvinix.main.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvinix.R;
import com.jalvinix.common.BaseActivity;
import com.jalvinix.view.TextureVideoView;
import com.jalvinix.view.VideoViewTouch;

public class VideoPlayerLoadActivity extends BaseActivity implements MediaPlayer.OnPreparedListener, TextureVideoView.OnPlayStateListener, MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener {
    String intent_url;
    private Context mContext;

    @BindView(R.id.video_player)
    VideoViewTouch videoPlayer;


    /**
     * The extra key must match the one read in getIntentData.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent();
        intent.setClass(context, VideoPlayerLoadActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        mContext = this;
        ButterKnife.bind((Activity) mContext);
        getIntentData();
        // Listeners are registered before the path is set, so the prepared callback is in place
        // when loading finishes.
        setListener();
        initVideoView();
    }

    private void setListener() {
        videoPlayer.setOnPreparedListener(this);
        videoPlayer.setOnPlayStateListener(this);
        videoPlayer.setOnInfoListener(this);
        videoPlayer.setOnVideoSizeChangedListener(this);
        videoPlayer.setOnErrorListener(this);
        videoPlayer.setOnSeekCompleteListener(this);

    }

    private void initVideoView() {
        // With no url extra nothing is loaded and the view stays empty.
        if (intent_url != null) {
            videoPlayer.setVideoPath(intent_url);
        }

    }


    private void getIntentData() {
        Intent intent = getIntent();
        intent_url = intent.getStringExtra("url");
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Starts playback as soon as the media is ready, so there is no separate play action.
        videoPlayer.start();
    }

    @Override
    public void onStateChanged(boolean isPlaying) {

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false reports the error as unhandled, leaving the player's default handling in
        // place.
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Returning false likewise leaves every info event unhandled.
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_load_video;
    }

    @Override
    protected int isTranslucentStatus() {
        return R.color.textColorblack;
    }

}
