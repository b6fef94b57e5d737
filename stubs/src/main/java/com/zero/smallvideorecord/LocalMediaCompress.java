// Stand-in for smallvideorecord's LocalMediaCompress (com.zero.smallvideorecord): no served package encodes H.264
// here, so it copies the video beside the input and saves the frame at the set time as its JPEG cover.
package com.zero.smallvideorecord;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.zero.smallvideorecord.model.LocalMediaConfig;
import com.zero.smallvideorecord.model.OnlyCompressOverBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LocalMediaCompress {
    private final LocalMediaConfig config;

    public LocalMediaCompress(LocalMediaConfig config) {
        this.config = config;
    }

    /** Blocks; the video is missing from the returned path when it could not be copied. */
    public OnlyCompressOverBean startCompress() {
        File input = new File(config.getVideoPath());
        String name = "VID_" + System.currentTimeMillis();
        File video = new File(input.getParentFile(), name + ".mp4");
        File pic = new File(input.getParentFile(), name + ".jpg");
        try (InputStream in = new FileInputStream(input); OutputStream out = new FileOutputStream(video)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Log.e("LocalMediaCompress", "copy " + input, e);
            video.delete();
            return new OnlyCompressOverBean(video.getPath(), null);
        }
        Bitmap frame = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(input.getPath());
            frame = retriever.getFrameAtTime(config.getCaptureThumbnailsTime() * 1000000L);
            retriever.release();
        } catch (Exception e) {
            Log.e("LocalMediaCompress", "frame of " + input, e);
        }
        if (frame == null) {
            // The caller opens the cover unchecked: a black one stands in when no frame can be read.
            frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.BLACK);
        }
        try (OutputStream out = new FileOutputStream(pic)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 85, out);
        } catch (IOException e) {
            Log.e("LocalMediaCompress", "cover " + pic, e);
        }
        return new OnlyCompressOverBean(video.getPath(), pic.getPath());
    }
}
