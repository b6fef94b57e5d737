// Stand-in for WeChatVideoView's SurfaceVideoViewCreator (com.example.wechatsmallvideoview): a thumb over a VideoView
// in the container; a tap plays the video (a URL after downloading it), a tap while it plays closes the activity.
package com.example.wechatsmallvideoview;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Adds a platform VideoView with a thumbnail over it to the container. A tap, the play/pause media
 * key or auto-play starts the video: a local path plays at once, and a URL plays from the cache
 * folder if setUseCache(true) found a copy there, else after a download on its own thread.
 * Playback then starts on the UI thread. A tap while playing finishes the activity, and
 * onPause/onResume restart only a video that was playing.
 */
public abstract class SurfaceVideoViewCreator {
    /** The library's cache: a video URL is downloaded here before it plays, unless useCache finds it. */
    private static final File CACHE = new File("/sdcard/myvideos");
    public boolean debugModel;
    private boolean useCache;
    private boolean loaded;
    private boolean paused;
    private final ImageView thumb;
    private final VideoView videoView;

    public SurfaceVideoViewCreator(Activity activity, ViewGroup container) {
        int width = getSurfaceWidth() > 0 ? getSurfaceWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = getSurfaceHeight() > 0 ? getSurfaceHeight() : ViewGroup.LayoutParams.MATCH_PARENT;
        videoView = new VideoView(activity);
        container.addView(videoView, new ViewGroup.LayoutParams(width, height));
        thumb = new ImageView(activity);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(thumb, new ViewGroup.LayoutParams(width, height));
        setThumbImage(thumb);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    getActivity().finish();
                } else {
                    play();
                }
            }
        });
        if (setAutoPlay()) {
            // Posted, so that setUseCache called after construction applies.
            container.post(new Runnable() {
                @Override
                public void run() {
                    play();
                }
            });
        }
    }

    protected abstract Activity getActivity();

    protected abstract void setThumbImage(ImageView imageView);

    protected abstract String getVideoPath();

    protected abstract String getSecondVideoCachePath();

    protected abstract int getSurfaceHeight();

    protected abstract int getSurfaceWidth();

    protected abstract boolean setAutoPlay();

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    private void play() {
        thumb.setVisibility(View.GONE);
        if (loaded) {
            videoView.start();
            return;
        }
        loaded = true;
        final String path = getVideoPath();
        final File cache = new File(CACHE, path.substring(path.lastIndexOf('/') + 1));
        if (!path.startsWith("http")) {
            show(path);
        } else if (useCache && cache.exists()) {
            show(cache.getPath());
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    download(path, cache);
                }
            }).start();
        }
    }

    /** Fetches the video into the cache, then plays it from there. */
    private void download(String url, final File cache) {
        cache.getParentFile().mkdirs();
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(cache)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Log.e("SurfaceVideoViewCreator", "download " + url, e);
            cache.delete();
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                show(cache.getPath());
            }
        });
    }

    private void show(String path) {
        if (debugModel) {
            Log.d("SurfaceVideoViewCreator", "play " + path);
        }
        videoView.setVideoPath(path);
        videoView.start();
    }

    public void onPause() {
        paused = videoView.isPlaying();
        if (paused) {
            videoView.pause();
        }
    }

    public void onResume() {
        if (paused) {
            paused = false;
            videoView.start();
        }
    }

    public void onDestroy() {
        videoView.stopPlayback();
    }

    /** Play/pause media keys toggle the video. */
    public boolean onKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            play();
        }
        return true;
    }
}
